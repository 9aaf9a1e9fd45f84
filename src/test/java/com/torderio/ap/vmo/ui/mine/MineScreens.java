package com.torderio.ap.vmo.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mk.upload.UploadServiceImpl;
import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.ShortLinkApi;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.upload.StorageUploader;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.DialogUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * What the tests of the profile screens do as a user and as Android would: log in, open a screen
 * from the main screen and its profile, tap, hand a finished screen's result back to the one that
 * opened it, and read what a list shows. Every test starts from a new process's state and leaves
 * the backend closed.
 */
final class MineScreens {

    static final String PASSWORD = "secret123";

    private MineScreens() {
    }

    static BackendServer boot() throws IOException {
        BackendServer backend = AppHost.boot();
        ReflectionHelpers.setStaticField(DialogUtils.class, "isDialogShowing", false);
        return backend;
    }

    /** The HTTP client, the API and upload singletons built afresh next time, the backend closed. */
    static void shutDown(BackendServer backend) throws IOException {
        ReflectionHelpers.setStaticField(ApiConfig.class, "httpClient", null);
        ReflectionHelpers.setStaticField(UserService.class, "instance", null);
        ReflectionHelpers.setStaticField(ProductApi.class, "instance", null);
        ReflectionHelpers.setStaticField(ShortLinkApi.class, "instance", null);
        ReflectionHelpers.setStaticField(UploadServiceImpl.class, "instance", null);
        ReflectionHelpers.setField(StorageUploader.getInstance(), "uploader", null);
        if (backend != null) {
            backend.close();
        }
    }

    /** A registered user logged in as the log-in screen leaves the app: its LoginResponse kept. */
    static LoginResponse logIn(BackendServer backend, String phone) {
        AppHost.registerAccount(backend, phone, PASSWORD);
        LoginRequest request = new LoginRequest();
        request.setDeviceID(MainApplication.getInstance().getDeviceID());
        request.setLoginType("PhoneNumber");
        request.setLoginName(phone);
        request.setPassword(PASSWORD);
        LoginResponse response = UserService.getInstance().login(request).blockingFirst().getData();
        MainApplication.getInstance().setLoginResponse(response);
        return response;
    }

    /** A customer of the logged-in user, made on the server. */
    static Customer customer(String name, String mobile) {
        return UserService.getInstance().createCustomer(name, mobile).blockingFirst().getData();
    }

    /** The main screen, then my profile from its tile. */
    static Activity openProfile() {
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CN_MainActivity.class));
        return open(main.findViewById(R.id.tv_my_profile), MyProfileActivity.class);
    }

    /** Taps the view and starts the screen that asks for, which must be of the given type. */
    static Activity open(View view, Class<? extends Activity> expected) {
        AppHost.tap(view);
        Intent next = AppHost.nextStarted();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return AppHost.launch(next);
    }

    /** Hands the finished child's result to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.settle(200);
    }

    /** Taps the confirm button of the choice dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.tap(dialog.findViewById(R.id.btn_sure));
    }

    /** The texts of the list's rows shown now, each row's text views joined, in list order. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
                rows.add(String.join(" ", AppHost.visibleTexts(child)));
            }
        }
        return rows;
    }

    /** A photo file as the camera leaves one: a JPEG in the app's files. */
    static String photo(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
