/*
 * Activation analytics event: Builder.send merges the base ver=1 param with the builder's params,
 * and because putAll runs after, a builder entry with the same key replaces the base value.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.HashMap;
import java.util.Map;

public final class ActivationEvent extends FlurryEvent {
  private ActivationEvent(final Builder builder) {
    super("MCSDK_Activation", "1");
    final Map<String, String> params = buildBaseParams();
    params.putAll(builder.params);
    setParams(params);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    final Map<String, String> params = new HashMap<String, String>();

    public void send() {
      new ActivationEvent(this).send();
    }
  }
}
