/*
 * Hands an emitted List to MakeupCamInternal.onProductIds with the ProductIdCallback captured at
 * creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class ProductIdListConsumer implements Consumer<List>
{
    private final MakeupCam.ProductIdCallback callback;

    private ProductIdListConsumer(final MakeupCam.ProductIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.ProductIdCallback callback)
    {
        return new ProductIdListConsumer(callback);
    }

    @Override
    public void accept(final List ids)
    {
        // The raw List is passed on as it is, so element types are not checked here.
        MakeupCamInternal.onProductIds(this.callback, ids);
    }
}
