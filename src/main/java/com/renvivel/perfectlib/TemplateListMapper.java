/*
 * Bridges an Rx stream to the template panel data helper. The private constructor means the static
 * initializer creates the only instance, and getInstance returns it without any per-call
 * allocation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import io.reactivex.functions.Function;
import java.util.List;

/**
 * Singleton step that turns an emitted List into whatever
 * PanelDataCenter.SkuSetHelper.loadSkuSetsAsync returns.
 */
final class TemplateListMapper implements Function {
  private static final TemplateListMapper INSTANCE;

  private TemplateListMapper() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new TemplateListMapper();
  }

  @Override
  public Object apply(Object list) {
    // An emission that is not a List fails this cast with a ClassCastException before the helper
    // is reached.
    return PanelDataCenter.SkuSetHelper.loadSkuSetsAsync((List)list);
  }
}
