/*
 * RxJava Consumer that casts each item to Throwable and passes it with the captured callback to
 * VtoApplier.notifyError. ErrorSink has the same shape but calls notifyErrorSink.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
   private final MakeupCam.Callback callback;

   private ErrorConsumer(MakeupCam.Callback callback) {
      this.callback = callback;
   }

   public static Consumer create(MakeupCam.Callback callback) {
      return new ErrorConsumer(callback);
   }

   @Override
   public void accept(Object error) {
      VtoApplier.notifyError(callback, (Throwable) error);
   }
}
