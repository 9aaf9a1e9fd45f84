/*
 * Process-wide singleton that starts the crash, monitoring, analytics, database and social SDKs in
 * onCreate and then serves as shared state for the app. It keeps open activities in a stack so
 * callers can reach the top screen or finish screens in bulk. Login data and the device id are
 * cached in memory, loaded lazily from the local database, and login data is also written back to
 * it. Two readiness flags, set separately, notify the registered InitCallback listeners once both
 * are true.
 */
package com.torderio.ap.vmo;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.adobe.mobile.Config;
import com.torderio.ap.vmo.callback.InitCallback;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.model.device.Device;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.DataCleanManager;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.LanguageUtil;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.raizlabs.android.dbflow.DatabaseHelperListener;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.teltator.photoselector.util.SystemUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

@NBSInstrumented
public class MainApplication extends MultiDexApplication {

    // app tag, for view system log easier
    public static String appTag = "VMO_AP";

    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application has
     * been created.
     */
    private static MainApplication instance;
    /**
     * Activities in the order addActivity received them; the last element is treated as the top
     * screen.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();
    private Bitmap screenshot;
    private boolean stopped = false;

    private boolean sdkReady = false;
    private boolean dataLoaded = false;
    List<InitCallback> listeners = new ArrayList<InitCallback>();

    private IWXAPI wxApi;
    private Tencent tencentApi;//OpenAPI
    private LoginResponse loginResponse;

    /**
     * Static so getUserAgent works without the instance; it is filled once in onCreate.
     */
    private static String userAgent;

