/*
 * Runnable that keeps a MakeupCam callback and a Throwable until run, then gives both to
 * VtoApplier.notifyCallbackFailure. CallbackErrorRunnable has the same shape but calls
 * notifyCallbackError.
 */
package com.renvivel.perfectlib;

final class CallbackFailureRunnable implements Runnable {
   private final MakeupCam.Callback callback;
   private final Throwable error;

   private CallbackFailureRunnable(MakeupCam.Callback callback, Throwable error) {
      this.callback = callback;
      this.error = error;
   }

   public static Runnable create(MakeupCam.Callback callback, Throwable error) {
      return new CallbackFailureRunnable(callback, error);
   }

   @Override
   public void run() {
      VtoApplier.notifyCallbackFailure(callback, error);
   }
}
