/*
 * Single shared, stateless RxJava Function that maps each SkuSetItem to its item id through
 * getItemId. Unlike most sibling mappers it is typed to return String; a null item makes apply
 * throw NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItem;
import io.reactivex.functions.Function;

final class SkuSetValueMapper implements Function<SkuSetItem, String> {

    private static final SkuSetValueMapper INSTANCE = new SkuSetValueMapper();

    public static Function<SkuSetItem, String> instance() {
        return INSTANCE;
    }

    private SkuSetValueMapper() { }

    @Override
    public String apply(final SkuSetItem skuSetItem) {
        return skuSetItem.getItemId();
    }

}
