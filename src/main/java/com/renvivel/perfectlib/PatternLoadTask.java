/*
 * Defers loading of one PatternMajor in a Callable. Nothing runs at construction; each call
 * invokes VtoPattern.PatternMajor.loadPattern on the stored pattern and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PatternLoadTask implements Callable<Object> {

    private final VtoPattern.PatternMajor pattern;

    public static Callable<Object> of(final VtoPattern.PatternMajor pattern) {
        return new PatternLoadTask(pattern);
    }

    private PatternLoadTask(final VtoPattern.PatternMajor pattern) {
        this.pattern = pattern;
    }

    @Override
    public Object call() {
        return VtoPattern.PatternMajor.loadPattern(pattern);
    }

}
