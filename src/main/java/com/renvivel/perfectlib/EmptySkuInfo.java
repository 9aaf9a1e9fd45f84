/*
 * SkuInfo subclass for the case of no SKU: it reports no colors and empty strings for color
 * number, name and thumbnail, while the VTO detail comes from the inherited vtoDetail field.
 */
package com.renvivel.perfectlib;

import java.util.Collections;
import java.util.List;

final class EmptySkuInfo extends SkuInfo {
  @Override
  public List<Integer> getColors() {
    return Collections.emptyList();
  }

  @Override
  public VtoDetail getVtoDetail() {
    return vtoDetail;
  }

  @Override
  public String getColorNumber() {
    return "";
  }

  @Override
  public String getName() {
    return "";
  }

  @Override
  public String getThumbnailURI() {
    return "";
  }
}
