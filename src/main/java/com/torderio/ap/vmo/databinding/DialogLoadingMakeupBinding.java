/*
 * Gives typed access to csLoading, the only mapped view of dialog_loading_makeup, and offers
 * static factories for it. The inflate overloads create the tree and the bind overloads wrap an
 * existing one. When no component is given, they fill in DataBindingUtil's default, and every path
 * names R.layout.dialog_loading_makeup.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on dialog_loading_makeup: the loading cover of the makeup screen. MakeUpPresenter2
 * shows and hides csLoading and finds its image and message by id.
 */
public abstract class DialogLoadingMakeupBinding extends android.databinding.ViewDataBinding {
  public final android.support.constraint.ConstraintLayout csLoading;

  protected DialogLoadingMakeupBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.support.constraint.ConstraintLayout csLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csLoading = csLoading;
  }

  public static DialogLoadingMakeupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoadingMakeupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // root becomes the parent only when attachToRoot is true; otherwise it only supplies layout
    // parameters.
    return android.databinding.DataBindingUtil.<DialogLoadingMakeupBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.dialog_loading_makeup, root, attachToRoot, component);
  }

  public static DialogLoadingMakeupBinding inflate(android.view.LayoutInflater inflater) {
    // Passes a null parent, so the returned tree is detached and the caller adds it.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoadingMakeupBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoadingMakeupBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must be the root of an inflated dialog_loading_makeup tree; the result is cast to
    // this type.
    return (DialogLoadingMakeupBinding) bind(component, view, com.torderio.ap.vmo.R.layout.dialog_loading_makeup);
  }
}
