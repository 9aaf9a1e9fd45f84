/*
 * Gives typed access to the fragment_page_root layout: a camera container, a camera view, a
 * comparison view, a focus image view, a plain view, and the binding of an included
 * fragment_make_up_photo layout, all set once by the protected constructor. The static inflate and
 * bind overloads follow one pattern. Calls without a component use DataBindingUtil's default one,
 * and each path names R.layout.fragment_page_root and casts the result to this type.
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
import com.torderio.ap.vmo.ui.widget.FocusImageView;
import com.torderio.prefact.widget.CameraContainer;
import com.torderio.prefact.widget.ComparisonView;
import com.renvivel.perfectlib.CameraView;

public abstract class FragmentPageRootBinding extends ViewDataBinding {
  @NonNull
  public final CameraContainer cameraContainer;

  @NonNull
  public final CameraView cameraSurfaceView;

  @NonNull
  public final ComparisonView comparisonView;

  @NonNull
  public final FocusImageView focusView;

  /**
   * Holds the binding of the included layout rather than a view, so that layout's own fields are
   * reached through this object.
   */
  @NonNull
  public final FragmentMakeUpPhotoBinding fragmentMakeUpPhoto;

  @NonNull
  public final View viewTakePic;

  protected FragmentPageRootBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CameraContainer cameraContainer, CameraView cameraSurfaceView, ComparisonView comparisonView,
      FocusImageView focusView, FragmentMakeUpPhotoBinding fragmentMakeUpPhoto, View viewTakePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraContainer = cameraContainer;
    this.cameraSurfaceView = cameraSurfaceView;
    this.comparisonView = comparisonView;
    this.focusView = focusView;
    this.fragmentMakeUpPhoto = fragmentMakeUpPhoto;
    // Marks the included binding as a child of this one inside the base constructor, before any
    // subclass code runs; the subclass constructor does not register it again.
    setContainedBinding(this.fragmentMakeUpPhoto);
    this.viewTakePic = viewTakePic;
  }

  @NonNull
  public static FragmentPageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated tree is added to root or root only supplies layout
    // parameters. The cast throws ClassCastException if the layout yields another binding type.
    return (FragmentPageRootBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_page_root, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPageRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null root and attach set to false, so nothing is added to a container and
    // the caller places the returned view.
    return (FragmentPageRootBinding) DataBindingUtil
        .inflate(inflater, R.layout.fragment_page_root, null, false, bindingComponent);
  }

  public static FragmentPageRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPageRootBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Maps an existing view tree of this layout instead of inflating a new one; the layout id
    // selects the binding class that is built.
    return (FragmentPageRootBinding)bind(bindingComponent, view, R.layout.fragment_page_root);
  }
}
