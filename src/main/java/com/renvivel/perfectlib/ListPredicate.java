/*
 * Wraps SkuCacheStrategyHelper.isNewerThanLocal as an RxJava Predicate that keeps or drops each
 * SkuSetEnvelope, judged against a list captured once at construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;
import io.reactivex.functions.Predicate;

import java.util.List;

final class ListPredicate implements Predicate {
    private final List list;

    private ListPredicate(List list2) {
        this.list = list2;
    }

    public static Predicate of(List list2) {
        return new ListPredicate(list2);
    }

    @Override
    public boolean test(Object obj) {
        // The same list is reused for every tested envelope.
        return SkuCacheStrategyHelper.isNewerThanLocal(this.list, (SkuSetEnvelope) obj);
    }
}
