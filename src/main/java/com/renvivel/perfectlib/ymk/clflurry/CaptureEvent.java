/*
 * Capture analytics event keyed by the look GUID, with ver fixed at 6.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings.MakeupItem;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;

import java.util.HashMap;

public class CaptureEvent extends ModelEvent {
  public CaptureEvent(final String lookGuid) {
    super("MCSDK_Capture");
    params = new HashMap<String, String>();
    params.put("look_guid", lookGuid);
    params.put("ver", "6");
  }

  /**
   * The feature is set only while populate runs and cleared right after, so the event keeps no
   * feature once this returns normally.
   */
  public static void populateCapture(final EffectFeature feature, final MakeupItem item, final CaptureEvent captureEvent) {
    captureEvent.setFeature(feature);
    populate(feature, item, captureEvent);
    captureEvent.setFeature((EffectFeature) null);
  }
}
