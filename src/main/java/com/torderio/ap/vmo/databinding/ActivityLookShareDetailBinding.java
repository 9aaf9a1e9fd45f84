/*
 * Abstract holder for the two views of activity_look_share_detail that carry ids: the action bar
 * and the products RecyclerView. Its static inflate and bind overloads each fill in missing
 * arguments and reach DataBindingUtil with R.layout.activity_look_share_detail. They use the
 * default component when none is given.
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

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_look_share_detail: the look's products under the
 * before/after header LookShareDetailPresenter adds.
 */
public abstract class ActivityLookShareDetailBinding extends ViewDataBinding {
  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final RecyclerView rvProducts;

  /**
   * Subclasses pass views they have already looked up; ActivityLookShareDetailBindingImpl passes 0
   * local fields.
   */
  protected ActivityLookShareDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, RecyclerView rvProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.rvProducts = rvProducts;
  }

  @NonNull
  public static ActivityLookShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityLookShareDetailBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_look_share_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLookShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, with the default component: no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, the root comes back detached and without parent layout parameters.
    return (ActivityLookShareDetailBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_look_share_detail, null, false, bindingComponent);
  }

  public static ActivityLookShareDetailBinding bind(@NonNull View view) {
    // For a view inflated from activity_look_share_detail elsewhere; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLookShareDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast to this type, so the view must come from this layout.
    return (ActivityLookShareDetailBinding)bind(bindingComponent, view, R.layout.activity_look_share_detail);
  }
}
