/*
 * A SingleTransformer that binds an engine and a MakeupSettings instance; when a Single is
 * composed through it, PhotoMakeupEngine.access$10700 builds the replacement source from those two
 * values and the upstream Single.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;

final class DataEditEngineTransformer implements io.reactivex.SingleTransformer {
    private final MakeupSettings dataEditCenter;
    private final PhotoMakeupEngine engine;

    private DataEditEngineTransformer(PhotoMakeupEngine photoMakeupEngine, MakeupSettings dataEditCenter) {
        this.engine = photoMakeupEngine;
        this.dataEditCenter = dataEditCenter;
    }

    public static io.reactivex.SingleTransformer create(PhotoMakeupEngine photoMakeupEngine, MakeupSettings dataEditCenter) {
        return new DataEditEngineTransformer(photoMakeupEngine, dataEditCenter);
    }

    @Override
    public io.reactivex.SingleSource apply(io.reactivex.Single source) {
        // Runs once per compose call, when the chain is assembled, not once per emitted item; the
        // returned SingleSource takes the upstream's place in the chain.
        return PhotoMakeupEngine.access$10700(this.engine, this.dataEditCenter, source);
    }
}
