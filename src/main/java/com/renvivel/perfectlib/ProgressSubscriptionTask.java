/*
 * When a future yields a progress stream, subscribes to it on the Android main thread and reports
 * each percentage to the apply callback as a 0..1 fraction through ProgressConsumer. The
 * subscription is stored in the given container rather than returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.ThrowingFutureCallback;
import com.renvivel.common.rx.RxConsumers;
import io.reactivex.android.schedulers.AndroidSchedulers;

final class ProgressSubscriptionTask
        extends ThrowingFutureCallback<io.reactivex.Observable<Integer>> {


    final PhotoMakeup.ApplyCallback callback;
    final io.reactivex.internal.disposables.DisposableContainer disposables;

    ProgressSubscriptionTask(PhotoMakeup.ApplyCallback callback,
                             io.reactivex.internal.disposables.DisposableContainer disposables) {
        this.callback = callback;
        this.disposables = disposables;
    }

    @Override
    public void onSuccess(io.reactivex.Observable<Integer> observable) {
        // Because of observeOn, callback.progress always runs on the main thread; errors from the
        // stream go to RxConsumers.ERROR_CONSUMER.
        io.reactivex.disposables.Disposable disposable =
                observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ProgressConsumer.create(callback), RxConsumers.ERROR_CONSUMER);
        disposables.add(disposable);
    }
}
