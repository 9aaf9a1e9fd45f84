/*
 * Chooses the screen that follows the splash and finishes the splash activity, at most once until
 * the jumped flag is cleared. proceed sets the jumped flag, cancels the splash activity's pending
 * task and then routes by saved language, app variant and a pending look id. The inherited context
 * must be a SplashActivity, because both proceed and navigateNext cast it to one.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Bundle;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.JumpMakeupEvent;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.splash.SplashActivity;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SplashPresenter extends BasePullListHelper {
    private boolean jumped;

    public SplashPresenter(Context context) {
        super(context);
        jumped = false;
    }

    /**
     * Setting true in advance makes later proceed calls do nothing; setting false allows another
     * navigation.
     */
    public void setJumped(boolean jumped) {
        this.jumped = jumped;
    }

    public void proceed(boolean finishTasks, boolean isCRVersion, boolean jumpToMakeup, String looksId, boolean isLook) {
        // Guards against a second trigger, such as a timer and a user action both calling proceed.
        if(jumped) {
            return;
        }
        jumped = true;
        ((SplashActivity)context).cancelTask();
        navigateNext(finishTasks, isCRVersion, jumpToMakeup, looksId, isLook);
    }

    private void navigateNext(boolean finishTasks, boolean isCRVersion, boolean jumpToMakeup, String looksId, boolean isLook) {
        String language = PreferencesUtil.getStringFromPreferences("language");
        // Language selection comes first only when no language is saved and the region offers
        // several; otherwise the look id is passed on.
        if (StringUtils.isBlank(language) && AppUtils.isMultipleLanguageRegion()) {
            AppNavigator.gotoSelectLanguageActivity(context);
        } else {
            if (isCRVersion) {
                if (finishTasks) {
                    // Closes every other activity except CN_MainActivity before the next screen
                    // opens.
                    MainApplication.getInstance().finishActivitiesExcept(CN_MainActivity.class);
                }
                if (jumpToMakeup) {
                    Bundle args = new Bundle();
                    args.putString("look_share_id", looksId);
                    AppNavigator.gotoMakeUpActivity(context, args);
                } else {
                    // Without a jump to makeup, the look id and isLook go out as an event instead
                    // of starting a screen.
                    EventBus.getDefault().post(new JumpMakeupEvent(looksId, isLook));
                }
            } else {
                Bundle args = new Bundle();
                // The other variant passes the look as a serialized event in the extras under the
                // same key.
                args.putSerializable("look_share_id", new JumpMakeupEvent(looksId, isLook));
                AppNavigator.gotoMainActivity(context, args);
            }
        }
        ((SplashActivity)context).finish();
    }
}
