/*
 * Times a section of code: testDurationStart records the current wall-clock time in a static
 * field, and testDurationEnd logs the elapsed milliseconds at info level, under the given tag or
 * under TAG when that tag is blank.
 */
package com.torderio.ap.vmo.util;

import android.util.Log;

public class TestUtils {

    public static final String TAG = "TestUtils";

    public static long time_start;

    public static void testDurationStart(){
        time_start = System.currentTimeMillis();
    }

    public static void testDurationEnd(String tag){
        long duration = System.currentTimeMillis() - time_start;
        if(StringUtils.isBlank(tag)){
            Log.i(TAG, duration+"");
        }else{
            Log.i(tag, duration+"");
        }

    }

}
