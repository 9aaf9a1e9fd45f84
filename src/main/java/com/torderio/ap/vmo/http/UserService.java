/*
 * Singleton facade over UserApi. The constructor builds one Retrofit client on ApiConfig's shared
 * httpClient, with a base URL made by formatting apiBaseUrl with "user". Each method forwards to
 * UserApi, adding the current ApiConfig access token for calls that need a signed-in user.
 * Customer create and update calls pack their fields into a Map body. The token is read when a
 * method is called, not when the returned Observable is subscribed.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.UserInfoModifyRequest;
import com.torderio.ap.vmo.model.event.CreateEventRequest;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.event.EventResponse;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.LogoutRequest;
import com.torderio.ap.vmo.model.login.ReLoginRequest;
import com.torderio.ap.vmo.model.login.ReLoginResponse;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneRequest;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneResponse;
import com.torderio.ap.vmo.model.login.RegisterRequest;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.model.user.ProfileBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;

/**
 * 用户相关的网络请求
 */

public class UserService extends ApiConfig {

    /**
     * Static and assigned in the constructor, so all callers share one Retrofit proxy after the
     * first getInstance call.
     */
    private static UserApi userApi;

    private static UserService instance;

    /**
     * Formed by putting "user" into the format placeholder in apiBaseUrl; avatarBaseUrl does the
     * same with "avatar".
     */
    private static String userBaseUrl;

    private static String avatarBaseUrl;


    private UserService() {
        userBaseUrl = String.format(apiBaseUrl, "user");
        avatarBaseUrl = String.format(apiBaseUrl, "avatar");

        // Retrofit tries converter factories in the order they were added, so
        // EmptyBodyConverterFactory is offered each type before Gson.
        userApi = new Retrofit.Builder()
                .baseUrl(userBaseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UserApi.class);
    }

    /**
     * Built on the first call and returned as the same object afterwards; TokenAuthenticator also
     * reaches it from OkHttp threads.
     */
    public static UserService getInstance() {

        if (instance == null) {
            instance = new UserService();
        }

        return instance;
    }

    public Observable<BaseResponse<ProfileBean>> modifyUserInfo(UserInfoModifyRequest req) {

        // getAccessToken() is read now, so an Observable kept for later still carries the token
        // that was current at this call.
        return userApi.modifyUser(req, getAccessToken());
    }
    public Observable<BaseResponse<Boolean>> sendRegisterVerifyCode(SendVerifyRequest req) {
        return userApi.sendRegisterVerifyCode(req);
    }

    public Observable<BaseResponse<LoginResponse>> register( RegisterRequest req) {
        return userApi.register(req);
    }

    public Observable<BaseResponse<RegisterBindPhoneResponse>> checkRegisterVerifyCode(RegisterBindPhoneRequest req) {
        return userApi.checkRegisterVerifyCode(req);
    }

    public Observable<BaseResponse<Boolean>> sendBindVerifyCode(SendVerifyRequest req) {
        return userApi.sendBindVerifyCode(req);
    }

    public Observable<BaseResponse<LoginResponse>> bindPhoneNumber(RegisterBindPhoneRequest req) {
        return userApi.bindPhoneNumber(req);
    }



    public Observable<BaseResponse<Boolean>> sendResetPasswordVerifyCode(SendVerifyRequest req) {
        return userApi.sendResetPasswordVerifyCode(req);
    }

    public Observable<BaseResponse<RegisterBindPhoneResponse>> checkResetPasswordVerifyCode(RegisterBindPhoneRequest req) {
        return userApi.checkResetPasswordVerifyCode(req);
    }

    public Observable<BaseResponse<LoginResponse>> resetPassword( RegisterRequest req) {
        return userApi.resetPassword(req);
    }

    public Observable<BaseResponse<LoginResponse>> login(LoginRequest req) {
        return userApi.login(req);
    }

    public Observable<BaseResponse<Boolean>> sendLoginVerifyCode(SendVerifyRequest req) {
        return userApi.sendLoginVerifyCode(req);
    }

    public Observable<BaseResponse> logout(@Body LogoutRequest req) {
        return userApi.logout(req,getAccessToken());
    }

