/*
 * Builds and sends the look-download analytics event. A Builder collects status, source, look
 * guid, duration and elapsed time, and submit creates the event and sends it unless the source is
 * UNKNOWN. The constructor turns the builder's fields into parameters and stores them with
 * setParameters, which drops any null value, such as size when setDuration was never called.
 */
package com.torletro.youcammakeup.clflurry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MCSDKDownloadLookEvent extends CLFlurryBaseEvent {

    private MCSDKDownloadLookEvent(Builder builder) {
        super("MCSDK_download_look");
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", "1");
        // Uses the status's own name field, not Enum.name(), so CLICK_DOWNLOAD is reported as
        // "click_download".
        params.put("status", builder.status.name);
        if (!TextUtils.isEmpty(builder.lookGuid)) {
            params.put("look_guid", builder.lookGuid);
        }
        params.put("size", builder.size);
        // Elapsed time is reported only when positive, under the status's own key. For example,
        // START_DOWNLOAD with 1500 adds diff_time_1=1500.
        if (builder.diffMillis > 0) {
            params.put(builder.status.diffKey, Long.toString(builder.diffMillis));
        }
        this.setParameters(params);
    }

    public enum Source {
        UNKNOWN("unknown"),
        STORE("store"),
        CAM("cam");
        private final String name;

        Source(String name) {
            this.name = name;
        }
    }

    /**
     * Each status pairs its reported name with the parameter key for its elapsed time.
     */
    public enum Status {
        CLICK_DOWNLOAD("click_download", ""),
        START_DOWNLOAD("start_download", "diff_time_1"),
        COMPLETE_DOWNLOAD("complete_download", "diff_time_2"),
        LOOK_AVAILABLE("look_available", "diff_time_3"),
        FAIL_DOWNLOAD("fail_download", "");

        private final String name;
        private final String diffKey;

        Status(String name, String diffKey) {
            this.name = name;
            this.diffKey = diffKey;
        }
    }

    public static final class Builder {
        private final Status status;
        private final Source source;
        private String lookGuid;
        private String size;
        private long diffMillis;
        private boolean forced;

        public Builder(Status status, Source source) {
            this.status = status;
            this.source = source;
        }

        public Builder setLookGuid(String lookGuid) {
            this.lookGuid = lookGuid;
            return this;
        }

        public Builder setDuration(long duration) {
            // Converts milliseconds to seconds with three decimals. Locale.US keeps a dot as the
            // separator, so 2345 gives "2.345".
            this.size = String.format(Locale.US, "%1.3f", duration / 1000d);
            return this;
        }

        public Builder setDiffTime(long diffMillis) {
            this.diffMillis = diffMillis;
            return this;
        }


        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        /**
         * Events whose source is UNKNOWN are dropped without being sent.
         */
        public void submit() {
            if (this.source == Source.UNKNOWN) {
                return;
            }
            new MCSDKDownloadLookEvent(this).send();
        }
    }
}
