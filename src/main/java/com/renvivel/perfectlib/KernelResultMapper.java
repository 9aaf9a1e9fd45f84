/*
 * Stateless shared Function that maps each emitted BeautifierRequest to the result of
 * PhotoMakeupEngine.getBeautifierRequestSettings.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import io.reactivex.functions.Function;

final class KernelResultMapper implements Function {
    /**
     * It holds no state, so one instance serves every stream.
     */
    private static final KernelResultMapper INSTANCE = new KernelResultMapper();

    private KernelResultMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object request) throws Exception {
        // A value of another type throws ClassCastException, which the calling RxJava operator
        // passes on as an error signal.
        return PhotoMakeupEngine.getBeautifierRequestSettings((BeautifierRequest) request);
    }
}
