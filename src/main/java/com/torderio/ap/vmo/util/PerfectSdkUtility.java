/*
 * Starts, configures and releases the PerfectLib makeup SDK, and decides how activity launches
 * behave depending on whether the SDK has already been initialised. The launch helpers copy fixed
 * preload settings into the target Intent only while the SDK state is neither INITIALIZING nor
 * INITIALIZED. initSdk installs an HTTP cache and file logging, builds a Configuration from
 * bundled assets, and reads the image-source ordinal from the Intent of the activity it is given,
 * under the key those helpers write. When PerfectLib reports back, it applies cache size and
 * locale, stores language and country in preferences, and forwards the result to the caller's
 * callback. releaseSdk and the preview-mode button act on the same global SDK state.
 */
package com.torderio.ap.vmo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.HttpResponseCache;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.FluentIterable;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.prefact.InitialCallback;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.Path;
import com.renvivel.perfectlib.PerfectLib;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

@SuppressLint("SetTextI18n")
public final class PerfectSdkUtility {

    /**
     * Preference flag set on the first preload launch; once it is true, later preload launches ask
     * for confirmation first.
     */
    private static final String PRE_KEY_HAS_PRELOAD_BEFORE = "PRE_KEY_HAS_PRELOAD_BEFORE";
    private static final String INTENT_KEY_DO_PRELOAD = "INTENT_KEY_DO_PRELOAD";
    private static final String INTENT_KEY_PRELOAD_FOLDER = "INTENT_KEY_PRELOAD_FOLDER";
    private static final String INTENT_KEY_IMAGE_SOURCE = "INTENT_KEY_IMAGE_SOURCE";

    private static final String INTENT_KEY_DEVELOPER_MODE = "INTENT_KEY_DEVELOPER_MODE";

    private static final String INTENT_KEY_CACHE_SIZE = "INTENT_KEY_CACHE_SIZE";

    public static final String TAG = "MakeUpSdkUtility";

    private PerfectSdkUtility() {
    }

    /**
     * putSettingsToIntent always stores true under INTENT_KEY_DO_PRELOAD, so the check below
     * always takes the preload branch once the settings have been added.
     */
    static void startActivityWithCheckPreloadDialog(Activity activity, Intent target) {
        if (initAlreadyCalled()) {
            Log.d(TAG, "[startActivityWithCheckPreloadDialog] SDK already init, new config will not be applied. current state=" + PerfectLib.getState().name());
            activity.startActivity(target);
            return;
        }

        putSettingsToIntent(activity, target);

        if (target.getBooleanExtra(INTENT_KEY_DO_PRELOAD, false)) {
            SharedPreferences sp = getSharedPreferences(activity);
            checkStatusBeforeStartActivity(activity, target, sp);
        } else {
            activity.startActivity(target);
        }

    }

    /**
     * The enum travels as its ordinal int; initSdk turns it back with values()[ordinal], so both
     * sides depend on the same enum order.
     */
    private static void putSettingsToIntent(Activity activity, Intent target) {
        final boolean doPreload = true;
        target.putExtra(INTENT_KEY_DO_PRELOAD, doPreload);
        target.putExtra(INTENT_KEY_PRELOAD_FOLDER, "preload");
        target.putExtra(INTENT_KEY_IMAGE_SOURCE, Configuration.ImageSource.FILE.ordinal());
        target.putExtra(INTENT_KEY_CACHE_SIZE, "50");
        target.putExtra(INTENT_KEY_DEVELOPER_MODE, false);
    }

    /**
     * INITIALIZING counts as well, so a request made while a first init is still running is
     * treated as already called.
     */
    public static boolean initAlreadyCalled() {
        return PerfectLib.getState() == PerfectLib.State.INITIALIZING || PerfectLib.getState() == PerfectLib.State.INITIALIZED;
    }

