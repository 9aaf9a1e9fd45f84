/*
 * Runs the last step of registration or password reset, plus phone binding, for a fragment with a
 * verification code field, a password field and a resend countdown. verifyAndRegister first checks
 * the code with the server and keeps the tokens it returns, then sendRegister submits the mobile,
 * the password and those tokens. If that second call fails, enterBindMode sets bindPending and
 * locks the code field, so the next register call skips the code check and resends only the second
 * request. bindPhone is a separate path that binds a mobile under the current ApiConfig access
 * token and finishes like a login. setBinding and setMode must be called before any request or
 * countdown.
 */
package com.torderio.ap.vmo.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.FragmentRegisterInputPasswordBinding;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneRequest;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneResponse;
import com.torderio.ap.vmo.model.login.RegisterRequest;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Password step shared by two flows. Mode 1 checks a registration code and calls register, and any
 * other mode calls resetPassword. Mode 2 checks a reset code.
 */
public class RegisterPasswordPresenter extends VerifyCodePresenter {
    private FragmentRegisterInputPasswordBinding binding;
    /**
     * Selects which server calls are made and which success rule onNext applies.
     */
    private byte mode;
    /**
     * Tokens returned by the code check, kept so a retried sendRegister can reuse them; both are
     * empty until a check succeeds.
     */
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Becomes true when the second request fails after the code was accepted, and makes register
     * skip the check. It is cleared on success and by resetInputs.
     */
    private boolean bindPending = false;

