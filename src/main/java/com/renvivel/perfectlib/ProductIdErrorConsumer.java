/*
 * Routes a Throwable to MakeupCamInternal.onProductIdsError with the ProductIdCallback bound at
 * creation; ProductIdListConsumer handles the success side with the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ProductIdErrorConsumer implements Consumer<Throwable>
{
    private final MakeupCam.ProductIdCallback callback;

    private ProductIdErrorConsumer(final MakeupCam.ProductIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.ProductIdCallback callback)
    {
        return new ProductIdErrorConsumer(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.onProductIdsError(this.callback, throwable);
    }
}
