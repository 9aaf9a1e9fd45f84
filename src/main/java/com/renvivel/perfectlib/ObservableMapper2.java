/*
 * RxJava Function that takes a GroupedObservable and returns what MakeupCamInternal.mapObservable
 * builds from it, using the camera instance, a boolean and two ints captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ObservableMapper2 implements Function
{
    private final MakeupCamInternal makeupCam;
    private final boolean flag;
    private final int firstValue;
    private final int secondValue;

    private ObservableMapper2(final MakeupCamInternal makeupCam, final boolean flag, final int firstValue, final int secondValue)
    {
        this.makeupCam = makeupCam;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Function create(final MakeupCamInternal makeupCam, final boolean flag, final int firstValue, final int secondValue)
    {
        return new ObservableMapper2(makeupCam, flag, firstValue, secondValue);
    }

    @Override
    public Object apply(final Object observable)
    {
        // The input is cast to GroupedObservable, so applying this to any other type throws
        // ClassCastException; such groups come from RxJava's groupBy.
        return MakeupCamInternal.mapObservable(this.makeupCam, this.flag, this.firstValue, this.secondValue, (io.reactivex.observables.GroupedObservable)observable);
    }
}