    /**
     * Called by TokenAuthenticator after a 401; it carries no token because the body holds the
     * refresh token.
     */
    public Observable<BaseResponse<ReLoginResponse>> relogin(@Body ReLoginRequest req) {
        return userApi.relogin(req);
    }

    /**
     * Same request and response types as relogin, but sent to the token refresh path.
     */
    public Observable<BaseResponse<ReLoginResponse> >refreshToken(@Body ReLoginRequest req) {
        return userApi.refreshToken(req);
    }

    /**
     * 获取用户关联的客户列表
     * @return 客户列表
     */
    public Observable<BaseResponse<List<Customer>>> getCustomers() {
        // Sends Login: true, so if token refresh fails during this call, TokenAuthenticator
        // broadcasts RELOGIN_ACTION.
        return userApi.getCustomers(ApiConfig.getAccessToken(),true);
    }

    /**
     * 创建客户
     * @param name 客户姓名
     * @param mobile 客户电话
     * @return 新建客户
     */
    public Observable<BaseResponse<Customer>> createCustomer(String name,String mobile) {
        // A raw Map serialized by Gson into a JSON object with keys name and mobile.
        Map params =new HashMap<>();
        params.put("name",name);
        params.put("mobile",mobile);
        return userApi.createCustomer(ApiConfig.getAccessToken(),params);
    }

    /**
     * 创建客户，并附带备注
     * @param name 客户姓名
     * @param mobile 客户电话
     * @param remark 备注
     * @return 新建客户
     */
    public Observable<BaseResponse<Customer>> createCustomer(String name, String mobile, String remark) {
        // Same as the two-argument version, plus a remark key in the body.
        Map params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("remark", remark);
        return userApi.createCustomer(ApiConfig.getAccessToken(), params);
    }

    /**
     * 修改客户信息
     * @param customerId 客户编号
     * @param name 客户姓名
     * @param mobile 客户电话
     * @return 修改后信息
     */
    public Observable<BaseResponse<Customer>> updateCustomer(String customerId ,String name,String mobile) {
        // Only name and mobile are sent; this method has no remark key.
        Map params =new HashMap<>();
        params.put("name",name);
        params.put("mobile",mobile);
        return userApi.updateCustomer(ApiConfig.getAccessToken(),customerId,params);
    }

    /**
     * 根据客户编号删除客户
     * @param customerId 客户编号
     * @return 已删除客户信息
     */
    public Observable<BaseResponse<Customer>> deleteCustomer(String customerId) {
        // Customer id goes into the path, giving v1/customers/{id}.
        return userApi.deleteCustomer(ApiConfig.getAccessToken(),customerId);
    }

    /**
     * 获取客户事件列表
     * @param customerId 客户编号
     * @return 客户事件列表
     */
    public Observable<BaseResponse<EventResponse>> getCustomerEvents(String customerId) {
        // Fills {customerId} in CUSTOMER_EVENTS_PATH.
        return userApi.getCustomerEvents(ApiConfig.getAccessToken(),customerId);
    }

    /**
     * Posts the request body to the events path of that customer.
     */
    public Observable<BaseResponse<CustomerEvent>> createCustomerEvent(String customerId ,CreateEventRequest req) {
        return userApi.createCustomerEvent(ApiConfig.getAccessToken(),customerId,req);
    }


    /**
     * Uses PUT on the path that contains both ids; the body uses the same type as creation.
     */
    public Observable<BaseResponse<CustomerEvent>> updateCustomerEvent(String customerId , String eventId , CreateEventRequest req) {
        return userApi.updateCustomerEvent(ApiConfig.getAccessToken(),customerId,eventId,req);
    }

    /**
     * 删除客户事件，参数中包含客户编号和事件编号
     *
     * @param customerId 客户编号
     * @param eventId 事件编号
     * @return 已删除事件
     */
    public Observable<BaseResponse<CustomerEvent>> deleteCustomerEvent(String customerId, String eventId) {
        // Uses DELETE on the same two-id path that updateCustomerEvent uses with PUT.
        return userApi.deleteCustomerEvent(ApiConfig.getAccessToken(), customerId, eventId);
    }
}
