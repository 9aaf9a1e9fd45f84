/*
 * Exposes four typed views of pop_makeup_course, namely a ConstraintLayout, a FrameLayout, an
 * ImageView and a TextView, in final public fields. It also has static factories that inflate the
 * layout or bind to a view already inflated from it. The factories without a component use
 * DataBindingUtil's default component. The protected constructor receives the views from a
 * concrete subclass that has mapped the layout.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on pop_makeup_course: the course picture over the makeup screen and its product
 * count badge.
 */
public abstract class PopMakeupCourseBinding extends android.databinding.ViewDataBinding {
  public final android.support.constraint.ConstraintLayout clMakeupCourseAll;
  public final android.widget.FrameLayout fraProductCount;
  public final android.widget.ImageView imgMakeUpProduct;
  public final android.widget.TextView tvProductNumber;

  protected PopMakeupCourseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.support.constraint.ConstraintLayout clMakeupCourseAll,
      android.widget.FrameLayout fraProductCount,
      android.widget.ImageView imgMakeUpProduct,
      android.widget.TextView tvProductNumber) {
    // _localFieldCount is passed on as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMakeupCourseAll = clMakeupCourseAll;
    this.fraProductCount = fraProductCount;
    this.imgMakeUpProduct = imgMakeUpProduct;
    this.tvProductNumber = tvProductNumber;
  }

  public static PopMakeupCourseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopMakeupCourseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<PopMakeupCourseBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.pop_makeup_course, root, attachToRoot, component);
  }

  public static PopMakeupCourseBinding inflate(android.view.LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the new view is returned detached.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopMakeupCourseBinding bind(android.view.View view) {
    // The default component is fetched at call time and may be null.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopMakeupCourseBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Only a view inflated from pop_makeup_course yields a binding of this type, so the cast
    // matches.
    return (PopMakeupCourseBinding) bind(component, view, com.torderio.ap.vmo.R.layout.pop_makeup_course);
  }
}
