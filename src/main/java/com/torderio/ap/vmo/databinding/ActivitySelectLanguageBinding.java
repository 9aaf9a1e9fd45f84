/*
 * Exposes the views of R.layout.activity_select_language, a radio group with three language
 * buttons and a next button, as typed final fields, and offers static factories that inflate the
 * layout or attach to an existing tree. Every factory ends in DataBindingUtil, which resolves the
 * concrete class by layout id and fills the fields through the protected constructor. Overloads
 * without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
 * Typed view references for R.layout.activity_select_language: one radio button a language and
 * the next button.
 */
public abstract class ActivitySelectLanguageBinding extends ViewDataBinding {
  /**
   * Typed as TextView rather than Button, so the next action is a text view that callers make
   * clickable with a listener.
   */
  @NonNull
  public final TextView btnNext;

  /**
   * Holds the three language buttons; a RadioGroup lets at most one of its RadioButton children be
   * checked at a time.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbEn;

  @NonNull
  public final RadioButton rbMs;

  @NonNull
  public final RadioButton rbZh;

  /**
   * The parameters run in alphabetical order of the field names (btnNext, radioGroup, rbEn, rbMs,
   * rbZh), which is the order the subclass has to pass the views in.
   */
  protected ActivitySelectLanguageBinding(DataBindingComponent _bindingComponent, View _root,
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
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot is passed to the inflater as is: true attaches the tree to root, false uses
    // root only for layout parameters.
    return (ActivitySelectLanguageBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_select_language, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent the tree comes back detached and without parent layout parameters.
    return (ActivitySelectLanguageBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_select_language, null, false, bindingComponent);
  }

  public static ActivitySelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectLanguageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid only when view roots an activity_select_language tree, because the base
    // bind looks the binding up by that layout id.
    return (ActivitySelectLanguageBinding)bind(bindingComponent, view, R.layout.activity_select_language);
  }
}
