/*
 * Shared stateless function that maps each SkuResult to the result of
 * ApplyEffectUtility.access$8700; other argument types throw ClassCastException at the cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import io.reactivex.functions.Function;

final class SkuMapper3 implements Function
{
    private static final Function INSTANCE = new SkuMapper3();

    private SkuMapper3()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return ApplyEffectUtility.access$8700((SkuResult) obj);
    }
}
