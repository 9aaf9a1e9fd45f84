package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.LookModel.MakeupLook;
import io.reactivex.functions.Function;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Carries the state of one apply request into the stream. The position, flag, result reference and
 * callback are all fixed at creation.
 */
final class ApplyMakeupFunction implements Function {

    private final PhotoMakeupEngine owner;
    private final int position;
    private final boolean enabled;
    private final AtomicReference resultRef;
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyMakeupFunction(PhotoMakeupEngine owner, int position, boolean enabled,
                                AtomicReference resultRef, PhotoMakeup.ApplyCallback callback) {
        this.owner = owner;
        this.position = position;
        this.enabled = enabled;
        this.resultRef = resultRef;
        this.callback = callback;
    }

    /**
     * Creates the function.
     *
     * @param owner     the engine the call is forwarded to
     * @param position  the captured position
     * @param enabled   the captured flag
     * @param resultRef the captured result reference
     * @param callback  the captured apply callback
     * @return the new function.
     */
    public static Function create(PhotoMakeupEngine owner, int position, boolean enabled,
                                  AtomicReference resultRef, PhotoMakeup.ApplyCallback callback) {
        return new ApplyMakeupFunction(owner, position, enabled, resultRef, callback);
    }

    @Override
    public Object apply(Object elem0) {
        // The shared AtomicReference is passed through, not copied, so the engine and the creator
        // of this function see the same result slot. Each element must be a MakeupLook.
        return owner.executeObservableMakeup(position, enabled, resultRef, callback, (MakeupLook) elem0);
    }
}
