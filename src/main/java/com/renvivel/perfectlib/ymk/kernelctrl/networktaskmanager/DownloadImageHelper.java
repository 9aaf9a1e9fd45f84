/*
 * Downloads batches of images to local files through the network task manager, and resolves an
 * image reference to either a server address or a stored local path. downloadImages turns each
 * DownloadTarget into one started download via getDownloadImageSingle. It registers every handle
 * with the shared DownloadTaskCancelable and collects the results into one list of files. A
 * per-call request id from the static counter tags the debug logs of one batch. getImageUrlOrPath
 * reads the download-image table so that a saved path is preferred over the remote address.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.text.TextUtils;

import com.renvivel.common.network.DownloadRequests;
import com.renvivel.common.network.Downloader;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadListeners;
import com.google.common.collect.Lists;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadImageHelper {

    /**
     * Shared across all batches; getAndIncrement gives each downloadImages call a distinct id (0,
     * 1, 2 and so on), which is used only in log lines.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    public static Observable<List<File>> downloadImages(final Iterable<DownloadTarget> downloadImages,
                                               final NetworkTaskManager.Priority p,
                                               final DownloadTaskCancelable cancel) {
        final int requestId = requestCounter.getAndIncrement();
        // flatMapSingle subscribes to the downloads concurrently and emits them in completion
        // order, so the list need not follow the input order. Any single failure, or a
        // cancellation thrown while building a request, fails the whole batch through toList.
        return Observable.fromIterable(downloadImages)
                .flatMapSingle(target -> getDownloadImageSingle(cancel, p, requestId, target))
                .toList()
                .map(files -> toFiles(requestId, files))
                .toObservable();
    }

    /**
     * Checks for cancellation before each request is built, so a cancelled batch starts no further
     * downloads. Each handle is added to cancel, so cancelling reaches every download started.
     */
    static SingleSource<?> getDownloadImageSingle(final DownloadTaskCancelable cancel,
                                                  final NetworkTaskManager.Priority p,
                                                  final int requestId,
                                                  final DownloadTarget target) {
        cancel.throwIfCanceled();
        final DownloadRequests.Builder builder = new DownloadRequests.Builder()
                .setUri(NetworkManager.getHeDomainUri(target.url))
                .setListener(DownloadListeners.noOpListener)
                .setPriority(p);
        final String downloadPath = target.getDownloadPath();
        builder.setFile(new File(downloadPath));
        // The download starts here, while the stream is still being assembled, and is registered
        // with cancel right after so that a later cancellation can stop it.
        final Downloader handle = builder.start(NetworkTaskManagerHolder.getNetworkClient());
        cancel.addDownloadHandles(Collections.singletonList(handle));
        Logger.debug("DownloadImageHelper",
                "[#" + requestId + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");
        return handle.observe(null);
    }

    static List<File> toFiles(final int requestId, final List<?> results) {
        Logger.debug("DownloadImageHelper", "[#" + requestId + "] #getDownloadImageObservable(); done");
        // Lists.transform returns a lazy view, so FilePairToFile runs on each element access
        // rather than once per element.
        return Lists.transform((List) results, new FilePairToFile());
    }

    public static String getImageUrlOrPath(Configuration.ImageSource imageSource, String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (imageSource == Configuration.ImageSource.URL) {
            return NetworkManager.getHeDomainString(url);
        }

        // Only the first stored record for this URL is consulted; with no record, or with an empty
        // path, the remote address is returned instead.
        List<DownloadImage> downloadImages = DownloadImageDao.INSTANCE.queryByUrl(YmkDatabase.getReadableDatabase2(), url);
        return (downloadImages.isEmpty() || TextUtils.isEmpty(downloadImages.get(0).getPath())) ? NetworkManager.getHeDomainString(url) : downloadImages.get(0).getPath();
    }

    public static class DownloadTarget {
        final String url;
        final String fileName;
        final String uniqueId;

        public DownloadTarget(final String url) {
            this.url = url;
            this.fileName = new File(url).getName();
            // Prefixing the name with the creation time in nanoseconds keeps two targets with the
            // same file name from writing to one path, e.g. "123456_b.png".
            this.uniqueId = System.nanoTime() + "";
        }

        public String getDownloadPath() {
            // An empty name, as from an empty URL, yields an empty path, and no directory is
            // created.
            if (TextUtils.isEmpty(fileName)) {
                return "";
            }
            File dirFile = new File(NetworkUrls.getImageUrl());
            // Must create storage before get cache image to save
            //noinspection ResultOfMethodCallIgnored
            dirFile.mkdirs();
            File file = new File(dirFile, uniqueId + "_" + fileName);
            return file.getAbsolutePath();
        }

        public String getUrl() {
            return url;
        }
    }
}
