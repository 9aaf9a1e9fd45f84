/*
 * Builds local file paths for downloaded content, despite the "Url" names. The base is the app's
 * internal files directory, because isUsingExternalFilesDir always returns false. A download path
 * has the form <base>/mcsdk/download/<folder>/<id>_<version>; for example, id 12, version "3" and
 * folder "look" give ".../mcsdk/download/look/12_3". getDownloadFile creates an empty file under
 * the temp directory and returns null on any failure.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadItem;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public final class NetworkUrls {

    public static String getMcsdkDownloadUrl() {
        String result = getBaseUrl() + "/mcsdk/download";
        return result;
    }

    public static String getInplaceDownloadUrl() {
        String result = getMcsdkDownloadUrl() + "/inplace";
        return result;
    }

    public static String getIdSystemDataUrl() {
        String result = getMcsdkDownloadUrl() + "/id_system_data";
        return result;
    }

    public static String getImageUrl() {
        String result = getMcsdkDownloadUrl() + "/image";
        return result;
    }

    public static String getDownloadPath(DownloadItem item) {
        return getBaseUrl() + "/mcsdk/download/" + item.getFolderName() + "/" +
                item.getId() + "_" + item.getVersion();
    }

    public static String getDownloadPathWithName(DownloadItem item) {
        return getBaseUrl()
                + "/mcsdk/download/"
                + item.getFolderName()
                + "/"
                + item.getId()
                + "_"
                + item.getVersion()
                + "_"
                + new File(URI.create(item.getUrl()).getPath()).getName();
    }

    public static String getBaseUrl() {
        if (isUsingExternalFilesDir()) {
            return SdkApplication.getExternalFilesDirPath();
        }
        return SdkApplication.getFilesDirPath();
    }

    private static File createDownloadFile(String folderName, URI source) throws IOException {
        File file = new File(source.getPath());
        String path = TempDirectory.getTempDirectory() + "/mcsdk/download/" + folderName + "/" + file.getName();
        File result = new File(path);
        // The parent folders must exist before createNewFile, which fails when they are missing.
        // createNewFile leaves a file that already exists in place.
        result.getParentFile().mkdirs();
        result.createNewFile();
        return result;
    }

    public static File getDownloadFile(String folderName, URI source) {
        try {
            // An empty folder name, a URI with no path, or an I/O error all end in the catch, so
            // callers must handle null.
            Preconditions.checkArgument(!TextUtils.isEmpty(folderName), "folderName can't be empty");
            return createDownloadFile(folderName, source);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isUsingExternalFilesDir() {
        return false;
    }

}
