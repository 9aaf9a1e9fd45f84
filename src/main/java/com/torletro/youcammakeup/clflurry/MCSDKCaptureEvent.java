/*
 * A capture event that starts with look_guid and ver parameters. applyFeature then adds the
 * parameters for one makeup feature from the edit state.
 */
package com.torletro.youcammakeup.clflurry;

import com.torletro.youcammakeup.kernelctrl.dataeditcenter.state.EditState;
import com.pf.ymk.model.YMKFeatures;

import java.util.HashMap;

public class MCSDKCaptureEvent extends YMKApplyBaseEvent {

    public MCSDKCaptureEvent(String lookGuid) {
        super("MCSDK_Capture");
        parameters = new HashMap<String, String>();
        parameters.put("look_guid", lookGuid);
        parameters.put("ver", "3");
    }

    public static void applyFeature(YMKFeatures.EventFeature feature, EditState dataEdit, MCSDKCaptureEvent event) {
        // The feature is set only around the addFeatureParameters call and cleared afterwards, so
        // the event holds no feature once applyFeature returns.
        event.setFeature(feature);
        YMKApplyBaseEvent.addFeatureParameters(feature, dataEdit, event);
        event.setFeature((YMKFeatures.EventFeature) null);
    }
}
