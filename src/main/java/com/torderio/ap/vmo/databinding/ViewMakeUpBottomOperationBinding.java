/*
 * Holds the four view references of view_make_up_bottom_operation and offers inflate and bind
 * entry points. A subclass constructor fills the references once. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and each bind overload ends in
 * ViewDataBinding.bind. The shorter overloads fill in the default component, and inflate(inflater)
 * also passes a null parent with attachToRoot false.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on view_make_up_bottom_operation: the Looks / Products switch under the makeup
 * preview and the line under the chosen one.
 */
public abstract class ViewMakeUpBottomOperationBinding extends android.databinding.ViewDataBinding {
  public final android.widget.LinearLayout llBottomOperation;
  /**
   * Typed as a plain View, so only View methods are reachable on it without a cast.
   */
  public final android.view.View switchSelectedLine;
  public final android.widget.TextView tabLooks;
  public final android.widget.TextView tabProducts;

  /**
   * View arguments arrive in field order. The subclass must match that order to its bindings
   * indices.
   */
  protected ViewMakeUpBottomOperationBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.LinearLayout llBottomOperation,
      android.view.View switchSelectedLine,
      android.widget.TextView tabLooks,
      android.widget.TextView tabProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomOperation = llBottomOperation;
    this.switchSelectedLine = switchSelectedLine;
    this.tabLooks = tabLooks;
    this.tabProducts = tabProducts;
  }

  public static ViewMakeUpBottomOperationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpBottomOperationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<ViewMakeUpBottomOperationBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.view_make_up_bottom_operation, root, attachToRoot, component);
  }

  public static ViewMakeUpBottomOperationBinding inflate(android.view.LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes go unused until the caller adds the view to a
    // container.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpBottomOperationBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpBottomOperationBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Meant for a view inflated from view_make_up_bottom_operation. The cast relies on that layout
    // resolving to this type.
    return (ViewMakeUpBottomOperationBinding) bind(component, view, com.torderio.ap.vmo.R.layout.view_make_up_bottom_operation);
  }
}
