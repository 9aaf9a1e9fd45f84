package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.Makeup;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.List;

/** Wraps a ProgressResultCallback in a MakeupCam.ProductIdCallback, reporting the products as Makeup items. */
class ProductIdCallbackAdapter implements MakeupCam.ProductIdCallback {
  final StreamingMakeupSource owner;
  final ProgressResultCallback callback;

  ProductIdCallbackAdapter(StreamingMakeupSource owner, ProgressResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  /**
   * Each ProductId is mapped to a Makeup through MakeupMapper2 before the result reaches
   * complete().
   */
  public void onSuccess(List<ProductId> productIds) {
    callback.complete(io.reactivex.Observable.a(productIds).j(MakeupMapper2.instance()).j().b());
  }

  /** Converts a ProductId into the SDK's Makeup description. */
  static Makeup mapMakeup(ProductId id) {
    // These nested fields are read without null checks. A ProductId missing productInfo, effect,
    // feature or extraInfo throws NullPointerException here.
    MakeupEffect effect = id.productInfo.effect;
    String featureType = effect.feature.getFeatureType().toString();
    String extra = effect.extraInfo.getValue();
    return new Makeup(featureType, id.productInfo.getProductGuid(), id.productInfo.skuGuid, id.productInfo.getPaletteGuid(), id.productInfo.getPatternGuid(), extra);
  }

  public void onFailure(Throwable error) {
    callback.error(error);
  }
}
