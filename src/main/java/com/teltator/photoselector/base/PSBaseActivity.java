/*
 * Base screen for the photo selector. onCreate sets the subclass's layout from getLayoutId, builds
 * the shared Crouton alert style and then binds the toolbar and bottom-bar views, so subclasses
 * extend initViews and the button hooks rather than onCreate. Each click handler is wrapped in
 * NBSActionInstrumentation enter and exit calls. Adobe Mobile lifecycle collection starts in
 * onResume and pauses in onPause, and Croutons tied to the activity are cleared when it is
 * destroyed.
 */
package com.teltator.photoselector.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.teltator.photoselector.R;
import com.teltator.photoselector.statusbar.StatusBarCompat;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Locale;
import java.util.Map;

public abstract class PSBaseActivity extends FragmentActivity {

    protected TextView mTxtTitle;
    protected TextView mSelectCount;
    protected TextView mBtnLeft;
    protected TextView mBtnRight;
    protected RelativeLayout mToolBar;
    protected RelativeLayout mBottomBar;
    /**
     * Alert style built in onCreate; it stays null until then, so it cannot be read from a field
     * initializer.
     */
    protected Style CROUTON_ALERT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once the content view
        // is set.
        setContentView(getLayoutId());
        initCroutonStyle();
        initViews();
    }

    /**
     * Switches the resources configuration to zh_CN; views already inflated keep their text, so
     * call this before setContentView.
     */
    protected void setCNLanguage() {
        Locale locale = new Locale("zh", "CN");
        DisplayMetrics oldDisplay = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        conf.setLocale(locale);
        getResources().updateConfiguration(conf, oldDisplay);
    }

    protected abstract int getLayoutId();

    /**
     * Subclasses that override this should call super so the shared fields are bound; a lookup
     * yields null when the layout lacks that id.
     */
    protected void initViews() {
        mSelectCount = (TextView) findViewById(R.id.txt_select_count);
        mBtnLeft = (TextView) findViewById(R.id.btn_left);


        // The left button is optional; when present it goes to onLeftBtnPressed, which by default
        // acts like the back key.
        if (null != mBtnLeft) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onLeftBtnPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mBtnRight = (TextView) findViewById(R.id.btn_right);

        // Taps on the selection-count view, not on mBtnRight, reach onRightButtonPressed; unlike
        // the left button there is no null check here, so each layout used with this class must
        // contain txt_select_count.
        mSelectCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onRightButtonPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mToolBar = (RelativeLayout) findViewById(R.id.include_toolbar);
        mBottomBar = (RelativeLayout) findViewById(R.id.layout_bottom_bar);
    }

    protected void onLeftBtnPressed() {
        onBackPressed();
    }

    /**
     * Empty hook for subclasses that react to the select-count tap.
     */
    protected void onRightButtonPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes Croutons queued or shown for this activity so they do not outlive it.
        Crouton.clearCroutonsForActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initCroutonStyle() {
        Style.Builder croutonStyleBuilder = new Style.Builder();
        croutonStyleBuilder.setHeightDimensionResId(R.dimen.toast_bar_height);
        croutonStyleBuilder.setTextSize(16);
        croutonStyleBuilder.setPaddingDimensionResId(R.dimen.toast_padding);
        croutonStyleBuilder.setTextColor(android.R.color.white);
        croutonStyleBuilder.setBackgroundColor(R.color.color_toast_bg);
        CROUTON_ALERT = croutonStyleBuilder.build();
    }

    //#################################adobe
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with collectLifeStop in onPause so Adobe lifecycle data follows the time the
        // activity is in the foreground.
        collectLifeStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        collectLifeStop();
    }

    /**
     * Logs class, page and data at error level under the tag test, then reports the page state to
     * Adobe Analytics with map as its context data.
     */
    public void collectPage(final String page, final Map<String, Object> map) {
        Log.e("test", "mk_test class name = " + this.getClass().getSimpleName());
        Log.e("test", "mk_test page name = " + page);
        Log.e("test", "mk_test data = " + map);
        Analytics.trackState(page, map);
    }

    public void collectLifeStart() {
        Config.collectLifecycleData();
    }

    public void collectLifeStop() {
        Config.pauseCollectingLifecycleData();
    }

    public void setStatusBarStyle() {
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.setStatusBarLightMode(this);
    }
}
