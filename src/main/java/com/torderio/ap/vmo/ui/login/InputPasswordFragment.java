/*
 * Second step of the register, password-reset and phone-binding flows. The fragment is created
 * with a type, and on first view creation it builds a presenter bound to the layout, starts the
 * code countdown and configures the inputs by type. Register and reset need a 4-character code
 * plus a 6 to 16 character password with an eye toggle. Binding hides the password and needs only
 * a non-empty code. The phone comes from the host activity; the countdown view resends a code, and
 * the submit button binds the phone or sends code and password to the presenter's register call.
 */
package com.torderio.ap.vmo.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.presenter.RegisterPasswordPresenter;
import com.torderio.ap.vmo.presenter.VerifyCodePresenter;
import com.torderio.ap.vmo.databinding.FragmentRegisterInputPasswordBinding;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InputPasswordFragment extends BaseLoginFragment implements View.OnClickListener {

    private FragmentRegisterInputPasswordBinding mBinding;

    private RegisterPasswordPresenter inputPhonePasswordViewModel;
    private RegisterAndPwdForgetActivity registerRelatedActivity;

    /**
     * Assigned by getInstance; initView, initButton and register all branch on it.
     */
    private byte type;
    FragmentManager mFragmentManager;


    public static InputPasswordFragment getInstance(byte type) {
        InputPasswordFragment inputPasswordFragment = new InputPasswordFragment();
        inputPasswordFragment.type = type;
        return inputPasswordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One-time setup: later calls return the cached root without creating another presenter or
        // more listeners.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_register_input_password, container, false);
            mFragmentManager = getChildFragmentManager();
            // The cast requires the host to be RegisterAndPwdForgetActivity, whose phone field
            // supplies the number shown and sent.
            registerRelatedActivity = (RegisterAndPwdForgetActivity) getActivity();
            inputPhonePasswordViewModel = new RegisterPasswordPresenter(getActivity());
            inputPhonePasswordViewModel.setBinding(mBinding);
            // The mode is given to the presenter before initView, so it is set before the
            // countdown starts.
            inputPhonePasswordViewModel.setMode(type);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        inputPhonePasswordViewModel.startCountDown();
        if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER || type == Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET) {
            setIsRegisterOrPwdReset(true);
            setClickEye(mBinding.imgEyes, mBinding.edtPassword);
            // Uses the default two slots: slot 0 is the code and slot 1 the password, matching the
            // indexes passed below.
            setButton(mBinding.tvRegister);
            setEdtFocusChangeListner(mBinding.edtLoginVerifyCode, mBinding.lineVerifyCode);
            setEdtFocusChangeListner(mBinding.edtPassword, mBinding.linePassword);
            // The code field has neither an eye icon nor a send-code view, so it only updates slot
            // 0 and re-checks the button.
            edtChangeListener(mBinding.edtLoginVerifyCode, null, null, 0);
            edtChangeListener(mBinding.edtPassword, mBinding.imgEyes, null, 1);
        } else if (type == Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE) {
            mBinding.inputLayoutPassword.setVisibility(View.GONE);
            // A single slot without phone mode, so the button only needs a non-empty code.
            setButton(mBinding.tvRegister, 1);
            setEdtFocusChangeListner(mBinding.edtLoginVerifyCode, mBinding.lineVerifyCode);
            edtChangeListener(mBinding.edtLoginVerifyCode, null, null, 0);
        }
        // Shows the number stored by the activity, which the phone-number step writes before
        // requesting a code.
        mBinding.tvPhone.setText(registerRelatedActivity.phone);
        mBinding.tvRegister.setOnClickListener(this);
        mBinding.tvVerifyCodeCountDown.setOnClickListener(this);
        initButton();
    }

    private void initButton() {
        // Only registration shows the register label; reset and binding show the verify label.
        if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
            mBinding.tvRegister.setText(R.string.register);
        } else {
            mBinding.tvRegister.setText(R.string.verify);
        }
    }

    /**
     * 重新输入
     */
    public void setInputAble() {
        // The presenter is created on first onCreateView, so before that this does nothing.
        if (inputPhonePasswordViewModel != null) {
            inputPhonePasswordViewModel.resetInputs();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_verify_code_count_down:
                // Resends a code for the activity's stored phone and this type. Only a successful
                // response restarts the countdown; a failure leaves the screen unchanged.
                inputPhonePasswordViewModel.sendVerifyCode(registerRelatedActivity.phone, type, new VerifyCodePresenter.CodeListener() {
                    @Override
                    public void getCodeSuccess() {
                        inputPhonePasswordViewModel.startCountDown();
                    }

                    @Override
                    public void getCodeFailed() {

                    }
                });
                break;
            case R.id.tv_register:
                register();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void register() {
        String verifyCode = mBinding.edtLoginVerifyCode.getText().toString().trim();
        // Binding passes the phone and trimmed code directly. The other types send nothing unless
        // both the trimmed code and password are non-blank.
        if (type == Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE) {
            inputPhonePasswordViewModel.bindPhone(registerRelatedActivity.phone, verifyCode);
        } else {
            String password = mBinding.edtPassword.getText().toString().trim();
            if (StringUtils.isNotBlank(verifyCode) && StringUtils.isNotBlank(password)) {
                inputPhonePasswordViewModel.register(registerRelatedActivity.phone, verifyCode, password);
            }
        }
    }
}
