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
    callback.complete(io.reactivex.Observable.fromIterable(productIds).map(MakeupMapper2.instance()).toList().blockingGet());
  }

  /** Converts a ProductId into the SDK's Makeup description. */
  static Makeup mapMakeup(ProductId id) {
    // These nested fields are read without null checks. A ProductId missing effectId, effect,
    // makeupType or subType throws NullPointerException here.
    MakeupEffect effect = id.effectId.type;
    String featureType = effect.makeupType.getFeatureType().toString();
    String extra = effect.subType.getName();
    return new Makeup(featureType, id.effectId.getProductGuid(), id.effectId.skuGuid, id.effectId.getPaletteGuid(), id.effectId.getPatternGuid(), extra);
  }

  public void onFailure(Throwable error) {
    callback.error(error);
  }
}
