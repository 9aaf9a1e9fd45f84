/*
 * Factory helpers that build high-priority download tasks for a look. Both key the download by its
 * URL and attach a tracker that reports MCSDK download events with source CAM, the look's guid and
 * its created time. createDownloadTask always unzips, while createFileDownloadTask writes to the
 * given file and unzips only looks. Builders are returned unbuilt, so callers can set further
 * options.
 */
package com.torletro.youcammakeup.lookdownload;

import com.torletro.youcammakeup.clflurry.MCSDKDownloadLookEvent;
import com.torletro.youcammakeup.database.ymk.download.DownloadInfo;
import com.torletro.youcammakeup.kernelctrl.networkmanager.event.DownloadEventTracker;
import com.torletro.youcammakeup.kernelctrl.networktaskmanager.DownloadTask;
import com.renvivel.common.network.FileDownload.DownloadKey;

import java.io.File;

public final class LookDownloadTasks {
    public static DownloadTask.Builder createDownloadTask(DownloadInfo lookInfo) {
        return DownloadTask.Builder.of(lookInfo)
                .setUnzip(true)
                .setKey(DownloadKey.Factory.fromUrl(lookInfo.getDownloadUrl()))
                .highPriority()
                .setCallback(DownloadEventTracker.create(MCSDKDownloadLookEvent.Source.CAM, lookInfo.getGuid(), lookInfo.getCreatedTime()));
    }

    /**
     * The type check ignores case, so "look" or "LOOK" is unzipped, and any other type is kept as
     * downloaded.
     */
    public static DownloadTask.Builder createFileDownloadTask(DownloadInfo lookInfo, File targetFile) {
        return DownloadTask.Builder.of(lookInfo, targetFile)
                .setUnzip("Look".equalsIgnoreCase(lookInfo.getType()))
                .setKey(DownloadKey.Factory.fromUrl(lookInfo.getDownloadUrl()))
                .highPriority()
                .setCallback(DownloadEventTracker.create(MCSDKDownloadLookEvent.Source.CAM, lookInfo.getGuid(), lookInfo.getCreatedTime()));
    }
}
