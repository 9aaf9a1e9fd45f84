/*
 * OkHttp Authenticator that builds a retry of a request whose response asked for authentication,
 * attaching a new access token. If the last refresh happened within refreshIntervalMs, it reuses
 * the token already held in ApiConfig. Otherwise it runs a relogin through UserService with the
 * locally stored refresh token, stores the new token in ApiConfig and the saved login record, then
 * retries. For one host the token goes into the access_token query parameter; other hosts get it
 * in the Authorization header. When relogin yields nothing it returns null and may broadcast
 * RELOGIN_ACTION. The refresh time and counters are static, so all instances share them.
 */
package com.torderio.ap.vmo.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.ReLoginRequest;
import com.torderio.ap.vmo.model.login.ReLoginResponse;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 *
 * 主要实现Authenticator接口
 */

public class TokenAuthenticator implements Authenticator {
    /**
     * Starts at 0, so the first authenticate call in the process always performs a relogin.
     */
    public static long lastRefreshTime = 0;
    /**
     * Example: after a refresh at time T, a 401 at T+30s reuses the current token, while one at
     * T+61s runs a new relogin.
     */
    public static long refreshIntervalMs = 60000;
    /**
     * Counts calls to authenticate; refreshCount below counts relogins that returned data.
     */
    public static int authenticateCount=0;
    public static int refreshCount=0;
    /**
     * Filled by the relogin observer and cleared once used, so a later call cannot pick up an old
     * result.
     */
    ReLoginResponse reLoginResponse;
    private String loginSource;

    public TokenAuthenticator( String source) {

        loginSource = source;
    }

    //当token过期时
    @Override
    synchronized public Request authenticate(Route route, Response response) throws IOException {
        //添加锁，如果距上次刷新时间小于预定义时间间隔，那么认为已更新，不再调取刷新
        authenticateCount++;
        // A refresh happened within the window, so the method only reattaches the current token
        // and does not call relogin again. The method is synchronized, so calls that wait behind a
        // refresh reach this branch.
        if( lastRefreshTime+refreshIntervalMs>System.currentTimeMillis()){
            // For this host the token travels as the access_token query parameter, which replaces
            // any existing value rather than adding a second one.
            if( route != null && route.address() != null && route.address().url() != null &&
                    route.address().url().host().equals("api.vendor.example")){
                HttpUrl httpUrl = response.request().url().newBuilder()
                        .setQueryParameter("access_token",ApiConfig.getAccessToken())
                        .build();
                return response.request().newBuilder()
                        .url(httpUrl)
                        .build();
            }
            // Every other host gets the token in the Authorization header, replacing the header on
            // the failed request.
            return response.request().newBuilder()
                    .header("Authorization", ApiConfig.getAccessToken())
                    .build();
        }

        //使用本地保存的refresh token重新登录
        LoginResponse user = DbManager.getInstance().querySingle2(LoginResponse.class);
        // With no saved user the refresh token stays null and the relogin request is still sent.
        String refreshToken = null;
        if( user!=null) {
            refreshToken = user.getRefresh_token();
        }

        ReLoginRequest reLoginRequest = new ReLoginRequest();
        reLoginRequest.setDeviceID(MainApplication.getInstance().getDeviceID());
        reLoginRequest.setRefreshToken(refreshToken);
        // retry(3) resubscribes up to three times after an error, so there are at most four
        // attempts. UserService builds its adapter with RxJava2CallAdapterFactory.create(), which
        // runs the call on the subscribing thread, so the result is known before the check below.
        // onError discards the last failure and leaves reLoginResponse null.
        UserService.getInstance().relogin(reLoginRequest).retry(3).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object obj) {
                handleResponse((BaseResponse<ReLoginResponse> ) obj );
            }

            private void handleResponse(BaseResponse<ReLoginResponse> response ) {

                // Only a null envelope is skipped; getData() can still return null, which leads to
                // the failure branch below.
                if( response != null ) {
                    reLoginResponse = response.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // A non-null result counts as a successful relogin; its access token is then attached to
        // the retried request.
        if( reLoginResponse != null) {
            String token = reLoginResponse.getAccess_token();

            ApiConfig.setAccessToken(token);

            refreshCount++;

            // Updates the login record held in the application and persists it, so the new token
            // and profiles stay available after the token refresh.
            LoginResponse loginResponse = MainApplication.getInstance().getLoginResponse();
            if( loginResponse != null ) {
                loginResponse.setAccess_token(token);
                loginResponse.setProfile(reLoginResponse.getProfile());
                loginResponse.setBcProfile(reLoginResponse.getBcProfile());
                loginResponse.setAccess_token_update_time(System.currentTimeMillis());
                loginResponse.save();
            }

            reLoginResponse=null;



            // Starts a new reuse window; requests that fail within refreshIntervalMs of this point
            // skip relogin.
            lastRefreshTime= System.currentTimeMillis();

            // Same host split as the reuse branch, except the query parameter uses the freshly
            // returned token directly.
            if( route == null ||  route.address() == null ||  route.address().url() == null ||
                    ! route.address().url().host().equals("api.vendor.example")){
                return response.request().newBuilder()
                        .header("Authorization", ApiConfig.getAccessToken())
                        .build();
            } else {
                HttpUrl httpUrl =  response.request().url().newBuilder()
                        .setQueryParameter("access_token",token)
                        .build();
                return response.request().newBuilder()
                        .url(httpUrl)
                        .build();
            }
        } else if( LoginActivity.exist) {
            // The login screen is already showing, so no broadcast is sent; returning null makes
            // OkHttp hand the failed response back to the caller.
            return null;
        } else {
            // The "Login" request header controls the broadcast: a missing or blank value, or
            // "true", triggers it, while "false" suppresses it. UserService.getCustomers sends
            // true.
            String isLogin = response.request().header("Login");

            if (StringUtils.isBlank(isLogin) || Boolean.parseBoolean(isLogin) ==true) {
                // authenticate runs on an OkHttp thread, so the broadcast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent("RELOGIN_ACTION");
                        MainApplication.getInstance().sendBroadcast(intent);
                    }
                });
            }


        }

        // Null tells OkHttp not to retry; the caller receives the failed response.
        return null;
    }


}
