package com.torderio.ap.vmo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivel.common.logger.LogController;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.TokenAuthenticator;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneRequest;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneResponse;
import com.torderio.ap.vmo.model.login.RegisterRequest;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.util.DeviceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * What the start class and the account tests do as Android and a user would: run the backend
 * stand-in, launch the manifest's launcher activity, start each activity the app asks for, let the
 * answers of the backend arrive on the main thread, and read what a screen shows.
 */
public final class AppHost {

    /** The permissions the splash and main screens ask for, granted as a user allowing them. */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};

    private static BackendServer backend;

    private AppHost() {
    }

    /**
     * Starts the backend stand-in and readies the freshly booted application: permissions allowed,
     * and the app's process-wide state as a new process has it (each test boots a new application
     * in the same JVM): the device helper not yet bound to a context, no log-in screen open, no
     * tokens cached, no recent token refresh, no SDK file logger open (one left by an earlier
     * test's app would keep writing into that test's folder and refuse the new one).
     */
    public static BackendServer boot() throws IOException {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        ReflectionHelpers.setStaticField(DeviceUtil.class, "mDeviceUtil", null);
        LoginActivity.exist = false;
        ApiConfig.setAccessToken(null);
        ApiConfig.setRefreshToken(null);
        TokenAuthenticator.lastRefreshTime = 0;
        LogController.shutdown();
        return backend;
    }

    /**
     * Stops the backend stand-in after a test. Each Robolectric sandbox loads its own copy of it,
     * so one left running would keep the next sandbox's from its port.
     */
    public static void shutdown() throws IOException {
        if (backend != null) {
            backend.close();
            backend = null;
        }
    }

    /** The intent Android starts from the launcher: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        }
        return intent.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle(200);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No such activity: " + intent.getComponent(), e);
        }
    }

    /** The next activity the app asked for (from any activity or the application), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Lets about the given time pass: the main thread's clock moves on with it (timers fire) and
     * its queued work runs, while the backend's answers come in on the I/O threads.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Settles until the condition holds, at most ten seconds. */
    public static boolean settleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            settle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Taps a view the way a finger can: only a shown and enabled one. */
    public static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("Cannot tap " + view + ": shown " + view.isShown() + ", enabled " + view.isEnabled());
        }
        view.performClick();
        settle(100);
    }

    /**
     * Makes an account the way the register screens do, through the app's UserService: a code to
     * the phone, its check, then the register call (the ones RegisterPasswordPresenter's register
     * mode calls).
     */
    public static void registerAccount(BackendServer backend, String phone, String password) {
        SendVerifyRequest send = new SendVerifyRequest();
        send.setMobile(phone);
        UserService.getInstance().sendRegisterVerifyCode(send).blockingFirst();
        RegisterBindPhoneRequest check = new RegisterBindPhoneRequest();
        check.setMobile(phone);
        check.setVerificationCode(backend.lastVerifyCode(phone));
        RegisterBindPhoneResponse ticket = UserService.getInstance().checkRegisterVerifyCode(check).blockingFirst().getData();
        RegisterRequest register = new RegisterRequest();
        register.setMobile(phone);
        register.setPassword(password);
        register.setAccess_token(ticket.getAccess_token());
        register.setRefresh_token(ticket.getRefresh_token());
        if (UserService.getInstance().register(register).blockingFirst().getData() == null) {
            throw new IllegalStateException("The backend did not register " + phone);
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of the dialog shown last, if it is still showing; empty otherwise. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return new ArrayList<>();
        }
        return visibleTexts(dialog.getWindow().getDecorView());
    }
}
