/*
 * Guava predicate that matches a SkuImage whose attr_name equals the given name. apply casts its
 * argument, so any other type throws ClassCastException.
 */
package com.renvivel.perfectlib.ymk.template;

final class ImageNamePredicate implements com.google.common.base.Predicate {

  private final String attrName;

  private ImageNamePredicate(String s) {
    attrName = s;
  }

  public static com.google.common.base.Predicate of(String s) {
    return new ImageNamePredicate(s);
  }

  @Override
  public boolean apply(Object obj) {
    Template.SkuImage skuimage = (Template.SkuImage) obj;
    return attrName.equals(skuimage.attr_name);
  }
}
