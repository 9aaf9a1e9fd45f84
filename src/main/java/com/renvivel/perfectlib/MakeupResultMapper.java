/*
 * RxJava Function fixed to one MakeupInfo. Each Pair2.FilePair the stream delivers is combined
 * with that makeup through ApplyEffectUtility.applyMakeupResult, and the result takes the pair's
 * place downstream.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupResultMapper implements Function {
    private final MakeupInfo makeup;

    private MakeupResultMapper( MakeupInfo makeup) {
        this.makeup = makeup;
    }

    public static Function create( MakeupInfo makeup) {
        return new MakeupResultMapper( makeup);
    }

    @Override
    public Object apply( Object obj) {
        return ApplyEffectUtility.applyMakeupResult( makeup, (Pair2.FilePair)obj);
    }
}
