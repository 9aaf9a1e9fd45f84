/*
 * Exposes eleven views of the login page as final fields, assigned once by the protected
 * constructor that the concrete subclass calls after finding them. The static inflate overloads
 * all reach DataBindingUtil.inflate with R.layout.fragment_login_input_password. The overloads
 * that take no component use the default one, and the overloads that take no parent inflate
 * detached. The bind overloads wrap a tree that already exists and must be rooted in that same
 * layout.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.fragment_login_input_password: the account and the
 * password (or code) groups, each a TextInputLayout, an edit text and a line View, and the
 * links and button under them.
 */
public abstract class FragmentLoginInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtLoginAccount;

  @NonNull
  public final TextInputEditText edtPassword;

  /**
   * Declared as a plain ImageView, so only the platform API is reachable without a cast.
   */
  @NonNull
  public final ImageView imgEyes;

  @NonNull
  public final TextInputLayout inputLayoutAccount;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  /**
   * Typed as plain View, so neither line carries widget methods.
   */
  @NonNull
  public final View lineAccount;

  @NonNull
  public final View linePassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvVerifyCodeCountDown;

  /**
   * Parameter order here fixes which array slot the subclass passes for each field, so the two
   * must change together.
   */
  protected FragmentLoginInputPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText edtLoginAccount, TextInputEditText edtPassword,
      ImageView imgEyes, TextInputLayout inputLayoutAccount, TextInputLayout inputLayoutPassword,
      View lineAccount, View linePassword, TextView login, TextView tvForgetPassword,
      TextView tvRegister, TextView tvVerifyCodeCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLoginAccount = edtLoginAccount;
    this.edtPassword = edtPassword;
    this.imgEyes = imgEyes;
    this.inputLayoutAccount = inputLayoutAccount;
    this.inputLayoutPassword = inputLayoutPassword;
    this.lineAccount = lineAccount;
    this.linePassword = linePassword;
    this.login = login;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
    this.tvVerifyCodeCountDown = tvVerifyCodeCountDown;
  }

  @NonNull
  public static FragmentLoginInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return (FragmentLoginInputPasswordBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_login_input_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLoginInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the root view receives no layout params from a container.
    return (FragmentLoginInputPasswordBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_login_input_password, null, false, bindingComponent);
  }

  /**
   * Wraps views that already exist instead of inflating new ones.
   */
  public static FragmentLoginInputPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginInputPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of fragment_login_input_password, or the layout lookup behind this
    // call rejects it.
    return (FragmentLoginInputPasswordBinding)bind(bindingComponent, view, R.layout.fragment_login_input_password);
  }
}
