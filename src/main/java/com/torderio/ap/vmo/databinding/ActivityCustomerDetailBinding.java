/*
 * Holds typed references to the views of R.layout.activity_customer_detail and offers static
 * factories that inflate that layout or bind a view already inflated from it. The views include an
 * AvatarView, two text views for the customer, a PullLoadMoreRecyclerView, a button and the action
 * bar. Each overload without a DataBindingComponent delegates to one that passes
 * DataBindingUtil.getDefaultComponent(). The protected constructor sets every field once from the
 * views a subclass hands it.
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
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.AvatarView;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

/**
 * Typed view references for R.layout.activity_customer_detail: the customer header, the event
 * list and the add-event button.
 */
public abstract class ActivityCustomerDetailBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avaterView;

  @NonNull
  public final TextView btnAddEvent;

  @NonNull
  public final PullLoadMoreRecyclerView dataList;

  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  /**
   * Views are assigned by parameter position, so a subclass must pass them as avatar, add-event
   * button, list, action bar, name, then phone.
   */
  protected ActivityCustomerDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AvatarView avaterView, TextView btnAddEvent,
      PullLoadMoreRecyclerView dataList, View layoutActionBar, TextView tvCustomerName,
      TextView tvCustomerPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avaterView = avaterView;
    this.btnAddEvent = btnAddEvent;
    this.dataList = dataList;
    this.layoutActionBar = layoutActionBar;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout params. The cast relies on the binding made for this layout being of this type.
    return (ActivityCustomerDetailBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_customer_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller decides where the root view
    // goes.
    return (ActivityCustomerDetailBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_customer_detail, null, false, bindingComponent);
  }

  public static ActivityCustomerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCustomerDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_customer_detail rather than inflating a new one,
    // using the given component.
    return (ActivityCustomerDetailBinding)bind(bindingComponent, view, R.layout.activity_customer_detail);
  }
}
