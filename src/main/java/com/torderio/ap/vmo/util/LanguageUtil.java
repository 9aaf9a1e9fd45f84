/*
 * Applies the app's chosen language, read from AppUtils.getLanguage(), to a Context's resources.
 * getLocale maps that code to a Locale, with English as the fallback. attachBaseContext builds a
 * new configuration context on API 24 and above, and below that changes the given context's
 * Resources configuration in place and returns the same context.
 */
package com.torderio.ap.vmo.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {

    public static void setDefaultLanguage(Context c) {
        resetDefaultLanguage(c);
    }

    public static void resetDefaultLanguage(Context c) {
        Locale locale = getLocale();
        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The Configuration owned by these Resources is changed, then passed back through
        // updateConfiguration so resources loaded afterwards follow the new locale.
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);
    }

    public static Context attachBaseContext(Context context) {
        // On API 24 and above a new Context is returned and the original is left unchanged, so
        // callers must use the returned value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context);
        } else {
            resetDefaultLanguage(context);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale());
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale() {
        Locale locale;
        // Example: "zh" gives language zh with country CN, while an unlisted code such as "fr"
        // falls to the default and gives English.
        switch (AppUtils.getLanguage()){
            case "en":
                locale = new Locale("en","");
                break;
            case "ms":
                locale = new Locale("ms","");
                break;
            case "zh":
                locale = new Locale("zh","CN");
                break;
            case "zh_rSG":
                // The whole string "zh_rSG" is passed as the language part, with an empty country.
                locale = new Locale("zh_rSG","");
                break;
            default:
                locale = new Locale("en","");
                break;
        }
        return locale;
    }

}
