/*
 * Gives typed access to the views of the fragment_make_up_video layout through nine view fields,
 * which the protected constructor fills once. The static factories either inflate that layout or
 * bind to a view tree that already exists. Overloads without a DataBindingComponent fetch
 * DataBindingUtil's default component and delegate, so each inflate or bind path ends in one call
 * that names R.layout.fragment_make_up_video. FragmentMakeUpVideoBindingImpl supplies the
 * constructor arguments from its mapped view array.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;

/**
 * Abstract: DataBindingUtil builds the concrete subclass for this layout, and callers then read
 * the public fields directly.
 */
public abstract class FragmentMakeUpVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem tabLooks;

  @NonNull
  public final TabItem tabProducts;

  protected FragmentMakeUpVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView btnExpand, ImageView btnImage, ImageView btnRight, ImageView btnStart,
      FrameLayout content, LinearLayout layoutBottom, TabLayout tabLayout, TabItem tabLooks,
      TabItem tabProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpand = btnExpand;
    this.btnImage = btnImage;
    this.btnRight = btnRight;
    this.btnStart = btnStart;
    this.content = content;
    this.layoutBottom = layoutBottom;
    this.tabLayout = tabLayout;
    this.tabLooks = tabLooks;
    this.tabProducts = tabProducts;
  }

  @NonNull
  public static FragmentMakeUpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMakeUpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters. The result is cast to this type, which throws ClassCastException if the
    // layout produced another binding type.
    return (FragmentMakeUpVideoBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_make_up_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMakeUpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMakeUpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout parameters are produced
    // for the root; the caller adds the returned view itself.
    return (FragmentMakeUpVideoBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_make_up_video, null, false, bindingComponent);
  }

  public static FragmentMakeUpVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view of this layout instead of inflating a new one; the layout id
    // passed here selects the binding class that maps the tree.
    return (FragmentMakeUpVideoBinding)bind(bindingComponent, view, R.layout.fragment_make_up_video);
  }
}
