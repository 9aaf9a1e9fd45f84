package com.torderio.ap.vmo.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityRegisterBinding;
import com.torderio.ap.vmo.util.Marco;

/**
 * Register (type 1), reset a forgotten password (2) or bind a phone to a WeChat account (3), in two
 * steps: the phone number (InputPhoneNumberFragment), then the code and password
 * (InputPasswordFragment). Back from the second step returns to the first.
 */
public class RegisterAndPwdForgetActivity extends BaseActivity {

    /**
     * The number the code was sent to; the second step reads it.
     */
    public String phone;

    private byte type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        type = getIntent().getByteExtra(Marco.REGISTER_TYPE_PWDFORGET, Marco.REGISTER_TYPE_PWDFORGET_REGISTER);
        setActionBar((ViewGroup) binding.layoutActionBar);
        switch (type) {
            case Marco.REGISTER_TYPE_PWDFORGET_PWD_RESET:
                setPageTitle(R.string.pwd_forget_title);
                break;
            case Marco.REGISTER_TYPE_PWDFORGET_BIND_PHONE:
                setPageTitle(R.string.bind_phone_title);
                break;
            default:
                setPageTitle(R.string.register);
                break;
        }
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, InputPhoneNumberFragment.getInstance(type))
                    .commit();
        }
    }

    /**
     * From InputPhoneNumberFragment once the code was sent.
     */
    public void switchPasswordFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, InputPasswordFragment.getInstance(type))
                .addToBackStack(null)
                .commit();
    }
}
