/*
 * Defers pattern-data building by capturing a SubPalette, a boolean and a colors map in a
 * Callable. When call runs, it returns VtoPattern.SubPalette.buildPatternData for those three
 * values. The map is stored by reference, not copied, so any change made to it before call runs is
 * seen by the build.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class PatternFetchTask implements Callable<Object> {

    private final VtoPattern.SubPalette subPalette;
    private final boolean flag;
    private final Map colors;

    public static Callable<Object> of(
            final VtoPattern.SubPalette subPalette,
            final boolean flag,
            final Map colors) {
        return new PatternFetchTask(subPalette, flag, colors);
    }

    private PatternFetchTask(
            final VtoPattern.SubPalette subPalette,
            final boolean flag,
            final Map colors) {
        this.subPalette = subPalette;
        this.flag = flag;
        this.colors = colors;
    }

    @Override
    public Object call() {
        return VtoPattern.SubPalette.buildPatternData(subPalette, flag, colors);
    }

}
