/*
 * RxJava Consumer that passes each emitted List to SkuHandler.processEffectList, along with a
 * SkuHandler, a MakeupEffect and an AtomicReference. The AtomicReference is the caller's own
 * object, stored by reference and not copied. Any value processEffectList sets in it is therefore
 * visible to the caller across threads.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class MakeupEffectListConsumer implements Consumer {
  private final SkuHandler handler;
  private final MakeupEffect effect;
  private final AtomicReference resultRef;

  private MakeupEffectListConsumer(SkuHandler handler, MakeupEffect effect, AtomicReference resultRef) {
    this.handler = handler;
    this.effect = effect;
    this.resultRef = resultRef;
  }

  public static Consumer create(SkuHandler handler, MakeupEffect effect, AtomicReference resultRef) {
    return new MakeupEffectListConsumer(handler, effect, resultRef);
  }

  @Override
  public void accept(Object list) {
    SkuHandler.processEffectList(handler, effect, resultRef, (List)list);
  }
}
