/*
 * Gives typed access to the view_make_up_detail_compare layout: a plain divider view, and the
 * binding of the included view_make_up_compare layout. The constructor registers the included
 * binding as contained in this one, so the two bindings work as a pair. The inflate and bind
 * factories follow the same default-component overload pattern as the other bindings.
 */
package com.torderio.ap.vmo.databinding;

import android.view.ViewGroup;

import com.torderio.ap.vmo.R;

public abstract class ViewMakeUpDetailCompareBinding extends android.databinding.ViewDataBinding {
  public final android.view.View viewLine;
  public final com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding viewMakeUpCompare;

  protected ViewMakeUpDetailCompareBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.view.View viewLine, com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding viewMakeUpCompare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLine = viewLine;
    this.viewMakeUpCompare = viewMakeUpCompare;
    // Links the included compare binding to this binding as its container. This must run after the
    // field is assigned, because it receives the same instance.
    setContainedBinding(this.viewMakeUpCompare);
  }

  public static ViewMakeUpDetailCompareBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpDetailCompareBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // Inflates view_make_up_detail_compare, which also creates the nested compare binding for the
    // included layout.
    return (ViewMakeUpDetailCompareBinding) android.databinding.DataBindingUtil.<ViewMakeUpDetailCompareBinding>inflate(inflater, R.layout.view_make_up_detail_compare, root, attachToRoot, component);
  }

  public static ViewMakeUpDetailCompareBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpDetailCompareBinding inflate(android.view.LayoutInflater inflater,
      android.databinding.DataBindingComponent component) {
    // Returns a detached view, since the parent is null and attachToRoot is false. The caller adds
    // the root to a container.
    return (ViewMakeUpDetailCompareBinding) android.databinding.DataBindingUtil.<ViewMakeUpDetailCompareBinding>inflate(inflater, R.layout.view_make_up_detail_compare, null, false, component);
  }

  public static ViewMakeUpDetailCompareBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpDetailCompareBinding bind(android.view.View view,
      android.databinding.DataBindingComponent component) {
    // Binds a view that was already inflated from view_make_up_detail_compare.
    return (ViewMakeUpDetailCompareBinding)bind(component, view, R.layout.view_make_up_detail_compare);
  }
}
