package com.renvivel.perfectlib.ymk.database.ymk;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

/**
 * Matches Template.SkuImage entries whose guid equals the guid given to create.
 */
final class TemplateGuidFilter implements Predicate {
  private final String guid;

  private TemplateGuidFilter(String guid) {
    this.guid = guid;
  }

  public static Predicate create(final String guid) {
    return new TemplateGuidFilter(guid);
  }

  @Override
  public boolean apply(Object obj) {
    // Any object that is not a SkuImage throws ClassCastException, and an image with a null attr_name
    // throws NullPointerException.
    final Template.SkuImage i = (Template.SkuImage) obj;
    return i.attr_name.equals(guid);
  }
}
