package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Binds a ModelSource and a Configuration. Each Boolean item is mapped by PerfectLib.loadModules
 * with them, and the result replaces the item.
 */
final class ConfigCallbackMapper implements Function {
  private final PerfectLib.ModelSource holder;
  private final Configuration configuration;

  private ConfigCallbackMapper(
    final PerfectLib.ModelSource holder,
    final Configuration configuration) {
    this.holder = holder;
    this.configuration = configuration;
  }

  public static Function create(PerfectLib.ModelSource holder, Configuration configuration) {
    return new ConfigCallbackMapper(holder, configuration);
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.loadModules(this.holder, this.configuration, (Boolean) value);
  }
}
