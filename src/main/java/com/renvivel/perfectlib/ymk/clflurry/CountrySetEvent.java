/*
 * Analytics event reporting the app country that was set, sent with ver 1.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.HashMap;

public class CountrySetEvent extends FlurryEvent {
  public CountrySetEvent(final String appCountry) {
    super("MCSDK_Set_Country");

    params = new HashMap<>();
    params.put("app_country", appCountry);
    params.put("ver", "1");
  }
}
