/*
 * Abstract holder of typed view references for activity_login. The constructor stores the five
 * views a subclass passes. Each static inflate or bind overload fills in its missing arguments and
 * calls a fuller one, ending in DataBindingUtil with R.layout.activity_login. Overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_login: the title bar, the two login tabs, the
 * container their fragments go in and the WeChat button.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final TextView tvTabPassword;

  @NonNull
  public final TextView tvTabVerifyCode;

  @NonNull
  public final TextView tvWechatLogin;

  /**
   * ActivityLoginBindingImpl passes 0 as _localFieldCount, so no observable fields are tracked.
   */
  protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, View layoutActionBar, TextView tvTabPassword,
      TextView tvTabVerifyCode, TextView tvWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.layoutActionBar = layoutActionBar;
    this.tvTabPassword = tvTabPassword;
    this.tvTabVerifyCode = tvTabVerifyCode;
    this.tvWechatLogin = tvWechatLogin;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding class tied to
    // R.layout.activity_login.
    return (ActivityLoginBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent and no attach, so the returned root view is detached and has no parent
    // layout parameters.
    return (ActivityLoginBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from activity_login; uses the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes the layout id so the lookup can match the view to this layout's binding.
    return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
  }
}
