/*
 * Binds the view_my_customers_search layout without exposing any views beyond the root, which the
 * inherited getRoot returns. The class holds no fields. Its static inflate and bind overloads
 * resolve through DataBindingUtil with this layout's id, and they use the default component when
 * none is passed.
 */
package com.torderio.ap.vmo.databinding;

import android.view.ViewGroup;

import com.torderio.ap.vmo.R;

public abstract class ViewMyCustomersSearchBinding extends android.databinding.ViewDataBinding {

  /**
   * Only forwards the component, root and local field count to the superclass.
   */
  protected ViewMyCustomersSearchBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewMyCustomersSearchBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMyCustomersSearchBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding for view_my_customers_search.
    return (ViewMyCustomersSearchBinding) android.databinding.DataBindingUtil.<ViewMyCustomersSearchBinding>inflate(inflater, R.layout.view_my_customers_search, root, attachToRoot, component);
  }

  public static ViewMyCustomersSearchBinding inflate(android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMyCustomersSearchBinding inflate(android.view.LayoutInflater inflater,
      android.databinding.DataBindingComponent component) {
    // Inflates detached, since the parent is null and attachToRoot is false. The caller attaches
    // the root.
    return (ViewMyCustomersSearchBinding) android.databinding.DataBindingUtil.<ViewMyCustomersSearchBinding>inflate(inflater, R.layout.view_my_customers_search, null, false, component);
  }

  public static ViewMyCustomersSearchBinding bind(android.view.View view) {
    // Delegates with the default component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMyCustomersSearchBinding bind(android.view.View view,
      android.databinding.DataBindingComponent component) {
    // Binds a view already inflated from view_my_customers_search.
    return (ViewMyCustomersSearchBinding)bind(component, view, R.layout.view_my_customers_search);
  }
}
