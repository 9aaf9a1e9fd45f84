/*
 * Builds the profile rows of the my-information screen and handles sign-out. loadProfile runs from
 * the constructor. It reads the stored login response and fills two index-aligned arrays of row
 * titles and values. renderProfileItems inflates one row per index into llContent and needs
 * setBinding and those arrays first. Sign-out asks for confirmation, notifies the server, then
 * ends the local session and closes the screen with RESULT_OK.
 */
package com.torderio.ap.vmo.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyInformationBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.LogoutRequest;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.ui.widget.CircleImageView;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.GlideUtil;
import com.networkbench.agent.impl.NBSAppAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyInformationPresenter {

    private Context context;
    private ActivityMyInformationBinding binding;
    /**
     * Six titles, aligned by index with menuValues: avatar, nickname, gender, birthday, mobile,
     * consultant id. Both arrays stay null when there is no login response or no profile.
     */
    private String[] menuTitles;
    /**
     * Index 0 is an empty string, which is passed to GlideUtil as the avatar source, with the
     * default avatar as placeholder.
     */
    private String[] menuValues;


    public MyInformationPresenter(Context context) {
        this.context = context;
        loadProfile();

    }
    public void loadProfile() {
        LoginResponse loginResponse = MainApplication.getInstance().getLoginResponse();
        if (loginResponse != null) {
            ProfileBean profileBean = loginResponse.getProfile();

            if (profileBean != null) {
                menuTitles = new String[]{
                        context.getResources().getString(R.string.myInformation_change_your_photo),
                        context.getResources().getString(R.string.myInformation_nickname),
                        context.getResources().getString(R.string.myInformation_gender),
                        context.getResources().getString(R.string.myInformation_birth),
                        context.getResources().getString(R.string.myInformation_mobile),
                        context.getResources().getString(R.string.consultant_id)
                };

                // "F" shows Female, and any other non-empty code, e.g. "M" or "X", shows Male.
                // Null or empty shows the none text.
                String sex = profileBean.getGender();
                String sexStr;
                if (TextUtils.isEmpty(sex)) {
                    sexStr = context.getResources().getString(R.string.input_none);
                } else {
                    sexStr = sex.equals("F") ?
                            context.getResources().getString(R.string.Female) : context.getResources().getString(R.string.Male);
                }

                // Read as epoch milliseconds, where 0 means unset.
                long birth = profileBean.getBirthDay();
                String birthStr;
                if (birth == 0) {
                    birthStr = context.getResources().getString(R.string.input_none);
                } else {
                    // The formatter uses the device's default time zone, so one stored value can
                    // print as different days in different zones.
                    birthStr = new SimpleDateFormat("yyyy/MM/dd").format(new Date(birth));
                }

                String nickName;
                if (TextUtils.isEmpty(profileBean.getNickname())) {
                    nickName = context.getResources().getString(R.string.input_none);
                } else {
                    nickName = profileBean.getNickname();
                }

                menuValues = new String[]{
                        "",
                        nickName,
                        sexStr,
                        birthStr,
                        profileBean.getPhoneNumber(),
                        profileBean.getDirectSellerId()
                };
            }
        }
    }

    public void setBinding(ActivityMyInformationBinding binding) {
        this.binding = binding;
    }

    public void refreshProfile() {
        LoginRequest loginRequest = new LoginRequest();
        // The request is sent empty and the reply is not read. Any reply re-renders the arrays
        // already held, and errors are dropped, leaving the rows as they were.
        HttpClient.getInstance().subscribe(UserService.getInstance().login(loginRequest), new Observer<BaseResponse<LoginResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<LoginResponse> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<LoginResponse> response) {
                renderProfileItems();
            }
        });
    }

    /**
     * 渲染对应的item view
     */
    public void renderProfileItems() {
        // Removing old rows first lets this run repeatedly without duplicating them.
        binding.llContent.removeAllViews();
        View view;
        for (int j = 0; j < menuTitles.length; j++) {
            // Exactly one of the last two indexes is left out: mobile (4) when getBcProfile2
            // returns a value, consultant id (5) when it returns null. Five rows show in either
            // case.
            if ((MainApplication.getInstance().getBcProfile2() != null && j == 4) || (MainApplication.getInstance().getBcProfile2() == null && j == 5)) {
                continue;
            }
            view = LayoutInflater.from(context).inflate(R.layout.view_my_infomation, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            CircleImageView iv_avatar = (CircleImageView) view.findViewById(R.id.circle_image_head_photo);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rel_content);
            View viewLine = view.findViewById(R.id.view_line);

            // Row 0 is the avatar row, 60 dp tall and showing the image. Other rows show their
            // text value instead.
            if (j == 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
                params.height = DensityUtil.dp2px(context, 60);
                rl_content.setLayoutParams(params);
                iv_avatar.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(menuValues[0], R.mipmap.default_avatar, iv_avatar);
            } else {
                tv_content.setVisibility(View.VISIBLE);
            }
            // Hidden on the last rendered row: index 5, or index 4 when index 5 is skipped.
            if (j == menuTitles.length - 1 || (MainApplication.getInstance().getBcProfile2() == null && j == menuTitles.length - 2)) {
                viewLine.setVisibility(View.GONE);
            }

            tv_title.setText(menuTitles[j]);
            // Also set on row 0, where the value is the empty avatar source and the text view is
            // not made visible.
            tv_content.setText(menuValues[j]);

            binding.llContent.addView(view);
        }

    }

    public void showSignOutDialog(){
        // Stored as message, cancel, confirm but passed as message, confirm, cancel. This matches
        // the order clearCache uses for message, yes, no.
        int[] contentTexts = new int[]{R.string.profile_dialog_sign_out,R.string.cancel,R.string.confirm};
        DialogUtils.showChooseDialog(context, contentTexts[0],contentTexts[2],contentTexts[1], new DialogUtils.ClickDialogCallBack() {

            @Override
            public void clickSure() {
                signOut();
            }

            @Override
            public void clickCancel() {

            }
        });
    }
    private void signOut() {

        LogoutRequest req = new LogoutRequest();
        req.setDeviceID(MainApplication.getInstance().getDeviceID());
        // Local session data is cleared only after the server replies. On error the user stays
        // signed in and the screen stays open.
        HttpClient.getInstance().subscribe(UserService.getInstance().logout(req), new Observer<BaseResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse response) {
                // Blanks the customerId value attached to crash reports, ends the app session,
                // then hands RESULT_OK to the caller. The casts need context to be the hosting
                // Activity.
                NBSAppAgent.setUserCrashMessage("customerId","");
                MainApplication.getInstance().logout();
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });
    }

}
