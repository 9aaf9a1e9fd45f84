/*
 * Adds no behavior of its own; everything comes from MakeupLayoutAdjuster, constructed with the
 * given context.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.makeup.presenter.MakeupLayoutAdjuster;

public class ProductDetailPresenter extends MakeupLayoutAdjuster {
    public ProductDetailPresenter(Context context) {
        super(context);
    }
}
