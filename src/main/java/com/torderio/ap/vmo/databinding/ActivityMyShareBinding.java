/*
 * Declares the typed view fields for the screen that shares a look: picture containers, a products
 * list, an image checkbox and a row of channel labels. It also declares static factories that
 * inflate that layout or attach to an already inflated root. Overloads without a
 * DataBindingComponent substitute DataBindingUtil's default one and forward to the overload that
 * takes one. That overload calls the data binding library and casts the result to this type.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_my_share: the before/after pictures (or the
 * single after picture), the look's products, and the share channels.
 */
public abstract class ActivityMyShareBinding extends ViewDataBinding {
  /**
   * The only checkable view on the screen.
   */
  @NonNull
  public final CheckBox cbShareImage;

  /**
   * Container holding imgAfter inside llCompare.
   */
  @NonNull
  public final FrameLayout flAfter;

  /**
   * Container holding imgBefore, the other half of the comparison row.
   */
  @NonNull
  public final FrameLayout flBefore;

  /**
   * Container holding imgSingle inside rlSingle.
   */
  @NonNull
  public final FrameLayout flSingle;

  /**
   * Pictures sit inside their FrameLayout containers, so sizing or overlays can be applied to the
   * container rather than the image.
   */
  @NonNull
  public final ImageView imgAfter;

  @NonNull
  public final ImageView imgBefore;

  @NonNull
  public final ImageView imgSingle;

  /**
   * Typed as a plain View, so title bar children are found through it.
   */
  @NonNull
  public final View layoutActionBar;

  /**
   * Row holding the before and after containers side by side.
   */
  @NonNull
  public final LinearLayout llCompare;

  /**
   * Holder for the single-picture variant.
   */
  @NonNull
  public final RelativeLayout rlSingle;

  /**
   * A plain RecyclerView, unlike the pull-to-refresh lists on other screens.
   */
  @NonNull
  public final RecyclerView rvProducts;

  /**
   * Each channel label is a TextView, so callers attach click listeners to these fields.
   */
  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvShareMoments;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareQzone;

  @NonNull
  public final TextView tvShareWechat;

  /**
   * Parameters are in alphabetical order of field name, which is independent of where each view
   * sits in the layout. A subclass must therefore pick each slot by field, not by position.
   */
  protected ActivityMyShareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbShareImage, FrameLayout flAfter, FrameLayout flBefore,
      FrameLayout flSingle, ImageView imgAfter, ImageView imgBefore, ImageView imgSingle,
      View layoutActionBar, LinearLayout llCompare, RelativeLayout rlSingle,
      RecyclerView rvProducts, TextView tvCopyLink, TextView tvShareMoments, TextView tvShareQq,
      TextView tvShareQzone, TextView tvShareWechat) {
    // The local field count sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbShareImage = cbShareImage;
    this.flAfter = flAfter;
    this.flBefore = flBefore;
    this.flSingle = flSingle;
    this.imgAfter = imgAfter;
    this.imgBefore = imgBefore;
    this.imgSingle = imgSingle;
    this.layoutActionBar = layoutActionBar;
    this.llCompare = llCompare;
    this.rlSingle = rlSingle;
    this.rvProducts = rvProducts;
    this.tvCopyLink = tvCopyLink;
    this.tvShareMoments = tvShareMoments;
    this.tvShareQq = tvShareQq;
    this.tvShareQzone = tvShareQzone;
    this.tvShareWechat = tvShareWechat;
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMyShareBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_share, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which may be null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attachment: the caller must place binding.getRoot() itself.
    return (ActivityMyShareBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_my_share, null, false, bindingComponent);
  }

  /**
   * view must be the root of activity_my_share, not a child.
   */
  public static ActivityMyShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyShareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id determines which binding class the library instantiates.
    return (ActivityMyShareBinding)bind(bindingComponent, view, R.layout.activity_my_share);
  }
}
