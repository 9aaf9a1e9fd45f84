/*
 * RxJava Function that binds a MakeupCamInternal and maps each android.util.Pair to what the
 * static MakeupCamInternal.mapPairToResult returns for that owner and pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class PairMapper2 implements Function {
    private final MakeupCamInternal owner;

    private PairMapper2(MakeupCamInternal makeupCamInternal) {
        this.owner = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal makeupCamInternal) {
        return new PairMapper2(makeupCamInternal);
    }

    @Override
    public Object apply(Object obj) {
        // The whole Pair is passed on, and neither half is read here.
        return MakeupCamInternal.mapPairToResult(this.owner, (Pair) obj);
    }
}
