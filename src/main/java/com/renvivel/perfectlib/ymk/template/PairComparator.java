/*
 * Adapts TemplateParser.compare to the Comparator interface for string pairs and shares one
 * stateless instance, so callers never need a new comparator.
 */
package com.renvivel.perfectlib.ymk.template;

import android.util.Pair;

import java.util.Comparator;

/* package */ final class PairComparator implements Comparator<Pair<String, String>> {

    private static final PairComparator INSTANCE = new PairComparator();

    public static Comparator<Pair<String, String>> getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private PairComparator() {
    }

    @Override
    public int compare(final Pair<String, String> lhs, final Pair<String, String> rhs) {
        return TemplateParser.compare(lhs, rhs);
    }

}
