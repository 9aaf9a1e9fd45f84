/*
 * Gives typed access to the four views of one adapter_my_customers row and static factories that
 * return the matching binding. The overloads form two chains. The three-argument inflate and
 * one-argument bind fill in the default component and call the full versions. The one-argument
 * inflate goes through the two-argument form, which inflates with no parent and no attachment.
 * Each chain ends in DataBindingUtil, and the result is cast to this type.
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

/**
 * Typed view references for R.layout.adapter_my_customers: one customer row.
 */
public abstract class AdapterMyCustomersBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avaterView;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDate;

  protected AdapterMyCustomersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AvatarView avaterView, TextView tvCustomerName,
      TextView tvCustomerPhone, TextView tvDate) {
    // _localFieldCount is how many observable fields the base tracks; the concrete subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avaterView = avaterView;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDate = tvDate;
  }

  @NonNull
  public static AdapterMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true, LayoutInflater adds the row to root, but the binding returned still
    // wraps the row itself.
    return (AdapterMyCustomersBinding) DataBindingUtil
        .inflate(inflater, R.layout.adapter_my_customers, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, not the four-argument one. The result is the same
    // as passing null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the row's own layout_ attributes are not applied. The adapter or caller
    // must provide LayoutParams when it adds the row.
    return (AdapterMyCustomersBinding) DataBindingUtil
        .inflate(inflater, R.layout.adapter_my_customers, null, false, bindingComponent);
  }

  public static AdapterMyCustomersBinding bind(@NonNull View view) {
    // Used for a view that is already inflated. It must be the root of adapter_my_customers.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMyCustomersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bindingComponent may be null; the cast assumes the layout id maps to this binding type.
    return (AdapterMyCustomersBinding)bind(bindingComponent, view, R.layout.adapter_my_customers);
  }
}
