/*
 * Validates or clamps integer percentages and float unit values against fixed closed ranges, where
 * both endpoints are allowed.
 */
package com.renvivel.common.utility;

import com.google.common.base.Preconditions;
import com.google.common.collect.Range;

public final class RangeChecks {
  private static final Range<Integer> BYTE_RANGE = Range.closed(0, 255);
  private static final Range<Integer> PERCENT_RANGE = Range.closed(0, 100);
  private static final Range<Integer> SIGNED_PERCENT_RANGE = Range.closed(-100, 100);
  private static final Range<Float> SCALE_RANGE = Range.closed(0.5f, 1.5f);
  private static final Range<Integer> SIGNED_PERCENT_RANGE_ALT = Range.closed(-100, 100);
  private static final Range<Float> UNIT_RANGE = Range.closed(0.0f, 1.0f);
  private static final Range<Float> SIGNED_UNIT_RANGE = Range.closed(-1.0f, 1.0f);

  public static int checkPercent(int percent, String name) {
    // Throws IllegalArgumentException naming the value, e.g. checkPercent(101, "alpha") fails with
    // "alpha isn't in 0~100", while 0 and 100 pass.
    Preconditions.checkArgument(PERCENT_RANGE.contains(percent), name + " isn't in 0~100");
    return percent;
  }

  public static float checkSignedUnit(float signedUnit, String name) {
    // Float.NaN fails, since Range orders it above every number.
    Preconditions.checkArgument(SIGNED_UNIT_RANGE.contains(signedUnit), name + " isn't in -1~1");
    return signedUnit;
  }

  /**
   * Pins the value into 0..1, e.g. -0.2 gives 0.0 and 1.3 gives 1.0; NaN fails both tests and
   * comes back unchanged.
   */
  public static float clampUnit(float unit) {
    if (unit < UNIT_RANGE.lowerEndpoint()) {
      return UNIT_RANGE.lowerEndpoint();
    }
    if (unit > UNIT_RANGE.upperEndpoint()) {
      return UNIT_RANGE.upperEndpoint();
    }
    return unit;
  }

  /**
   * Works like clampUnit over -1..1, e.g. -1.5 gives -1.0.
   */
  public static float clampSignedUnit(float signedUnit) {
    if (signedUnit < SIGNED_UNIT_RANGE.lowerEndpoint()) {
      return SIGNED_UNIT_RANGE.lowerEndpoint();
    }
    if (signedUnit > SIGNED_UNIT_RANGE.upperEndpoint()) {
      return SIGNED_UNIT_RANGE.upperEndpoint();
    }
    return signedUnit;
  }
}
