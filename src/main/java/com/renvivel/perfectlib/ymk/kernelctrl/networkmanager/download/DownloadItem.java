/*
 * Identifies one download; NetworkUrls builds local paths from these values.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

public interface DownloadItem {

    long getId();

    String getVersion();

    String getFolderName();

    String getUrl();

}
