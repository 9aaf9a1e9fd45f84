/*
 * Stores three views found in activity_my_customers and offers static inflate and bind overloads.
 * Each overload fills in what it lacks and calls a fuller one until DataBindingUtil receives
 * R.layout.activity_my_customers. DataBindingUtil.getDefaultComponent() stands in for a missing
 * component.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.PinYinSortingView;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

/**
 * Typed view references for R.layout.activity_my_customers: the customer list and the A-Z
 * index beside it.
 */
public abstract class ActivityMyCustomersBinding extends ViewDataBinding {
  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final PinYinSortingView pinyinSorting;

  @NonNull
  public final PullLoadMoreRecyclerView rvContent;

  /**
   * A subclass passes the views it looked up; they are kept as public final fields.
   */
  protected ActivityMyCustomersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, PinYinSortingView pinyinSorting,
      PullLoadMoreRecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.pinyinSorting = pinyinSorting;
    this.rvContent = rvContent;
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only takes layout parameters from
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil giving back the binding tied to this layout id.
    return (ActivityMyCustomersBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_customers, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attach false yields a detached view tree without parent layout parameters.
    return (ActivityMyCustomersBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_customers, null, false, bindingComponent);
  }

  public static ActivityMyCustomersBinding bind(@NonNull View view) {
    // For a view inflated from activity_my_customers elsewhere; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyCustomersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyCustomersBinding)bind(bindingComponent, view, R.layout.activity_my_customers);
  }
}
