/*
 * Checks that what DbManager and MainApplication write is found again by a new MainApplication
 * built on the same base context, as at a process start. restart attaches that new object and runs
 * its onCreate, so every later read goes through it. Saves are queued rather than written at once,
 * so waitForStoredLogin polls the database before a restart is allowed. The four tests cover a
 * full login with its profiles, a logout, a schema upgrade from version 3, and a second save that
 * adds a nested environment.
 */
package com.torderio.ap.vmo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.device.EnvironmentBean;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse_Table;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

/**
 * The login kept in the database MK_VMO_AP outlives the app: a new MainApplication (as after a
 * restart) opens the file again and finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /** A new application object on the same files, created as Android does at process start. */
    private static MainApplication restart(MainApplication running) {
        // Built outside Android, so Application.attach is called by reflection with the running
        // app's base context, which gives it the same database files.
        MainApplication restarted = new MainApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, running.getBaseContext()));
        // onCreate runs the app's start-up, which reads the database. The assertSame confirms that
        // the static instance now points at the new object, so later getInstance calls read
        // through it.
        restarted.onCreate();
        assertSame(restarted, MainApplication.getInstance());
        return restarted;
    }

    private static LoginResponse waitForStoredLogin() throws InterruptedException {
        // Polls every 20 ms for up to 10 s, because the save is queued and an immediate read may
        // find nothing. It returns null if the deadline passes, which the callers assert against.
        long deadline = System.currentTimeMillis() + 10_000;
        LoginResponse stored = DbManager.getInstance().querySingle2(LoginResponse.class);
        while (stored == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            stored = DbManager.getInstance().querySingle2(LoginResponse.class);
        }
        return stored;
    }

    @Test
    public void loginSavedByDbManagerIsReadBackAfterRestart() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        ProfileBean profile = new ProfileBean();
        profile.userId = "user-1";
        profile.setNickname("Lin");
        profile.setHasPassword(true);
        BCProfile bcProfile = new BCProfile();
        bcProfile.contactID = "contact-1";
        bcProfile.setLevelCode("L2");
        LoginResponse login = new LoginResponse();
        login.setAccess_token("access-1");
        login.setRefresh_token("refresh-1");
        login.setAccess_token_update_time(1_600_000_000_000L);
        login.setProfile(profile);
        login.setBcProfile(bcProfile);

        // The write goes through saveAll with a single item. The wait that follows must succeed
        // before the restart, or the restart would prove nothing.
        DbManager.getInstance().saveAll(Collections.singletonList(login));
        assertNotNull("the queued save never reached the database", waitForStoredLogin());

        MainApplication restarted = restart(app);

        // Every value below is read through the restarted app, so profile and bcProfile must have
        // been stored together with the login, not only kept in memory.
        assertTrue(restarted.isLoggedIn());
        LoginResponse stored = restarted.getLoginResponse();
        assertEquals("access-1", stored.getAccess_token());
        assertEquals("refresh-1", stored.getRefresh_token());
        assertEquals(1_600_000_000_000L, stored.getAccess_token_update_time());
        assertEquals("user-1", restarted.getProfile2().getUserId());
        assertEquals("Lin", restarted.getProfile2().getNickname());
        assertTrue(restarted.getProfile2().getHasPassword());
        assertEquals("contact-1", restarted.getBcProfile2().getContactID());
        assertEquals("L2", restarted.getBcProfile2().getLevelCode());
    }

    @Test
    public void loggedOutAppStartsLoggedOut() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        LoginResponse login = new LoginResponse();
        login.setAccess_token("access-1");
        login.setRefresh_token("refresh-1");
        // setLoginResponse is expected to store the login as well, which the wait confirms; only
        // then does the logged-out result after restart show that logout cleared it.
        app.setLoginResponse(login);
        assertNotNull(waitForStoredLogin());

        app.logout();

        assertFalse(restart(app).isLoggedIn());
    }

    /** An install at version 3 kept its wish-list table without addedWish; the upgrade adds it. */
    @Test
    public void upgradeFromVersion3AddsTheWishColumn() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The first query makes the database file exist at the current version before it is opened
        // directly by path.
        DbManager.getInstance().queryAll(ProductInfo.class);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath(AppDatabase.NAME + ".db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // The table is replaced with its version-3 shape, which has no addedWish column. The
        // version is set to 3 so that the next open runs the upgrade from 3.
        old.execSQL("DROP TABLE `ProductInfo`");
        old.execSQL("CREATE TABLE `ProductInfo`(`id` TEXT,`name` TEXT,`price` TEXT,`price_unit` TEXT,"
                + "`image_thumbnail` TEXT,`quantity` INTEGER,`selectedType` INTEGER,`add2WishTime` INTEGER,"
                + " PRIMARY KEY(`id`))");
        old.setVersion(3);
        old.close();

        // Reopening through a new application triggers the upgrade.
        restart(app);
        ProductInfo wished = new ProductInfo();
        wished.setId("p-1");
        wished.setAddedWish(1);
        wished.save();

        // Filtering on addedWish works only if the upgrade added the column; the single saved row
        // p-1 matches.
        assertEquals(1, DbManager.getInstance().queryList2(ProductInfo.class, ProductInfo_Table.addedWish.eq(1)).size());
    }

    /** A saved answer that later gets a new environment keeps that environment on the next save. */
    @Test
    public void newEnvironmentOfASavedAnswerIsStoredWithIt() {
        UpdateDeviceIdResponse answer = new UpdateDeviceIdResponse();
        answer.setDeviceID("device-1");
        // The first save stores the answer without an environment. The second save must update
        // that same row and write the environment with it; answer.id is what the query then uses
        // to find the row.
        answer.save();
        EnvironmentBean environment = new EnvironmentBean();
        environment.setServer("qa");
        answer.environment = environment;
        answer.save();

        UpdateDeviceIdResponse stored = DbManager.getInstance()
                .querySingleWhere(UpdateDeviceIdResponse.class, UpdateDeviceIdResponse_Table.id.eq(answer.id));
        assertNotNull(stored.getEnvironment());
        assertEquals("qa", stored.getEnvironment().getServer());
    }
}
