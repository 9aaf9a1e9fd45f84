/*
 * Maps each emitted MakeupSettings through PhotoMakeupEngine.onAfterDataEdit, paired with a
 * session fixed at creation, and emits whatever that call returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class DataEditResultMapper implements Function {
    private final MakeupSettings dataEditSession;

    private DataEditResultMapper(final MakeupSettings dataEditSession) {
        this.dataEditSession = dataEditSession;
    }

    public static Function create(final MakeupSettings dataEditSession) {
        return new DataEditResultMapper(dataEditSession);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // Uses the same argument order as DataEditMapper, with the stored session first; a value
        // that is not a MakeupSettings throws ClassCastException.
        return PhotoMakeupEngine.onAfterDataEdit(dataEditSession, (MakeupSettings) e);
    }
}
