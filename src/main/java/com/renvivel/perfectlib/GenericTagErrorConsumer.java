/*
 * Routes an error from a download stream to TagHandler.handleDownloadImageError, together with the
 * GenericTag and key captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class GenericTagErrorConsumer implements Consumer {
    private final com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore;
    private final String key;

    private GenericTagErrorConsumer(com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore, String key) {
        this.tagStore = tagStore;
        this.key = key;
    }

    public static Consumer create(com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag tagStore, String key) {
        return new GenericTagErrorConsumer(tagStore, key);
    }

    @Override
    public void accept(Object throwable) {
        // Takes the same tag store and key as DownloadImageConsumer, which hands successful
        // results to TagHandler.storeDownloadImage instead.
        TagHandler.handleDownloadImageError(tagStore, key, (Throwable) throwable);
    }
}
