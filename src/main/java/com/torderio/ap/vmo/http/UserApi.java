/*
 * Retrofit interface for user-account endpoints: registration, login, verification codes, phone
 * binding, password reset, relogin and token refresh, profile changes, logout, and create, read,
 * update and delete for customers and their events. Calls that need a signed-in user take the
 * Authorization header value as a String parameter; the pre-login flows send only a request body.
 * Paths are relative to the base URL UserService passes to its Retrofit builder. Every method
 * returns an Observable of BaseResponse, so callers read the payload through the envelope.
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

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserApi {

    /**
     * The reset flow uses three paths: SEND_RESET_PATH requests a code, CHECK_RESET_PATH verifies
     * it, and a PUT to RESET_PATH sets the new password.
     */
    String RESET_PATH = "v1/resetpassword";
    String CHECK_RESET_PATH = "v1/resetpassword/verifycode/check";
    String SEND_RESET_PATH = "v1/resetpassword/verifycode";
    String CUSTOMERS_PATH = "v1/customers";

    /**
     * Registration follows the same pattern as reset: send a code, check it, then post to
     * REGISTER_PATH.
     */
    String CHECK_REGISTER_PATH = "v1/register/verifycode/check";
    String SEND_REGISTER_PATH = "v1/register/verifycode";
    String REGISTER_PATH = "v1/register";
    String LOGIN_SEND_CODE_PATH = "v1/login/verifycode";
    String LOGIN_PATH = "v1/login";
    String BIND_SEND_PATH = "v1/bind/verifycode";
    String BIND_PHONE_PATH = "v1/phonenumber/bind";
    String TOKEN_REFRESH_PATH = "v1/token/refresh";
    String PROFILE_PATH = "v1/user";
    String LOGOUT_PATH = "v1/logout";
    /**
     * Relogin and token refresh both take a ReLoginRequest and return a ReLoginResponse.
     * TokenAuthenticator uses the relogin path.
     */
    String RELOGIN_PATH = "v1/relogin";


    String CUSTOMER_EVENTS_PATH = "v1/customers/{customerId}/events";
    /**
     * Despite its name, this path also serves updateCustomerEvent through PUT; the HTTP method
     * decides between delete and update.
     */
    String DELETE_EVENTS_PATH = "v1/customers/{customerId}/events/{eventId}";



    /**
     * Parameter order does not affect the request; Retrofit places the body and header by their
     * annotations.
     */
    @PUT(PROFILE_PATH)
    Observable<BaseResponse<ProfileBean>> modifyUser(@Body UserInfoModifyRequest req, @Header("Authorization") String auth);



    @POST(REGISTER_PATH)
    Observable<BaseResponse<LoginResponse>> register(@Body RegisterRequest req);

    @POST(LOGIN_PATH)
    Observable<BaseResponse<LoginResponse>> login(@Body LoginRequest req);

    @POST(BIND_SEND_PATH)
    Observable<BaseResponse<Boolean>> sendBindVerifyCode(@Body SendVerifyRequest req);

    @POST(BIND_PHONE_PATH)
    Observable<BaseResponse<LoginResponse>> bindPhoneNumber(@Body RegisterBindPhoneRequest req);

    @POST(LOGIN_SEND_CODE_PATH)
    Observable<BaseResponse<Boolean>> sendLoginVerifyCode(@Body SendVerifyRequest req);


    /**
     * Logout sends both a body and the current token, so the server can tell which session to end.
     */
    @POST(LOGOUT_PATH)
    Observable<BaseResponse> logout(@Body LogoutRequest req,@Header("Authorization") String auth);

    /**
     * No Authorization header, because this runs after the access token has been rejected; the
     * refresh token and device id travel in the body.
     */
    @POST(RELOGIN_PATH)
    Observable<BaseResponse<ReLoginResponse>> relogin(@Body ReLoginRequest req);

    @POST(TOKEN_REFRESH_PATH)
    Observable<BaseResponse<ReLoginResponse>> refreshToken(@Body ReLoginRequest req);

    /**
     * 获取用户关联的客户列表
     * @return 客户列表
     */
    @GET(CUSTOMERS_PATH)
    Observable<BaseResponse<List<Customer>>> getCustomers(@Header("Authorization") String auth,@Header("Login") Boolean login);

    /**
     * 创建客户
     * @param params 参数Map
     * @return 新建客户
     */
    @POST(CUSTOMERS_PATH)
    Observable<BaseResponse<Customer>> createCustomer(@Header("Authorization") String auth,@Body Map params);

    /**
     * 修改客户信息
     * @param params 参数Map
     * @return 修改后信息
     */
    @PUT(CUSTOMERS_PATH+"/{id}")
    Observable<BaseResponse<Customer>> updateCustomer(@Header("Authorization") String auth, @Path("id") String customerId, @Body Map params);

    /**
     * 根据客户编号删除客户
     * @param customerId 客户编号
     * @return 已删除客户信息
     */
    @DELETE(CUSTOMERS_PATH+"/{id}")
    Observable<BaseResponse<Customer>> deleteCustomer(@Header("Authorization") String auth, @Path("id") String customerId);

    /**
     * 获取客户事件列表
     *
     * @param customerId 客户编号
     * @return 客户事件列表
     */
    @GET(CUSTOMER_EVENTS_PATH)
    Observable<BaseResponse<EventResponse>> getCustomerEvents(@Header("Authorization") String auth, @Path("customerId") String customerId);

    /**
     * Both verification-code checks, register here and reset below, return a
     * RegisterBindPhoneResponse.
     */
    @POST(CHECK_REGISTER_PATH)
    Observable<BaseResponse<RegisterBindPhoneResponse>> checkRegisterVerifyCode(@Body RegisterBindPhoneRequest req);

    /**
     * Returns a Boolean payload as the result of the code request.
     */
    @POST(SEND_REGISTER_PATH)
    Observable<BaseResponse<Boolean>> sendRegisterVerifyCode(@Body SendVerifyRequest req);
    /**
     * Password reset uses PUT with the same RegisterRequest body type that register uses, and
     * returns a LoginResponse.
     */
    @PUT(RESET_PATH)
    Observable<BaseResponse<LoginResponse>> resetPassword(@Body RegisterRequest req);

    /**
     * Checks the reset code before the PUT to RESET_PATH.
     */
    @POST(CHECK_RESET_PATH)
    Observable<BaseResponse<RegisterBindPhoneResponse>> checkResetPasswordVerifyCode(@Body RegisterBindPhoneRequest req);


    /**
     * First step of the reset flow; its Boolean payload is the server's result for the code
     * request.
     */
    @POST(SEND_RESET_PATH)
    Observable<BaseResponse<Boolean>> sendResetPasswordVerifyCode(@Body SendVerifyRequest req);




    /**
     * 新建一条客户事件
     *
     * @param customerId 客户编号
     * @param req        创建请求内容
     * @return 创建的事件
     */
    @POST(CUSTOMER_EVENTS_PATH)
    Observable<BaseResponse<CustomerEvent>> createCustomerEvent(@Header("Authorization") String auth, @Path("customerId") String customerId, @Body CreateEventRequest req);

    /**
     * 删除客户事件，路径中包含客户编号和事件编号
     *
     * @param customerId 客户编号
     * @param eventId    事件编号
     * @return 需要删除的事件对象
     */
    @DELETE(DELETE_EVENTS_PATH)
    Observable<BaseResponse<CustomerEvent>> deleteCustomerEvent(@Header("Authorization") String auth, @Path("customerId") String customerId, @Path("eventId") String eventId);

    /**
     * 修改客户事件，路径中包含客户编号和事件编号，其他信息在参数里
     *
     * @param customerId 客户编号
     * @param eventId    事件编号
     * @param req        修改内容
     * @return 修改后客户事件对象
     */
    @PUT(DELETE_EVENTS_PATH)
    Observable<BaseResponse<CustomerEvent>> updateCustomerEvent(@Header("Authorization") String auth, @Path("customerId") String customerId, @Path("eventId") String eventId, @Body CreateEventRequest req);
}
