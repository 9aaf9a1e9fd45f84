/*
 * RxJava Consumer holding a MakeupEffect and a GetListCallback, and each emitted List is forwarded
 * with both to SkuHandler.onEffectList. Both values are fixed at creation, so each instance serves
 * exactly one effect and one callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class MakeupEffectCallbackConsumer implements Consumer {
  private final MakeupEffect effect;
  private final SkuHandler.GetListCallback callback;

  private MakeupEffectCallbackConsumer(MakeupEffect effect, SkuHandler.GetListCallback callback) {
    this.effect = effect;
    this.callback = callback;
  }

  public static Consumer create(MakeupEffect effect, SkuHandler.GetListCallback callback) {
    return new MakeupEffectCallbackConsumer(effect, callback);
  }

  @Override
  public void accept(Object list) {
    SkuHandler.onEffectList(effect, callback, (List)list);
  }
}
