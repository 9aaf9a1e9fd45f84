/*
 * Receives a List from an RxJava stream and forwards it, with seven values captured at creation,
 * to MakeupCamInternal.onEffectList. Those values are the camera instance, two ints, an
 * EffectConfig, a cache strategy, a callback, a cancelable and a further Consumer, and the handler
 * receives all of them alongside the list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import java.util.List;

final class EffectListConsumer implements Consumer<List>
{
    private final MakeupCamInternal makeupCam;
    private final int firstValue;
    private final int secondValue;
    private final EffectConfig config;
    private final DownloadCacheStrategy strategy;
    private final MakeupCam.Callback callback;
    private final DownloadTaskCancelable cancelable;
    /**
     * A second Consumer that is passed straight through to onEffectList; this class never calls it
     * itself.
     */
    private final Consumer consumer;

    private EffectListConsumer(final MakeupCamInternal makeupCam, final int firstValue, final int secondValue, final EffectConfig config, final DownloadCacheStrategy strategy, final MakeupCam.Callback callback, final DownloadTaskCancelable cancelable, final Consumer consumer)
    {
        this.makeupCam = makeupCam;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.config = config;
        this.strategy = strategy;
        this.callback = callback;
        this.cancelable = cancelable;
        this.consumer = consumer;
    }

    public static Consumer create(final MakeupCamInternal makeupCam, final int firstValue, final int secondValue, final EffectConfig config, final DownloadCacheStrategy strategy, final MakeupCam.Callback callback, final DownloadTaskCancelable cancelable, final Consumer consumer)
    {
        return new EffectListConsumer(makeupCam, firstValue, secondValue, config, strategy, callback, cancelable, consumer);
    }

    @Override
    public void accept(final List list)
    {
        // The list goes last, after all the captured fields, which matches the handler's parameter
        // order.
        MakeupCamInternal.onEffectList(this.makeupCam, this.firstValue, this.secondValue, this.config, this.strategy, this.callback, this.cancelable, this.consumer, list);
    }
}
