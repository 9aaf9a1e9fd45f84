/*
 * Tests My profile through Robolectric against a backend booted per test: the language dialog,
 * cache clearing, the My information rows and their edit screen, signing out, and loading an
 * AvatarView. The language and cache tests run logged out. The others log in as PHONE first,
 * through openMyInformation or MineScreens.logIn. The checks read row texts, Robolectric's latest
 * dialog and toast, and AppUtils and MainApplication state. Saved data is confirmed with a fresh
 * log-in, or with a raw HTTP call made using the old token.
 */
package com.torderio.ap.vmo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.ui.login.InfoEditActivity;
import com.torderio.ap.vmo.ui.splash.SplashActivity;
import com.torderio.ap.vmo.ui.widget.AvatarView;
import com.torderio.ap.vmo.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** My profile from the main screen: language, cache, my information, its edit, sign out. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * Each test that logs in registers this number anew, because each boot starts a new backend.
     */
    private static final String PHONE = "13900001504";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MineScreens.boot();
    }

    @After
    public void tearDown() throws Exception {
        MineScreens.shutDown(backend);
    }

    /** Choosing English saves it and starts the app again from its splash screen. */
    @Test
    public void changingTheLanguageRestartsTheAppInIt() {
        Activity profile = MineScreens.openProfile();
        // Logged out on a fresh start, the profile shows Chinese as the language.
        assertEquals("Chinese", MineScreens.text(profile, R.id.tv_language));

        AppHost.tap(profile.findViewById(R.id.ll_language));
        // The dialog's content is searched from its window's decor view, because the radio buttons
        // sit inside that window.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.tap(dialog.findViewById(R.id.rb_en));
        AppHost.tap(dialog.findViewById(R.id.btn_next));

        assertEquals("en", AppUtils.getLanguage());
        // Choosing a language finishes the profile and starts SplashActivity.
        assertTrue(profile.isFinishing());
        Intent next = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The AND keeps only the CLEAR_TASK and NEW_TASK bits, so any other flags on the intent do
        // not fail the check, while both of these must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Clearing the cache empties it, says so, and shows the new size. */
    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 300 KB file makes the cache size shown before the clear differ from the size shown
            // after it.
            out.write(new byte[300 * 1024]);
        }
        Activity profile = MineScreens.openProfile();
        String before = MineScreens.text(profile, R.id.tv_cache_size);

        AppHost.tap(profile.findViewById(R.id.ll_clear_cache));
        MineScreens.confirmDialog();

        assertFalse(cached.exists());
        assertEquals(profile.getString(R.string.profile_cacheClean_toast_success), ShadowToast.getTextOfLatestToast());
        // Only checks that the size text changed, not any particular value.
        assertNotEquals(before, MineScreens.text(profile, R.id.tv_cache_size));
    }

    private Activity openMyInformation() {
        MineScreens.logIn(backend, PHONE);
        Activity profile = MineScreens.openProfile();
        // Proves the profile is in its logged-in state before the header is tapped.
        assertEquals(PHONE, MineScreens.text(profile, R.id.tv_phone));
        return MineScreens.open(profile.findViewById(R.id.rel_header), MyInformationActivity.class);
    }

    /** My information lists the account's profile. */
    @Test
    public void myInformationShowsTheProfile() {
        Activity information = openMyInformation();

        List<String> rows = rows(information);
        String none = information.getString(R.string.input_none);
        // Title and value are joined by a space, e.g. "Mobile 13900001504". Row 3 (birthday) is
        // checked in the edit test.
        assertEquals(5, rows.size());
        // A new account has no nickname or gender, so each shows the input_none string.
        assertEquals("Nickname " + none, rows.get(1));
        assertEquals("Gender " + none, rows.get(2));
        assertEquals("Mobile " + PHONE, rows.get(4));
    }

    /** Nickname, gender and birthday are edited and saved for the account. */
    @Test
    public void nicknameGenderAndBirthdayAreSaved() throws Exception {
        Activity information = openMyInformation();
        Activity edit = MineScreens.open(information.findViewById(R.id.btn_right_1), InfoEditActivity.class);

        ((EditText) edit.findViewById(R.id.edt_name)).setText("Lina");
        // The gender choice has no id of its own; it is found by its "Female" text inside the
        // indicator.
        AppHost.tap(withText(edit.findViewById(R.id.indictor_gender), "Female"));
        AppHost.tap(edit.findViewById(R.id.rel_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, which shows as "1990/05/01".
        picker.updateDate(1990, 4, 1);
        AppHost.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990/05/01", MineScreens.text(edit, R.id.tv_birthday));
        AppHost.tap(edit.findViewById(R.id.btn_save));
        assertTrue(AppHost.settleUntil(edit::isFinishing));
        // My information shows the saved values only after the edit screen's result reaches it.
        MineScreens.returnResult(information, edit);

        List<String> rows = rows(information);
        assertEquals("Nickname Lina", rows.get(1));
        assertEquals("Gender Female", rows.get(2));
        assertEquals("Birthday 1990/05/01", rows.get(3));
        // what a new log-in gets from the server
        ProfileBean saved = logInAgain().getProfile();
        assertEquals("Lina", saved.getNickname());
        // Female is stored on the server as "F".
        assertEquals("F", saved.getGender());
        // The expected value is the epoch millis of that date's midnight in the JVM's default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").parse("1990/05/01").getTime(), saved.getBirthDay());
    }

    /** Signing out ends the session here and on the server. */
    @Test
    public void signingOutEndsTheSession() throws Exception {
        Activity information = openMyInformation();
        // Kept before signing out, so the raw request below can try the old token.
        String token = MainApplication.getInstance().getLoginResponse().getAccess_token();

        AppHost.tap(information.findViewById(R.id.btn_sign_out));
        MineScreens.confirmDialog();

        assertTrue(AppHost.settleUntil(information::isFinishing));
        assertFalse(MainApplication.getInstance().isLoggedIn());
        Request customers = new Request.Builder().url("https://vmo-user-api-latest.prod.pcf.example/v1/customers")
                .header("Authorization", token).build();
        try (Response answer = new OkHttpClient().newCall(customers).execute()) {
            // A 401 on the old token shows the server ended the session, not only the app.
            assertEquals(401, answer.code());
        }
        Activity profile = MineScreens.openProfile();
        // Once logged out, the profile shows the log-in prompt where the nickname was.
        assertEquals(profile.getString(R.string.profile_login), MineScreens.text(profile, R.id.tv_nickname));
    }

    /** An avatar given the signed-in user's customer id loads the profile's picture. */
    @Test
    public void myAvatarLoadsTheProfilePicture() {
        ProfileBean profile = MineScreens.logIn(backend, PHONE).getProfile();
        // Set on the logged-in profile before the AvatarView is created, which then loads by
        // customer id.
        profile.setAvatarUrl("https://files.cdn.example/catalog/S100102.png");

        new AvatarView(RuntimeEnvironment.getApplication()).setCustomerID(profile.getCustomerId());

        // The test takes a screenshot held by MainApplication as the sign that the picture loaded.
        assertTrue(AppHost.settleUntil(() -> MainApplication.getInstance().getScreenshot() != null));
    }

    /**
     * The same request MineScreens.logIn sends, but without registering or calling
     * setLoginResponse, so the app's session is left as it is while the server's stored profile is
     * read.
     */
    private static LoginResponse logInAgain() {
        LoginRequest request = new LoginRequest();
        request.setDeviceID(MainApplication.getInstance().getDeviceID());
        request.setLoginType("PhoneNumber");
        request.setLoginName(PHONE);
        request.setPassword(MineScreens.PASSWORD);
        return UserService.getInstance().login(request).blockingFirst().getData();
    }

    /** Each row of my information: its title and its value. */
    private static List<String> rows(Activity information) {
        // Each direct child of ll_content is one row; its visible texts are joined with a space.
        ViewGroup content = information.findViewById(R.id.ll_content);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            rows.add(String.join(" ", AppHost.visibleTexts(content.getChildAt(i))));
        }
        return rows;
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text, or
     * null if none matches; contentEquals lets a styled CharSequence match as well.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
