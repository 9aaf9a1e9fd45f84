/*
 * Shared stateless Comparator that orders EffectId values by delegating to
 * MakeupCamInternal.compareEffectIds, so the ordering rules live in that method; both arguments
 * must be EffectId or the cast fails.
 */
package com.renvivel.perfectlib;

import java.util.Comparator;

final class EffectIdComparator implements Comparator {
  private static final EffectIdComparator instance = new EffectIdComparator();

  private EffectIdComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(Object first, Object second) {
    return MakeupCamInternal.compareEffectIds( (EffectId) first,  (EffectId) second);
  }
}
