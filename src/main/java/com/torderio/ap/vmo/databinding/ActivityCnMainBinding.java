/*
 * Holds typed references to the views of R.layout.activity_cn_main and offers static factories
 * that either inflate that layout or bind a view already inflated from it. Each overload without a
 * DataBindingComponent delegates to one that uses DataBindingUtil.getDefaultComponent(). The
 * fields are set once by the protected constructor, which a subclass calls with the views it has
 * found.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_cn_main: the title bar, the banner pager and the
 * five home tiles.
 */
public abstract class ActivityCnMainBinding extends ViewDataBinding {
  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final TextView tvCollage;

  @NonNull
  public final TextView tvHotProducts;

  @NonNull
  public final TextView tvMyProfile;

  @NonNull
  public final TextView tvPhotoMakeup;

  @NonNull
  public final TextView tvTrending;

  @NonNull
  public final ViewPager vpBanner;

  /**
   * Fields are assigned by parameter position, so a subclass must pass the views in exactly this
   * order: action bar, collage, hot products, my profile, photo makeup, trending, banner.
   */
  protected ActivityCnMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, TextView tvCollage, TextView tvHotProducts,
      TextView tvMyProfile, TextView tvPhotoMakeup, TextView tvTrending, ViewPager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.tvCollage = tvCollage;
    this.tvHotProducts = tvHotProducts;
    this.tvMyProfile = tvMyProfile;
    this.tvPhotoMakeup = tvPhotoMakeup;
    this.tvTrending = tvTrending;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public static ActivityCnMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCnMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout params. The cast relies on the binding made for this layout being of this type.
    return (ActivityCnMainBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_cn_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCnMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCnMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return (ActivityCnMainBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_cn_main, null, false, bindingComponent);
  }

  public static ActivityCnMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCnMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityCnMainBinding)bind(bindingComponent, view, R.layout.activity_cn_main);
  }
}
