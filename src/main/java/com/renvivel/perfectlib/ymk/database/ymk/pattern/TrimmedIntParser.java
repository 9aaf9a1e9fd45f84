/*
 * Guava function that casts each item to String and passes it through ObjectUtils.requireNonNull.
 * It then trims the text and parses a decimal int, throwing NumberFormatException on bad text; one
 * shared instance serves every caller.
 */
package com.renvivel.perfectlib.ymk.database.ymk.pattern;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.Function;

/**
 * Parses a trimmed string item into an Integer.
 */
final class TrimmedIntParser implements Function {
    private static final TrimmedIntParser INSTANCE = new TrimmedIntParser();

    private TrimmedIntParser() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object from) {
        return Integer.parseInt(ObjectUtils.requireNonNull((String) from).trim());
    }
}
