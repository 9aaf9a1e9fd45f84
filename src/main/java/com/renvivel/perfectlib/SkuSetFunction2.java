/*
 * A stateless Guava Function, exposed as one shared instance, that maps each SkuSetEntity Pattern
 * through ApplyEffectUtility.access$8900.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetEntity.Pattern;
import com.google.common.base.Function;

final class SkuSetFunction2 implements Function {
    private static final SkuSetFunction2 INSTANCE = new SkuSetFunction2();

    private SkuSetFunction2() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    /**
     * This is Guava's Function, not RxJava's, so it fits Guava transforms such as Lists.transform.
     */
    @Override
    public Object apply(Object pattern) {
        return ApplyEffectUtility.access$8900((Pattern) pattern);
    }
}
