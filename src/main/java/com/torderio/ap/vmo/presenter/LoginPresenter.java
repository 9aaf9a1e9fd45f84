/*
 * Drives the login screen by building a LoginRequest from either a WeChat authorization code or an
 * account and password, sending it through HttpClient, and turning the reply into a finished
 * activity or an error dialog. requestWechatAuth only starts the WeChat SDK authorization;
 * loginWithWechat and loginWithAccount both end in sendLogin. On success the observer stores the
 * tokens in ApiConfig and the response in MainApplication, then closes the screen. Error replies,
 * whether they come as a normal body or as an HTTP error body, go through handleLoginError. The
 * context must be a BaseActivity, because success casts it to set the result and finish.
 */
package com.torderio.ap.vmo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityLoginBinding;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.ap.vmo.util.StringUtils;
import mk.download.ui.PopupDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class LoginPresenter {

  private ActivityLoginBinding binding;
  private Context context;
  /**
   * Holds the data of the last successful reply from onNext until onLoginSucceeded publishes it to
   * MainApplication.
   */
  private LoginResponse loginResponse;
  /**
   * Shown by sendLogin for the whole request and dismissed at the start of both onNext and
   * onError.
   */
  private ProgressLoadingDialog loadingDialog;

  public LoginPresenter(Context context) {
    this.context = context;
    loadingDialog = new ProgressLoadingDialog(context);
  }

  public void setBinding(ActivityLoginBinding binding) {
    this.binding = binding;
  }

  public void requestWechatAuth() {
    // The request is sent only when the WeChat app is installed and supported; otherwise the call
    // does nothing and shows no feedback.
    if (ShareCNUtil.isWXAppInstalledAndSupported(context, MainApplication.getInstance().getWxApi())) {
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      // The state is a fixed prefix followed by a random long from SecureRandom, so each
      // authorization request carries an unpredictable value.
      req.state = "mkcommunity" + new SecureRandom().nextLong();
      MainApplication.getInstance().getWxApi().sendReq(req);
    }
  }

  public void loginWithWechat(String code) {
    LoginRequest request = new LoginRequest();
    request.setDeviceID(MainApplication.getInstance().getDeviceID());
    request.setLoginType("Wechat");
    // For WeChat logins the authorization code itself is sent as the login name, with no password
    // set.
    request.setLoginName(code);
    sendLogin(request);
  }

  public void loginWithAccount(String account, String password, String loginType) {
    LoginRequest request = new LoginRequest();
    request.setDeviceID(MainApplication.getInstance().getDeviceID());
    // When no type is given it is inferred from the account's shape: 11 characters starting with 1
    // gives PhoneNumber, and any 12-character account gives SellerID. Any other length leaves the
    // blank type as it is, and it is sent unchanged.
    if (StringUtils.isBlank(loginType)) {
      if (account.length() == 11 && account.startsWith("1")) {
        loginType = "PhoneNumber";
      } else if (account.length() == 12) {
        loginType = "SellerID";
      }
    }
    request.setLoginType(loginType);
    request.setLoginName(account);
    request.setPassword(password);
    sendLogin(request);
  }

  private void sendLogin(LoginRequest request) {
    // The loading message is set and the dialog shown before subscribing; every onNext and onError
    // path dismisses it.
    loadingDialog.setMessage(context.getResources().getString(R.string.loginIng));
    loadingDialog.show();
    Observer<BaseResponse<LoginResponse>> subscriber = new Observer<BaseResponse<LoginResponse>>() {

      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(BaseResponse<LoginResponse> response) {
        loadingDialog.dismiss();
        // A reply with no data counts as a failure: if there is a body, its status goes to
        // handleLoginError; if there is no body at all, the generic failure dialog is shown.
        if (response == null || response.getData() == null) {
          if (response != null) {
            handleLoginError(response);
          } else {
            showErrorDialog(context.getResources().getString(R.string.login_failed), "");
          }
          return;
        }
        loginResponse = response.getData();
        // Stamps the moment the token was received, using the device clock in milliseconds.
        loginResponse.setAccess_token_update_time(System.currentTimeMillis());
        String accessToken = loginResponse.getAccess_token();
        // A reply that has data but no access token is treated as an unknown account, and the user
        // is offered registration instead of completing the login.
        if (StringUtils.isBlank(accessToken)) {
          showAccountNotExistDialog();
          return;
        }
        // Both tokens are placed in ApiConfig before onLoginSucceeded runs, so they are in place
        // before the screen finishes.
        ApiConfig.setAccessToken(accessToken);
        ApiConfig.setRefreshToken(loginResponse.getRefresh_token());
        onLoginSucceeded();
      }

      @Override
      public void onError(Throwable e) {
        loadingDialog.dismiss();
        // The HTTP error body is parsed as a BaseResponse so that server error codes get the same
        // handling as a normal reply. If reading or parsing the body fails, a generic login failure
        // is shown.
        if (e instanceof HttpException) {
          HttpException ex = (HttpException) e;
          try {
            String string = ex.response().errorBody().string();
            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson(string, BaseResponse.class);
            handleLoginError(baseResponse);
          } catch (IOException | JsonSyntaxException e1) {
            e1.printStackTrace();
            showErrorDialog(context.getResources().getString(R.string.login_failed), "");
          }
        } else if (e instanceof UnknownHostException
                || e instanceof ConnectException
                || e instanceof InterruptedIOException) {
          showErrorDialog(context.getResources().getString(R.string.login_failed), "");
        }
      }

      @Override
      public void onComplete() {

      }
    };
    // Starts the request; results arrive only through the observer above.
    HttpClient.getInstance().execute(UserService.getInstance().login(request), subscriber);
  }

  private void onLoginSucceeded() {
    boolean firstLogin = false;
    // firstLogin is decided before the stored response is overwritten, so it is true only when
    // MainApplication held no login response yet.
    if (MainApplication.getInstance().getLoginResponse() == null) {
      firstLogin = true;
    }

    MainApplication.getInstance().setLoginResponse(loginResponse);
    if (firstLogin) {
      EventBus.getDefault().post("首次登录");
    }
    ((BaseActivity) context).setResult(Activity.RESULT_OK);
    ((BaseActivity) context).finish();

  }

  private void handleLoginError(BaseResponse response) {
    // A reply with no status or no error code is dropped without showing any dialog.
    if (response == null || response.getResponseStatus() == null || StringUtils.isBlank(response.getResponseStatus().getErrorCode())) {
      return;
    }
    String errorCode = response.getResponseStatus().getErrorCode();
    String englishMessage = response.getResponseStatus().getMessage();
    String toastString = AppUtils.getErrorMessage(context, errorCode, englishMessage);
    // The listed codes use the localized text from AppUtils.getErrorMessage. Any other code shows
    // the server message followed by a space and the code, and shows nothing at all if the server
    // message is empty.
    if (errorCode.equals("100036") || errorCode.equals("100037") || errorCode.equals("100038") || errorCode.equals("110023") || errorCode.equals("100051")) {
      if (errorCode.equals("110023")) {
        //需要绑定手机号，access token的生成
        ApiConfig.setAccessToken(response.getResponseStatus().getErrorData());
      }
      showErrorDialog(toastString, errorCode);
    } else if (!TextUtils.isEmpty(englishMessage)) {

      showErrorDialog(englishMessage + " " + errorCode, errorCode);

    }
  }

  private void showAccountNotExistDialog() {
    PopupDialog.Builder builder = new PopupDialog.Builder(context);
    builder.setMessage(context.getString(R.string.dialog_title_account_not_exist));
    builder.setPositiveButton(context.getString(R.string.dialog_register), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The register button only dismisses the dialog and shows a short fixed toast; it does not
        // navigate anywhere.
        Toast.makeText(LoginPresenter.this.context, "去注册", Toast.LENGTH_SHORT).show();
      }
    });
    builder.setNegativeButton(context.getString(R.string.dialog_again_input), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  private void showErrorDialog(String text, String errCode) {
    // errCode must not be null because clickSure calls equals on it; callers pass an empty string
    // when there is no code.
    DialogUtils.showChooseDialog(context, text, context.getString(R.string.know), null, true, new DialogUtils.ClickDialogCallBack() {
      @Override
      public void clickSure() {
        if(errCode.equals("110023")) { //需要绑定手机号
          // Records the tap through HttpTraceApi, then opens the bind-phone screen for a result.
          HttpTraceApi.getInstance().clickBindSureTab();

          AppNavigator.gotoBindPhoneActivityWithResult(context);
        }
      }

      @Override
      public void clickCancel() {

      }
    });
  }
}
