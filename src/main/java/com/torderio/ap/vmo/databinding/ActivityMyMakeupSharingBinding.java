/*
 * Declares the typed view fields for the screen that lists shared makeup looks: a title bar and a
 * pull-to-refresh list. It also declares static factories that inflate that layout or attach to
 * one already inflated. Overloads without a DataBindingComponent pass DataBindingUtil's default
 * component to the overload that takes one. That overload calls the data binding library and casts
 * the result to this type.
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
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

/**
 * Typed view references for R.layout.activity_my_makeup_sharing: the list of shared looks.
 */
public abstract class ActivityMyMakeupSharingBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so children of the title bar are looked up through it.
   */
  @NonNull
  public final View layoutActionBar;

  /**
   * Project list widget with pull-to-refresh and load-more behaviour, as its package suggests.
   */
  @NonNull
  public final PullLoadMoreRecyclerView rvShare;

  /**
   * Receives views the subclass has already found. The field count sizes the parent's
   * observed-field table.
   */
  protected ActivityMyMakeupSharingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, PullLoadMoreRecyclerView rvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.rvShare = rvShare;
  }

  @NonNull
  public static ActivityMyMakeupSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyMakeupSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyMakeupSharingBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_makeup_sharing, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyMakeupSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyMakeupSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller adds binding.getRoot() to a container.
    return (ActivityMyMakeupSharingBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_makeup_sharing, null, false, bindingComponent);
  }

  /**
   * Expects the root view of activity_my_makeup_sharing.
   */
  public static ActivityMyMakeupSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyMakeupSharingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks which binding class the library creates.
    return (ActivityMyMakeupSharingBinding)bind(bindingComponent, view, R.layout.activity_my_makeup_sharing);
  }
}
