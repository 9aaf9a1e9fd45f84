/*
 * Consumes one DownloadImage.Builder per item and passes it to TagHandler.updateImageCounter. It
 * also passes a ProgressListener, a shared AtomicInteger and an index, all fixed at creation.
 * CountdownRunnable captures the same three values but calls TagHandler.updateDownloadCounter and
 * receives no item.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

final class ImageCounterConsumer implements Consumer {
    private final com.renvivel.common.network.ProgressListener task;
    private final AtomicInteger counter;
    private final int index;

    private ImageCounterConsumer(com.renvivel.common.network.ProgressListener task, AtomicInteger counter, int index) {
        this.task = task;
        this.counter = counter;
        this.index = index;
    }

    public static Consumer create(com.renvivel.common.network.ProgressListener task, AtomicInteger counter, int index) {
        return new ImageCounterConsumer(task, counter, index);
    }

    @Override
    public void accept(Object imageMap) {
        // The emitted item must be a DownloadImage.Builder; the index stays the same for every
        // item this consumer handles.
        TagHandler.updateImageCounter(task, counter, index, (com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder) imageMap);
    }
}
