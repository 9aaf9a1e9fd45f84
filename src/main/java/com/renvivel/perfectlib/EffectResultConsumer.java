/*
 * RxJava Consumer that receives a List and passes it to VtoApplier.applyEffectResults together
 * with eight values captured at creation. These are the applier, two ints, an EffectConfig, a
 * cache strategy, a MakeupCam callback, a cancelable download context and another Consumer.
 * Capturing them lets the stream supply only the list when it emits.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

import java.util.List;

final class EffectResultConsumer implements Consumer {
   private final VtoApplier owner;
   private final int index;
   private final int count;
   private final EffectConfig config;
   private final DownloadCacheStrategy cacheStrategy;
   private final MakeupCam.Callback callback;
   private final DownloadTaskCancelable context;
   /**
    * This consumer is never called here. It is forwarded unchanged to applyEffectResults.
    */
   private final Consumer consumer;

   private EffectResultConsumer(VtoApplier owner, int index, int count, EffectConfig config,
         DownloadCacheStrategy cacheStrategy, MakeupCam.Callback callback, DownloadTaskCancelable context,
         Consumer consumer) {
      this.owner = owner;
      this.index = index;
      this.count = count;
      this.config = config;
      this.cacheStrategy = cacheStrategy;
      this.callback = callback;
      this.context = context;
      this.consumer = consumer;
   }

   /**
    * Arguments go to applyEffectResults in the order create takes them, with the emitted list
    * appended last.
    */
   @Override
   public void accept(Object list) {
      VtoApplier.applyEffectResults(owner, index, count, config, cacheStrategy, callback, context, consumer, (List) list);
   }

   public static Consumer create(VtoApplier owner, int index, int count, EffectConfig config,
         DownloadCacheStrategy cacheStrategy, MakeupCam.Callback callback, DownloadTaskCancelable context,
         Consumer consumer) {
      return new EffectResultConsumer(owner, index, count, config, cacheStrategy, callback, context, consumer);
   }
}
