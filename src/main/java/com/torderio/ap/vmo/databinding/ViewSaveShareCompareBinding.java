/*
 * Exposes the before and after card, image and label views of view_save_share_compare and the ways
 * to obtain them. A subclass resolves the six views and passes them to the protected constructor,
 * which stores them. Inflate overloads end in DataBindingUtil.inflate with that layout id, and
 * bind overloads end in ViewDataBinding.bind. Overloads that skip the component use
 * DataBindingUtil's default, and those that skip the parent inflate with null and attachToRoot
 * false.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.view_save_share_compare: the before and after cards.
 */
public abstract class ViewSaveShareCompareBinding extends ViewDataBinding {
  /**
   * The after and before cards, images and labels come in pairs of the same type, so only their
   * names tell them apart.
   */
  @NonNull
  public final CardView cvAfter;

  @NonNull
  public final CardView cvBefore;

  /**
   * Nothing in the binding loads an image; callers set the content of both image views.
   */
  @NonNull
  public final ImageView imgAfter;

  @NonNull
  public final ImageView imgBefore;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  /**
   * Parameters run alphabetically, with each after view ahead of its before view, and the
   * subclass's casts must follow this order.
   */
  protected ViewSaveShareCompareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cvAfter, CardView cvBefore, ImageView imgAfter,
      ImageView imgBefore, TextView tvAfter, TextView tvBefore) {
    // The fields are final, so each reference is fixed once construction ends.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAfter = cvAfter;
    this.cvBefore = cvBefore;
    this.imgAfter = imgAfter;
    this.imgBefore = imgBefore;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
  }

  @NonNull
  public static ViewSaveShareCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSaveShareCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view_save_share_compare resolves to this binding type.
    return (ViewSaveShareCompareBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_save_share_compare, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSaveShareCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSaveShareCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout_ attributes are not applied, and the caller must add the
    // view itself.
    return (ViewSaveShareCompareBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_save_share_compare, null, false, bindingComponent);
  }

  public static ViewSaveShareCompareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewSaveShareCompareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Meant for a view already inflated from view_save_share_compare.
    return (ViewSaveShareCompareBinding)bind(bindingComponent, view, R.layout.view_save_share_compare);
  }
}
