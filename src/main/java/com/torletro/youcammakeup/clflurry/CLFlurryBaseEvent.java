/*
 * Base for analytics events. Each event holds a name, a parameter map and a count of 1. send
 * passes the event to CLFlurryAgentHelper.recordEvent, which adds getDefaultParams before
 * submission. Brand mode changes both the reported name and the default parameters.
 */
package com.torletro.youcammakeup.clflurry;

import android.text.TextUtils;

import com.torletro.youcammakeup.kernelctrl.brand.mode.BrandModeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CLFlurryBaseEvent {
    /**
     * Package-private so subclasses in this package can fill it directly. Null means the event has
     * no parameters.
     */
    Map<String, String> parameters;
    private final String name;
    private final String secondaryName;
    private int count;

    private static String emptyValue = "";
    private static String directLaunchValue = "direct_launch";

    @Deprecated
    public CLFlurryBaseEvent(String name) {
        this(name, null);
    }

    public CLFlurryBaseEvent(String name, String secondary) {
        this.name = name;
        this.secondaryName = secondary;
        this.count = 1;
    }

    /**
     * In brand mode a name such as "X" is reported as "BrandMode_X".
     */
    String getEventName() {
        if (BrandModeHelper.isBrandMode()) {
            return "BrandMode_" + name;
        } else {
            return name;
        }
    }

    /**
     * The first call copies data into a new HashMap, and later calls merge into it with putAll,
     * replacing values under keys that already exist.
     */
    void addParameters(Map<String, String> data) {
        if (null == parameters) {
            parameters = new HashMap<String, String>(data);
        } else {
            parameters.putAll(data);
        }
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * A null argument leaves the current parameters unchanged. Keys with null values are collected
     * first and then removed from the caller's map, since removing during the entrySet loop would
     * throw ConcurrentModificationException. The same map object is kept, or null if it became
     * empty: {a=1, b=null} leaves {a=1}, and {b=null} leaves null.
     */
    public void setParameters(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Collection<String> nullKeys = new ArrayList<String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                nullKeys.add(key);
            }
        }
        for (String key : nullKeys) {
            params.remove(key);
        }
        if (params.isEmpty()) {
            parameters = null;
        } else {
            parameters = params;
        }
    }

    public int getCount() {
        return count;
    }

    public final void send() {
        CLFlurryAgentHelper.recordEvent(this);
    }

    /**
     * initial_source and initial_id are added only when they are non-empty and the event is not a
     * direct launch, and brand_id is added only in brand mode.
     */
    public Map<String, String> getDefaultParams() {
        final Map<String, String> ret = new HashMap<String, String>();
        if (!isDirectLaunch()) {
            if (!TextUtils.isEmpty(getInitialSource())) {
                ret.put("initial_source", getInitialSource());
            }
            if (!TextUtils.isEmpty(getInitialId())) {
                ret.put("initial_id", getInitialId());
            }
        }
        if (BrandModeHelper.isBrandMode()) {
            ret.put("brand_id", BrandModeHelper.getBrandId());
        }
        return ret;
    }

    /**
     * Subclasses can override this to leave initial_source and initial_id out of the defaults.
     */
    boolean isDirectLaunch() {
        return false;
    }

    private static String getInitialSource() {
        return "";
    }

    private static String getInitialId() {
        return "";
    }
}
