/*
 * An RxJava Function for grouped streams: each incoming GroupedObservable, as produced by a
 * groupBy operator, is mapped by PhotoMakeupEngine.access$9000 together with the captured engine,
 * MakeupSettings and effects list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

import java.util.List;

final class EffectListFunction implements Function {
    private final MakeupSettings dataEditCenter;
    private final PhotoMakeupEngine engine;
    /**
     * The raw List is held by reference, so if it is mutable, changes made to it elsewhere after
     * creation are seen when apply runs.
     */
    private final List effects;

    private EffectListFunction(PhotoMakeupEngine photoMakeupEngine, MakeupSettings dataEditCenter, List list) {
        this.engine = photoMakeupEngine;
        this.dataEditCenter = dataEditCenter;
        this.effects = list;
    }

    public static Function create(PhotoMakeupEngine photoMakeupEngine, MakeupSettings dataEditCenter, List list) {
        return new EffectListFunction(photoMakeupEngine, dataEditCenter, list);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupEngine.access$9000(this.engine, this.dataEditCenter, this.effects, (io.reactivex.observables.GroupedObservable) obj);
    }
}
