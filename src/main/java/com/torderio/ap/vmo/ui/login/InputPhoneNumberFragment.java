/*
 * First step of the register and password-reset flows: collects a phone number and enables the
 * get-code button only when the field passes the phone check. For registration the agreement box
 * must also be checked. A tap stores the number in the host activity and asks the presenter to
 * send a code for this type. On success the activity is asked to switch to the password fragment.
 * The type is kept both in a field and in the arguments bundle, and onCreateView reads it back
 * from the bundle.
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
import com.torderio.ap.vmo.presenter.PhoneInputPresenter;
import com.torderio.ap.vmo.presenter.VerifyCodePresenter;
import com.torderio.ap.vmo.databinding.FragmentInputPhoneNumberBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InputPhoneNumberFragment extends BaseLoginFragment implements View.OnClickListener {

    private FragmentInputPhoneNumberBinding mBinding;
    private RegisterAndPwdForgetActivity baseRegisterActivity;

    private PhoneInputPresenter inputPhoneNumberViewModel;
    private byte type;
    FragmentManager mFragmentManager;


    public static InputPhoneNumberFragment getInstance(byte type) {
        InputPhoneNumberFragment inputPhoneNumberFragment = new InputPhoneNumberFragment();
        inputPhoneNumberFragment.type = type;
        // The arguments bundle is kept by the system when the fragment is re-created, while a
        // plain field would be reset.
        Bundle args = new Bundle();
        args.putByte("type", type);
        inputPhoneNumberFragment.setArguments(args);
        return inputPhoneNumberFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_input_phone_number, container, false);
            mFragmentManager = getChildFragmentManager();
            // The cast requires the host to be RegisterAndPwdForgetActivity, which holds the phone
            // shared with the next step.
            baseRegisterActivity = (RegisterAndPwdForgetActivity) getActivity();
            inputPhoneNumberViewModel = new PhoneInputPresenter(baseRegisterActivity);
            inputPhoneNumberViewModel.setBinding(mBinding);
            if (getArguments() != null) {
                // The field is passed as the default, so a missing key keeps the value getInstance
                // set.
                type = getArguments().getByte("type", type);
            }
            init();
        }
        return mBinding.getRoot();
    }

    private void init() {
        initView();
        initViewByType();
    }

    private void initView() {
        // One slot in phone mode: the button enables only for a number like 13800000000.
        setButton(mBinding.tvGetVerificationCode, 1);
        setPhoneVerify(true);
        // With no line to color, the focus listener changes nothing on screen.
        setEdtFocusChangeListner(mBinding.edtPhoneNumber, null);
        // The simple watcher respects isChecked, so the agreement box can block the button.
        edtChangeListener(mBinding.edtPhoneNumber, 0);
        if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
            // Registration starts unchecked, so a valid number alone leaves the button disabled
            // until the box is ticked.
            setChecked(false);
            mBinding.imgSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Ticking re-runs the full phone check; unticking disables the button at once.
                setChecked(isChecked);
                if (isChecked) {
                    setLoginEnable();
                } else {
                    setButtonUnable();
                }
            });
        }
        mBinding.tvGetVerificationCode.setOnClickListener(this);
    }

    private void initViewByType() {
        // The agreement area and its text appear only for registration.
        if (type == Marco.REGISTER_TYPE_PWDFORGET_REGISTER) {
            mBinding.llReigisterInfo.setVisibility(View.VISIBLE);
            inputPhoneNumberViewModel.setupAgreementText();
        } else {
            mBinding.llReigisterInfo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                String phoneNum = mBinding.edtPhoneNumber.getText().toString().trim();
                // Stored in the activity before the request, so the next step can read and show
                // the same number.
                baseRegisterActivity.phone = phoneNum;
                getVerifyCode(phoneNum);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getVerifyCode(String phoneNum) {
        // Only a successful send moves on to the next step; a failure leaves the user on this
        // screen.
        inputPhoneNumberViewModel.sendVerifyCode(phoneNum, type, new VerifyCodePresenter.CodeListener() {
            @Override
            public void getCodeSuccess() {
                switchFragment();
            }

            @Override
            public void getCodeFailed() {

            }
        });
    }

    public void switchFragment() {
        baseRegisterActivity.switchPasswordFragment();
    }
}
