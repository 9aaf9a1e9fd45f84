/*
 * Holds final references to one list item's image, name text and divider view, set once by the
 * protected constructor from the subclass's lookup. The static inflate overloads all load
 * R.layout.item_my_share through DataBindingUtil, filling in the default component or a null,
 * unattached parent where the caller leaves them out. The bind overloads wrap an item view that
 * has already been inflated.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.item_my_share: one product of a shared look.
 */
public abstract class ItemMyShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgProductDetail;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final View viewLine;

  /**
   * Only the component, root and local field count reach ViewDataBinding; the three views are
   * stored here.
   */
  protected ItemMyShareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgProductDetail, TextView tvProductName, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProductDetail = imgProductDetail;
    this.tvProductName = tvProductName;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Passing the list's parent with attachToRoot false gives the item its parent's layout params
    // without adding it.
    return (ItemMyShareBinding) DataBindingUtil
        .inflate(inflater, R.layout.item_my_share, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the item root gets no layout params until it is added to a container.
    return (ItemMyShareBinding) DataBindingUtil
        .inflate(inflater, R.layout.item_my_share, null, false, bindingComponent);
  }

  /**
   * Use this for an item view that already exists; it must be rooted in item_my_share.
   */
  public static ItemMyShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMyShareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A view that is not the root of item_my_share is rejected by the layout lookup behind this
    // call.
    return (ItemMyShareBinding)bind(bindingComponent, view, R.layout.item_my_share);
  }
}
