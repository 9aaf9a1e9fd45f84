/*
 * Captures an engine, index, CacheMode, cache flag, session and ApplyCallback. For each emitted
 * value it calls engine.onAfterNativeLoad with them and emits the return value; the emitted value
 * is passed as Object, with no cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class NativeLoadMapper implements Function {
    private final PhotoMakeupEngine engine;
    private final int index;
    /**
     * A CacheMode from the jniproxy package, held here only to be passed on.
     */
    private final CacheMode nativeHandle;
    private final boolean useCache;
    private final MakeupSettings dataEditSession;
    private final PhotoMakeup.ApplyCallback callback;

    private NativeLoadMapper(final PhotoMakeupEngine engine, final int index,
                             final CacheMode nativeHandle, final boolean useCache,
                             final MakeupSettings dataEditSession,
                             final PhotoMakeup.ApplyCallback callback) {
        this.engine = engine;
        this.index = index;
        this.nativeHandle = nativeHandle;
        this.useCache = useCache;
        this.dataEditSession = dataEditSession;
        this.callback = callback;
    }

    public static Function create(final PhotoMakeupEngine engine, final int index,
                                  final CacheMode nativeHandle, final boolean useCache,
                                  final MakeupSettings dataEditSession,
                                  final PhotoMakeup.ApplyCallback callback) {
        return new NativeLoadMapper(engine, index, nativeHandle, useCache, dataEditSession, callback);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // Arguments go in the order index, mode, flag, session, callback, then the emitted value.
        // useCache is a plain boolean separate from the CacheMode.
        return engine.onAfterNativeLoad(index, nativeHandle, useCache, dataEditSession, callback, e);
    }
}
