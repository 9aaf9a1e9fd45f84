package com.torderio.ap.vmo.ui.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Table;
import com.torderio.ap.vmo.presenter.SplashPresenter;
import com.torderio.ap.vmo.util.AdsClickUtil;
import com.torderio.ap.vmo.util.DeviceUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The launcher screen. Once the permissions are answered it registers the device, shows the stored
 * loading ad (if any) with a skip button, and after SPLASH_SECONDS hands over to SplashPresenter,
 * which picks the next screen. The nested classes SkipClickListener (skip), AdClickListener (ad
 * tap) and GlideDiskCacheClearer (Glide disk cache clear) do the listeners' and the thread's work.
 */
public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";

    private static final int SPLASH_SECONDS = 3;

    SplashTimer timer;

    private SplashPresenter presenter;
    private AdsBean loadingAd;
    private ImageView imgAd;
    private TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imgAd = findViewById(R.id.img_ad);
        tvSkip = findViewById(R.id.tv_skip);
        presenter = new SplashPresenter(this);
        timer = new SplashTimer();
        // Glide's disk cache is cleared once per install, with the rest of the old caches.
        if (!PreferencesUtil.getBooleanFromPreferences(Marco.CLEAN_ALL_CACHE, false)) {
            new GlideDiskCacheClearer(this).start();
            PreferencesUtil.saveDataToPreferences(Marco.CLEAN_ALL_CACHE, true);
        }
        SplashActivityPermissionsDispatcher.initDeviceIdWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Permissions granted: registers (or refreshes) the device id, then counts down.
     */
    void initDeviceId() {
        DeviceUtil.instance(getApplicationContext()).initDeviceId();
        showLoadingAd();
    }

    /**
     * Permissions refused: the app goes on without registering; the main screen asks again.
     */
    void denied() {
        showLoadingAd();
    }

    void onPermissionsGranted() {
        initDeviceId();
    }

    void onPermissionsDenied() {
        denied();
    }

    private void showLoadingAd() {
        loadingAd = DbManager.getInstance().querySingleWhere(AdsBean.class, AdsBean_Table.position.eq("LOADINGPAGE"));
        if (loadingAd != null) {
            imgAd.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(loadingAd.getImageUrl(), imgAd, GlideUtil.CENTER_CROP);
            imgAd.setOnClickListener(new AdClickListener(this, loadingAd));
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setText(getString(R.string.splash_skip, SPLASH_SECONDS));
            tvSkip.setOnClickListener(new SkipClickListener(this));
        }
        timer.start();
    }

    void onAdClicked() {
        HttpTraceApi.getInstance().clickLaunchPagePageBanner(loadingAd.getTarget());
    }

    /**
     * Called by the presenter before it leaves this screen.
     */
    public void cancelTask() {
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Counts the splash seconds down on the skip button. When they run out, or stop() ends them
     * early (skip, ad tap), the app moves on.
     */
    class SplashTimer extends CountDownTimer {

        SplashTimer() {
            super(SPLASH_SECONDS * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSkip.setText(getString(R.string.splash_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
        }

        @Override
        public void onFinish() {
            presenter.proceed(false, false, false, null, false);
        }

        void stop() {
            cancel();
            onFinish();
        }
    }

    @NBSInstrumented
    static class SkipClickListener implements View.OnClickListener {
        final SplashActivity activity;

        SkipClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        /**
         * Stops the timer only; the onClickEventEnter/Exit pair must wrap the whole body, so keep new
         * work between them.
         */
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            this.activity.timer.stop();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class AdClickListener implements View.OnClickListener {
        /**
         * Captured when the listener is built and may be null, in which case no tracking or navigation
         * happens.
         */
        final AdsBean ads;
        final SplashActivity activity;

        AdClickListener(SplashActivity activity, AdsBean adsBean) {
            this.activity = activity;
            this.ads = adsBean;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            // Runs before the null check, so every click reports the ad click and stops the timer.
            this.activity.onAdClicked();
            this.activity.timer.stop();
            if (this.ads != null) {
                HttpTraceApi.getInstance().clickHomePageBanner(this.ads.getTarget());
                AdsClickUtil.itemClick(this.activity, this.ads);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it runs here.
     */
    static class GlideDiskCacheClearer extends Thread {
        final SplashActivity activity;

        GlideDiskCacheClearer(SplashActivity activity) {
            this.activity = activity;
        }

        public void run() {
            Glide.get(this.activity).clearDiskCache();
        }
    }
}