    /**
     * A 60-second countdown in 1-second steps that shows whole seconds, such as 42s, and restores
     * the resend label at the end; only startCountDown starts it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvVerifyCodeCountDown.setEnabled(false);
            String seconds = String.valueOf((int) (millisUntilFinished / 1000));
            binding.tvVerifyCodeCountDown.setText(seconds + "s");
        }

        @Override
        public void onFinish() {
            binding.tvVerifyCodeCountDown.setEnabled(true);
            binding.tvVerifyCodeCountDown.setText(context.getResources().getString(R.string.resend));
        }
    };

    public RegisterPasswordPresenter(Context context) {
        super(context);
    }

    public void setBinding(FragmentRegisterInputPasswordBinding binding) {
        this.binding = binding;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void bindPhone(final String mobile, String verificationCode) {
        loadingDialog.show();
        RegisterBindPhoneRequest request = new RegisterBindPhoneRequest();
        request.setMobile(mobile);
        // Uses whatever access token ApiConfig holds at call time.
        request.setAccess_token(ApiConfig.getAccessToken());
        request.setVerificationCode(verificationCode);

        Observer<BaseResponse<LoginResponse>> observer = new Observer<BaseResponse<LoginResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(BaseResponse<LoginResponse> response) {
                loadingDialog.dismiss();
                // Missing data and a false result both go to showErrorResponse; only a true result
                // with data is handled as a login.
                if (response == null || response.getData() == null) {
                    showErrorResponse(response);
                    return;
                }
                if (response.isResult()) {
                    onLoginSuccess(response.getData());
                } else {
                    showErrorResponse(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {}
        };
        HttpClient.getInstance().execute(UserService.getInstance().bindPhoneNumber(request), observer);
    }

    public void register(final String mobile, String verificationCode, final String password) {
        if (bindPending) {
            // The verification code was already accepted; only the registration request is resent.
            RegisterRequest request = buildRegisterRequest(mobile, password);
            sendRegister(request);
        } else {
            verifyAndRegister(mobile, verificationCode, password);
        }
    }

    public void verifyAndRegister(final String mobile, String verificationCode, final String password) {
        loadingDialog.show();
        RegisterBindPhoneRequest request = new RegisterBindPhoneRequest();
        request.setMobile(mobile);
        request.setVerificationCode(verificationCode);

        Observable<BaseResponse<RegisterBindPhoneResponse>> observable = null;
        if (mode == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
            observable = UserService.getInstance().checkRegisterVerifyCode(request);
        } else if (mode == Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET) {
            observable = UserService.getInstance().checkResetPasswordVerifyCode(request);
        }

        Observer<BaseResponse<RegisterBindPhoneResponse>> observer = new Observer<BaseResponse<RegisterBindPhoneResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<RegisterBindPhoneResponse> response) {
                loadingDialog.dismiss();
                if (response == null || response.getData() == null) {
                    showErrorResponse(response);
                    return;
                }
                if (response.isResult()) {
                    // The tokens are stored in fields before sendRegister, so a later retry
                    // through register can rebuild the request without the code.
                    accessToken = response.getData().getAccess_token();
                    refreshToken = response.getData().getRefresh_token();

                    RegisterRequest request2 = buildRegisterRequest(mobile, password);
                    sendRegister(request2);
                } else {
                    showErrorResponse(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        };
        HttpClient.getInstance().execute(observable, observer);
    }

    private RegisterRequest buildRegisterRequest(String mobile, String password) {
        RegisterRequest request = new RegisterRequest();
        request.setMobile(mobile);
        request.setPassword(password);
        request.setAccess_token(accessToken);
        request.setRefresh_token(refreshToken);
        return request;
    }

    public void sendRegister(RegisterRequest request2) {
        if (request2 != null) {
            Observable<BaseResponse<LoginResponse>> observable = null;
            // Register mode calls register and every other mode calls resetPassword, but onNext
            // only acts for the register and reset constants.
            if (mode == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
                observable = UserService.getInstance().register(request2);
            } else {
                observable = UserService.getInstance().resetPassword(request2);
            }
            Observer<BaseResponse<LoginResponse>> observer2 = new Observer<BaseResponse<LoginResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed second request switches to bind mode, so a retry resends only this
                    // request with the stored tokens.
                    enterBindMode();
                    loadingDialog.dismiss();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseResponse<LoginResponse> loginResponseBaseResponse) {
                    loadingDialog.dismiss();
                    if (mode == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
                        // In register mode, success means the data is present; a reply without
                        // data but with a status enters bind mode and shows the server message.
                        if (loginResponseBaseResponse == null || loginResponseBaseResponse.getData() == null) {
                            if (loginResponseBaseResponse.getResponseStatus() != null) {
                                enterBindMode();
                                showMessageDialog(loginResponseBaseResponse.getResponseStatus().getMessage());
                            }
                        } else {
                            bindPending = false;
                            onLoginSuccess(loginResponseBaseResponse.getData());
                        }
                    } else if (mode == Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET) {
                        // In reset mode, success is judged by isResult alone, because no login
                        // data is used.
                        if (loginResponseBaseResponse == null || !loginResponseBaseResponse.isResult()) {
                            if (loginResponseBaseResponse.getResponseStatus() != null) {
                                enterBindMode();
                                showMessageDialog(loginResponseBaseResponse.getResponseStatus().getMessage());
                            }
                        } else {
                            bindPending = false;
                            onModifySuccess();
                        }
                    }
                }
            };
            HttpClient.getInstance().execute(observable, observer2);
        }
    }

    private void onLoginSuccess(LoginResponse response) {
        // FirstLogin is computed before the new response is stored, so the event is posted only
        // when no login response existed before.
        boolean FirstLogin = false;
        if (MainApplication.getInstance().getLoginResponse() == null) {
            FirstLogin = true;
        }

        MainApplication.getInstance().setLoginResponse(response);

        if (FirstLogin) {
            EventBus.getDefault().post("首次登录");
        }
        // Opens profile editing first, then finishes this screen with RESULT_OK.
        AppNavigator.gotoInfoEditActivityFromLogin(context);
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    private void onModifySuccess() {
        toastPresenter.showShortToast(context.getResources().getString(R.string.modify_successfully));
        ((Activity) context).finish();
    }

    /**
     * Hides the resend countdown and disables the code field, because the accepted code will not
     * be checked again.
     */
    public void enterBindMode() {
        bindPending = true;
        binding.tvVerifyCodeCountDown.setVisibility(View.GONE);
        binding.edtLoginVerifyCode.setEnabled(false);
    }

    /**
     * Does nothing before setBinding is called; otherwise it clears both fields, leaves bind mode
     * and shows the countdown label again.
     */
    public void resetInputs() {
        if (binding != null) {
            bindPending = false;
            binding.edtLoginVerifyCode.setText("");
            binding.edtPassword.setText("");
            binding.tvVerifyCodeCountDown.setVisibility(View.VISIBLE);
            binding.edtLoginVerifyCode.setEnabled(true);
        }
    }

    /**
     * Starts the resend countdown; the binding must already be set, because each tick writes to
     * it.
     */
    public void startCountDown() {
        countDownTimer.start();
    }
}
