/*
 * Holds six views of fragment_make_up_photo as final fields: the photo widget and five library or
 * platform buttons. The protected constructor assigns them from the subclass's tree walk. The
 * inflate overloads load the layout through DataBindingUtil and use the default component when
 * none is passed, and the bind overloads wrap an existing tree of that layout.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on fragment_make_up_photo: the photo the makeup is applied to (cameraPhoto) and the
 * editor's title and bottom buttons.
 */
public abstract class FragmentMakeUpPhotoBinding extends android.databinding.ViewDataBinding {
  /**
   * Typed as the PhotoView widget, so callers reach its zoom and pan methods without a cast.
   */
  public final uk.co.senab.photoview.PhotoView cameraPhoto;
  /**
   * Typed as the SDK's own button class rather than as a platform view.
   */
  public final org.lasque.tusdk.core.view.widget.button.TuSdkTextButton lsqAutoAdjust;
  public final android.widget.ImageView lsqCancelButton;
  public final android.widget.ImageView lsqDoneButton;
  public final android.widget.ImageView lsqStepNext;
  public final android.widget.ImageView lsqStepPrev;

  /**
   * This parameter order is the order in which the subclass passes array slots 1 to 6.
   */
  protected FragmentMakeUpPhotoBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      uk.co.senab.photoview.PhotoView cameraPhoto,
      org.lasque.tusdk.core.view.widget.button.TuSdkTextButton lsqAutoAdjust,
      android.widget.ImageView lsqCancelButton,
      android.widget.ImageView lsqDoneButton,
      android.widget.ImageView lsqStepNext,
      android.widget.ImageView lsqStepPrev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPhoto = cameraPhoto;
    this.lsqAutoAdjust = lsqAutoAdjust;
    this.lsqCancelButton = lsqCancelButton;
    this.lsqDoneButton = lsqDoneButton;
    this.lsqStepNext = lsqStepNext;
    this.lsqStepPrev = lsqStepPrev;
  }

  public static FragmentMakeUpPhotoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhotoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The generic type argument stands in for a cast, so a wrong layout mapping shows up when the
    // result is assigned.
    return android.databinding.DataBindingUtil.<FragmentMakeUpPhotoBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.fragment_make_up_photo, root, attachToRoot, component);
  }

  public static FragmentMakeUpPhotoBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root receives no parent layout params.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhotoBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhotoBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must be the root of fragment_make_up_photo.
    return (FragmentMakeUpPhotoBinding) bind(component, view, com.torderio.ap.vmo.R.layout.fragment_make_up_photo);
  }
}
