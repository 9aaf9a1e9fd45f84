/*
 * Fills the profile edit screen from the profile stored in MainApplication, keeps the chosen
 * gender and birthday as strings, and on save sends them with the nickname to the server. When
 * there is no login response or no profile, loadProfile falls back to defaults: a hint, today's
 * date, and the second gender position with F. The screen reports picker changes through setGender
 * and setBirthday, and getBirthdayParts turns the stored date back into numbers. A successful save
 * stores the returned profile and finishes the activity with RESULT_OK.
 */
package com.torderio.ap.vmo.presenter;

import android.app.Activity;
import android.content.Context;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AcInfoEditBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.UserInfoModifyRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.util.DateTimeUtil;
import com.torderio.ap.vmo.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileEditPresenter extends BaseDialogPresenter {

    private AcInfoEditBinding binding;
    /**
     * The gender code sent on save; showProfile maps M to position 0 and any other value to
     * position 1.
     */
    private String gender;
    /**
     * The birthday in yyyy/MM/dd form, the same pattern that parseBirthday and getBirthdayParts
     * expect.
     */
    private String birthday;

    public ProfileEditPresenter(Context context) {
        super(context);
    }

    public void setBinding(AcInfoEditBinding binding) {
        this.binding = binding;
    }

    public void loadProfile() {
        LoginResponse loginResponse = MainApplication.getInstance().getLoginResponse();
        if (loginResponse != null) {
            ProfileBean bean = loginResponse.getProfile();
            if (bean != null) {
                showProfile(bean);
            } else {
                applyDefaults();
            }
        } else {
            applyDefaults();
        }
    }

    private void showProfile(ProfileBean bean) {
        binding.edtName.setText(bean.getNickname());
        if (StringUtils.isNotBlank(bean.getNickname())) {
            // Puts the cursor after the existing nickname.
            binding.edtName.setSelection(bean.getNickname().length());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // A birthDay of 0 means unset and is shown as today's date; any other value is treated as
        // epoch milliseconds and formatted in the device time zone.
        birthday = sdf.format(bean.getBirthDay() == 0 ? new Date(System.currentTimeMillis()) : new Date(bean.getBirthDay()));
        binding.tvBirthday.setText(birthday);
        if (StringUtils.isNotBlank(bean.getGender())) {
            gender = bean.getGender();
            if (bean.getGender().equals("M")) {
                binding.indictorGender.setSelectedPosition(0);
            } else {
                binding.indictorGender.setSelectedPosition(1);
            }
        } else {
            // With no stored gender the second position is selected, and F is kept so the field
            // matches it.
            binding.indictorGender.setSelectedPosition(1);
            gender = "F";
        }
    }

    private void applyDefaults() {
        binding.edtName.setHint(context.getResources().getString(R.string.input_none));
        birthday = DateTimeUtil.getTodayYearMothDay("yyyy/MM/dd");
        binding.tvBirthday.setText(birthday);
        binding.indictorGender.setCurrentItem(1);
        gender = "F";
    }

    public void save() {
        String nickName = binding.edtName.getText().toString().trim();
        // Nicknames must be 2 to 20 characters after trimming; a single letter or a 21-character
        // name shows the name_illegal toast and nothing is sent.
        if (!StringUtils.isNotBlank(nickName) || nickName.length() < 2 || nickName.length() > 20) {
            toastPresenter.showShortToast(context.getResources().getString(R.string.name_illegal));
            return;
        }
        UserInfoModifyRequest request = buildRequest(nickName);
        submit(request);
    }

    private UserInfoModifyRequest buildRequest(String nickName) {
        UserInfoModifyRequest request = new UserInfoModifyRequest();
        request.setGender(gender);
        request.setNickname(nickName);
        long time = 0;
        // If the birthday string cannot be parsed, the error is only printed and 0 is sent as the
        // birthday.
        try {
            time = parseBirthday(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        request.setBirthDay(time);
        return request;
    }

    /**
     * Parses a yyyy/MM/dd string in the default time zone and returns the epoch milliseconds of
     * that day's local midnight; text that does not match throws ParseException.
     */
    public static long parseBirthday(String birth) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = sdf.parse(birth);
        return date.getTime();
    }

    private void submit(UserInfoModifyRequest request) {
        loadingDialog.show();
        Observer<BaseResponse<ProfileBean>> observer = new Observer<BaseResponse<ProfileBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<ProfileBean> response) {
                loadingDialog.dismiss();
                // A missing body, missing data or a false result only dismisses the dialog; the
                // screen stays open with no message.
                if (response == null || response.getData() == null || !response.isResult()) {
                    return;
                }
                onProfileSaved(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                // An error only dismisses the dialog, and no message is shown.
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        };
        HttpClient.getInstance().execute(UserService.getInstance().modifyUserInfo(request), observer);
    }

    /**
     * Returns the year, a zero-based month and the day, so month 03 yields 2 in the middle slot.
     * When birthday is blank or does not split into three parts, all three values stay 0.
     */
    public int[] getBirthdayParts() {
        int[] parts = new int[3];
        if (StringUtils.isNotBlank(birthday)) {
            String[] values = birthday.split("/");
            if (values.length == 3) {
                parts[0] = Integer.parseInt(values[0]);
                parts[1] = Integer.parseInt(values[1]) - 1;
                parts[2] = Integer.parseInt(values[2]);
            }
        }
        return parts;
    }

    private void onProfileSaved(ProfileBean bean) {
        // Stores the returned profile, then passes the current login response back through
        // setLoginResponse before finishing with RESULT_OK.
        MainApplication.getInstance().setProfile(bean);
        MainApplication.getInstance().setLoginResponse(MainApplication.getInstance().getLoginResponse());
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
