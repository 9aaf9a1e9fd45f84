/*
 * RxJava Consumer that casts each item to Throwable and passes it with the captured callback to
 * VtoApplier.notifyErrorSink rather than the notifyError used by ErrorConsumer.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorSink implements Consumer {
   private final MakeupCam.Callback callback;

   private ErrorSink(MakeupCam.Callback callback) {
      this.callback = callback;
   }

   public static Consumer create(MakeupCam.Callback callback) {
      return new ErrorSink(callback);
   }

   @Override
   public void accept(Object throwable) {
      VtoApplier.notifyErrorSink(callback, (Throwable) throwable);
   }
}
