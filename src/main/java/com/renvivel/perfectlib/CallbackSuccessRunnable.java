/*
 * Runnable that delays callback.onSuccess() until it runs, calling the callback directly rather
 * than through VtoApplier.
 */
package com.renvivel.perfectlib;

final class CallbackSuccessRunnable implements Runnable {
   private final MakeupCam.Callback callback;

   private CallbackSuccessRunnable(MakeupCam.Callback callback) {
      this.callback = callback;
   }

   public static Runnable create(MakeupCam.Callback callback) {
      return new CallbackSuccessRunnable(callback);
   }

   /**
    * A null callback surfaces here as a NullPointerException when run, not at create.
    */
   @Override
   public void run() {
      callback.onSuccess();
   }
}
