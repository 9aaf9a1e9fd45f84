/*
 * Offers the first-run language choice. The radio button for the current language is checked on
 * opening. On Next, the choice is saved under "language", applied through LanguageUtil, and the
 * main screen is opened before this one finishes.
 */
package com.torderio.ap.vmo.ui.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivitySelectLanguageBinding;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.LanguageUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;

/**
 * The first-run language choice (zh, en or ms) of regions that have several languages. Next saves
 * it, applies it and opens the main screen.
 */
public class SelectLanguageActivity extends BaseActivity {

    private ActivitySelectLanguageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_language);
        // Any language other than zh or ms starts with English checked.
        switch (AppUtils.getLanguage()) {
            case "zh":
                binding.rbZh.setChecked(true);
                break;
            case "ms":
                binding.rbMs.setChecked(true);
                break;
            default:
                binding.rbEn.setChecked(true);
                break;
        }
        binding.btnNext.setOnClickListener(v -> {
            String language;
            // Any checked id other than zh or ms is saved as en.
            switch (binding.radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_zh:
                    language = "zh";
                    break;
                case R.id.rb_ms:
                    language = "ms";
                    break;
                default:
                    language = "en";
                    break;
            }
            // The choice is saved before it is applied and before the main screen opens.
            PreferencesUtil.saveDataToPreferences("language", language);
            LanguageUtil.setDefaultLanguage(this);
            AppNavigator.gotoMainActivity(this);
            // Removes this screen, so back from the main screen does not return to it.
            finish();
        });
    }
}
