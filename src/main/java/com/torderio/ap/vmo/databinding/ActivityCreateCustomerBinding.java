/*
 * Holds typed references to the views of R.layout.activity_create_customer and offers static
 * factories that inflate the layout or bind a view already inflated from it. Every overload
 * without a DataBindingComponent delegates to one using DataBindingUtil.getDefaultComponent(). A
 * subclass fills the fields once through the protected constructor.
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
import android.widget.EditText;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_create_customer: name, mobile and save.
 */
public abstract class ActivityCreateCustomerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final View layoutActionBar;

  /**
   * Views are assigned by parameter position, so a subclass must pass them as save button, name
   * field, phone field, then action bar.
   */
  protected ActivityCreateCustomerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, EditText edtName, EditText edtPhone,
      View layoutActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.layoutActionBar = layoutActionBar;
  }

  @NonNull
  public static ActivityCreateCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the layout is added to root. Otherwise root only supplies layout
    // params. The cast relies on the binding made for this layout being of this type.
    return (ActivityCreateCustomerBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_create_customer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCreateCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching it.
    return (ActivityCreateCustomerBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_create_customer, null, false, bindingComponent);
  }

  public static ActivityCreateCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateCustomerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that was already inflated from activity_create_customer rather than inflating a
    // new one.
    return (ActivityCreateCustomerBinding)bind(bindingComponent, view, R.layout.activity_create_customer);
  }
}
