/*
 * Defers work in a Callable that captures a list of sku ids and a refresh flag. Each call forwards
 * both to ApplyEffectUtility.handleNoSkuGuidSettings and returns its result. The flag is fixed per
 * instance, so a different refresh choice needs a new task.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuSetLoadTask implements Callable<Object> {

    private final List skuIds;
    private final boolean refresh;

    public static Callable<Object> of(final List skuIds, final boolean refresh) {
        return new SkuSetLoadTask(skuIds, refresh);
    }

    private SkuSetLoadTask(final List skuIds, final boolean refresh) {
        this.skuIds = skuIds;
        this.refresh = refresh;
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.handleNoSkuGuidSettings(skuIds, refresh);
    }

}
