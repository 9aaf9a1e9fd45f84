/*
 * Backs the settings screen: login status, opening the app's store page, clearing cached data and
 * switching display language. It uses the context supplied through BasePullListHelper and reports
 * outcomes with toasts. Switching language saves the choice and applies it. Every activity is then
 * closed and the app restarts from the splash screen, so each screen is rebuilt in the new
 * language.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyProfileBinding;
import com.torderio.ap.vmo.databinding.DialogSelectLanguageBinding;
import com.torderio.ap.vmo.ui.dialog.PopCenterDialog;
import com.torderio.ap.vmo.ui.mine.MyProfileActivity;
import com.torderio.ap.vmo.ui.splash.SplashActivity;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.DataCleanManager;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.LanguageUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.ToastPresenter;

public class MyProfilePresenter extends BasePullListHelper {

    private ActivityMyProfileBinding binding;
    private ToastPresenter toast;

    public MyProfilePresenter(Context context) {
        super(context);
        toast = new ToastPresenter(context);
    }

    public void setBinding(ActivityMyProfileBinding binding) {
        this.binding = binding;
    }

    /**
     * 判断是否已经登录
     * @return true  已登录
     *         false 未登录
     */
    public boolean isLoggedIn() {
        return MainApplication.getInstance().isLoggedIn();
    }


    /**
     * 打开应用市场中本应用的页面
     */
    public void openAppStore() {
        try {
            // Only when Build.MANUFACTURER equals this one string exactly, case-sensitive, does
            // the intent name a specific store app by class. Every other device gets a market:
            // link that whichever app handles it may open.
            String brand = Build.MANUFACTURER;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (!TextUtils.isEmpty(brand) && brand.equals("samsung")) {
                uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + MainApplication.getInstance().getPackageName());
                intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            } else {
                uri = Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName());
            }
            intent.setData(uri);

            // NEW_TASK allows the start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached, for example, when no app can handle the intent and startActivity throws, so
            // the user sees a message instead of a crash.
            toast.showShortToast(context.getResources().getString(R.string.profile_no_android_market));
            e.printStackTrace();
        }
    }


    /**
     * 清除cache
     */
    public void clearCache() {
        int[] contentTexts = new int[]{R.string.profile_cacheClean_dialog,R.string.yes,R.string.no};
        DialogUtils.showChooseDialog(context, contentTexts[0],contentTexts[1],contentTexts[2], new DialogUtils.ClickDialogCallBack() {

            @Override
            public void clickSure() {
                // After clearing, initView redraws the screen so what it shows reflects the
                // change. The cast requires context to be a MyProfileActivity.
                DataCleanManager.clearAllCache(context);
                ((MyProfileActivity)context).initView();
                toast.showShortToast(context.getResources().getString(R.string.profile_cacheClean_toast_success));
            }

            @Override
            public void clickCancel() {

            }
        });
    }

    /**
     * 获取当前语言
     */
    public String getLanguageName(){
        String till = AppUtils.getLanguage();
        // "ms" shows the Malay label. Unrecognised codes return null, so callers must handle
        // null.
        switch (till) {
            case "en":
                return context.getString(R.string.language_en);
            case "ms":
                return context.getString(R.string.language_ms);
            case "zh":
                return context.getString(R.string.language_zh);
            default:
                return null;
        }
    }

    /**
     * 语言设置
     */
    public void showLanguageDialog(){
        final PopCenterDialog dialog = new PopCenterDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_language, null);
        final DialogSelectLanguageBinding languageBinding = DataBindingUtil.bind(view);
        // Without a binding there is nothing to show, so the dialog is never opened.
        if(languageBinding == null){
            return;
        }

        String tillValue = AppUtils.getLanguage();
        // Preselects the current language. An unrecognised code leaves every button unchecked.
        switch (tillValue) {
            case "en":
                languageBinding.rbEn.setChecked(true);
                break;
            case "ms":
                languageBinding.rbMs.setChecked(true);
                break;
            case "zh":
                languageBinding.rbZh.setChecked(true);
                break;
            default:
                break;
        }
        languageBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Read again at click time. Choosing the language already in use returns before
                // anything is saved or restarted.
                String tillValue = AppUtils.getLanguage();
                switch (languageBinding.radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_zh:
                        if (tillValue.equals("zh")) {
                            dialog.dismiss();
                            return;
                        }
                        // The choice is stored under "language" before being applied, so it
                        // survives the restart below.
                        PreferencesUtil.saveDataToPreferences("language", "zh");
                        break;
                    case R.id.rb_ms:
                        if (tillValue.equals("ms")) {
                            dialog.dismiss();
                            return;
                        }
                        PreferencesUtil.saveDataToPreferences("language", "ms");
                        break;
                    case R.id.rb_en:
                        if (tillValue.equals("en")) {
                            dialog.dismiss();
                            return;
                        }
                        PreferencesUtil.saveDataToPreferences("language", "en");
                        break;
                    default:
                        break;
                }
                LanguageUtil.setDefaultLanguage(context);

                // Finishing every activity and starting the splash screen in a cleared new task
                // leaves no screen drawn in the old language.
                MainApplication.getInstance().finishAllActivities();
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
