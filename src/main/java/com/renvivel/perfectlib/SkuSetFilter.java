/*
 * RxJava Predicate that decides, for each SkuData, whether ContentPreloader.filterDownloadedSkuSet
 * lets it through. It passes the preloader and a HashSet bound at creation. The same set is passed
 * on every test, so any change that method makes to it carries over to later elements.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Predicate;
import java.util.HashSet;

final class SkuSetFilter implements Predicate {
    private final ContentPreloader owner;
    private final HashSet skuSet;

    private SkuSetFilter( ContentPreloader owner, HashSet skuSet) {
        this.owner = owner;
        this.skuSet = skuSet;
    }

    public static Predicate create( ContentPreloader owner, HashSet skuSet) {
        return new SkuSetFilter( owner, skuSet);
    }

    @Override
    public boolean test( Object obj) {
        return ContentPreloader.filterDownloadedSkuSet( owner, skuSet, (SkuData)obj);
    }
}
