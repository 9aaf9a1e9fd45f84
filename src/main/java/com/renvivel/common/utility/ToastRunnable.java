/*
 * Shows a toast after cancelling the one stored in ToastHolder.toast, so a new message replaces
 * the previous one instead of queuing behind it.
 */
package com.renvivel.common.utility;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final Context context;
  final CharSequence text;
  final int duration;

  ToastRunnable(Context context, CharSequence text, int duration) {
    this.context = context;
    this.text = text;
    this.duration = duration;
  }

  @Override
  public void run() {
    if (ToastHolder.toast != null) {
      ToastHolder.toast.cancel();
    }
    ToastHolder.toast = Toast.makeText(context, text, duration);
    ToastHolder.toast.show();
  }
}
