/*
 * Gives pop_camera_count_down typed inflate and bind entry points. The entry points without a
 * component use DataBindingUtil's default component, and each one ends with
 * R.layout.pop_camera_count_down.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on pop_camera_count_down. Nothing inflates that layout, so the binding holds no views.
 */
public abstract class PopCameraCountDownBinding extends android.databinding.ViewDataBinding {
  protected PopCameraCountDownBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of fields ViewDataBinding observes.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PopCameraCountDownBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraCountDownBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<PopCameraCountDownBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.pop_camera_count_down, root, attachToRoot, component);
  }

  public static PopCameraCountDownBinding inflate(android.view.LayoutInflater inflater) {
    // Calls the four-argument overload directly with no parent and no attaching.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraCountDownBinding bind(android.view.View view) {
    // Picks up the default component at call time, which may be null.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraCountDownBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must have been inflated from pop_camera_count_down for this cast to match.
    return (PopCameraCountDownBinding) bind(component, view, com.torderio.ap.vmo.R.layout.pop_camera_count_down);
  }
}
