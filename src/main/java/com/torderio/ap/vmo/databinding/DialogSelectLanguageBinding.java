/*
 * Gives typed access to the radio group, its three buttons and btnNext in dialog_select_language,
 * and offers static factories for them. The inflate overloads build a new tree and the bind
 * overloads wrap one that already exists. Overloads without a component use DataBindingUtil's
 * default and delegate, so every path names R.layout.dialog_select_language. Each result is cast
 * to this type.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.dialog_select_language: one radio button a language and
 * the confirm button.
 */
public abstract class DialogSelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbEn;

  @NonNull
  public final RadioButton rbMs;

  @NonNull
  public final RadioButton rbZh;

  /**
   * The fields are in alphabetical order, not slot order; the subclass passes each view from its
   * own slot.
   */
  protected DialogSelectLanguageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnNext, RadioGroup radioGroup, RadioButton rbEn,
      RadioButton rbMs, RadioButton rbZh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.radioGroup = radioGroup;
    this.rbEn = rbEn;
    this.rbMs = rbMs;
    this.rbZh = rbZh;
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root becomes the parent only when attachToRoot is true; otherwise it only supplies layout
    // parameters.
    return (DialogSelectLanguageBinding) DataBindingUtil
        .inflate(inflater, R.layout.dialog_select_language, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is detached: the caller attaches it, and no parent layout parameters are applied.
    return (DialogSelectLanguageBinding) DataBindingUtil
        .inflate(inflater, R.layout.dialog_select_language, null, false, bindingComponent);
  }

  public static DialogSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectLanguageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root of an inflated dialog_select_language tree.
    return (DialogSelectLanguageBinding)bind(bindingComponent, view, R.layout.dialog_select_language);
  }
}
