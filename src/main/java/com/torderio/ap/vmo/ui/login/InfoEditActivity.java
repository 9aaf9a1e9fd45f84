/*
 * Lets the user edit their profile through ProfileEditPresenter, which holds the binding and the
 * values being edited. The gender indicator and the date picker push their choices into it,
 * loadProfile is asked to fill the form, and the save button hides the keyboard before calling
 * save.
 */
package com.torderio.ap.vmo.ui.login;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AcInfoEditBinding;
import com.torderio.ap.vmo.presenter.ProfileEditPresenter;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.TypeChooseIndictorUtils;

import java.util.Locale;

/**
 * 编辑资料: nickname, gender and birthday of the logged-in user (after registering, or from my
 * information). Save ends the screen with RESULT_OK once the server took the change.
 */
public class InfoEditActivity extends BaseActivity {

    private AcInfoEditBinding binding;
    private ProfileEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_info_edit);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.info_edit_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        presenter = new ProfileEditPresenter(this);
        // Handed over before loadProfile is called and before any click can reach the presenter.
        presenter.setBinding(binding);
        // position 0 male, 1 female
        new TypeChooseIndictorUtils(this, binding.indictorGender).initGenderChooseIndicatorView(
                new String[]{getString(R.string.Male), getString(R.string.Female)},
                position -> presenter.setGender(position == 0 ? Marco.MALE : Marco.FEMALE));
        presenter.loadProfile();

        binding.relBirthday.setOnClickListener(v -> pickBirthday());
        binding.btnSave.setOnClickListener(v -> {
            hideKeyboard(v);
            presenter.save();
        });
    }

    private void pickBirthday() {
        // Indices 0 to 2 are passed as year, month and day, so the month must be zero-based, as
        // DatePickerDialog takes it.
        int[] birthday = presenter.getBirthdayParts();
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, hence the +1: year 1990, month 0, day 5 becomes
            // 1990/01/05. Locale.US keeps the digits ASCII on any device locale.
            String text = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth);
            // The presenter and the visible text get the same string.
            presenter.setBirthday(text);
            binding.tvBirthday.setText(text);
        }, birthday[0], birthday[1], birthday[2]).show();
    }
}
