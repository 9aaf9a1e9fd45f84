/*
 * Receives a DownloadImage.Builder from a stream and passes it to TagHandler.storeDownloadImage,
 * together with the GenericTag and key captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadImageConsumer implements Consumer {
    private final com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore;
    private final String key;

    private DownloadImageConsumer(com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore, String key) {
        this.tagStore = tagStore;
        this.key = key;
    }

    public static Consumer create(com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore, String key) {
        return new DownloadImageConsumer(tagStore, key);
    }

    @Override
    public void accept(Object info) {
        // The emitted item must be a DownloadImage.Builder. The tag store and key are fixed when
        // create() runs, so one consumer serves one key.
        TagHandler.storeDownloadImage(tagStore, key, (com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder) info);
    }
}
