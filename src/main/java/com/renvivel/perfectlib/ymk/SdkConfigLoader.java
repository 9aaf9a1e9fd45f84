/*
 * Reads the SDK's key/value configuration once, when the class is first used, and exposes it as
 * CONFIG. loadConfig tries a file in the app's files directory, then tries the bundled asset up to
 * three times, and otherwise falls back to an empty, unloaded SdkConfig. parseConfig turns Base64
 * text into JSON, and SdkConfig copies the known keys into final fields that callers gate with
 * isLoaded() or isValid().
 */
package com.renvivel.perfectlib.ymk;

import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.Java7Charsets;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.google.common.base.MoreObjects;
import com.google.common.io.CharStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class SdkConfigLoader {
    /**
     * Built during class initialisation, so the first access may block on file I/O and on retry
     * sleeps of up to 1.5 seconds in total. PfCommon.getContext() must already return a usable
     * context at that point.
     */
    public static final SdkConfig CONFIG = loadConfig();

    private static SdkConfig loadConfig() {
        File externalConfig = new File(PfCommon.getContext().getFilesDir(), "renvivel/mcsdk/config.json");
        // Any failure on this file, whether reading or parsing, is swallowed. After a 500 ms pause
        // the loader moves on to the asset copy without retrying the file.
        if (externalConfig.exists()) {
            try {
                InputStream stream = new FileInputStream(externalConfig);
                SdkConfig config;
                try {
                    config = parseConfig(stream);
                } catch (Throwable error) {
                    // Closing errors are ignored so that the original parse failure is what
                    // propagates.
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                    }
                    throw error;
                }
                stream.close();
                return config;
            } catch (Throwable error) {
                try {
                    TimeUnit.MILLISECONDS.sleep(500L);
                } catch (InterruptedException e) {
                }
            }
        }
        int i = 0;
        // Attempts run with i = 0, 1, 2. A failure at 0 or 1 waits 500 ms before the next try,
        // while a failure at 2 ends the loop without waiting, so three failures cost about one
        // second of sleep. An interrupted sleep still advances i.
        while (i < 3) {
            try {
                InputStream in = PfCommon.getContext().getAssets().open("perfectlib/config.json");
                SdkConfig config;
                try {
                    config = parseConfig(in);
                } catch (Throwable error) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable closeError) {
                        }
                    }
                    throw error;
                }
                if (in != null) {
                    in.close();
                }
                return config;
            } catch (Throwable error) {
                Logger.error("SdkConfig", "Parse assets config.json failed.", error);
                if (i < 2) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(500L);
                        i++;
                    } catch (InterruptedException ie) {
                        i++;
                    }
                } else {
                    i++;
                }
            }
        }
        // Reached only when all three asset attempts failed; every field of this config is null
        // and isLoaded() is false.
        return new SdkConfig();
    }

    // The config file holds Base64-encoded JSON.
    private static SdkConfig parseConfig(InputStream in) {
        try {
            Reader reader = new InputStreamReader(in);
            SdkConfig config;
            try {
                // Flag value 2 is Base64.NO_WRAP. The chain reads the whole stream as text,
                // Base64-decodes it, builds a UTF-8 string and parses that as a JSON object.
                config = new SdkConfig(NBSJSONObjectInstrumentation.init(new String(Base64.decode(CharStreams.toString(reader), 2), Java7Charsets.UTF_8)));
            } catch (Throwable error) {
                try {
                    reader.close();
                } catch (Throwable closeError) {
                }
                throw error;
            }
            reader.close();
            return config;
        } catch (Throwable error) {
            // Any failure, including checked I/O exceptions, leaves through SneakyThrow.toRuntime,
            // so callers need no checked-exception handling.
            throw SneakyThrow.toRuntime(error);
        }
    }

    /**
     * Immutable holder of the configuration keys, built either empty by the no-argument
     * constructor or from a parsed JSON object.
     */
    public static final class SdkConfig {
        public final String countlyId;
        public final String apiKey;
        public final String platform;
        public final String product;
        public final String version;
        public final String versionType;
        public final List<String> domains;
        private final boolean loaded;

        SdkConfig() {
            this.countlyId = null;
            this.apiKey = null;
            this.platform = null;
            this.product = null;
            this.version = null;
            this.versionType = null;
            this.domains = null;
            this.loaded = false;
        }

        SdkConfig(JSONObject config) {
            // optString with a null fallback leaves a field null when its key is absent, instead
            // of substituting an empty string.
            this.countlyId = config.optString("COUNTLY_ID", null);
            this.apiKey = config.optString("API_KEY", null);
            this.platform = config.optString("PARAMETER_PLATFORM", null);
            this.product = config.optString("PARAMETER_PRODUCT", null);
            this.version = config.optString("PARAMETER_VERSION", null);
            this.versionType = config.optString("PARAMETER_VERSION_TYPE", null);
            this.domains = parseDomains(config);
            this.loaded = true;
        }

        /**
         * Returns null when DOMAINS is missing or not an array. Otherwise it keeps only the
         * non-empty entries, in order, so ["x", ""] becomes an unmodifiable ["x"].
         */
        private static List<String> parseDomains(JSONObject config) {
            JSONArray array = config.optJSONArray("DOMAINS");
            if (array == null) {
                return null;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String domain = array.optString(i, null);
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain);
                }
            }
            return Collections.unmodifiableList(list);
        }

        /**
         * Whether config.json was found and parsed; its values are not checked.
         */
        public boolean isLoaded() {
            return this.loaded;
        }

        /**
         * Requires a JSON-built config with all six string keys non-empty and at least one domain,
         * every one non-empty. Any single missing value makes the whole config invalid.
         */
        public boolean isValid() {
            return this.loaded && !TextUtils.isEmpty(this.countlyId) && !TextUtils.isEmpty(this.apiKey) && !TextUtils.isEmpty(this.platform) && !TextUtils.isEmpty(this.product) && !TextUtils.isEmpty(this.version) && !TextUtils.isEmpty(this.versionType) && hasValidDomains();
        }

        private boolean hasValidDomains() {
            // A null list, as left by a missing DOMAINS key, counts as invalid, and so does an
            // empty list.
            if (CollectionUtils.isNullOrEmpty((Collection) this.domains)) {
                return false;
            }
            for (String domain : this.domains) {
                if (TextUtils.isEmpty(domain)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(SdkConfig.class).add("COUNTLY_ID", this.countlyId).add("API_KEY", this.apiKey).add("PARAMETER_PLATFORM", this.platform).add("PARAMETER_PRODUCT", this.product).add("PARAMETER_VERSION", this.version).add("PARAMETER_VERSION_TYPE", this.versionType).add("DOMAINS", this.domains).toString();
        }
    }
}
