// Stand-in for the TuSDK library's org.lasque.tusdk.core.TuSdkContext (the TuSDK is not served by the
// registry): resource look-ups by name against the app's resources, and dp conversion. The context is
// the application context of the first TuSDK fragment, activity or view created.
package org.lasque.tusdk.core;

import android.content.Context;
import android.content.res.Resources;

public class TuSdkContext {

    private static Context context;

    /** Keeps the application context that the look-ups by name use. */
    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static int resId(String name, String type) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(String name) {
        return resId(name, "layout");
    }

    public static int getDrawableResId(String name) {
        return resId(name, "drawable");
    }

    public static int getColorResId(String name) {
        return resId(name, "color");
    }

    /** The colour resource of that name, or 0 when there is none. */
    public static int getColor(String name) {
        int id = getColorResId(name);
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    /** The string resource of that name, or null when there is none. */
    public static String getString(String name) {
        int id = resId(name, "string");
        return id == 0 ? null : context.getString(id);
    }

    public static int dip2px(float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
