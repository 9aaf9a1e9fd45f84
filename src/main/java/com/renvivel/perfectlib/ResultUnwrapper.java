/*
 * Shared stateless Guava Function that maps a DownloadHelper.DownloadTask to the value of its
 * getResult, so a collection of tasks can be turned into their results.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class ResultUnwrapper implements Function {
    private static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    private ResultUnwrapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ((DownloadHelper.DownloadTask)obj).getResult();
    }
}
