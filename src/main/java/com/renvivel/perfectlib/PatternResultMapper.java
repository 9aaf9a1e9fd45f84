/*
 * RxJava Function bound to one PatternMajor at construction. Each emitted PatternPalette is
 * combined with that stored pattern by VtoPattern.PatternMajor.mapPattern. The same pattern
 * therefore applies to every palette in the stream.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import io.reactivex.functions.Function;

final class PatternResultMapper implements Function<PatternPalette, Object> {

    private final VtoPattern.PatternMajor pattern;

    public static Function<PatternPalette, Object> of(final VtoPattern.PatternMajor pattern) {
        return new PatternResultMapper(pattern);
    }

    private PatternResultMapper(final VtoPattern.PatternMajor pattern) {
        this.pattern = pattern;
    }

    @Override
    public Object apply(final PatternPalette palette) {
        return VtoPattern.PatternMajor.mapPattern(pattern, palette);
    }

}
