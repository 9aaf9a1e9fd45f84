/*
 * Supplies one shared, stateless Guava Function that maps an ItemRecord to the result of its
 * getItem.
 */
package com.torletro.youcammakeup.template;

import com.torletro.youcammakeup.database.ymk.itemrecord.ItemRecord;
import com.google.common.base.Function;

final class DbItemExtractor implements Function {

    private static final DbItemExtractor INSTANCE = new DbItemExtractor();

    private DbItemExtractor() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // The raw input is cast, so passing anything other than an ItemRecord fails with
        // ClassCastException.
        return ((ItemRecord)input).getItem();
    }
}
