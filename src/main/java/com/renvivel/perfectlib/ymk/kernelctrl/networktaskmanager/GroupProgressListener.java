/*
 * Consumer for per-file ProgressPair updates of one GroupDownloadHandle; it changes that handle's
 * downloadItems and progressValue directly, then publishes the new value through notifyProgress.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.FileDownload.DownloadKey;
import com.renvivel.common.network.Keys;
import com.renvivel.common.network.Pair2;

class GroupProgressListener implements io.reactivex.functions.Consumer<Pair2.ProgressPair> {

    GroupProgressListener(MakeupDownloads.GroupDownloadHandle groupDownloadHandle) {
        handle = groupDownloadHandle;
    }

    @Override
    public void accept(Pair2.ProgressPair progressPair) {
        double d = 0.0D;
        int i = 0;
        // Update the matching item, then recompute the size-weighted progress of the group
        for(int j = 0; j < handle.downloadItems.size(); j++) {
            // Names are wrapped in StringKey so they can be compared with the pair's key; every
            // item whose name matches is updated, and the others keep their old progress.
            if(Keys.StringKey.of(((MakeupDownloads.DownloadItem) 
                                handle.downloadItems.get(j)).getName()).equals(progressPair.getKey()))
                ((MakeupDownloads.DownloadItem) handle.downloadItems
                 .get(j)).setProgress(progressPair.getValue().doubleValue());
            d += ((MakeupDownloads.DownloadItem) 
                   handle.downloadItems.get(j)).getProgress() * (double)((MakeupDownloads.DownloadItem) 
                   handle.downloadItems.get(j)).getSize();
            i = (int)((double)i + ((MakeupDownloads.DownloadItem) 
                    handle.downloadItems.get(j)).getSize());
        }

        // Example: sizes 100 and 300 at progress 1.0 and 0.5 give 250/400 = 0.625, while an empty
        // item list gives 0/0, which is NaN.
        handle.progressValue = d / (double)i;
        handle.notifyProgress(handle.progressValue);
    }

    final MakeupDownloads.GroupDownloadHandle handle;
}
