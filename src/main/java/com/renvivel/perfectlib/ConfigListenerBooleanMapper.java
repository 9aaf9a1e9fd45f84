package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Binds the configuration and the init listener so each Boolean item can be mapped by
 * PerfectLib.preload with both. The same pair serves every item.
 */
final class ConfigListenerBooleanMapper implements Function {
  private final Configuration configuration;
  private final PerfectLib.InitialCallbackWrapper listener;

  private ConfigListenerBooleanMapper(
    final Configuration configuration,
    final PerfectLib.InitialCallbackWrapper listener) {
    this.configuration = configuration;
    this.listener = listener;
  }

  public static Function create(Configuration configuration, PerfectLib.InitialCallbackWrapper listener) {
    return new ConfigListenerBooleanMapper(configuration, listener);
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.preload(this.configuration, this.listener, (Boolean) value);
  }
}
