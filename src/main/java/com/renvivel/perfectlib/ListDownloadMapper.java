/*
 * RxJava Function that maps an emitted List to what VtoApplier.downloadSkuList returns for it. It
 * also passes the applier, a position, a DownloadCacheStrategy and a cancelable download context,
 * all fixed when the mapper is created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.List;

final class ListDownloadMapper implements Function {
   private final VtoApplier owner;
   private final int position;
   private final DownloadCacheStrategy cacheStrategy;
   private final DownloadTaskCancelable context;

   private ListDownloadMapper(VtoApplier owner, int position, DownloadCacheStrategy cacheStrategy,
         DownloadTaskCancelable context) {
      this.owner = owner;
      this.position = position;
      this.cacheStrategy = cacheStrategy;
      this.context = context;
   }

   public static Function create(VtoApplier owner, int position,
         DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable context) {
      return new ListDownloadMapper(owner, position, cacheStrategy, context);
   }

   /**
    * The item must be a List, or the cast throws ClassCastException. The captured context is
    * shared by every list this mapper handles.
    */
   @Override
   public Object apply(Object list) {
      return VtoApplier.downloadSkuList(owner, position, cacheStrategy, context, (List) list);
   }
}
