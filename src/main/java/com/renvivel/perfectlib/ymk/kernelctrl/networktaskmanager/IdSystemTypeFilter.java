/*
 * Stateless singleton predicate that keeps only ColorEntry items of type ID_SYSTEM. Any item that
 * is not a ColorEntry makes the cast throw ClassCastException.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import io.reactivex.functions.Predicate;

final class IdSystemTypeFilter implements Predicate {

    private static final IdSystemTypeFilter INSTANCE = new IdSystemTypeFilter();

    private IdSystemTypeFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object entry) throws Exception {
        return (((ColorEntry) entry).getType() == ColorEntry.ResourceType.ID_SYSTEM);
    }

}
