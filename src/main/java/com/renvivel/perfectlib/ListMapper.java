/*
 * A stateless RxJava Function shared as one instance; apply casts its input to List and returns
 * TagHandler.mapList of it.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class ListMapper implements io.reactivex.functions.Function
{
  private static final ListMapper INSTANCE = new ListMapper();

  private ListMapper()
  {
  }

  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Object apply(Object param)
  {
    return TagHandler.mapList((List) param);
  }
}
