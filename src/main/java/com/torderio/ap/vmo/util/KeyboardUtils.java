/*
 * Static helpers that hide, show or toggle the on-screen keyboard through the system
 * InputMethodManager; each call looks the service up again and does nothing if it comes back null.
 */
package com.torderio.ap.vmo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Throwing here blocks instantiation even when the private constructor is reached through
     * reflection.
     */
    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Hide the soft input.
     *
     * @param activity The activity.
     */
    public static void hideSoftInput(final Activity activity) {
        View focusView = activity.getCurrentFocus();
        // With nothing focused, a fresh View is used so there is still a view to read a window
        // token from; it is not attached to any window, so its token is null.
        if (focusView == null) {
            focusView = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText, Context mContext){
        // The field is made focusable and given focus first because the input manager shows the
        // keyboard for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null){
            inputManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Toggle the soft input display or not.
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED flips the keyboard whatever way it was opened; the 0 passes no hide
            // flags.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
