/*
 * RxJava Function that maps each emitted SkuData through ApplyEffectUtility.downloadSkuData
 * instead of VtoApplier. It passes the cancelable download context, image source and Consumer
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

final class SkuImageMapper implements Function {
   private final DownloadTaskCancelable context;
   private final Configuration.ImageSource imageSource;
   /**
    * Forwarded to downloadSkuData unchanged. This class never calls it.
    */
   private final Consumer consumer;

   private SkuImageMapper(DownloadTaskCancelable context, Configuration.ImageSource imageSource,
         Consumer consumer) {
      this.context = context;
      this.imageSource = imageSource;
      this.consumer = consumer;
   }

   public static Function create(DownloadTaskCancelable context, Configuration.ImageSource imageSource,
         Consumer consumer) {
      return new SkuImageMapper(context, imageSource, consumer);
   }

   /**
    * The same context and image source accompany every SkuData this mapper receives. A non-SkuData
    * item fails the cast.
    */
   @Override
   public Object apply(Object skuData) {
      return ApplyEffectUtility.downloadSkuData(context, imageSource, consumer, (SkuData) skuData);
   }
}
