/*
 * Shared input checking for login and register forms. A subclass calls setButton to size the
 * content array and name the submit button, and sets a mode flag. It then attaches text watchers
 * with edtChangeListener, which copy each field's text into its content slot and re-run
 * setLoginEnable. setLoginEnable picks a rule from the array length and the mode flags and turns
 * the button on or off; when a send-code view is passed, slot 0 also drives that view's state and
 * color. Further helpers toggle password visibility with an eye icon and stretch a field's
 * underline when it gains focus; setButton must run before any watcher fires.
 */
package com.torderio.ap.vmo.ui.login;

import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.fragment.BaseFragment;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaseLoginFragment extends BaseFragment {
    /**
     * 输入框内容
     */
    private String[] content = null;

    /**
     * When false, the text watchers leave the eye icon's visibility as it is.
     */
    protected boolean isShowEye = true;

    /**
     * 添加button 输入框 在做对应的控制
     */
    private TextView tv_button;

    public void setPhoneVerify(boolean phoneVerify) {
        isPhoneVerify = phoneVerify;
    }

    /**
     * Read only when content has one slot; then the single field must pass the phone check instead
     * of merely being non-empty.
     */
    private boolean isPhoneVerify = false;

    public void setIsLoginPassword(boolean loginPassword) {
        isLoginPassword = loginPassword;
    }

    /**
     * Two-slot rule: slot 0 is a phone number or any 12-character account, and slot 1 is a 6 to 16
     * character password.
     */
    private boolean isLoginPassword = false;

    public void setIsLoginVerifyCode(boolean loginVerifyCode) {
        isLoginVerifyCode = loginVerifyCode;
    }

    /**
     * Two-slot rule: slot 0 must pass the phone check and slot 1 must be exactly 4 characters.
     */
    private boolean isLoginVerifyCode = false;

    public void setIsRegisterOrPwdReset(boolean registerOrPwdReset) {
        isRegisterOrPwdReset = registerOrPwdReset;
    }

    /**
     * Two-slot rule: slot 0 is a 4-character code and slot 1 a 6 to 16 character password. The
     * flags are tested in the order password, verify code, register-or-reset, so the first flag
     * that is set wins.
     */
    private boolean isRegisterOrPwdReset = false;

    /**
     * One flag per fragment, so every eye icon wired by the same fragment shares and flips the
     * same state.
     */
    private boolean isSeePwdFlag = false;

    protected void setClickEye(ImageView imgEyes, EditText edtPassword) {
        imgEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Each click flips the flag and swaps both the transformation method and the icon,
                // keeping them in step.
                if (isSeePwdFlag) {
                    isSeePwdFlag = false;
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgEyes.setImageResource(R.mipmap.ic_login_close_eyes);
                } else {
                    isSeePwdFlag = true;
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgEyes.setImageResource(R.mipmap.ic_login_eyes);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end when the field has focus and text.
                if (edtPassword.hasFocus() && !TextUtils.isEmpty(edtPassword.getText())) {
                    edtPassword.setSelection(edtPassword.getText().length());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Starts true; while false, the simple watcher keeps the button disabled whatever the text.
     */
    private boolean isChecked = true;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Simple watcher: stores the text in slot position, then re-checks the button only while
     * isChecked is true.
     */
    protected void edtChangeListener(EditText edt, final int position) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // position must be below the size chosen in setButton, or this write throws.
                content[position] = editable.toString();
                if (isChecked) {
                    setLoginEnable();
                } else {
                    setButtonUnable();
                }

            }
        });
    }

    /**
     * Variant with an eye icon and a send-code view; unlike the simple watcher it ignores
     * isChecked.
     */
    protected void edtChangeListener(EditText edt, ImageView imgEye, TextView tv_send_code, final int position) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                content[position] = editable.toString();

                // The eye shows only while this field has text: typing one character shows it, and
                // deleting it hides it again.
                if (imgEye != null && isShowEye) {
                    if (TextUtils.isEmpty(content[position])) {
                        imgEye.setVisibility(View.GONE);
                    } else {
                        imgEye.setVisibility(View.VISIBLE);
                    }
                }
                // Always judges content[0], not this field's own slot, so the send-code view
                // follows the first field whichever field changed.
                setSendButtonState(content[0], tv_send_code);
                setLoginEnable();
            }
        });
    }

    private void setSendButtonState(String string, TextView tvSendCode) {
        if (tvSendCode != null) {
            if (isPhoneNumber(string)) {
                tvSendCode.setEnabled(true);
                tvSendCode.setTextColor(getResources().getColor(R.color.app_theme));
            } else {
                tvSendCode.setEnabled(false);
                tvSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
            }
        }
    }

    /**
     * Checks only that the text is non-blank, starts with 1 and has 11 characters. For example
     * "13800000000" passes, while "23800000000" and the 10-character "1380000000" fail; digits are
     * not otherwise checked.
     */
    private boolean isPhoneNumber(String string) {
        if (StringUtils.isNotBlank(string) && string.startsWith("1") && string.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * The first varargs value sets the slot count, and with none given two slots are made. Calling
     * it again discards any stored text.
     */
    protected void setButton(TextView button, int... size) {
        if (size != null && size.length > 0) {
            content = new String[size[0]];
        } else {
            content = new String[2];
        }
        this.tv_button = button;
    }

    protected void setLoginEnable() {
        if (content != null && tv_button != null) {
            // One slot: in phone mode the single field must pass the phone check; otherwise it
            // only needs to be non-empty.
            if (content.length == 1) {

                if (isPhoneVerify) {
                    if (isPhoneNumber(content[0])) {
                        tv_button.setEnabled(true);
                    } else {
                        setButtonUnable();
                    }
                } else {
                    if (isBlank(content)) {
                        setButtonUnable();
                    } else {
                        tv_button.setEnabled(true);
                    }
                }


            } else {

                // Other sizes: an empty slot disables the button first, then the first set mode
                // flag picks the rule for slots 0 and 1.
                if (isLoginPassword) {
                    if (isBlank(content)) {
                        setButtonUnable();
                    } else {
                        // For example, "13800000000" with "abc123" enables the button, as does any
                        // 12-character account; a 5-character password does not.
                        if ((isPhoneNumber(content[0]) || content[0].length() == 12) && isPwd(content[1])) {
                            tv_button.setEnabled(true);
                        } else {
                            setButtonUnable();
                        }
                    }

                } else if (isLoginVerifyCode) {
                    if (isBlank(content)) {
                        setButtonUnable();
                    } else {
                        if (isPhoneNumber(content[0]) && content[1].length() == 4) {
                            tv_button.setEnabled(true);
                        } else {
                            setButtonUnable();
                        }
                    }

                } else if (isRegisterOrPwdReset) {
                    if (isBlank(content)) {
                        setButtonUnable();
                    } else {
                        // For example, code "1234" with password "secret1" enables the button;
                        // code "123" does not.
                        if (content[0].length() == 4 && isPwd(content[1])) {
                            tv_button.setEnabled(true);
                        } else {
                            setButtonUnable();
                        }
                    }

                } else {
                    // No mode flag set: any non-empty values in every slot are enough.
                    if (isBlank(content)) {
                        setButtonUnable();
                    } else {
                        tv_button.setEnabled(true);
                    }
                }

            }
        }
    }

    /**
     * Accepts lengths 6 to 16 inclusive; the characters themselves are not checked.
     */
    private boolean isPwd(String string) {
        if (string.length() >= 6 && string.length() <= 16) {
            return true;
        } else {
            return false;
        }
    }

    protected void setButtonUnable() {
        tv_button.setEnabled(false);
    }


    /**
     * True as soon as any argument is null or has length 0, and false when there are no arguments.
     * Whitespace-only text counts as not blank.
     */
    public static boolean isBlank(String... strs) {
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On focus the underline turns the primary color and grows from 1 pixel; on focus loss it
     * turns grey without animation. A null line skips both.
     */
    protected void setEdtFocusChangeListner(EditText edt, View line) {
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (line != null) {
                        line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        startLineAnimator(line);
                    }

                } else {
                    if (line != null) {
                        line.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                    }
                }
            }
        });
    }

    /**
     * Created on first use and reused for every field, so only one underline animates at a time.
     */
    protected ValueAnimator mValueAnimator;

    protected void startLineAnimator(View line) {
        // Cancels a running animation first, so its update listener stops resizing the previously
        // focused line.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // The cast assumes the line sits in a RelativeLayout; the width is reset to 1 pixel so
        // growth starts from nothing.
        lp.width = 1;
        line.setLayoutParams(lp);
        if (mValueAnimator == null) {
            // The end width is the screen width minus twice margin_25; for example, a 1080 pixel
            // screen with a 75 pixel margin gives 930. It is fixed when the animator is first
            // built.
            mValueAnimator = ValueAnimator.ofInt(1, ScreenUtils.getScreenWidth(getActivity()) - getResources()
                    .getDimensionPixelOffset(R.dimen.margin_25) * 2);
            mValueAnimator.setDuration(500);
        }
        // Clearing old listeners ensures each frame resizes only the line passed to this call,
        // through its captured layout params.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int width = (int) valueAnimator.getAnimatedValue();
                lp.width = width;
                line.setLayoutParams(lp);
            }
        });
        mValueAnimator.start();
    }
}
