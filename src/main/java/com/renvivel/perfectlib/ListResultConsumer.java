/*
 * RxJava Consumer that casts each emitted item to List and hands it with the captured applier to
 * VtoApplier.handleListResult. It keeps no other state.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListResultConsumer implements Consumer {
   private final VtoApplier owner;

   private ListResultConsumer(VtoApplier owner) {
      this.owner = owner;
   }

   public static Consumer create(VtoApplier owner) {
      return new ListResultConsumer(owner);
   }

   @Override
   public void accept(Object result) {
      VtoApplier.handleListResult(owner, (List) result);
   }
}
