/*
 * A Guava Function that turns a DownloadImageType into an SQL equality such as "type = 'sku'".
 * getSizeSummation joins its results with OR. It keeps no state, so one shared instance serves
 * every call.
 */
package com.renvivel.perfectlib.ymk.database.ymk.downloadimage;

import com.google.common.base.Function;

final class TypeClauseFunction implements Function {
    private static final TypeClauseFunction INSTANCE = new TypeClauseFunction();

    private TypeClauseFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return "type = '" + ((DownloadImageDao.DownloadImageType) input).value + "'";
    }
}
