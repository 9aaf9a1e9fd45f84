/*
 * Holds six views of fragment_make_up_picture as final fields, set once through the protected
 * constructor by the concrete subclass. The static inflate overloads load that layout through
 * DataBindingUtil and use the default component if none is given. The bind overloads attach the
 * binding to an existing tree of the same layout.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on fragment_make_up_picture: the camera page in "content", the looks / products tabs
 * and the album / shutter / switch buttons.
 */
public abstract class FragmentMakeUpPictureBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView btnExpand;
  public final android.widget.ImageView btnImage;
  public final android.widget.ImageView btnRight;
  public final android.widget.ImageView btnStart;
  /**
   * A FrameLayout, so callers can place child views or fragments into it.
   */
  public final android.widget.FrameLayout content;
  /**
   * Typed as the design-library TabLayout, so its tab API needs no cast.
   */
  public final android.support.design.widget.TabLayout tabLayout;

  /**
   * The subclass passes slots 1 to 6 in exactly this parameter order.
   */
  protected FragmentMakeUpPictureBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.ImageView btnExpand,
      android.widget.ImageView btnImage,
      android.widget.ImageView btnRight,
      android.widget.ImageView btnStart,
      android.widget.FrameLayout content,
      android.support.design.widget.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpand = btnExpand;
    this.btnImage = btnImage;
    this.btnRight = btnRight;
    this.btnStart = btnStart;
    this.content = content;
    this.tabLayout = tabLayout;
  }

  public static FragmentMakeUpPictureBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPictureBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // Typed through the generic argument rather than a cast; with attachToRoot false, root only
    // lends layout params.
    return android.databinding.DataBindingUtil.<FragmentMakeUpPictureBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.fragment_make_up_picture, root, attachToRoot, component);
  }

  public static FragmentMakeUpPictureBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates detached from any parent, with the default component.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPictureBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPictureBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Accepts only a view that is the root of fragment_make_up_picture.
    return (FragmentMakeUpPictureBinding) bind(component, view, com.torderio.ap.vmo.R.layout.fragment_make_up_picture);
  }
}
