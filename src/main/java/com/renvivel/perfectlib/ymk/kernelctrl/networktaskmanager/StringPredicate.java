package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.google.common.base.Predicate;

/**
 * Stateless filter over String entries that delegates to isNotEmpty and is shared as one
 * instance.
 */
final class StringPredicate implements Predicate {
    private static final Predicate INSTANCE = new StringPredicate();

    public static Predicate instance() {
        return INSTANCE;
    }

    private StringPredicate() {
    }

    @Override
    public boolean apply(Object input) {
        return MakeupDownloads.DownloadMakeupHandle.isNotEmpty((String) input);
    }
}
