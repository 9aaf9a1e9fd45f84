/*
 * Declares the typed view fields for the personal information screen: the title bar, the content
 * container and the sign-out label. It also declares the static factories that inflate that layout
 * or attach to an existing root. Every overload without a DataBindingComponent substitutes
 * DataBindingUtil's default one and forwards to the overload that takes it. That overload calls
 * the data binding library and casts the result to this type.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_my_information: the rows MyInformationPresenter
 * adds to llContent, and the sign-out button.
 */
public abstract class ActivityMyInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSignOut;

  /**
   * Typed only as View, so any widget inside the title bar must be found through this view.
   */
  @NonNull
  public final View layoutActionBar;

  /**
   * Container that callers fill with child rows at run time.
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * Called by the concrete subclass with views already located. The local field count tells the
   * parent how many observed fields to track.
   */
  protected ActivityMyInformationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnSignOut, View layoutActionBar, LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignOut = btnSignOut;
    this.layoutActionBar = layoutActionBar;
    this.llContent = llContent;
  }

  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyInformationBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_information, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which may be null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with no attachment leaves adding binding.getRoot() to the caller.
    return (ActivityMyInformationBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_information, null, false, bindingComponent);
  }

  /**
   * view must be the root of activity_my_information, not a view nested inside it.
   */
  public static ActivityMyInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyInformationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class the library instantiates.
    return (ActivityMyInformationBinding)bind(bindingComponent, view, R.layout.activity_my_information);
  }
}
