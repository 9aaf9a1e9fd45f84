/*
 * Gives typed access to the view_make_up_operation layout: three image views used as buttons, and
 * two linear layouts. llOperation is the layout's root and llMakeUpOperation is nested inside it.
 * The static inflate and bind factories go through DataBindingUtil with this layout's id, and the
 * shorter overloads fill in the default binding component. The fields are final and set once by
 * the constructor.
 */
package com.torderio.ap.vmo.databinding;

import android.view.ViewGroup;

import com.torderio.ap.vmo.R;

public abstract class ViewMakeUpOperationBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView btnMiddle;
  public final android.widget.ImageView btnPhoto;
  public final android.widget.ImageView btnRight;
  public final android.widget.LinearLayout llMakeUpOperation;
  public final android.widget.LinearLayout llOperation;

  /**
   * Stores the views that the subclass pulled from the layout. The local field count goes to the
   * superclass for observed-field tracking.
   */
  protected ViewMakeUpOperationBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.ImageView btnMiddle, android.widget.ImageView btnPhoto, android.widget.ImageView btnRight,
      android.widget.LinearLayout llMakeUpOperation, android.widget.LinearLayout llOperation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMiddle = btnMiddle;
    this.btnPhoto = btnPhoto;
    this.btnRight = btnRight;
    this.llMakeUpOperation = llMakeUpOperation;
    this.llOperation = llOperation;
  }

  /**
   * Delegates with the default component.
   */
  public static ViewMakeUpOperationBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id ties this binding to view_make_up_operation. The cast relies on DataBindingUtil
   * returning the binding for that layout.
   */
  public static ViewMakeUpOperationBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return (ViewMakeUpOperationBinding) android.databinding.DataBindingUtil.<ViewMakeUpOperationBinding>inflate(inflater, R.layout.view_make_up_operation, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component and no parent.
   */
  public static ViewMakeUpOperationBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, since the parent is null and attachToRoot is false. The caller adds the
   * root view to a container.
   */
  public static ViewMakeUpOperationBinding inflate(android.view.LayoutInflater inflater,
      android.databinding.DataBindingComponent component) {
    return (ViewMakeUpOperationBinding) android.databinding.DataBindingUtil.<ViewMakeUpOperationBinding>inflate(inflater, R.layout.view_make_up_operation, null, false, component);
  }

  /**
   * Delegates with the default component.
   */
  public static ViewMakeUpOperationBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from view_make_up_operation instead of inflating a new one.
   */
  public static ViewMakeUpOperationBinding bind(android.view.View view,
      android.databinding.DataBindingComponent component) {
    return (ViewMakeUpOperationBinding)bind(component, view, R.layout.view_make_up_operation);
  }
}
