/*
 * Holds final references to five views of the phone-number page and offers static inflate and bind
 * factories. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_input_phone_number. When no component is given, the overloads supply the
 * default one. The cast on the result depends on that layout id mapping to a subclass of this
 * type. bind wraps an already inflated tree instead of creating one, and the subclass fills the
 * fields through the protected constructor.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.fragment_input_phone_number: the phone number, the
 * agreement line with its check box, and the button that asks for a code.
 */
public abstract class FragmentInputPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtPhoneNumber;

  @NonNull
  public final CheckBox imgSelected;

  @NonNull
  public final LinearLayout llReigisterInfo;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvRegisterInfo;

  /**
   * The subclass supplies the views it found; only the component, root and local field count go to
   * ViewDataBinding.
   */
  protected FragmentInputPhoneNumberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText edtPhoneNumber, CheckBox imgSelected,
      LinearLayout llReigisterInfo, TextView tvGetVerificationCode, TextView tvRegisterInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPhoneNumber = edtPhoneNumber;
    this.imgSelected = imgSelected;
    this.llReigisterInfo = llReigisterInfo;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvRegisterInfo = tvRegisterInfo;
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set on DataBindingUtil, and it is null if nothing was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params for the new view; with true, the
    // view is also added to root.
    return (FragmentInputPhoneNumberBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_input_phone_number, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the root view gets no layout params until something adds it to a parent.
    return (FragmentInputPhoneNumberBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_input_phone_number, null, false, bindingComponent);
  }

  /**
   * The view must be the root of fragment_input_phone_number; a view from another layout is not
   * accepted.
   */
  public static FragmentInputPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInputPhoneNumberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Goes through ViewDataBinding.bind with the layout id, so the matching concrete subclass is
    // built over the existing views.
    return (FragmentInputPhoneNumberBinding)bind(bindingComponent, view, R.layout.fragment_input_phone_number);
  }
}
