/*
 * Adapts an RxJava Single through PhotoMakeupEngine.access$6900. The owner engine, an int mode, a
 * boolean flag, a shared AtomicReference and an apply callback are bound at creation. Each apply()
 * passes them along with the upstream Single. As a SingleTransformer it fits Single.compose, and
 * the same bound values reach every stream it is applied to.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.concurrent.atomic.AtomicReference;

final class ApplyFlowable implements SingleTransformer
{
    private final PhotoMakeupEngine owner;
    private final int mode;
    private final boolean flag;
    /**
     * Only the reference is stored, so any change access$6900 makes to this AtomicReference is
     * seen by every other holder of the same object.
     */
    private final AtomicReference reference;
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyFlowable(final PhotoMakeupEngine owner, final int mode, final boolean flag, final AtomicReference atomicReference, final PhotoMakeup.ApplyCallback applyCallback)
    {
        this.owner = owner;
        this.mode = mode;
        this.flag = flag;
        this.reference = atomicReference;
        this.callback = applyCallback;
    }

    public static SingleTransformer create(final PhotoMakeupEngine photoMakeupEngine, final int n, final boolean b, final AtomicReference atomicReference, final PhotoMakeup.ApplyCallback applyCallback)
    {
        return new ApplyFlowable(photoMakeupEngine, n, b, atomicReference, applyCallback);
    }

    @Override
    public SingleSource apply(final Single up)
    {
        final SingleSource transformed = PhotoMakeupEngine.access$6900(this.owner, this.mode, this.flag, this.reference, this.callback, up);
        return transformed;
    }
}
