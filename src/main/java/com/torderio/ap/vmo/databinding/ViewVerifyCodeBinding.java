/*
 * Gives a binding type for R.layout.view_verify_code with no view fields, so its only use is to
 * inflate that layout or to wrap a view already inflated from it. The inflate overloads all call
 * DataBindingUtil.inflate with the layout id and cast the result. Those without root and
 * attachToRoot inflate detached, and those without a component use DataBindingUtil's default one.
 * The bind overloads cast what ViewDataBinding.bind returns for the given view.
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

/**
 * Typed view references for R.layout.view_verify_code, a layout with no views of its own.
 */
public abstract class ViewVerifyCodeBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to ViewDataBinding; the concrete class gives 0, having
   * no observed fields.
   */
  protected ViewVerifyCodeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ViewVerifyCodeBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_verify_code, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewVerifyCodeBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_verify_code, null, false, bindingComponent);
  }

  public static ViewVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewVerifyCodeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from view_verify_code.
    return (ViewVerifyCodeBinding)bind(bindingComponent, view, R.layout.view_verify_code);
  }
}
