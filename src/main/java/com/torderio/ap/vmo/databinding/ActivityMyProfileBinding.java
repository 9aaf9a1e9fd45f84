/*
 * Declares the typed fields for the profile screen: a title bar and a nested binding for the
 * included content layout. It also declares static factories that inflate the screen or attach to
 * an existing root. Overloads without a DataBindingComponent supply DataBindingUtil's default one
 * and forward to the overload that takes it. That overload calls the data binding library and
 * casts the result.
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
 * Typed view references for R.layout.activity_my_profile: the title bar and the included
 * view_profile_content (header and settings rows).
 */
public abstract class ActivityMyProfileBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so its children must be looked up through it.
   */
  @NonNull
  public final View layoutActionBar;

  /**
   * A binding of its own rather than a view, so callers reach the included layout's views through
   * this field's fields.
   */
  @NonNull
  public final ViewProfileContentBinding layoutContent;

  /**
   * Called by the subclass with the title bar view and the already built nested binding.
   */
  protected ActivityMyProfileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, ViewProfileContentBinding layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyProfileBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attachment: the caller places binding.getRoot() itself.
    return (ActivityMyProfileBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_profile, null, false, bindingComponent);
  }

  /**
   * view must be the profile layout's root.
   */
  public static ActivityMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding class to build.
    return (ActivityMyProfileBinding)bind(bindingComponent, view, R.layout.activity_my_profile);
  }
}
