/*
 * Maps a makeup type to its feature type through one shared, stateless instance, so it can be
 * passed to Guava views such as Lists.transform without allocating a new function each time.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.Sku.FeatureType;
import com.google.common.base.Function;

final class ModelToFeatureTypeFunction implements Function<MakeupType, FeatureType>
{
    /**
     * The private constructor keeps this the only instance, and with no fields it can be shared
     * across threads.
     */
    private static final ModelToFeatureTypeFunction INSTANCE = new ModelToFeatureTypeFunction();

    private ModelToFeatureTypeFunction()
    {

    }

    public static Function<MakeupType, FeatureType> getInstance()
    {
        return INSTANCE;
    }


    @Override
    public FeatureType apply(MakeupType model)
    {
        return ObjectUtils.requireNonNull(model).getFeatureType();
    }
}
