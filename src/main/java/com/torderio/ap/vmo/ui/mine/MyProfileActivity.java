/*
 * The "my" page shows a header with the login state, plus rows for customers, shared looks,
 * language, cache and rating. onCreate binds every row to onClick. onResume calls initView each
 * time, so the header, language and cache size are redrawn after returning from another screen.
 * Customers, sharing and the header check presenter.isLoggedIn and go to the log-in screen when
 * nobody is logged in. Language, cache and rating go straight to MyProfilePresenter.
 */
package com.torderio.ap.vmo.ui.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyProfileBinding;
import com.torderio.ap.vmo.databinding.ViewProfileContentBinding;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.presenter.MyProfilePresenter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DataCleanManager;
import com.torderio.ap.vmo.util.GlideUtil;

/**
 * 我的: the user header (log in, or my information), my customers, my shared looks, language,
 * cache and rating. The rows that need an account open the log-in screen first.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMyProfileBinding binding;
    private MyProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_profile);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.home_my_profile);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        presenter = new MyProfilePresenter(this);
        // The binding is set before any click or initView reaches the presenter.
        presenter.setBinding(binding);

        ViewProfileContentBinding content = binding.layoutContent;
        content.relHeader.setOnClickListener(this);
        content.llMyCustomers.setOnClickListener(this);
        content.llMySharing.setOnClickListener(this);
        content.llLanguage.setOnClickListener(this);
        content.llClearCache.setOnClickListener(this);
        content.llRateApp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from log-in or sign-out the header changes.
        initView();
    }

    /**
     * Shows who is logged in, the language and the cache size.
     */
    public void initView() {
        ViewProfileContentBinding content = binding.layoutContent;
        // The stored profile is read only while logged in. Logged out, or logged in with no stored
        // profile, both show the log-in prompt.
        ProfileBean profile = presenter.isLoggedIn() ? MainApplication.getInstance().getProfile2() : null;
        if (profile != null) {
            // An empty nickname shows the input_none text instead of a blank.
            content.tvNickname.setText(TextUtils.isEmpty(profile.getNickname()) ? getString(R.string.input_none) : profile.getNickname());
            content.tvPhone.setText(profile.getPhoneNumber());
            // default_avatar is the placeholder while the avatar loads.
            GlideUtil.loadImage(profile.getAvatarUrl(), R.mipmap.default_avatar, content.imgAvatar);
        } else {
            content.tvNickname.setText(R.string.profile_login);
            content.tvPhone.setText("");
            content.imgAvatar.setImageResource(R.mipmap.default_avatar);
        }
        content.tvLanguage.setText(presenter.getLanguageName());
        // A failure while measuring the cache is only logged, and the size text keeps its last
        // value.
        try {
            content.tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_header:
                if (presenter.isLoggedIn()) {
                    // Logged in, the header opens my information; otherwise it opens log-in.
                    AppNavigator.gotoMyInfomationActivityWithResult(this);
                } else {
                    AppNavigator.gotoLoginActivityWithResult(this);
                }
                break;
            case R.id.ll_my_customers:
                if (presenter.isLoggedIn()) {
                    // Passed with a null bundle, so the customer list opens without choose mode.
                    AppNavigator.gotoMyCustomersActivityWithResult(this, null);
                } else {
                    AppNavigator.gotoLoginActivityWithResult(this);
                }
                break;
            case R.id.ll_my_sharing:
                if (presenter.isLoggedIn()) {
                    AppNavigator.gotoMyMakeupSharingActivity(this, null);
                } else {
                    AppNavigator.gotoLoginActivityWithResult(this);
                }
                break;
            case R.id.ll_language:
                // Language, cache and rating need no login.
                presenter.showLanguageDialog();
                break;
            case R.id.ll_clear_cache:
                presenter.clearCache();
                break;
            case R.id.ll_rate_app:
                presenter.openAppStore();
                break;
        }
    }
}
