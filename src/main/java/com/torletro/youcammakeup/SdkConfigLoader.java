/*
 * Loads the SDK configuration once, during class initialization, into CONFIG. The file in private
 * storage under the files directory is tried first. If it can't be opened or parsed, the bundled
 * asset is used, and if that also fails, an all-null SdkConfig takes its place, so CONFIG is never
 * null. Both sources hold Base64 text that decodes to UTF-8 JSON, which parseConfig turns into an
 * SdkConfig whose fields stay null when their keys are absent.
 */
package com.torletro.youcammakeup;

import android.text.TextUtils;
import android.util.Base64;

import com.google.common.base.MoreObjects;
import com.google.common.io.CharStreams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.java7.Java7Charsets;
import com.renvivel.common.utility.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class SdkConfigLoader {
    /**
     * Computed when the class is first loaded; later edits to either file are not picked up by
     * this process.
     */
    public static final SdkConfig CONFIG = loadConfig();

    private static SdkConfig loadConfig() {
        // Try the config in the app's private storage first.
        try {
            File file = new File(
                    PfCommon.getContext().getFilesDir(),
                    "samplevendor/mcsdk/config.json"
            );
            try (InputStream is = new FileInputStream(file)) {
                SdkConfig config = parseConfig(is);
                // A null parse result falls through to the asset instead of being returned.
                if (config != null) {
                    return config;
                }
            }
        } catch (Throwable ignored) {
            // Fall back to the config bundled in the assets.
        }

        try (InputStream is = PfCommon.getContext().getAssets().open("makeupcamsdk/config.json")) {
            // firstNonNull keeps the result non-null when the asset opens but its content fails to
            // parse.
            return MoreObjects.firstNonNull(parseConfig(is), new SdkConfig());
        } catch (Throwable e) {
            Logger.e("SdkConfig", "Parse assets config.json failed.", e);
        }

        return new SdkConfig();
    }

    /**
     * Reads the whole stream as text, Base64-decodes it, reads the bytes as UTF-8 and parses a
     * JSON object. Any failure in these steps is logged and returns null, which callers treat as
     * "try the next source".
     */
    private static SdkConfig parseConfig(InputStream is) {
        try (InputStreamReader reader = new InputStreamReader(is)) {
            String encoded = CharStreams.toString(reader);
            byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
            JSONObject json = NBSJSONObjectInstrumentation.init(new String(decoded, Java7Charsets.UTF_8));
            return new SdkConfig(json);
        } catch (Throwable e) {
            Logger.e("SdkConfig", "Parse config.json failed.", e);
        }

        return null;
    }

    @Gsonlizable
    public static final class SdkConfig {
        public final String COUNTLY_ID;
        public final String API_KEY;
        public final String PARAMETER_PLATFORM;
        public final String PARAMETER_PRODUCT;
        public final String PARAMETER_VERSION;
        public final String PARAMETER_VERSION_TYPE;
        public final List<String> DOMAINS;

        /**
         * All-null fallback, used when no source yields a parsed config.
         */
        SdkConfig() {
            COUNTLY_ID = null;
            API_KEY = null;
            PARAMETER_PLATFORM = null;
            PARAMETER_PRODUCT = null;
            PARAMETER_VERSION = null;
            PARAMETER_VERSION_TYPE = null;
            DOMAINS = null;
        }

        SdkConfig(JSONObject json) {
            // The null fallback leaves a field null when its key is missing from the JSON.
            COUNTLY_ID = json.optString("COUNTLY_ID", null);
            API_KEY = json.optString("API_KEY", null);
            PARAMETER_PLATFORM = json.optString("PARAMETER_PLATFORM", null);
            PARAMETER_PRODUCT = json.optString("PARAMETER_PRODUCT", null);
            PARAMETER_VERSION = json.optString("PARAMETER_VERSION", null);
            PARAMETER_VERSION_TYPE = json.optString("PARAMETER_VERSION_TYPE", null);
            DOMAINS = parseDomains(json);
        }

        private static List<String> parseDomains(JSONObject json) {
            // A missing or non-array DOMAINS gives null rather than an empty list, so absence
            // stays distinguishable from an empty array.
            JSONArray jDomains = json.optJSONArray("DOMAINS");
            if (jDomains == null) {
                return null;
            }

            List<String> domains = new ArrayList<>();
            for (int i = 0; i < jDomains.length(); i++) {
                String domain = jDomains.optString(i, null);
                // Empty entries are dropped; for example ["a", "", "b"] yields [a, b].
                if (!TextUtils.isEmpty(domain)) {
                    domains.add(domain);
                }
            }

            // Wrapped as unmodifiable so that the shared CONFIG cannot be changed through this
            // list.
            return Collections.unmodifiableList(domains);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(SdkConfig.class)
                    .add("COUNTLY_ID", COUNTLY_ID)
                    .add("API_KEY", API_KEY)
                    .add("PARAMETER_PLATFORM", PARAMETER_PLATFORM)
                    .add("PARAMETER_PRODUCT", PARAMETER_PRODUCT)
                    .add("PARAMETER_VERSION", PARAMETER_VERSION)
                    .add("PARAMETER_VERSION_TYPE", PARAMETER_VERSION_TYPE)
                    .add("DOMAINS", DOMAINS)
                    .toString();
        }
    }
}
