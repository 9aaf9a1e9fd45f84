/*
 * Declares the typed view fields for the customer search screen, plus static factories that either
 * inflate its layout or attach to a root that is already inflated. Each inflate or bind overload
 * without a DataBindingComponent fills in DataBindingUtil's default component. It then forwards to
 * the overload that takes one, which calls the data binding library and casts the result to this
 * type.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_my_customers_search: the search box, cancel and
 * the result list.
 */
public abstract class ActivityMyCustomersSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvCancel;

  /**
   * Called only by the concrete subclass, which passes views it has already found in the tree. The
   * local field count sizes the parent's table of observed fields.
   */
  protected ActivityMyCustomersSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText edtSearch, RecyclerView rvResult, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.rvResult = rvResult;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityMyCustomersSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With a null root, layout parameters
    // from the XML root have no parent to resolve against.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCustomersSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyCustomersSearchBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_customers_search, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyCustomersSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the same path as the overload below it, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCustomersSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses no parent and no attachment, so the caller must add binding.getRoot() to a container
    // itself.
    return (ActivityMyCustomersSearchBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_customers_search, null, false, bindingComponent);
  }

  /**
   * Expects the root view of the search layout, not a child inside it.
   */
  public static ActivityMyCustomersSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyCustomersSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding class to build for view.
    return (ActivityMyCustomersSearchBinding)bind(bindingComponent, view, R.layout.activity_my_customers_search);
  }
}
