package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import io.reactivex.functions.Function;
import java.util.concurrent.atomic.AtomicReference;

final class KernelResultFunction implements Function {

    private final PhotoMakeupEngine owner;
    private final AtomicReference resultRef;

    private KernelResultFunction(PhotoMakeupEngine owner, AtomicReference resultRef) {
        this.owner = owner;
        this.resultRef = resultRef;
    }

    /**
     * Creates the function.
     *
     * @param owner     the engine the call is forwarded to
     * @param resultRef the captured result reference
     * @return the new function.
     */
    public static Function create(PhotoMakeupEngine owner, AtomicReference resultRef) {
        return new KernelResultFunction(owner, resultRef);
    }

    @Override
    public Object apply(Object elem0) {
        // The same AtomicReference given at creation is handed to every call, so all elements
        // share one result slot. Each element must be a BeautifierRequest.
        return owner.executeObservableKernel(resultRef, (BeautifierRequest) elem0);
    }
}
