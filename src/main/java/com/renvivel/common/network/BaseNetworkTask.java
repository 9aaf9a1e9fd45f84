/*
 * Holds a download's target file, a future for the downloaded file, and a set of progress
 * listeners, and exposes that state in two ways. download returns a Guava future fed by a callback
 * on the file future. results, observe and observeOn build an RxJava Single instead: a replaying
 * subject receives progress through a forwarding listener and completion through a callback on the
 * same file future. A pipeline then hands every snapshot to the progress consumer and keeps only
 * items accepted by CompletedPredicate. notifyProgress and the file future are the shared inputs
 * of both paths.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.common.network.Pair2.ProgressPair;
import com.renvivel.common.network.FileDownload.DownloadKey;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.util.Collection;

public abstract class BaseNetworkTask implements Downloader {

    private final DownloadKey source;
    private final File outputFile;
    private final SettableFuture<File> fileFuture = SettableFuture.create();
    /**
     * A set, so adding the same listener instance twice keeps a single entry.
     */
    private final Collection<ProgressListener> listeners = Sets.newHashSet();

    public BaseNetworkTask(DownloadKey source, File destination) {
        this.source = source;
        this.outputFile = destination;
    }

    /**
     * Rejects null listeners through requireNonNull before they reach the set.
     */
    private static void addListener(BaseNetworkTask task, ProgressListener listener) {
        task.listeners.add(ObjectUtils.requireNonNull(listener));
    }

    /**
     * Calls every registered listener synchronously on the caller's thread, including the
     * forwarder that each observeOn call adds.
     */
    public void notifyProgress(double progress) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    public final DownloadKey getSource() {
        return source;
    }

    public final File getOutputFile() {
        return outputFile;
    }

    public final SettableFuture<File> getFileFuture() {
        return fileFuture;
    }

    @Override
    public io.reactivex.Single<FilePair> results() {
        return observeOn(null, null);
    }

    @Override
    public io.reactivex.Single<FilePair> observe(io.reactivex.functions.Consumer<ProgressPair> progressConsumer) {
        return observeOn(progressConsumer, null);
    }

    @Override
    public io.reactivex.Single<FilePair> observeOn(io.reactivex.functions.Consumer<ProgressPair> progressConsumer, final io.reactivex.Scheduler scheduler) {
        // RxJava 2 rejects a null doOnNext callback, so a missing consumer is replaced by
        // NoOpCallback.
        final io.reactivex.functions.Consumer<ProgressPair> consumer = progressConsumer == null ? new NoOpCallback() : progressConsumer;
        // Each call builds a new subject and registers another forwarder, so several Singles can
        // observe the same task.
        return createObservable(createSource(this), consumer, scheduler);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<FilePair> download(ProgressListener listener) {
        if (listener != null) {
            addListener(this, listener);
        }

        // The result future is passed, together with the file future, to FileDownloadCallback,
        // which is registered to run on ThreadPools.ANY when the file future completes.
        final SettableFuture<File> fileFuture = getFileFuture();
        final SettableFuture<FilePair> resultFuture = SettableFuture.create();
        com.google.common.util.concurrent.Futures.addCallback(fileFuture, new FileDownloadCallback(this, resultFuture, fileFuture), ThreadPools.ANY);
        return resultFuture;
    }

    @Override
    public boolean cancel() {
        // cancels the pending file future and reports whether that succeeded
        return fileFuture.cancel(false);
    }

    @Override
    public boolean isCancelled() {
        // reports whether the file future was cancelled
        return fileFuture.isCancelled();
    }

    @SuppressWarnings("unchecked")
    private static io.reactivex.Observable<ProgressSnapshot> createSource(BaseNetworkTask task) {
        // Replay size 1 keeps only the latest snapshot for late subscribers. toSerialized lets the
        // listener and the completion callback push into the subject from different threads.
        final io.reactivex.subjects.Subject replaySubject = io.reactivex.subjects.ReplaySubject.createWithSize(1).toSerialized();

        final ProgressListener progressListener = new ProgressForwarder(replaySubject, task);

        addListener(task, progressListener);

        final SettableFuture<File> downloadResultFuture = task.getFileFuture();

        CallbackUtils.addCallback(downloadResultFuture,
                new CompletionSubscriber(replaySubject, task, downloadResultFuture),
                ThreadPools.ANY
        );

        // publish the current progress
        task.notifyProgress(task.getProgress());
        // Because of the replay, a subscriber that arrives later still receives the snapshot
        // published just above.
        return replaySubject;
    }

    @SuppressWarnings("unchecked")
    private static io.reactivex.Single<FilePair> createObservable(io.reactivex.Observable<ProgressSnapshot> source,
                                                                                        io.reactivex.functions.Consumer<ProgressPair> progressConsumer,
                                                                                        io.reactivex.Scheduler observeOnScheduler) {
        // subscribeOn(io) moves subscription work off the caller's thread. observeOn, when a
        // scheduler is given, moves only the downstream callbacks.
        io.reactivex.Observable<ProgressSnapshot> observable = source.subscribeOn(io.reactivex.schedulers.Schedulers.io());

        if (observeOnScheduler != null) {
            observable = observable.observeOn(observeOnScheduler);
        }

        // Every snapshot reaches progressConsumer, and only items passing CompletedPredicate
        // continue. singleOrError fails with NoSuchElementException if none pass and with
        // IllegalArgumentException if more than one pass.
        return observable
                .map(new ProgressMapper())
                .doOnNext(progressConsumer)
                .filter(new CompletedPredicate())
                .map(new ResultMapper())
                .singleOrError();
    }

    private static final class NoOpCallback implements io.reactivex.functions.Consumer<ProgressPair> {
        @Override
        public void accept(ProgressPair t) {

        }
    }

    /**
     * Immutable record of a task's key, progress and file at one moment, used as the item type of
     * the progress stream.
     */
    static final class ProgressSnapshot {
        private final DownloadKey key;
        private final double progress;
        private final File file;

        ProgressSnapshot(DownloadKey source, double progress, File file) {
            this.key = source;
            this.progress = progress;
            this.file = file;
        }
    }

    /**
     * Passes the key and progress to ProgressPair and keeps the full snapshot, including its file.
     */
    static final class ProgressUpdate extends ProgressPair {

        final ProgressSnapshot snapshot;

        ProgressUpdate(ProgressSnapshot snapshot) {
            super(snapshot.key, snapshot.progress);
            this.snapshot = snapshot;
        }
    }

    /**
     * The second constructor builds the FilePair directly from a snapshot's key and file and
     * ignores its progress.
     */
    static final class CompletedResult extends FilePair {

        CompletedResult(DownloadKey source, File file) {
            super(source, file);
        }

        CompletedResult(ProgressSnapshot snapshot) {
            super(snapshot.key, snapshot.file);
        }
    }
}
