/*
 * Provides a shared base for app screens: it forces the app's chosen language into resources,
 * colors the status bar whenever content is set, and drives a custom action bar whose title and
 * side buttons are looked up by id inside a view group that subclasses hand over through
 * setActionBar. Page views and lifecycle data go to the analytics library. In onCreate each
 * instance registers its own inner receiver for relogin and device-id broadcasts, and onDestroy
 * unregisters it, so the two calls must stay paired. A relogin broadcast opens LoginActivity for a
 * result, which onActivityResult routes to empty hooks that subclasses override.
 */
package com.torderio.ap.vmo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.ConnectionChangeReceiver;
import com.torderio.ap.vmo.util.LanguageUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import mk.download.ui.PopupDialog;
import com.teltator.photoselector.statusbar.StatusBarCompat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements ConnectionChangeReceiver.NetWorkCallBack {

    /**
     * Created in onCreate, so it is null for any code that runs before super.onCreate.
     */
    protected ToastPresenter mToastPresenter;
    /**
     * Public so subclasses and helpers can show or dismiss the shared loading dialog; built in
     * onCreate with this activity as its context.
     */
    public ProgressLoadingDialog mProgressDialog;
    /**
     * The custom action bar container; null until setActionBar or setmActionBar is called, and
     * most action bar helpers silently do nothing while it is null.
     */
    private ViewGroup mActionBar;
    /**
     * One receiver per activity instance; it is an inner class, so it holds a reference to this
     * activity until unregistered in onDestroy.
     */
    private ReLoginReceiver mReLoginReceiver = new ReLoginReceiver();
    /**
     * True between onResume and onPause, i.e. while this screen is in the foreground.
     */
    private boolean isLast;
    /**
     * Guards showWarnDialog so at most one warning dialog is open at a time.
     */
    private boolean dialogShow = false;
    /**
     * Last connectivity state reported through onNetWorkChange; starts true so screens assume a
     * connection until told otherwise.
     */
    public boolean network = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setDefaultLanguage(this);
        // Adds this activity to the application's tracked list; removeActivity in onDestroy undoes
        // it, and reLogin consults the same application object's getTopActivity.
        MainApplication.getInstance().addActivity(this);
        mProgressDialog = new ProgressLoadingDialog(this);
        mToastPresenter = new ToastPresenter(this);

        // 创建IntentFilter
        IntentFilter filter = new IntentFilter();
        // The three action strings here must match the ones compared in ReLoginReceiver.onReceive.
        filter.addAction("RELOGIN_ACTION");
        filter.addAction("DEVICE_SEND_ACTION_ERROR");
        filter.addAction("DEVICE_SEND_ACTION_COMPLETE");
        // 注册BroadcastReceive; only senders holding the app's own signature permission reach it
        registerReceiver(mReLoginReceiver, filter, "com.torderio.ap.vmo.permission.APP_BROADCAST", null);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload reapplies the status bar color after the view is installed,
        // so subclasses get it without extra calls.
        super.setContentView(layoutResID);

        setStatusBarStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        setStatusBarStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        setStatusBarStyle();
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the locale from AppUtils is reapplied each time rather
        // than once at startup.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Resets all other configuration fields to defaults before the locale is set, so the
        // updated configuration carries only this locale change over default values.
        config.setToDefaults();
        Locale locale;
        switch (AppUtils.getLanguage()) {
            case "zh":
                // Example: language "zh" with region "my" gives Locale("zh", "cn"); language "zh"
                // with any other region keeps that region.
                if (AppUtils.getRegion().equals("my")) {
                    locale = new Locale("zh", "cn");
                } else {
                    locale = new Locale("zh", AppUtils.getRegion());
                }
                break;
            case "ms":
                locale = new Locale("ms", AppUtils.getRegion());
                break;
            case "en":
                locale = new Locale("en", AppUtils.getRegion());
                break;
            // Any language other than zh, ms or en falls back to English, still paired with the
            // stored region.
            default:
                locale = new Locale("en", AppUtils.getRegion());
                break;
        }
        config.setLocale(locale);

        // Writes the locale into the shared Resources object itself, so later lookups through it
        // use this locale too.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the one LanguageUtil returns before the activity is
        // attached, so the locale applies from the first resource load.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    public void setStatusBarStyle() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bar_bg_color));
    }

    public void setActionBar(ViewGroup view) {
        mActionBar = view;
        // View.setOnClickListener marks the view clickable even when given null, so taps on the
        // bar are consumed and do not reach views beneath it.
        mActionBar.setOnClickListener(null);
    }

    public void setPageTitle(String title, Drawable drawable) {
        if (mActionBar != null) {
            TextView tv_title = (TextView) mActionBar.findViewById(R.id.txt_title);
            tv_title.setVisibility(View.VISIBLE);
            if (drawable != null) {
                tv_title.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(drawable, null, null, null);
            }
            tv_title.setText(title);
        }
    }

    public void setPageTitle(String title) {
        if (mActionBar != null) {
            TextView tv_title = (TextView) mActionBar.findViewById(R.id.txt_title);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setCompoundDrawables(null, null, null, null);
            tv_title.setText(title);
        }
    }

    /**
     * fontColor is applied directly as a color value, unlike setPageTitleFontColor, which takes a
     * color resource id.
     */
    public void setPageTitle(String title, int fontColor) {
        if (mActionBar != null) {
            TextView tv_title = (TextView) mActionBar.findViewById(R.id.txt_title);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setTextColor(fontColor);
            tv_title.setCompoundDrawables(null, null, null, null);
            tv_title.setText(title);
        }
    }

    public void setPageTitle(int resID) {
        if (mActionBar != null) {
            TextView tv_title = (TextView) mActionBar.findViewById(R.id.txt_title);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setCompoundDrawables(null, null, null, null);
            tv_title.setText(resID);
        }
    }

    public void setActionBarBackground(int resID) {
        if (mActionBar != null) {
            ((RelativeLayout) mActionBar.findViewById(R.id.layout_action_bar)).setBackgroundResource(resID);
        }
    }

    public void setLeftButton1(Drawable drawable, String title, View.OnClickListener listener) {
        // The left and right button helpers differ only in the view id and default text color
        // resource they pass to setButton.
        setButton(R.id.btn_left_1, drawable, title, R.color.action_bar_title_default_color, listener);
    }

    public void setLeftButton2(Drawable drawable, String title, View.OnClickListener listener) {
        setButton(R.id.btn_left_2, drawable, title, R.color.action_bar_title_default_color, listener);
    }

    public void setRightButton1(Drawable drawable, String title, View.OnClickListener listener) {
        setButton(R.id.btn_right_1, drawable, title, R.color.action_bar_title_default_color, listener);
    }

    /**
     * textColor is passed on to setButton, which resolves it through getResources().getColor, so
     * it must be a color resource id.
     */
    public void setRightButton1(Drawable drawable, String title, int textColor, View.OnClickListener listener) {
        setButton(R.id.btn_right_1, drawable, title, textColor, listener);
    }

    public void setRightButton2(Drawable drawable, String title, View.OnClickListener listener) {
        setButton(R.id.btn_right_2, drawable, title, R.color.action_bar_title_default_color, listener);
    }

    public void setRightButton2(Drawable drawable, String title, int textColor, View.OnClickListener listener) {
        setButton(R.id.btn_right_2, drawable, title, textColor, listener);
    }

    /**
     * The button is a TextView found by viewId inside the action bar; a missing view or unset bar
     * makes this a no-op.
     */
    public void setButton(int viewId, Drawable drawable, String title, int textColor, View.OnClickListener listener) {
        if (mActionBar != null) {
            TextView txt_right = (TextView) mActionBar.findViewById(viewId);

            if (txt_right != null) {
                // Only when drawable, title and listener are all empty is the button cleared and
                // hidden; any one of them makes it visible.
                if (drawable == null && TextUtils.isEmpty(title)
                        && listener == null) {
                    txt_right.setCompoundDrawables(null, null, null, null);
                    txt_right.setText("");
                    txt_right.setTextColor(getResources().getColor(textColor));
                    txt_right.setOnClickListener(null);
                    txt_right.setVisibility(View.GONE);
                } else {
                    txt_right.setVisibility(View.VISIBLE);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        txt_right.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        txt_right.setCompoundDrawables(null, null, null, null);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        txt_right.setText(title);
                    } else {
                        txt_right.setText("");
                    }
                    txt_right.setTextColor(getResources().getColor(textColor));
                    // A null listener here leaves any listener set by an earlier call in place.
                    if (listener != null) {
                        txt_right.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard for the given view, which must be attached to the
        // window to receive input.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void goneActionBar() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.GONE);
        }
    }

    public void visibleActionBar() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.VISIBLE);
        }
    }

    public void setActionBarAlpha(int alpha) {
        if (mActionBar != null) {
            // Drawable.setAlpha takes 0 (transparent) to 255 (opaque); the action bar must have a
            // background drawable.
            mActionBar.getBackground().setAlpha(alpha);
        }
    }

    public void setPageTitleFontColor(int colorResID) {
        if (mActionBar != null) {
            TextView tv_title = (TextView) mActionBar.findViewById(R.id.txt_title);
            tv_title.setTextColor(getResources().getColor(colorResID));
        }
    }

    public ViewGroup getmActionBar() {
        return mActionBar;
    }

    /**
     * Sets the bar without the click-consuming setup that setActionBar performs.
     */
    public void setmActionBar(ViewGroup mActionBar) {
        this.mActionBar = mActionBar;
    }

    public void setRight1FontColor(int colorResID) {
        if (mActionBar != null) {
            TextView txt_right = (TextView) mActionBar.findViewById(R.id.btn_right_1);
            txt_right.setTextColor(getResources().getColor(colorResID));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before starting lifecycle collection; onPause clears it again.
        isLast = true;
        collectLifeStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isLast = false;
        // Lifecycle collection is paused here and again through collectLifeStop, so onResume and
        // onPause stay balanced.
        Config.pauseCollectingLifecycleData();
        collectLifeStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection before unregistering; the JVM may ignore the request.
        Runtime.getRuntime().gc();
        MainApplication.getInstance().removeActivity(this);
        // Pairs with registerReceiver in onCreate; leaving this out would leak the receiver and
        // this activity.
        unregisterReceiver(mReLoginReceiver);
    }

    public void collectPage(String pageName, Map<String, Object> dataMap) {
        // A caller-supplied map is modified in place: the user keys below are added to it.
        if (dataMap == null) {
            dataMap = new HashMap<String, Object>();
        }

        String userId = "";
        String customerId = "";
        String memberId = "";
        String levelCode = "";
        String consultantStatus = "";
        String birthYear = "";

        // User and customer ids are filled only when logged in and a profile exists; otherwise
        // they are sent as empty strings.
        if (MainApplication.getInstance().isLoggedIn()) {
            if (MainApplication.getInstance().getProfile2() != null) {
                userId = MainApplication.getInstance().getProfile2().getUserId();
                customerId = MainApplication.getInstance().getProfile2().getCustomerId();
            }
        }
        if (MainApplication.getInstance().getBcProfile2() != null) {
            memberId = MainApplication.getInstance().getBcProfile2().getContactID();
            levelCode = MainApplication.getInstance().getBcProfile2().getLevelCode();
            consultantStatus = MainApplication.getInstance().getBcProfile2().getConsultantStatus();
            // Birth year is taken from the profile's birth date in milliseconds, using the
            // device's default calendar and time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(MainApplication.getInstance().getBcProfile2().getBirth_date());
            birthYear = calendar.get(Calendar.YEAR) + "";
        }
        String platform = PreferencesUtil.getStringFromPreferences("PLATFORM");
        // A blank stored platform counts as "prod", so tracking uses the Prod key set unless
        // another value is stored.
        if (StringUtils.isBlank(platform)) {
            platform = "prod";
        }
        String userIdDes = "";
        String customerDes = "";
        String memberIdDes = "";
        String levelCodeDes = "";
        String consultantStatusDes = "";
        String yearDes = "";
        // Only the exact value "prod" selects the Prod keys; any other value, such as "dev" or
        // "test", selects the Dev keys.
        if (platform.equals("prod")) {
            userIdDes = "VMO.Prod.UserId";
            customerDes = "VMO.Prod.CustomerId";
            memberIdDes = "VMO.Prod.ContactID";
            levelCodeDes = "VMO.Prod.LevelCode";
            consultantStatusDes = "VMO.Prod.ConsultantStatus";
            yearDes = "VMO.Prod.Year";
        }else {
            userIdDes = "VMO.Dev.UserId";
            customerDes = "VMO.Dev.CustomerId";
            memberIdDes = "VMO.Dev.ContactID";
            levelCodeDes = "VMO.Dev.LevelCode";
            consultantStatusDes = "VMO.Dev.ConsultantStatus";
            yearDes = "VMO.Dev.Year";
        }
        dataMap.put(userIdDes, userId);
        dataMap.put(customerDes, customerId);
        dataMap.put(memberIdDes, memberId);
        dataMap.put(levelCodeDes, levelCode);
        dataMap.put(consultantStatusDes, consultantStatus);
        // Region is uppercased for the Country value, e.g. "my" becomes "MY"; a blank region
        // leaves Country out of the map.
        String country = AppUtils.getRegion().toUpperCase();
        if (StringUtils.isNotBlank(country)) {
            dataMap.put("Country", country);
        }
        dataMap.put(yearDes, birthYear);
        // Sends the page name with all collected values as one state event.
        Analytics.trackState(pageName, dataMap);
    }

    public void collectLifeStart() {
        Config.collectLifecycleData();
    }

    public void collectLifeStop() {
        Config.pauseCollectingLifecycleData();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNetWorkChange(boolean isConn) {
        // Called by ConnectionChangeReceiver through the NetWorkCallBack interface; subclasses
        // read the public network field.
        this.network = isConn;
    }

    @Override
    public void destroy() {
    }

    /**
     * Inner receiver so its handlers can call this activity's private reLogin and showWarnDialog.
     */
    public class ReLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (StringUtils.isBlank(action))
                return;
            if (action.equals("RELOGIN_ACTION")) {
                reLogin();
            } else if (action.equals("DEVICE_SEND_ACTION_COMPLETE")) {
                DbManager dbManager = DbManager.getInstance();
                // Reads the single stored device-id response from the local database and passes it
                // to AppUtils.checkUpdate with this activity as context.
                UpdateDeviceIdResponse response = dbManager.querySingle2(UpdateDeviceIdResponse.class);
                AppUtils.checkUpdate(BaseActivity.this, response);
            } else if (action.equals("DEVICE_SEND_ACTION_ERROR")) {
                // The error text comes from the DEVICE_ID_ERROR extra and may be null if the
                // sender did not set it.
                String error = intent.getStringExtra("DEVICE_ID_ERROR");
                // Exceptions from building or showing the dialog are caught and printed so they do
                // not escape onReceive.
                try {
                    showWarnDialog(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showWarnDialog(String message) {
        // Returns early while a warning dialog is already open, so repeated error broadcasts do
        // not stack dialogs.
        if (dialogShow) {
            // 已有提醒信息弹出
            return;
        }

        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                dialogShow = false;
                // The only button ends the whole process, so the dialog cannot be dismissed while
                // the app keeps running.
                System.exit(0);
            }
        });
        PopupDialog dialog = builder.create();
        // Neither the back key nor an outside tap can close it, leaving the positive button as the
        // only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialogShow = true;
    }

    private void reLogin() {
        Activity topActivity = MainApplication.getInstance().getTopActivity();
        // Every live BaseActivity receives the relogin broadcast, but only the one whose class
        // simple name matches the top activity acts, so one login screen is started.
        if (topActivity != null && this.getClass().getSimpleName().equals(topActivity.getClass().getSimpleName())) {
            // A login screen already marked as existing is not opened a second time.
            if (LoginActivity.exist) {
                return;
            }
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP removes activities above an existing LoginActivity, and REORDER_TO_FRONT
            // brings an existing instance forward instead of creating another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The same request code is matched in onActivityResult to pick the refresh hook.
            startActivityForResult(intent, 4609);
        }


    }

    public void visibleLineView() {
        if (mActionBar != null) {
            mActionBar.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

    public void goneLineView() {
        if (mActionBar != null) {
            mActionBar.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
    }

    public void transparentActionBar() {
        if (mActionBar != null) {
            mActionBar.findViewById(R.id.layout_action_bar).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the relogin request, RESULT_OK calls refreshDataAfterReLogin, and any other result
        // code calls refreshDataAfterReLoginCancled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4609) {
                // 重新登录成功后，刷新数据
                refreshDataAfterReLogin();
            }
        } else {
            if (requestCode == 4609) {
                refreshDataAfterReLoginCancled();
            }
        }

    }

    /**
     * Empty hook for subclasses, run when the relogin screen returns without RESULT_OK.
     */
    public void refreshDataAfterReLoginCancled() {

    }

    /**
     * Empty hook for subclasses to reload data after the relogin screen returns RESULT_OK.
     */
    public void refreshDataAfterReLogin() {

    }

    public void initParameter() {

    }

    public void initWidget() {

    }

    public void initWidgetState() {

    }

    public void initWidgetListener() {

    }

    /**
     * Unlike the other helpers this does not check mActionBar, so setActionBar must be called
     * first.
     */
    public View getRightButton2() {
        return mActionBar.findViewById(R.id.btn_right_2);
    }

    public View getRightButton1() {
        return mActionBar.findViewById(R.id.btn_right_1);
    }

    /**
     * Fixed order: action bar first, then parameters, widgets, listeners and finally widget state,
     * so later hooks can rely on views found by earlier ones.
     */
    public void init() {
        initActionBar();
        initParameter();
        initWidget();
        initWidgetListener();
        initWidgetState();
    }

    /**
     * Empty hook that subclasses override to set up their action bar, usually through
     * setActionBar, before the other init hooks run.
     */
    public void initActionBar() {

    }
}