    private String deviceId;


    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that helpers called further down can already reach
        // the application through getInstance.
        instance = this;
        FileUtils.initFileUtil(this);
        // One-time cleanup: the flag stays false until this block has run, so resetting
        // last_update_time and wiping the cache happen once, not on every launch, unless the
        // preferences are cleared.
        if (!PreferencesUtil.getBooleanFromPreferences("clearPerfectCache", false)) {
            PreferencesUtil.saveDataToPreferences("last_update_time", 0l);
            DataCleanManager.cleanWanMeiCache(this);
            PreferencesUtil.saveDataToPreferences("clearPerfectCache", true);

        }
        FlowManager.init(this);
        // Only onUpgrade acts: after a schema upgrade it stores as booleans, under LOOK_TYPES and
        // LOOK_CATEGORIES_ORDER, whether the look table has the types and categoriesOrder columns.
        FlowManager.setDatabaseListener("MK_VMO_AP", new DatabaseHelperListener() {
            @Override
            public void onOpen(DatabaseWrapper database) {

            }

            @Override
            public void onCreate(DatabaseWrapper database) {

            }

            @Override
            public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
                PreferencesUtil.saveDataToPreferences("LOOK_TYPES", hasColumn(database, "look", "types"));
                PreferencesUtil.saveDataToPreferences("LOOK_CATEGORIES_ORDER", hasColumn(database, "look", "categoriesOrder"));
            }
        });

        // The default user-agent lookup may throw; the finally block runs in both cases and falls
        // back to the http.agent system property whenever no value was obtained.
        try {
            userAgent = WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            // fall back to the system agent below
        } finally {
            if (userAgent == null) {
                userAgent = System.getProperty("http.agent");
            }
        }
        initBugly();

        NBSAppAgent.setLicenseKey(AppUtils.getTingYunAppKey(this))
                .withLocationServiceEnabled(true).start(getApplicationContext());

        LanguageUtil.setDefaultLanguage(this);

        Config.setContext(this);
        Config.setDebugLogging(false);
        // Non-production analytics apply only when the runtime status check passes: the stored
        // platform int maps 1 to qa, 2 to dev and 3 to uat, and 0 or any other value to prod, so
        // platform 2 gives dev.
        if (AppUtils.getRumTimeStatus(this)) {
            String model = "prod";
            switch (PreferencesUtil.getIntFromPreferences("platform")) {
                case 1:
                    model = "qa";
                    break;
                case 2:
                    model = "dev";
                    break;
                case 3:
                    model = "uat";
                    break;
                case 0:
                    model = "prod";
                    break;
            }


            // Errors from rewriting the analytics config are printed and swallowed so that startup
            // continues.
            try {
                setAnalyticsEnvironment(model);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SystemUtils.setApplicationId("com.torderio.vmo.cn");

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        tencentApi = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);

    }

    /**
     * Finds a column with a query that returns no rows but still carries the column list: for
     * table look and column types, getColumnIndex returns -1 when the column is absent, which
     * leaves false. A SQLiteException, such as one from a missing table, also yields false, and
     * the cursor is closed on every path.
     */
    private boolean hasColumn(DatabaseWrapper database, String table, String column) {
        boolean flag = false;

        Cursor c = null;
        try {
            String sql = "SELECT * FROM " + table + " LIMIT 0";
            c = database.rawQuery(sql, null);
            int index = c.getColumnIndex(column);

            if (index != -1) {
                flag = true;
            }
        } catch (SQLiteException e) {
            // table missing or unreadable: column treated as absent
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return flag;
    }


    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * The context argument is not used; it returns the instance created in onCreate.
     */
    public Tencent getTencent(Context context) {
        return tencentApi;
    }


    /**
     * prod leaves the bundled config untouched. Other environments read ADBMobileConfig.json from
     * the assets, append dev to the analytics rsids value (abc becomes abcdev) and pass the
     * rewritten JSON to Config as UTF-8 bytes. It throws if the asset or either JSON key is
     * missing.
     */
    public void setAnalyticsEnvironment(String env) throws Exception {
        //env: prod qa dev uat
        if ("prod".equals(env)) return;

        AssetManager manager = this.getAssets();
        org.json.JSONObject config = new org.json.JSONObject(readStream(manager.open("ADBMobileConfig.json")));

        org.json.JSONObject output = config.getJSONObject("analytics");
        String rsId = output.getString("rsids");
        output.put("rsids", rsId + "dev");
        Config.overrideConfigStream(new ByteArrayInputStream(config.toString().getBytes("utf-8")));

    }

    private void initBugly() {
        if (StringUtils.isNotBlank(AppUtils.getBuglyAppId(this))) {
            CrashReport.initCrashReport(getApplicationContext(), AppUtils.getBuglyAppId(this), false);
        }

    }


    /**
     * Reads UTF-8 text line by line and joins the lines with no separator, so line breaks are
     * dropped. On IOException it returns whatever text was read so far; the finally block closes
     * the reader again and ignores any error from that.
     */
    public String readStream(InputStream in) {

        String jsonString = "";

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                jsonString = jsonString + line;
            }

            reader.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return jsonString;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtil.setDefaultLanguage(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * current task stack top activity
     */
    public Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * Activities whose class is not exactly targetClass are finished, and subclasses count as
     * different. The stack is then rebuilt with only the matching activity, the last one found if
     * several match.
     */
    public void finishActivitiesExcept(Class<?> targetClass) {
        Activity targetActivity = null;
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(targetClass)) {
                activity.finish();
            } else {
                targetActivity = activity;
            }
        }
        activityStack.clear();
        if (targetActivity != null) {
            activityStack.add(targetActivity);
        }
    }


    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
        checkReadyState();
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
        checkReadyState();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public String getAppVersionName() {
        return AppUtils.getAppVersionName(this);
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * Loads the stored row lazily on first use; a null result is not cached, so later calls query
     * the database again.
     */
    public LoginResponse getLoginResponse() {
        if (loginResponse == null) {
            loginResponse = DbManager.getInstance().querySingle2(LoginResponse.class);
        }
        return loginResponse;
    }

    /**
     * A non-null response is written through: if a row already exists, its profiles, tokens and
     * token update time are copied onto it and that row is updated; otherwise the new object is
     * saved. Null only clears the in-memory copy and leaves the database row in place.
     */
    public void setLoginResponse(LoginResponse response) {
        this.loginResponse = response;
        if (loginResponse != null) {
            LoginResponse oldLoginResponse = DbManager.getInstance().querySingle2(LoginResponse.class);
            if (oldLoginResponse != null) {
                oldLoginResponse.setBcProfile(response.getBcProfile());
                oldLoginResponse.setProfile(loginResponse.getProfile());
                oldLoginResponse.setAccess_token(loginResponse.getAccess_token());
                oldLoginResponse.setRefresh_token(loginResponse.getRefresh_token());
                oldLoginResponse.setAccess_token_update_time(loginResponse.getAccess_token_update_time());
                oldLoginResponse.update();
            } else {
                loginResponse.save();

            }
        }

    }

    public ProfileBean getProfile2() {
        if (null == getLoginResponse()) {
            return null;
        }
        return getLoginResponse().getProfile();
    }

    public BCProfile getBcProfile2() {
        if (null == getLoginResponse()) {
            return null;
        }
        return getLoginResponse().getBcProfile();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * An empty cached id falls back to the stored Device row. Returns null if neither exists.
     * (Not getDeviceId: Context has an int getDeviceId() since API 34.)
     */
    public String getDeviceID() {
        if (TextUtils.isEmpty(deviceId)) {
            Device deviceEntity = DbManager.getInstance().querySingle2(Device.class);
            if (deviceEntity != null) {
                deviceId = deviceEntity.getDeviceId();
            }
        }
        return deviceId;
    }

    public boolean isLoggedIn() {
        return getLoginResponse() != null;
    }

    /**
     * Order matters: the row is deleted before setProfile runs, because setProfile calls
     * getLoginResponse, which would otherwise reload the cleared login from the database.
     */
    public void logout() {
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
        }
        ApiConfig.setAccessToken(null);
        setScreenshot(null);
        setLoginResponse(null);
        DbManager.getInstance().deleteAll(LoginResponse.class);
        setProfile(null);
    }

    public void setProfile(ProfileBean profile) {
        if (getLoginResponse() != null) {
            loginResponse.setProfile(profile);
        }
    }

    public void addListener(InitCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(InitCallback listener) {
        listeners.remove(listener);
    }

    public void notifyInitSuccess() {
        for (InitCallback listener : listeners) {
            if (listener != null) {
                listener.initSuccess();
            }
        }
    }

    public void notifyInitFailed() {
        for (InitCallback listener : listeners) {
            if (listener != null) {
                listener.failed();
            }
        }
    }

    /**
     * Only success is ever signalled from here, and each setter call made while both flags are
     * true notifies the listeners again.
     */
    public void checkReadyState() {
        if (sdkReady && dataLoaded) {
            notifyInitSuccess();
        }
    }

    /**
     * True until setStopped(true) is called.
     */
    public boolean isRunning() {
        return !stopped;
    }

}
