/*
 * Sends a login verification code to an 11-character mobile number typed into the bound fragment.
 * Once the server confirms, it runs a 60-second countdown on the resend label, which stays
 * disabled while ticking and gets its resend text back when the countdown ends. loadingDialog,
 * context and the dialog helpers come from VerifyCodePresenter. setBinding must be called before
 * sendCodeIfValid and before the timer fires.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.FragmentLoginInputPasswordBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;
import com.torderio.ap.vmo.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginVerifyCodePresenter extends VerifyCodePresenter {
    private FragmentLoginInputPasswordBinding binding;
    /**
     * Counts down 60 seconds in 1-second ticks; onTick shows whole seconds left by integer
     * division, so 59500 ms left displays as 59s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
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

    public LoginVerifyCodePresenter(Context context) {
        super(context);
    }

    public void setBinding(FragmentLoginInputPasswordBinding binding) {
        this.binding = binding;
    }

    public void sendCodeIfValid() {
        String account = binding.edtLoginAccount.getText().toString().trim();
        // Only a non-blank trimmed value of exactly 11 characters is sent; anything else returns
        // without a message.
        if (!StringUtils.isNotBlank(account) || account.length() != 11) {
            return;
        }
        sendVerifyCode(account);
        binding.tvVerifyCodeCountDown.setText(context.getResources().getString(R.string.resend));
    }

    public void sendVerifyCode(String mobile) {
        loadingDialog.show();
        SendVerifyRequest request = new SendVerifyRequest();
        request.setMobile(mobile);
        Observer<BaseResponse<Boolean>> observer = new Observer<BaseResponse<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Boolean> response) {
                loadingDialog.dismiss();
                // The countdown starts only when the data is true; a false or missing result shows
                // the server status through showErrorResponse when a status is present.
                if (response == null || response.getData() == null || !response.getData()) {
                    if (response.getResponseStatus() != null) {
                        showErrorResponse(response);
                    }
                    return;
                }
                countDownTimer.start();
            }

            @Override
            public void onError(Throwable e) {
                // Every transport or HTTP error gets the same generic send-failure dialog.
                loadingDialog.dismiss();
                showMessageDialog(context.getResources().getString(R.string.send_verify_code_failed));
            }

            @Override
            public void onComplete() {

            }
        };
        HttpClient.getInstance().execute(UserService.getInstance().sendLoginVerifyCode(request), observer);
    }
}
