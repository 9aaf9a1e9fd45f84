package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Binds one Configuration. Each Boolean item is mapped by PerfectLib.waitForAuthorization with that
 * configuration.
 */
final class ConfigFlagMapper implements Function {
  private final Configuration configuration;

  private ConfigFlagMapper(final Configuration configuration) {
    this.configuration = configuration;
  }

  public static Function create(final Configuration configuration) {
    return new ConfigFlagMapper(configuration);
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.waitForAuthorization(this.configuration, (Boolean) value);
  }
}
