package com.renvivel.common.rx;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Bridges Guava futures to RxJava. */
public final class RxFutures {

    private RxFutures() {
    }

    /**
     * A Single that gives the future's value or error, delivered on the executor. The future is
     * not cancelled when the subscriber disposes, since others may share it.
     */
    public static <T> Single<T> toSingle(final ListenableFuture<T> future, final Executor executor) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> emitter) {
                Futures.addCallback(future, new FutureCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        emitter.tryOnError(t);
                    }
                }, executor);
            }
        });
    }
}
