package com.renvivel.common.utility;

import android.widget.Toast;

/** The toast ToastRunnable showed last, read and written on the main thread only. */
final class ToastHolder {

    static Toast toast;

    private ToastHolder() {
    }
}
