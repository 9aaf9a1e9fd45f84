/*
 * Contract for one download: cancel it, read its progress, watch it through Rx singles of key and
 * file with a progress consumer and optional scheduler, or run it as a future reporting to a
 * listener.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.functions.Consumer;
import io.reactivex.Scheduler;
import io.reactivex.Single;

public interface Downloader
{
    /** Cancels the download; false if it had already finished. */
    boolean cancel();

    boolean isCancelled();

    double getProgress();

    Single<Pair2.FilePair> observe(Consumer<Pair2.ProgressPair> filter);

    Single<Pair2.FilePair> observeOn(Consumer<Pair2.ProgressPair> filter, Scheduler scheduler);

    Single<Pair2.FilePair> results();

    ListenableFuture<Pair2.FilePair> download(ProgressListener listener);
}
