/*
 * Builds download requests for a look described by a MakeupInfo, either from its metadata or from
 * a given zip file. Both requests are keyed by the look's version string and start immediately.
 * Both report download-look events with the camera source through a listener that carries the look
 * GUID and download size.
 */
package com.renvivel.perfectlib.ymk.camera.panel;

import com.renvivel.common.network.Keys;
import com.renvivel.perfectlib.ymk.clflurry.DownloadLookEvent;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadListeners;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads;

import java.io.File;

public final class LookDownloadTasks {

  public static MakeupDownloads.DownloadBuilder createDownloadTask(final MakeupInfo lookInfo) {

    // Metadata downloads are always preloaded and always resumable, whatever the look type.
    return MakeupDownloads.DownloadBuilder.forMetadata(lookInfo)
        .setPreload(true)
        .setResumeDownload(true)
        .setKey(Keys.StringKey.of(lookInfo.getVersion()))
        .startNowFlag()
        .setListener(DownloadListeners.createListener(DownloadLookEvent.LookSource.CAM, lookInfo.getGuid(), lookInfo.getDownloadFileSize()));
  }

  public static MakeupDownloads.DownloadBuilder createDownloadTaskForFile(MakeupInfo lookInfo,File file) {

    return MakeupDownloads.DownloadBuilder.forZipFile(lookInfo,file)
        .setResumeDownload("Look".equalsIgnoreCase(lookInfo.getType()))
        .setKey(Keys.StringKey.of(lookInfo.getVersion()))
        .startNowFlag()
        .setListener(DownloadListeners.createListener(DownloadLookEvent.LookSource.CAM, lookInfo.getGuid(), lookInfo.getDownloadFileSize()));
  }
}
