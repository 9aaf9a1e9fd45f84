/*
 * Offers a one-time survey. When the caller allows it and a device ID exists, it fetches a survey
 * URL in the background and shows a dialog on the main thread. A click on either button records
 * the survey as handled. The preference "is_surveyed" is the shared state: only a button click
 * sets it to true, and after that no later call fetches again.
 */
package com.torderio.ap.vmo.http.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.DeviceApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.ui.webview.WebViewActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

public class SurveyDialog {
    public static void showSurveyIfNeeded(Activity activity, boolean isAllow) {
        boolean isSurveyed = PreferencesUtil.getBooleanFromPreferences("is_surveyed", false);
        String deviceId = MainApplication.getInstance().getDeviceID();
        if (!isSurveyed && !TextUtils.isEmpty(deviceId) && isAllow) {
            DeviceApi api = DeviceApi.getInstance();
            // The request runs on the io scheduler and delivers results on the main thread, which
            // the dialog code in onNext needs.
            api.getSurvey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<String>>() {
                        @Override
                        public void onNext(BaseResponse<String> response) {
                            showSurvey(response);
                        }

                        public void showSurvey(BaseResponse<String> response) {
                            String surveyUrl = response.getData();
                            // A null or empty URL means there is no survey. A finishing activity
                            // is skipped so the dialog is never attached to an activity that is
                            // going away.
                            if (!TextUtils.isEmpty(surveyUrl) && !activity.isFinishing()) {
                                AlertDialog mDialog = new AlertDialog.Builder(activity).create();
                                mDialog.setCanceledOnTouchOutside(false);
                                // show() runs before the window is configured, so the layout set
                                // below replaces the content the AlertDialog puts in place when it
                                // is first shown. Touching outside does not close the dialog.
                                mDialog.show();

                                Window window = mDialog.getWindow();
                                View survey = LayoutInflater.from(activity).inflate(R.layout.dialog_survey, null);
                                if (window != null) {
                                    // The width is 320 dp converted to pixels for this device, and
                                    // the height wraps the layout. The no-argument ColorDrawable
                                    // is transparent, so only the inflated layout's own background
                                    // shows.
                                    window.setLayout(DensityUtil.dp2px(activity, 320), WindowManager.LayoutParams.WRAP_CONTENT);
                                    window.setContentView(survey);
                                    window.setBackgroundDrawable(new ColorDrawable());
                                }
                                View.OnClickListener listener = view -> onSurveyButtonClick(activity, surveyUrl, mDialog, view);
                                survey.findViewById(R.id.btn_sure).setOnClickListener(listener);
                                survey.findViewById(R.id.btn_cancel).setOnClickListener(listener);
                            }
                        }

                        private void onSurveyButtonClick(Activity activity, String surveyUrl, AlertDialog mDialog, View view) {
                            if (view.getId() == R.id.btn_sure) {
                                Intent it = new Intent(activity, WebViewActivity.class);
                                it.putExtra("WEBVIEW_URL", surveyUrl);
                                activity.startActivity(it);
                            }

                            // Both buttons end the same way: the dialog closes, skipSurvey sends
                            // its request, and the flag is saved, so cancelling also counts as
                            // surveyed. Only btn_sure opens the URL in WebViewActivity first.
                            mDialog.dismiss();
                            skipSurvey();
                            PreferencesUtil.saveDataToPreferences("is_surveyed", true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed fetch is only logged; the flag stays false, so a later call
                            // tries again.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends submitSurveyAnswer without waiting for it. The reply handler does nothing and errors
     * are only printed, so the flag is saved whether or not this request succeeds.
     */
    private static void skipSurvey() {
        DeviceApi api = DeviceApi.getInstance();
        api.submitSurveyAnswer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        onSkipResponse(response);
                    }

                    private void onSkipResponse(BaseResponse<String> response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
