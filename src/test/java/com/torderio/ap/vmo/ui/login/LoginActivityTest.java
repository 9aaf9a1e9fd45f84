package com.torderio.ap.vmo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneRequest;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.boot();
        login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    private void logIn(String account, String password) {
        ((TextView) login.findViewById(R.id.edt_login_account)).setText(account);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        AppHost.tap(login.findViewById(R.id.login));
    }

    /** Log in with a registered phone number and its password. */
    @Test
    public void registeredUserLogsInWithPassword() {
        AppHost.registerAccount(backend, "13900000002", "secret123");

        logIn("13900000002", "secret123");

        assertTrue(AppHost.settleUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000002", MainApplication.getInstance().getProfile2().getPhoneNumber());
    }

    /** The screen is rebuilt, as on turning the phone: password log-in works on the new one. */
    @Test
    public void registeredUserLogsInWithPasswordAfterTheScreenIsRebuilt() {
        AppHost.registerAccount(backend, "13900000006", "secret123");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        login = controller.get();
        AppHost.settle(200);
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LoginFragment).count());

        logIn("13900000006", "secret123");

        assertTrue(AppHost.settleUntil(login::isFinishing));
        assertEquals("13900000006", MainApplication.getInstance().getProfile2().getPhoneNumber());
    }

    /** A number no one registered is refused with the app's message. */
    @Test
    public void unknownAccountIsRefused() {
        logIn("13900000003", "secret123");

        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("This account does not exist. 110012")));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }

    /** A wrong password is refused with the app's message. */
    @Test
    public void wrongPasswordIsRefused() {
        AppHost.registerAccount(backend, "13900000004", "secret123");

        logIn("13900000004", "secret999");

        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("The password is wrong.")));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }

    /**
     * WeChat answers the log-in screen's auth request as it does on a phone: it starts the app's
     * application id + ".wxapi.WXEntryActivity" through the open SDK's channel, the answer in the
     * extras. That activity closes once it ran.
     */
    private void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.torderio.vmo.cn";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        assertTrue(AppHost.launch(AppHost.nextStarted()).isFinishing());
    }

    /**
     * WeChat log-in: a cancelled answer does nothing; a WeChat account with no phone is sent to
     * bind one (register screen, type 3); once a phone is bound to it, the account logs in.
     */
    @Test
    public void wechatAnswerLogsInKnownUserAndSendsNewOneToBindPhone() {
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        AppHost.settle(300);
        assertTrue(AppHost.dialogTexts().isEmpty());

        wechatAnswers(BaseResp.ErrCode.ERR_OK, "alice");
        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("Bind a phone number to this WeChat account.")));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterAndPwdForgetActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(3, bind.getByteExtra("REGISTER_TYPE_PWDFORGET", (byte) 0));
        assertFalse(MainApplication.getInstance().isLoggedIn());

        // Bind a phone as the bind-phone screen does, with the token the WeChat log-in left.
        SendVerifyRequest send = new SendVerifyRequest();
        send.setMobile("13900000005");
        UserService.getInstance().sendBindVerifyCode(send).blockingFirst();
        RegisterBindPhoneRequest request = new RegisterBindPhoneRequest();
        request.setMobile("13900000005");
        request.setAccess_token(ApiConfig.getAccessToken());
        request.setVerificationCode(backend.lastVerifyCode("13900000005"));
        UserService.getInstance().bindPhoneNumber(request).blockingFirst();

        wechatAnswers(BaseResp.ErrCode.ERR_OK, "alice");
        assertTrue(AppHost.settleUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000005", MainApplication.getInstance().getProfile2().getPhoneNumber());
    }
}
