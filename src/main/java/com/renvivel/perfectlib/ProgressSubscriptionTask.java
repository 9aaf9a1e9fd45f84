package com.renvivel.perfectlib;

import com.renvivel.common.guava.ValueCallback;
import com.renvivel.common.rx.RxConsumers;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;

final class ProgressSubscriptionTask
        extends ValueCallback<com.renvivel.thirdparty.io.reactivex.i<Integer>> {


    final PhotoMakeup.ApplyCallback callback;
    final com.renvivel.thirdparty.io.reactivex.internal.disposables.a disposables;

    ProgressSubscriptionTask(PhotoMakeup.ApplyCallback callback,
                             com.renvivel.thirdparty.io.reactivex.internal.disposables.a disposables) {
        this.callback = callback;
        this.disposables = disposables;
    }

    @Override
    public void subscribe(com.renvivel.thirdparty.io.reactivex.i<Integer> observable) {
        // Progress values go to ProgressConsumer and errors go to the shared error consumer, with
        // the main-thread scheduler handed to the chain.
        com.renvivel.thirdparty.io.reactivex.disposables.c disposable =
                observable.a(AndroidSchedulers.mainThread())
                        .a(ProgressConsumer.create(callback), RxConsumers.ERROR_CONSUMER);
        // The disposable is kept in the captured container rather than dropped, so the
        // subscription can still be ended through it later.
        disposables.a(disposable);
    }
}
