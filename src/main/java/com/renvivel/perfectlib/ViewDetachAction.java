package com.renvivel.perfectlib;

/**
 * An RxJava Action that holds a TagHandler instance and, when run, passes it to the static
 * TagHandler.detachView.
 */
final class ViewDetachAction implements io.reactivex.functions.Action
{
  private final TagHandler handler;

  private ViewDetachAction(final TagHandler handler)
  {
    this.handler = handler;
  }

  public static io.reactivex.functions.Action create(final TagHandler handler)
  {
    return new ViewDetachAction(handler);
  }

  @Override
  public void run()
  {
    TagHandler.detachView(handler);
  }
}