    static void startActivity(Activity activity, Intent target) {
        if (initAlreadyCalled()) {
            Log.d(TAG, "[startActivity] SDK already init, new config will not be applied. current state=" + PerfectLib.getState().name());
            activity.startActivity(target);
            return;
        }

        putSettingsToIntent(activity, target);

        activity.startActivity(target);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * On the first call the flag is false, so it is saved as true and the target starts at once;
     * on later calls "Yes" starts it and "Cancel" closes the dialog without starting.
     */
    private static void checkStatusBeforeStartActivity(Context context, Intent target, SharedPreferences sp) {
        boolean hasPreloadBefore = sp.getBoolean(PRE_KEY_HAS_PRELOAD_BEFORE, false);
        if (hasPreloadBefore) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.MyDialog);
            new AlertDialog.Builder(contextThemeWrapper)
                    .setTitle("Init SDK")
                    .setMessage("You already content before, are you sure you want to preload again?")
                    .setPositiveButton("Yes", (dialog, which) -> context.startActivity(target))
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // the next call already sees true.
            sp.edit().putBoolean(PRE_KEY_HAS_PRELOAD_BEFORE, true).apply();
            context.startActivity(target);
        }
    }

    /**
     * Installs a process-wide response cache of 10 * 1024 * 1024 = 10,485,760 bytes in the "http"
     * folder under the app cache directory; a failure is only logged.
     */
    private static void enableHttpCache(Activity context) {
        Log.d(TAG, "[enableHttpCache]");
        File httpCacheDir = new File(context.getCacheDir(), "http");
        try {
            HttpResponseCache.install(httpCacheDir, 10 * 1024 * 1024);
            Log.d(TAG, "[enableHttpCache] succeed.");
        } catch (IOException e) {
            Log.e(TAG, "[enableHttpCache] failed.", e);
        }
    }

    public static void initSdk(Activity activity, InitialCallback callback) {
        // Unlike the launch helpers, this check only warns and does not return, so PerfectLib.init
        // below still runs when the state is already INITIALIZING or INITIALIZED.
        if (initAlreadyCalled()) {
            String msg = "[initSdk] SDK init method already called, new config will not be applied. current state=" + PerfectLib.getState().name();
            Log.d(TAG, msg);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        enableHttpCache(activity);

        setupLog();

        Log.d(TAG, "SDK version=" + PerfectLib.getVersion());
        Log.d(TAG, "SDK initializing.");
        PerfectLib.InitialCallback initialCallback = new PerfectLib.InitialCallback() {

            @Override
            public void onInitialized(Map<String, Throwable> errorMap) {
                PerfectLib.setMaxCacheSize(50);

                String localeLanguage = AppUtils.getLanguage();
                String localeCountry = AppUtils.getRegion().toUpperCase();

                // Only "tw" is remapped. For example, language "tw" with region "tw" gives locale
                // "zh_TW" and country "TW", while the preference keeps the unmapped "tw".
                String perfectLanguage = "tw".equals(localeLanguage)
                        ? "zh"
                        : localeLanguage;
                PerfectLib.setLocaleCode(perfectLanguage + "_" + localeCountry);
                PreferencesUtil.saveDataToPreferences(Marco.PREFECT_LANGUAGE_CODE, localeLanguage);
                PerfectLib.setCountryCode(localeCountry);

                PreferencesUtil.saveDataToPreferences(Marco.PREFECT_COUNTRY_CODE, localeCountry);
                Log.d(TAG, "[onInitialized] preload error:" + errorMap);
                // Errors on individual preload items still count as success: the dialog is shown,
                // and callback.onInitialized() runs anyway.
                if (!errorMap.isEmpty()) {
                    showPreloadErrorDialog(activity, errorMap);
                }
                callback.onInitialized();
            }

            @Override
            public void onFailure(Throwable throwable, Map<String, Throwable> errorMap) {
                Log.d(TAG, "[onFailure] preload error:" + errorMap);
                if (!errorMap.isEmpty()) {
                    showPreloadErrorDialog(activity, errorMap);
                }
                callback.onFailure(throwable);
            }

            private void showPreloadErrorDialog(Activity context, Map<String, Throwable> errorMap) {
                // Each entry becomes one line of the form key + " : " + throwable text, for
                // example "a : java.io.IOException: x".
                String[] errorStringArray = FluentIterable.from(errorMap.entrySet())
                        .transform(entry -> Objects.requireNonNull(entry).getKey() + " : " + entry.getValue()).toArray(String.class);

                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.MyDialog);
                // setCanceledOnTouchOutside(false) applies to the shown dialog: the back key can
                // close it, but taps outside cannot.
                new AlertDialog.Builder(contextThemeWrapper)
                        .setTitle("Preload error!!!")
                        .setItems(errorStringArray, null)
                        .setCancelable(true)
                        .setPositiveButton("OK", null)
                        .show()
                        .setCanceledOnTouchOutside(false);
            }
        };

        Intent intent = activity.getIntent();

        // When the extra is absent, the FILE ordinal is used; an out-of-range int would make
        // values()[...] throw ArrayIndexOutOfBoundsException.
        int imageSourceOrdinal = intent.getIntExtra(INTENT_KEY_IMAGE_SOURCE, Configuration.ImageSource.FILE.ordinal());
        Configuration.ImageSource imageSource = Configuration.ImageSource.values()[imageSourceOrdinal];
        // Developer mode comes from the "dev" preference, not from the Intent extra written by
        // putSettingsToIntent.
        final boolean isDevMode = PreferencesUtil.getBooleanFromPreferences("dev", false);

        if (isDevMode) {
            new ToastPresenter(MainApplication.getInstance())
                    .showShortToast("当前为开发者模式");
        }

        Configuration configuration = Configuration.builder(PerfectLib.ModelPath.assets("model"))
                .setPreloadPath(Path.assets("preload"))
                .setImageSource(imageSource)
                .setDeveloperMode(isDevMode)
                .build();

        // The application context passed here outlives the activity that started the init.
        PerfectLib.init(activity.getApplicationContext(), configuration, initialCallback);
    }

    /**
     * The progress dialog cannot be cancelled; the release callback turns off the logging enabled
     * by setupLog, dismisses the dialog and shows a confirmation.
     */
    public static void releaseSdk(Activity context) {
        Log.d(TAG, "releaseSdk");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("SDK releasing...")
                .setCancelable(false)
                .show();
        PerfectLib.release(() -> {
            PerfectLib.disableLogcat();
            PerfectLib.disabledFileLogger();
            dialog.dismiss();
            new AlertDialog.Builder(context)
                    .setMessage("SDK released")
                    .setPositiveButton("OK", null)
                    .show();
        });
    }

    /**
     * No listener is attached unless the SDK is INITIALIZED at setup, and the click handler checks
     * again because the SDK may be released later. "Switching..." stays until the setPreviewMode
     * callback reads the new mode back.
     */
    static void setupPreviewModeButton(TextView btnPreviewMode) {
        if (PerfectLib.getState() != PerfectLib.State.INITIALIZED) {
            return;
        }
        setupPreviewModeButtonText(btnPreviewMode);

        btnPreviewMode.setOnClickListener(v -> {
            if (PerfectLib.getState() != PerfectLib.State.INITIALIZED) {
                return;
            }

            btnPreviewMode.setText("Switching...");

            if (PerfectLib.isPreviewMode()) {
                PerfectLib.setPreviewMode(false, () -> {
                    Log.d(TAG, "[setupPreviewModeButton] disable preview mode finished.");
                    setupPreviewModeButtonText(btnPreviewMode);
                });

            } else {
                PerfectLib.setPreviewMode(true, () -> {
                    Log.d(TAG, "[setupPreviewModeButton] enable preview mode finished.");
                    setupPreviewModeButtonText(btnPreviewMode);
                });
            }

        });

    }

    private static void setupPreviewModeButtonText(TextView btnPreviewMode) {
        String btnText = PerfectLib.isPreviewMode()
                ? "Exit preview mode"
                : "Enter preview mode";
        btnPreviewMode.setText(btnText);
    }

    /**
     * If a plain file sits at the "sdk_log" path, it is deleted and replaced by a directory; mkdir
     * suffices there because the file's existence proves its parent exists. The file logger
     * records only ERROR level.
     */
    private static void setupLog() {
        PerfectLib.enableLogcat(2);
        File logFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "sdk_log");
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        } else if (!logFolder.isDirectory()) {
            logFolder.delete();
            logFolder.mkdir();
        }
        PerfectLib.enableFileLogger(logFolder, android.util.Log.ERROR);
    }

}
