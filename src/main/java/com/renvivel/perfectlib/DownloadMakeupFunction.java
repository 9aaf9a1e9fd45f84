/*
 * RxJava Function that maps each MakeupInfo in a stream to the result of
 * LookHandler.downloadLookMakeup. It supplies the handler, the cancelable downloader and the
 * download callback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class DownloadMakeupFunction implements Function {
    private final LookHandler handler;
    private final DownloadTaskCancelable downloader;
    private final LookHandler.DownloadCallback callback;

    private DownloadMakeupFunction( LookHandler handler, DownloadTaskCancelable downloader, LookHandler.DownloadCallback callback) {
        this.handler = handler;
        this.downloader = downloader;
        this.callback = callback;
    }

    public static Function create( LookHandler handler, DownloadTaskCancelable downloader, LookHandler.DownloadCallback callback) {
        return new DownloadMakeupFunction( handler, downloader, callback);
    }

    @Override
    public Object apply( Object obj) {
        // The element is cast to MakeupInfo, so any other element type throws ClassCastException
        // from apply. The operator using this function then reports that exception as a stream
        // error.
        return LookHandler.downloadLookMakeup( handler, downloader, callback, (MakeupInfo)obj);
    }
}
