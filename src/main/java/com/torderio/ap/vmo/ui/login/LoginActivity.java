package com.torderio.ap.vmo.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityLoginBinding;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.presenter.LoginPresenter;
import com.torderio.ap.vmo.util.Marco;

/**
 * Log-in by password or by SMS code (one LoginFragment each, under two tabs) or by WeChat. A
 * successful log-in, or a registration started from here, ends this screen with RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True while a log-in screen is open, so that a failed token refresh opens no second one.
     */
    public static boolean exist = false;

    private static final String TAG_PASSWORD = "login_password";
    private static final String TAG_VERIFY_CODE = "login_verify_code";

    private ActivityLoginBinding binding;
    private LoginPresenter loginPresenter;
    private LoginFragment passwordFragment;
    private LoginFragment verifyCodeFragment;
    private LoginFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exist = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setBinding(binding);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.login_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        if (savedInstanceState == null) {
            passwordFragment = LoginFragment.getInstance(Marco.LOGIN_TYPE_PASSWORD);
            verifyCodeFragment = LoginFragment.getInstance(Marco.LOGIN_TYPE_VERIFY_CODES);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, passwordFragment, TAG_PASSWORD)
                    .add(R.id.fl_content, verifyCodeFragment, TAG_VERIFY_CODE)
                    .hide(verifyCodeFragment)
                    .commit();
        } else {
            passwordFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_PASSWORD);
            verifyCodeFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_VERIFY_CODE);
            getSupportFragmentManager().beginTransaction()
                    .show(passwordFragment)
                    .hide(verifyCodeFragment)
                    .commit();
        }
        currentFragment = passwordFragment;
        binding.tvTabPassword.setSelected(true);
        binding.tvTabPassword.setTextColor(getResources().getColor(R.color.app_theme));

        binding.tvTabPassword.setOnClickListener(this);
        binding.tvTabVerifyCode.setOnClickListener(this);
        binding.tvWechatLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_password:
                HttpTraceApi.getInstance().clickPasswordTab();
                switchTab(passwordFragment);
                break;
            case R.id.tv_tab_verify_code:
                HttpTraceApi.getInstance().clickVerifyCodeTab();
                switchTab(verifyCodeFragment);
                break;
            case R.id.tv_wechat_login:
                HttpTraceApi.getInstance().clickLoginWechatButton();
                loginPresenter.requestWechatAuth();
                break;
        }
    }

    /**
     * Shows the other tab's fragment; the phone number typed so far goes with it.
     */
    private void switchTab(LoginFragment target) {
        if (target == currentFragment) {
            return;
        }
        target.setPhone(currentFragment.getPhone());
        getSupportFragmentManager().beginTransaction().hide(currentFragment).show(target).commit();
        currentFragment = target;
        boolean password = target == passwordFragment;
        binding.tvTabPassword.setTextColor(getResources().getColor(password ? R.color.app_theme : R.color.color_999999));
        binding.tvTabVerifyCode.setTextColor(getResources().getColor(password ? R.color.color_999999 : R.color.app_theme));
    }

    /**
     * From LoginFragment: the account and the password or code as typed; an empty loginType is a
     * password log-in.
     */
    public void attemptLogin(String account, String password, String loginType) {
        loginPresenter.loginWithAccount(account, password, loginType);
    }

    /**
     * From WXEntryActivity: the auth code of an accepted WeChat log-in.
     */
    public void loginWithWechat(String code) {
        loginPresenter.loginWithWechat(code);
    }

    /**
     * A registration started from here logs the new user in.
     */
    @Override
    public void refreshDataAfterReLogin() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exist = false;
    }
}
