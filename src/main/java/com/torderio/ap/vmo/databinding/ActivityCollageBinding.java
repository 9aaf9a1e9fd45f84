/*
 * Holds typed references to the views of R.layout.activity_collage and offers static factories
 * that inflate the layout or bind an existing view of it. Overloads without a DataBindingComponent
 * use DataBindingUtil.getDefaultComponent(). The fields are set once by the protected constructor,
 * which a subclass calls with the found views.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on activity_collage: the title bar, the collage area (llContainer, filled by
 * CollageLayoutHelper) and the four template buttons.
 */
public abstract class ActivityCollageBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView imgTemplate1;
  public final android.widget.ImageView imgTemplate2;
  public final android.widget.ImageView imgTemplate3;
  public final android.widget.ImageView imgTemplate4;
  public final android.view.View layoutActionBar;
  public final android.widget.RelativeLayout llContainer;

  /**
   * Views are assigned by parameter position: the four template images in order, then the action
   * bar, then the container.
   */
  protected ActivityCollageBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.ImageView imgTemplate1,
      android.widget.ImageView imgTemplate2,
      android.widget.ImageView imgTemplate3,
      android.widget.ImageView imgTemplate4,
      android.view.View layoutActionBar,
      android.widget.RelativeLayout llContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTemplate1 = imgTemplate1;
    this.imgTemplate2 = imgTemplate2;
    this.imgTemplate3 = imgTemplate3;
    this.imgTemplate4 = imgTemplate4;
    this.layoutActionBar = layoutActionBar;
    this.llContainer = llContainer;
  }

  public static ActivityCollageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCollageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The typed generic call returns the binding without a cast. A non-null root with attachToRoot
    // true adds the layout to root.
    return android.databinding.DataBindingUtil.<ActivityCollageBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_collage, root, attachToRoot, component);
  }

  public static ActivityCollageBinding inflate(android.view.LayoutInflater inflater) {
    // Passes a null root and false, so the inflated layout is not attached anywhere.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCollageBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCollageBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Binds a view already inflated from activity_collage.
    return (ActivityCollageBinding) bind(component, view, com.torderio.ap.vmo.R.layout.activity_collage);
  }
}
