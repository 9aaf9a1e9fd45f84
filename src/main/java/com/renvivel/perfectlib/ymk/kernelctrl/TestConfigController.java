package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.SdkPreferences;

/**
 * Tells whether the SDK runs with the test configuration, which is the preview mode: test content
 * is used and analytics events are flushed as soon as they are recorded.
 */
public final class TestConfigController {

    private static final TestConfigController INSTANCE = new TestConfigController();

    private TestConfigController() {
    }

    public static TestConfigController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SdkPreferences.getInstance().isPreviewMode();
    }
}
