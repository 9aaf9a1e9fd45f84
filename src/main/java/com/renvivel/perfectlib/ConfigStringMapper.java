package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Binds one Configuration so each String item is mapped to PerfectLib.loadAuthorization with that
 * configuration; the item itself is not used.
 */
final class ConfigStringMapper implements Function {
  private final Configuration configuration;

  private ConfigStringMapper(final Configuration configuration) {
    this.configuration = configuration;
  }

  public static Function create(final Configuration configuration) {
    return new ConfigStringMapper(configuration);
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.loadAuthorization(this.configuration);
  }
}
