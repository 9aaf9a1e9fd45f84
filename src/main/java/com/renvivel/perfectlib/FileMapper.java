/*
 * Maps each File emitted by a stream to the result of TagHandler.buildDownloadImageInfo, combined
 * with the DownloadImage.Builder captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.io.File;

final class FileMapper implements Function {
    private final com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder cache;

    private FileMapper(com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder cache) {
        this.cache = cache;
    }

    public static Function create(com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder cache) {
        return new FileMapper(cache);
    }

    @Override
    public Object apply(Object o) {
        // Each item must be a File. The same builder instance is passed for every item this mapper
        // sees.
        return TagHandler.buildDownloadImageInfo(cache, (File)o);
    }
}
