/*
 * Exchanges the stored refresh token for a new access token and writes the result into shared
 * state: ApiConfig and the LoginResponse cached in MainApplication. Both static methods build the
 * same request from the device ID and the current refresh token. Each subscribes an Observer
 * through HttpClient and reports back through RefreshTokenCallBack. A response with data counts as
 * success. A response without data calls fail and may post a "RELOGIN_ACTION" broadcast on the
 * main thread, while onError only logs and calls fail. The callback may be null, and every use of
 * it is guarded.
 */
package com.torderio.ap.vmo.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.ReLoginRequest;
import com.torderio.ap.vmo.model.login.ReLoginResponse;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.ui.splash.SplashActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <li>类别 工具类
 * <li>描述 刷新Token
 */
public class RefreshTokenUtils {

    /**
     * 刷新Access token
     *
     * @param refreshTokenCallBack 回调
     */
    public static void refreshAccessToken(final RefreshTokenCallBack refreshTokenCallBack) {
        // The request pairs the device ID with the refresh token held in ApiConfig, so ApiConfig
        // must already hold one from an earlier login.
        ReLoginRequest request = new ReLoginRequest();
        request.setDeviceID(MainApplication.getInstance().getDeviceID());
        request.setRefreshToken(ApiConfig.getRefreshToken());
        // Uses the relogin endpoint, whose response also carries profile data that is copied into
        // the cached login below.
        HttpClient.getInstance().subscribe(UserService.getInstance().relogin(request),
                new Observer<BaseResponse<ReLoginResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ReLoginResponse> response) {
                        // Success is decided only by a non-null response and non-null data; the
                        // access token inside is stored as it is, even if it is null.
                        if (response != null && response.getData() != null) {
                            ReLoginResponse relogin = response.getData();
                            String accessToken = relogin.getAccess_token();
                            // ApiConfig is set first, so by the time success runs, both ApiConfig
                            // and the cached login hold the new token.
                            ApiConfig.setAccessToken(accessToken);
                            // The cached login is changed in place and stored back through
                            // setLoginResponse, with the update time set to the current wall-clock
                            // milliseconds; if no login is cached, only ApiConfig changes.
                            LoginResponse loginResponse = MainApplication.getInstance().getLoginResponse();
                            if (loginResponse != null) {
                                loginResponse.setAccess_token(relogin.getAccess_token());
                                loginResponse.setProfile(relogin.getProfile());
                                loginResponse.setBcProfile(relogin.getBcProfile());
                                loginResponse.setAccess_token_update_time(System.currentTimeMillis());
                                MainApplication.getInstance().setLoginResponse(loginResponse);
                            }
                            if (refreshTokenCallBack != null) {
                                refreshTokenCallBack.success(accessToken);
                            }
                        } else {
                            // fail is called before the relogin checks, so the caller hears of the
                            // failure even when no broadcast follows.
                            if (refreshTokenCallBack != null) {
                                refreshTokenCallBack.fail();
                            }
                            //避免多次reload
                            if (LoginActivity.exist) {
                                // Returning while LoginActivity.exist is set keeps repeated
                                // failures from sending more relogin broadcasts.
                                return;
                            }
                            // The broadcast is posted to the main looper, so sendBroadcast runs on
                            // the UI thread whatever thread delivers onNext.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent("RELOGIN_ACTION");
                                    MainApplication.getInstance().sendBroadcast(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error only logs and calls fail; unlike an empty
                        // response, it never sends the relogin broadcast.
                        CLog.e(SplashActivity.TAG, "SplashActivityViewModel reLogin error:" + e.getMessage());
                        if (refreshTokenCallBack != null) {
                            refreshTokenCallBack.fail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 只刷新Access token
     *
     * @param refreshTokenCallBack 回调
     * @param goLogin              刷新失败时是否通知重新登录
     */
    public static void refreshAccessTokenOnly(final RefreshTokenCallBack refreshTokenCallBack, final boolean goLogin) {
        ReLoginRequest request = new ReLoginRequest();
        request.setDeviceID(MainApplication.getInstance().getDeviceID());
        request.setRefreshToken(ApiConfig.getRefreshToken());
        String refreshToken = ApiConfig.getRefreshToken();
        // Uses the refreshToken endpoint; only the access token and its update time are written
        // back, and the cached profiles stay as they were.
        HttpClient.getInstance().subscribe(UserService.getInstance().refreshToken(request),
                new Observer<BaseResponse<ReLoginResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<ReLoginResponse> response) {
                        if (response != null && response.getData() != null) {
                            ReLoginResponse relogin = response.getData();
                            String accessToken = relogin.getAccess_token();
                            ApiConfig.setAccessToken(accessToken);
                            LoginResponse loginResponse = MainApplication.getInstance().getLoginResponse();
                            if (loginResponse != null) {
                                loginResponse.setAccess_token(accessToken);
                                loginResponse.setAccess_token_update_time(System.currentTimeMillis());
                                MainApplication.getInstance().setLoginResponse(loginResponse);
                            }
                            if (refreshTokenCallBack != null) {
                                refreshTokenCallBack.success(accessToken);
                            }
                        } else {
                            if (refreshTokenCallBack != null) {
                                refreshTokenCallBack.fail();
                            }
                            // With goLogin false, a failed refresh only reports fail and leaves
                            // any relogin handling to the caller.
                            if (!goLogin) {
                              return;
                            }
                            //避免多次reload
                            if (LoginActivity.exist) {
                                return;
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent("RELOGIN_ACTION");
                                    MainApplication.getInstance().sendBroadcast(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in refreshAccessToken, errors never broadcast, whatever goLogin is.
                        CLog.e(SplashActivity.TAG, "SplashActivityViewModel reLogin error:" + e.getMessage());
                        if (refreshTokenCallBack != null) {
                            refreshTokenCallBack.fail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 刷新Access token回调
     */
    public interface RefreshTokenCallBack {
        /**
         * Receives the new access token, which can be null if the response data held none.
         */
        void success(String accessToken);

        /**
         * Called for an empty response or for any error, with no details about which.
         */
        void fail();
    }
}
