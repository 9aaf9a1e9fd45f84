/*
 * Maps a list of SKU ids emitted in an RxJava stream to whatever SkuHandler.getEffectProducts
 * returns. The call supplies the handler, makeup effect, flag and atomic reference fixed at
 * creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class EffectListFunction2 implements Function
{

    private final SkuHandler handler;

    private final MakeupEffect effect;

    private final boolean flag;

    /**
     * Held by reference, so any value set on it during apply is visible to every other holder of
     * the same AtomicReference.
     */
    private final AtomicReference reference;

    private EffectListFunction2(SkuHandler handler, MakeupEffect effect, boolean flag,
            AtomicReference reference)
    {
        this.handler = handler;
        this.effect = effect;
        this.flag = flag;
        this.reference = reference;
    }

    public static Function create(final SkuHandler handler,
            final MakeupEffect effect, final boolean flag,
            final AtomicReference reference)
    {
        return new EffectListFunction2(handler, effect, flag, reference);
    }

    @Override
    public Object apply(Object skuIdList)
    {
        // The emitted Object is cast to a raw List, so a non-List element fails with
        // ClassCastException before reaching getEffectProducts.
        return SkuHandler.getEffectProducts(handler, effect, flag, reference, (List) skuIdList);
    }
}
