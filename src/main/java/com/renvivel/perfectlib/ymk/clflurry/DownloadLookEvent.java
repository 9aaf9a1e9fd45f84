/*
 * Builds download-look analytics events. A Builder collects the stage, source, look GUID and
 * durations. send drops events whose source is UNKNOWN, and otherwise the private constructor
 * turns the builder into params and the event is sent. The params are ver=1, status from the
 * stage, optional look_guid, size, and an optional stage-specific duration entry.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DownloadLookEvent extends FlurryEvent {
  private DownloadLookEvent(final Builder builder) {
    super("MCSDK_download_look");
    final Map<String, String> params = new HashMap<String, String>();

    params.put("ver", "1");
    params.put("status", builder.stage.eventName);
    // A null or empty GUID leaves look_guid out entirely instead of sending a blank value.
    if (!TextUtils.isEmpty(builder.lookGuid)) {
      params.put("look_guid", builder.lookGuid);
    }
    // durationText stays null until setDuration is called, and setParams then drops the null size
    // entry.
    params.put("size", builder.durationText);
    // Zero or negative durations are left out. Example: START_DOWNLOAD with 850 ms adds
    // diff_time_1=850.
    if (builder.durationMs > 0) {
      params.put(builder.stage.durationKey, Long.toString(builder.durationMs));
    }

    setParams(params);
  }

  public enum LookSource {
    UNKNOWN("unknown"),
    STORE("store"),
    CAM("cam"),
    ;

    private final String sourceName;

    private LookSource(String sourceName) {
      this.sourceName = sourceName;
    }
  }

  public enum DownloadStage {
    /**
     * The second value names the param under which the stage's elapsed milliseconds are sent.
     * START, COMPLETE and LOOK_AVAILABLE map to diff_time_1 through diff_time_3.
     */
    CLICK_DOWNLOAD("click_download", "")
    , START_DOWNLOAD("start_download", "diff_time_1")
    , COMPLETE_DOWNLOAD("complete_download", "diff_time_2")
    , LOOK_AVAILABLE("look_available", "diff_time_3")
    , FAIL_DOWNLOAD("fail_download", "")
    ;

    private final String eventName;
    private final String durationKey;

    private DownloadStage(String eventName, String durationKey) {
      this.eventName = eventName;
      this.durationKey = durationKey;
    }
  }

  public static final class Builder {
    private final DownloadStage stage;
    private final LookSource source;
    private String lookGuid;
    private String durationText;
    private long durationMs;
    @SuppressWarnings("unused")
    private boolean success;

    public Builder(final DownloadStage stage, final LookSource source) {
      this.stage = stage;
      this.source = source;
    }

    public Builder setLookGuid(String lookGuid) {
      this.lookGuid = lookGuid;
      return this;
    }

    /**
     * Converts to seconds with three decimals, e.g. 1234 gives "1.234". Formatting uses
     * Locale.US, so the separator is always a dot.
     */
    public Builder setDuration(final long millisecond) {
      final double second = millisecond / 1000.0;
      this.durationText = String.format(Locale.US, "%1.3f", second);
      return this;
    }

    public Builder setDurationMs(final long durationMs) {
      this.durationMs = durationMs;
      return this;
    }

    public Builder setSuccess(boolean success) {
      this.success = success;
      return this;
    }

    public void send() {
      // This is the only use of source, so only STORE and CAM events reach the constructor.
      if (source == LookSource.UNKNOWN) {
        // filter unknown source
        return;
      }
      new DownloadLookEvent(this).send();
    }
  }
}
