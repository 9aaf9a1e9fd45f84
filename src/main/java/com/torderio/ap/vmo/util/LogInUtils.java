/*
 * Guards actions that need a signed-in user: it returns MainApplication's login state, and when
 * logged out also shows a dialog whose confirm button opens the login screen for a result.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.vmo.cn.R;

public class LogInUtils {
    public static boolean isLoginIn(Context context){
        MainApplication mainApplication = MainApplication.getInstance();

        if (!mainApplication.isLoggedIn()){
            DialogUtils.showChooseDialog(context, R.string.log_in_first, R.string.OK, R.string.Cancel, new DialogUtils.ClickDialogCallBack() {
                @Override
                public void clickSure() {
                    AppNavigator.gotoLoginActivityWithResult(context);
                }

                @Override
                public void clickCancel() {

                }
            });

            // False is returned at once, before the user answers the dialog.
            return false;
        }
        return true;
    }
}
