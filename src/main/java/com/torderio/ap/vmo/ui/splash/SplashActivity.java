package com.torderio.ap.vmo.ui.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Table;
import com.torderio.ap.vmo.presenter.SplashPresenter;
import com.torderio.ap.vmo.util.DeviceUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.PreferencesUtil;

/**
 * The launcher screen. Once the permissions are answered it registers the device, shows the stored
 * loading ad (if any) with a skip button, and after SPLASH_SECONDS hands over to SplashPresenter,
 * which picks the next screen. The companions SplashActivity$1 (skip), $2 (ad tap) and $4 (Glide
 * disk cache clear) are top-level classes, so this class declares no anonymous classes, whose
 * names would clash with them.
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
            new SplashActivity$4(this).start();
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
            imgAd.setOnClickListener(new SplashActivity$2(this, loadingAd));
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setText(getString(R.string.splash_skip, SPLASH_SECONDS));
            tvSkip.setOnClickListener(new SplashActivity$1(this));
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
}
