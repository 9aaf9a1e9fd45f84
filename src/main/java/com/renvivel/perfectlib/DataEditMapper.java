/*
 * RxJava Function that pairs a session fixed at creation with each emitted MakeupSettings by
 * calling PhotoMakeupEngine.applyEffect, and emits that call's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class DataEditMapper implements Function {
    private final MakeupSettings dataEditSession;

    private DataEditMapper(final MakeupSettings dataEditSession) {
        this.dataEditSession = dataEditSession;
    }

    public static Function create(final MakeupSettings dataEditSession) {
        return new DataEditMapper(dataEditSession);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // The stored session is the first argument and the emitted value the second. Both have
        // type MakeupSettings, so swapping them would still compile.
        return PhotoMakeupEngine.applyEffect(dataEditSession, (MakeupSettings) e);
    }
}
