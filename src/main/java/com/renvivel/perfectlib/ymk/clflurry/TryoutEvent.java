/*
 * Tryout analytics event for an effect feature, tagged with the page, live cam or photo editing,
 * where the tryout happened.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;

import java.util.Map;

public class TryoutEvent extends ModelEvent {
  public TryoutEvent(final EffectFeature effectFeature, final TryoutPage page) {
    super("MCSDK_Tryout", effectFeature);
    // Relies on the ModelEvent constructor having created params, since a null map would throw
    // here.
    page.putPage(params);
  }

  @Override
  void prepareParams() {
    addModelParams();
    // Put after the model params, so this ver replaces any ver those params set.
    params.put("ver", "6");
  }

  public enum TryoutPage {
    LIVE_CAM("livecam"), PHOTO_EDITING("photo_editing"), ;
    private final String pageName;

    TryoutPage(final String pageName) {
      this.pageName = pageName;
    }

    void putPage(final Map<String, String> params) {
      params.put("page", pageName);
    }
  }
}
