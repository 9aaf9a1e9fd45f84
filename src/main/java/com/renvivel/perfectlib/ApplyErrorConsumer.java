/*
 * Routes each error it receives to PhotoMakeupEngine.access$6800, together with a key string and
 * an apply callback fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyErrorConsumer implements Consumer
{
    private final String key;
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyErrorConsumer(final String key, final PhotoMakeup.ApplyCallback applyCallback)
    {
        this.key = key;
        this.callback = applyCallback;
    }

    public static Consumer create(final String s, final PhotoMakeup.ApplyCallback applyCallback)
    {
        return new ApplyErrorConsumer(s, applyCallback);
    }

    @Override
    public void accept(final Object o)
    {
        // An argument that is not a Throwable throws ClassCastException at this cast, before
        // access$6800 runs.
        PhotoMakeupEngine.access$6800(this.key, this.callback, (Throwable) o);
    }
}
