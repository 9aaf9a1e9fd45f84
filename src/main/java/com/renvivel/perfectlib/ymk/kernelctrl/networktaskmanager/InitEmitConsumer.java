package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands each Pair, with the completed flag and emitter captured at creation, to
 * SDKInitHandler.onInitRequestSuccess. The flag is shared with every holder of the same
 * AtomicBoolean.
 */
final class InitEmitConsumer implements io.reactivex.functions.Consumer
{
    private final AtomicBoolean completed;
    private final io.reactivex.SingleEmitter emitter;

    private InitEmitConsumer(AtomicBoolean completed, io.reactivex.SingleEmitter emitter)
    {
        this.completed = completed;
        this.emitter = emitter;
    }

    public static io.reactivex.functions.Consumer create(AtomicBoolean completed, io.reactivex.SingleEmitter emitter)
    {
        return new InitEmitConsumer(completed, emitter);
    }

    @Override
    public void accept(Object arg1)
    {
        SDKInitHandler.onInitRequestSuccess(this.completed, this.emitter, (Pair) arg1);
    }
}
