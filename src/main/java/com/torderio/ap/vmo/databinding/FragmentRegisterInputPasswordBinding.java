/*
 * Gives typed access to the eleven views with ids in the fragment_register_input_password layout:
 * two TextInputEditText fields, two TextInputLayouts, two plain views, a FrameLayout, an ImageView
 * and three TextViews. The protected constructor stores each view once. The static inflate
 * overloads inflate into an optional parent or with none, and the bind overloads wrap a tree that
 * is already inflated. Overloads without a DataBindingComponent fetch DataBindingUtil's default
 * one and delegate, so each path ends in one call naming
 * R.layout.fragment_register_input_password.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Abstract: DataBindingUtil creates the concrete subclass for this layout, and the caller reads
 * the public fields.
 */
public abstract class FragmentRegisterInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtLoginVerifyCode;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final FrameLayout fraVerifyCode;

  @NonNull
  public final ImageView imgEyes;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputLayout inputLayoutVerifyCode;

  @NonNull
  public final View linePassword;

  @NonNull
  public final View lineVerifyCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvVerifyCodeCountDown;

  /**
   * Views arrive in alphabetical order of field name, and the subclass picks each one from its
   * slot. Two arguments of the same type, such as the two TextInputEditText fields, could be
   * swapped without a compile error, which would cross the fields.
   */
  protected FragmentRegisterInputPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText edtLoginVerifyCode, TextInputEditText edtPassword,
      FrameLayout fraVerifyCode, ImageView imgEyes, TextInputLayout inputLayoutPassword,
      TextInputLayout inputLayoutVerifyCode, View linePassword, View lineVerifyCode,
      TextView tvPhone, TextView tvRegister, TextView tvVerifyCodeCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLoginVerifyCode = edtLoginVerifyCode;
    this.edtPassword = edtPassword;
    this.fraVerifyCode = fraVerifyCode;
    this.imgEyes = imgEyes;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutVerifyCode = inputLayoutVerifyCode;
    this.linePassword = linePassword;
    this.lineVerifyCode = lineVerifyCode;
    this.tvPhone = tvPhone;
    this.tvRegister = tvRegister;
    this.tvVerifyCodeCountDown = tvVerifyCodeCountDown;
  }

  @NonNull
  public static FragmentRegisterInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root may be null; attachToRoot chooses between adding the tree to root and only using root's
    // layout parameters. A layout that maps to another binding type makes the cast throw
    // ClassCastException.
    return (FragmentRegisterInputPasswordBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_register_input_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRegisterInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root
    // itself.
    return (FragmentRegisterInputPasswordBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_register_input_password, null, false, bindingComponent);
  }

  public static FragmentRegisterInputPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRegisterInputPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view of this layout; the layout id lets the library choose the matching
    // binding class.
    return (FragmentRegisterInputPasswordBinding)bind(bindingComponent, view, R.layout.fragment_register_input_password);
  }
}
