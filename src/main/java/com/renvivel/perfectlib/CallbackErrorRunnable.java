/*
 * Runnable that holds a MakeupCam callback and a Throwable until run, then passes both to
 * VtoApplier.notifyCallbackError on whichever thread executes it.
 */
package com.renvivel.perfectlib;

final class CallbackErrorRunnable implements Runnable {
   private final MakeupCam.Callback callback;
   private final Throwable error;

   private CallbackErrorRunnable(MakeupCam.Callback callback, Throwable error) {
      this.callback = callback;
      this.error = error;
   }

   public static Runnable create(MakeupCam.Callback callback, Throwable error) {
      return new CallbackErrorRunnable(callback, error);
   }

   @Override
   public void run() {
      VtoApplier.notifyCallbackError(callback, error);
   }
}
