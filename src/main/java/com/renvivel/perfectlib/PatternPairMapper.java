/*
 * RxJava Function bound to one SubPalette at construction. Each incoming android.util.Pair goes,
 * together with that SubPalette, to VtoPattern.SubPalette.mapPair, and the function emits that
 * result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class PatternPairMapper implements Function<Pair, Object> {

    private final VtoPattern.SubPalette subPalette;

    public static Function<Pair, Object> of(final VtoPattern.SubPalette subPalette) {
        return new PatternPairMapper(subPalette);
    }

    private PatternPairMapper(final VtoPattern.SubPalette subPalette) {
        this.subPalette = subPalette;
    }

    @Override
    public Object apply(final Pair pair) {
        return VtoPattern.SubPalette.mapPair(subPalette, pair);
    }

}
