/*
 * Binding type for the header_photo_make_up_tusdk layout, which exposes no views; the protected
 * constructor only passes its arguments to ViewDataBinding. The static inflate overloads, with or
 * without a parent and component, and the bind overloads all end in calls naming
 * R.layout.header_photo_make_up_tusdk. They use DataBindingUtil's default component when none is
 * given.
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
 * There are no public fields, so callers reach the inflated views through getRoot().
 */
public abstract class HeaderPhotoMakeUpTusdkBinding extends ViewDataBinding {
  protected HeaderPhotoMakeUpTusdkBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderPhotoMakeUpTusdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderPhotoMakeUpTusdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters. The cast throws ClassCastException if the layout yields another binding type.
    return (HeaderPhotoMakeUpTusdkBinding) DataBindingUtil
        .inflate(inflater, R.layout.header_photo_make_up_tusdk, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeaderPhotoMakeUpTusdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderPhotoMakeUpTusdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching.
    return (HeaderPhotoMakeUpTusdkBinding) DataBindingUtil
        .inflate(inflater, R.layout.header_photo_make_up_tusdk, null, false, bindingComponent);
  }

  public static HeaderPhotoMakeUpTusdkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderPhotoMakeUpTusdkBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (HeaderPhotoMakeUpTusdkBinding)bind(bindingComponent, view, R.layout.header_photo_make_up_tusdk);
  }
}
