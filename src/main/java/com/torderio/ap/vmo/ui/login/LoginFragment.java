/*
 * Shows one login form that works in two modes, account plus password or phone plus verification
 * code, picked by the type byte passed to getInstance. onCreateView inflates the binding once and
 * restores type from the arguments. initView then wires the click and edit listeners and sets
 * hints, visibility and input limits for that mode. Taps on the code button go to a verify-code
 * presenter that shares the same binding. The login button reads both fields and hands them, with
 * a login type string, to the hosting LoginActivity.
 */
package com.torderio.ap.vmo.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.presenter.LoginVerifyCodePresenter;
import com.torderio.ap.vmo.databinding.FragmentLoginInputPasswordBinding;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginFragment extends BaseLoginFragment implements View.OnClickListener {


    /**
     * Built on the first onCreateView and kept, so later calls return the same root view instead
     * of inflating again.
     */
    private FragmentLoginInputPasswordBinding mBinding;
    FragmentManager mFragmentManager;

    /**
     * Raw, untrimmed text of both fields as captured by the latest attemptLogin.
     */
    private String account;
    private String password;
    private LoginVerifyCodePresenter verifyCodePresenter;
    /**
     * Any value other than 1 takes the verification code path in initView.
     */
    private byte type;// 1为密码登录 2为验证码登录


    /**
     * type is also kept in the arguments, so a recreated fragment gets it back before initView
     * reads it.
     */
    public static LoginFragment getInstance(byte type) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.type = type;
        Bundle args = new Bundle();
        args.putByte("type", type);
        loginFragment.setArguments(args);
        return loginFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes all setup run once per instance; a later onCreateView reuses the
        // existing view, listeners and presenter.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_input_password,
                    container, false);
            mFragmentManager = this.getChildFragmentManager();
            if (getArguments() != null) {
                // The argument wins over the field, and the current field value is used only when
                // the key is absent.
                type = getArguments().getByte("type", type);
            }
            loginDebug();
            initView();
            verifyCodePresenter = new LoginVerifyCodePresenter(getActivity());
            verifyCodePresenter.setBinding(mBinding);
        }

        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.login.setOnClickListener(this);
        mBinding.tvVerifyCodeCountDown.setOnClickListener(this);
        mBinding.tvForgetPassword.setOnClickListener(this);
        mBinding.tvRegister.setOnClickListener(this);
        setClickEye(mBinding.imgEyes, mBinding.edtPassword);
        setButton(mBinding.login);
        setEdtFocusChangeListner(mBinding.edtLoginAccount, mBinding.lineAccount);
        setEdtFocusChangeListner(mBinding.edtPassword, mBinding.linePassword);
        edtChangeListener(mBinding.edtLoginAccount, null, mBinding.tvVerifyCodeCountDown, 0);
        edtChangeListener(mBinding.edtPassword, mBinding.imgEyes, null, 1);

        // Only 1 selects password mode; 2, or any other value, falls into the verification code
        // branch below.
        if (type == 1) {//密码登录
            isShowEye = true;
            mBinding.inputLayoutAccount.setHint(getResources().getString(R.string.login_account_phone_id));
            mBinding.inputLayoutPassword.setHint(getResources().getString(R.string.input_password));
            mBinding.tvVerifyCodeCountDown.setVisibility(View.GONE);
            mBinding.tvForgetPassword.setVisibility(View.VISIBLE);
            // Masks the typed password; the code branch sets no transformation here.
            mBinding.edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            setIsLoginPassword(true);
        } else {//验证码登录
            isShowEye = false;
            mBinding.inputLayoutAccount.setHint(getResources().getString(R.string.login_account_phone));
            mBinding.inputLayoutPassword.setHint(getResources().getString(R.string.verification_code));
            mBinding.tvVerifyCodeCountDown.setVisibility(View.VISIBLE);
            mBinding.tvForgetPassword.setVisibility(View.GONE);
            // Caps the phone at 11 characters and the code at 4, replacing any filters those
            // fields had before.
            mBinding.edtLoginAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mBinding.edtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            setIsLoginVerifyCode(true);
        }


    }

    public String getPhone() {
        return mBinding.edtLoginAccount.getText().toString().trim();
    }

    public void setPhone(String phone) {
        // Fills the account only when it is empty or whitespace, so text the user already typed is
        // kept.
        if (StringUtils.isBlank(mBinding.edtLoginAccount.getText().toString().trim())) {
            mBinding.edtLoginAccount.setText(phone);
        }
    }

    public void loginDebug() {


    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids not listed here do nothing, and the exit instrumentation call after the switch still
        // runs.
        switch (v.getId()) {
            case R.id.login: //登录
                attemptLogin();
                break;
            case R.id.tv_forget_password://忘记密码
                AppNavigator.gotoPwdForgetActivityWithResult(this.getActivity());
                break;
            case R.id.tv_register://注册
                AppNavigator.gotoRegisterActivityWithResult(this.getActivity());
                break;
            case R.id.tv_verify_code_count_down://验证码倒计时
                // The presenter works on the binding it was given in onCreateView, so it reads the
                // same fields the user sees.
                verifyCodePresenter.sendCodeIfValid();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    //初始化登录
    private void attemptLogin() {
        // Clears errors from a previous attempt so that only messages for this attempt remain.
        mBinding.inputLayoutAccount.setError(null);
        mBinding.inputLayoutPassword.setError(null);

        account = mBinding.edtLoginAccount.getText().toString();
        password = mBinding.edtPassword.getText().toString();

        // An empty string marks password login and VerifyCode marks code login; the cast below
        // needs the hosting activity to be a LoginActivity.
        String loginType = "";
        if (type == 2) {//验证码登录
            loginType = "VerifyCode";
        }

        ((LoginActivity) getActivity()).attemptLogin(account, password, loginType);
    }

}
