/*
 * RxJava Function bound to a colors map at construction. Each emitted PatternPalette goes with
 * that map to VtoPattern.SubPalette.mapPattern. The map is held by reference, so later changes to
 * it affect later calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import io.reactivex.functions.Function;

import java.util.Map;

final class PatternResultMapper2 implements Function<PatternPalette, Object> {

    private final Map colors;

    public static Function<PatternPalette, Object> of(final Map colors) {
        return new PatternResultMapper2(colors);
    }

    private PatternResultMapper2(final Map colors) {
        this.colors = colors;
    }

    @Override
    public Object apply(final PatternPalette pattern) {
        return VtoPattern.SubPalette.mapPattern(colors, pattern);
    }

}
