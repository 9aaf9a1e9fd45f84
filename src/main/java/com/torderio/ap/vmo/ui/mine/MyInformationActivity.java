/*
 * Shows the user's profile rows and offers edit and sign out. MyInformationPresenter owns the
 * binding and draws the rows. After the edit screen returns RESULT_OK, the profile is loaded again
 * and the rows are drawn again.
 */
package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyInformationBinding;
import com.torderio.ap.vmo.presenter.MyInformationPresenter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;

/**
 * 我的资料: the logged-in user's profile (MyInformationPresenter's rows), "edit" for nickname,
 * gender and birthday, and sign out (which ends this screen with RESULT_OK).
 */
public class MyInformationActivity extends BaseActivity {

    private MyInformationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyInformationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_my_information);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.my_information_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        setRightButton1(null, getString(R.string.edit), v -> AppNavigator.gotoInfoEditActivityWithResult(this));

        // The binding must be set before renderProfileItems draws into it.
        presenter = new MyInformationPresenter(this);
        presenter.setBinding(binding);
        presenter.renderProfileItems();
        // The sign-out confirmation and its outcome belong to the presenter.
        binding.btnSignOut.setOnClickListener(v -> presenter.showSignOutDialog());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Marco.EDIT_INFO_RESULT && resultCode == RESULT_OK) {
            // The reload comes first so that the redraw shows the edited values. Other request
            // codes, or a result other than RESULT_OK, leave the rows as they are.
            presenter.loadProfile();
            presenter.renderProfileItems();
        }
    }
}
