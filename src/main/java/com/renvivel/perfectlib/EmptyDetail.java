/*
 * A VtoDetail with no content: getPalettes and getPatterns each post a task through PfCommon.post,
 * and that task later calls the callback's onSuccess with an empty list, so the callback is never
 * run inside the getter itself.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.PfCommon;

import java.util.Collections;

final class EmptyDetail extends VtoDetail
{
  EmptyDetail()
  {
  }

  static void deliverEmptyPalettes(final VtoObject.Callback callback)
  {
    //noinspection unchecked
    callback.onSuccess(Collections.emptyList());
  }

  @Override
  public void getPalettes(final VtoObject.Callback<VtoPalette> callback)
  {
    PfCommon.post(EmptyPalettesTask.create(callback));
  }

  static void deliverEmptyPatterns(final VtoObject.Callback callback)
  {
    //noinspection unchecked
    callback.onSuccess(Collections.emptyList());
  }

  @Override
  public void getPatterns(final VtoObject.Callback<VtoPattern> callback)
  {
    PfCommon.post(EmptyPatternsTask.create(callback));
  }
}
