/*
 * Single shared, stateless RxJava Function. Each emitted list is replaced by the result of
 * VtoPattern.SubPalette.buildPairs for that list.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class PatternListFlattener implements Function<List, Object> {

    private static final PatternListFlattener INSTANCE = new PatternListFlattener();

    public static Function<List, Object> instance() {
        return INSTANCE;
    }

    private PatternListFlattener() { }

    @Override
    public Object apply(final List patternList) {
        return VtoPattern.SubPalette.buildPairs(patternList);
    }

}
