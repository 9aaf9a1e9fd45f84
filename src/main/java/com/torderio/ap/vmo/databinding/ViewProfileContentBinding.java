/*
 * Exposes eleven typed references into view_profile_content and the ways to obtain them. A
 * subclass resolves the views and passes them to the protected constructor, which only stores
 * them. The static inflate overloads route through DataBindingUtil.inflate with that layout id,
 * and the bind overloads route through ViewDataBinding.bind. Overloads that omit the component use
 * DataBindingUtil's default, and those that omit the parent inflate with a null parent and
 * attachToRoot false.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.CircleImageView;

/**
 * Typed view references for R.layout.view_profile_content: the user header (avatar, nickname,
 * phone) and one row a setting (customers, shared looks, language, cache, rating).
 */
public abstract class ViewProfileContentBinding extends ViewDataBinding {
  /**
   * Typed as the app's CircleImageView, so the view at img_avatar must be of that class or the
   * subclass cast fails.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llMyCustomers;

  @NonNull
  public final LinearLayout llMySharing;

  @NonNull
  public final LinearLayout llRateApp;

  /**
   * The header container; the avatar, nickname and phone views are exposed separately below.
   */
  @NonNull
  public final RelativeLayout relHeader;

  /**
   * Nothing in the binding writes to these text views; callers fill in the cache size, language,
   * nickname and phone.
   */
  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  /**
   * Parameters follow the alphabetical order of the fields, not the order of the layout, and the
   * subclass lines its casts up with this order.
   */
  protected ViewProfileContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView imgAvatar, LinearLayout llClearCache,
      LinearLayout llLanguage, LinearLayout llMyCustomers, LinearLayout llMySharing,
      LinearLayout llRateApp, RelativeLayout relHeader, TextView tvCacheSize, TextView tvLanguage,
      TextView tvNickname, TextView tvPhone) {
    // The fields are final, so each reference is fixed once this constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.llClearCache = llClearCache;
    this.llLanguage = llLanguage;
    this.llMyCustomers = llMyCustomers;
    this.llMySharing = llMySharing;
    this.llRateApp = llRateApp;
    this.relHeader = relHeader;
    this.tvCacheSize = tvCacheSize;
    this.tvLanguage = tvLanguage;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ViewProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view_profile_content resolves to this binding type.
    return (ViewProfileContentBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_profile_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the parent stays null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the caller must place the returned root and supply its layout
    // params.
    return (ViewProfileContentBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_profile_content, null, false, bindingComponent);
  }

  public static ViewProfileContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewProfileContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Meant for a view already inflated from view_profile_content.
    return (ViewProfileContentBinding)bind(bindingComponent, view, R.layout.view_profile_content);
  }
}
