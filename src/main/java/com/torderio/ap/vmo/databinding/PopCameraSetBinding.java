/*
 * Provides typed inflate and bind entry points for pop_camera_set. The overloads without a
 * component pass DataBindingUtil's default component, and each path names R.layout.pop_camera_set.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on pop_camera_set, the countdown / smoothing settings pop-up. PopWindowCtrl inflates
 * it without binding and finds its views by id, so the binding holds none.
 */
public abstract class PopCameraSetBinding extends android.databinding.ViewDataBinding {
  protected PopCameraSetBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    // _localFieldCount is how many fields ViewDataBinding watches.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PopCameraSetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraSetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<PopCameraSetBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.pop_camera_set, root, attachToRoot, component);
  }

  public static PopCameraSetBinding inflate(android.view.LayoutInflater inflater) {
    // Uses no parent and does not attach, so the result has no parent layout params.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraSetBinding bind(android.view.View view) {
    // The default component is read at call time and may be null.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopCameraSetBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The cast is sound only for a view inflated from pop_camera_set.
    return (PopCameraSetBinding) bind(component, view, com.torderio.ap.vmo.R.layout.pop_camera_set);
  }
}
