/*
 * Exposes the action bar and the content frame of R.layout.activity_register as typed final fields
 * and offers static factories that inflate the layout or attach to a view that already exists.
 * Every factory ends in DataBindingUtil, which chooses the concrete class for the layout id and
 * fills the fields through the protected constructor. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(), and bind casts the result of the base lookup to this
 * type.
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

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_register: the title bar and the container of the
 * phone and password steps.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  /**
   * Declared as a plain View, so none of the action bar's children are exposed as fields.
   */
  @NonNull
  public final View layoutActionBar;

  /**
   * _localFieldCount is passed through unchanged; the register subclass passes 0 because it
   * observes nothing.
   */
  protected ActivityRegisterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, View layoutActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.layoutActionBar = layoutActionBar;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot is handed straight to the inflater: true adds the tree to root, false uses root
    // only for layout parameters.
    return (ActivityRegisterBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false for attaching returns a detached tree that the caller has to place
    // in a container.
    return (ActivityRegisterBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_register, null, false, bindingComponent);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRegisterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if view roots an activity_register tree, because the base bind resolves
    // the binding by this layout id.
    return (ActivityRegisterBinding)bind(bindingComponent, view, R.layout.activity_register);
  }
}
