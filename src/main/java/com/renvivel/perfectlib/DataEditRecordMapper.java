/*
 * RxJava Function that hands each emitted value, uncast, to the apply method of a given
 * PhotoMakeupEngine instance, together with a session fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class DataEditRecordMapper implements Function {
    /**
     * Unlike DataEditMapper, the call goes to an instance method, so this particular engine object
     * receives it.
     */
    private final PhotoMakeupEngine engine;
    private final MakeupSettings dataEditSession;

    private DataEditRecordMapper(final PhotoMakeupEngine engine,
                                 final MakeupSettings dataEditSession) {
        this.engine = engine;
        this.dataEditSession = dataEditSession;
    }

    public static Function create(final PhotoMakeupEngine engine,
                                  final MakeupSettings dataEditSession) {
        return new DataEditRecordMapper(engine, dataEditSession);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // The emitted value keeps static type Object, so the apply overload chosen here must
        // accept an Object as its second parameter.
        return engine.apply(dataEditSession, e);
    }
}
