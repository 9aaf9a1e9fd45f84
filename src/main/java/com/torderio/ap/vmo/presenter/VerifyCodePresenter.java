/*
 * Requests an SMS verification code for a phone number from the user-service endpoint that matches
 * the requested purpose, then reports the result to a CodeListener and through message dialogs.
 * Success requires the response data to be true. A network failure shows a generic dialog, while a
 * failed response has its server error code mapped to a localized message by showErrorMessage,
 * which subclasses can also reach through showErrorResponse.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VerifyCodePresenter extends BaseDialogPresenter {

    public VerifyCodePresenter(Context context) {
        super(context);
    }

    /**
     * type 1 requests a register code, 2 a reset-password code, and 3 a bind code. This method
     * never shows loadingDialog itself, though both callbacks dismiss it.
     */
    public void sendVerifyCode(String phone, final byte type, final CodeListener listener) {
        SendVerifyRequest request = new SendVerifyRequest();
        request.setMobile(phone);
        Observable<BaseResponse<Boolean>> booleanObservable = null;
        // The endpoint is picked by comparing type with the three Marco constants; the request
        // body carries only the mobile number.
        if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
            booleanObservable = UserService.getInstance().sendRegisterVerifyCode(request);
        } else if (type == Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE) {
            booleanObservable = UserService.getInstance().sendBindVerifyCode(request);
        } else if (type == Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET) {
            booleanObservable = UserService.getInstance().sendResetPasswordVerifyCode(request);
        }
        HttpClient.getInstance().execute(booleanObservable, new Observer<BaseResponse<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Boolean> response) {
                // Every emitted response goes through onCodeResponse.
                onCodeResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure notifies the listener, hides the loading dialog and shows
                // the generic failure text, without looking at any error code.
                if (listener != null) {
                    listener.getCodeFailed();
                }
                loadingDialog.dismiss();
                showMessageDialog(context.getResources().getString(R.string.send_verify_code_failed));
            }

            public void onCodeResponse(BaseResponse<Boolean> response) {
                loadingDialog.dismiss();
                // Only a data value of true counts as success; false or null data falls through to
                // the failure branch.
                if (response != null && response.getData() != null && response.getData()) {
                    if (listener != null) {
                        // 获取验证码成功反馈
                        listener.getCodeSuccess();
                    }
                } else {
                    // A failed response without a status object neither notifies the listener nor
                    // shows a message; the loading dialog has still been dismissed above.
                    if (response.getResponseStatus() != null) {
                        if (listener != null) {
                            listener.getCodeFailed();
                        }
                        showErrorMessage(type, response);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Passes type 0. Only the 110013 branch reads the type, so for any other code this behaves
     * exactly like showErrorMessage.
     */
    protected void showErrorResponse(BaseResponse response) {
        showErrorMessage((byte) 0, response);
    }

    protected void showErrorMessage(byte type, BaseResponse response) {
        // Returns silently when there is no response, no status or a blank error code.
        if (response == null || response.getResponseStatus() == null || !StringUtils.isNotBlank(response.getResponseStatus().getErrorCode())) {
            return;
        }
        final String errorCode = response.getResponseStatus().getErrorCode();
        if (errorCode.equals("100058")) {
            // 验证码不正确
            showMessageDialog(context.getResources().getString(R.string.error_message_code_wrong));
        } else if (errorCode.equals("100048") || errorCode.equals("100069")) {
            // Both codes show the already-bound message.
            showMessageDialog(context.getResources().getString(R.string.error_message_binded));
        } else if (errorCode.equals("100071")) {
            // 操作太频繁，稍后重试
            showMessageDialog(context.getResources().getString(R.string.error_message_too_often));
        } else if (errorCode.equals("110012")) {
            // 用户不存在
            showMessageDialog(context.getResources().getString(R.string.error_message_account_not_exist));
        } else if (errorCode.equals("110013")) {
            // 已注册
            if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
                showMessageDialog(context.getResources().getString(R.string.error_message_registered));
            } else if (type == Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE) {
                showMessageDialog(context.getResources().getString(R.string.error_message_binded));
            }
        } else {
            // Any unmapped code shows the server's own message text.
            showMessageDialog(response.getResponseStatus().getMessage());
        }
    }

    /**
     * Callback for sendVerifyCode. getCodeSuccess fires on a true result; getCodeFailed fires on a
     * transport error or on a failed response that carries a status.
     */
    public interface CodeListener {
        void getCodeSuccess();
        void getCodeFailed();
    }
}
