/*
 * RxJava Function that, despite its name, receives a VtoSetting, not a List. It maps that setting
 * through VtoApplier.downloadSettingSku with the applier, position, cache strategy, cancelable
 * context and Consumer captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

final class ListDownloadWithSettingMapper implements Function {
   private final VtoApplier owner;
   private final int position;
   private final DownloadCacheStrategy cacheStrategy;
   private final DownloadTaskCancelable context;
   /**
    * An RxJava Consumer, not a MakeupCam callback, passed unchanged to downloadSettingSku.
    */
   private final Consumer callback;

   private ListDownloadWithSettingMapper(VtoApplier owner, int position, DownloadCacheStrategy cacheStrategy,
         DownloadTaskCancelable context, Consumer callback) {
      this.owner = owner;
      this.position = position;
      this.cacheStrategy = cacheStrategy;
      this.context = context;
      this.callback = callback;
   }

   public static Function create(VtoApplier owner, int position,
         DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable context, Consumer callback) {
      return new ListDownloadWithSettingMapper(owner, position, cacheStrategy, context, callback);
   }

   /**
    * An item that is not a VtoSetting fails the cast with ClassCastException.
    */
   @Override
   public Object apply(Object setting) {
      return VtoApplier.downloadSettingSku(owner, position, cacheStrategy, context, callback, (VtoSetting) setting);
   }
}
