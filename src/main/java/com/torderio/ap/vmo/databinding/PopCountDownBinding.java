/*
 * Offers typed inflate and bind entry points for pop_count_down. The entry points without a
 * component use DataBindingUtil's default component, and all of them refer to
 * R.layout.pop_count_down.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on pop_count_down, the countdown before a photo. PopWindowCtrl inflates it without
 * binding and finds its number by id, so the binding holds no views.
 */
public abstract class PopCountDownBinding extends android.databinding.ViewDataBinding {
  protected PopCountDownBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    // _localFieldCount tells ViewDataBinding how many fields it observes.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PopCountDownBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCountDownBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<PopCountDownBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.pop_count_down, root, attachToRoot, component);
  }

  public static PopCountDownBinding inflate(android.view.LayoutInflater inflater) {
    // Goes straight to the full overload with a null parent and attachToRoot false.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCountDownBinding bind(android.view.View view) {
    // Uses the default component as it stands at call time, which may be null.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCountDownBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view has to come from pop_count_down for the cast to hold.
    return (PopCountDownBinding) bind(component, view, com.torderio.ap.vmo.R.layout.pop_count_down);
  }
}
