/*
 * Holds the look and product entry's views as public fields and offers static inflate and bind
 * shortcuts for adapter_make_up_look_product. Every overload without a component fills in
 * DataBindingUtil's default one. The one-argument inflate uses no parent and does not attach. The
 * concrete subclass passes the views to the protected constructor, which only stores them. No
 * variables exist, so callers set view content directly through the fields.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_make_up_look_product: one entry of the looks / product types / pattern
 * list. llAll is the layout root.
 */
public abstract class AdapterMakeUpLookProductBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.CardView cvPaintStyle;
  public final android.widget.FrameLayout fraLook;
  public final android.widget.ImageView imgClear;
  public final android.widget.ImageView imgLook;
  public final android.widget.ImageView imgPaintStyle;
  public final android.widget.ImageView imgProduct;
  public final android.widget.LinearLayout llAll;
  public final android.widget.TextView tvTitle;
  public final android.view.View viewLookSeleced;
  public final android.view.View viewPaintSeleced;

  /**
   * Parameters come in alphabetical field order, and the subclass's bindings[] casts follow this
   * order, not the slot numbers.
   */
  protected AdapterMakeUpLookProductBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.support.v7.widget.CardView cvPaintStyle,
      android.widget.FrameLayout fraLook,
      android.widget.ImageView imgClear,
      android.widget.ImageView imgLook,
      android.widget.ImageView imgPaintStyle,
      android.widget.ImageView imgProduct,
      android.widget.LinearLayout llAll,
      android.widget.TextView tvTitle,
      android.view.View viewLookSeleced,
      android.view.View viewPaintSeleced) {
    // The parent must be set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvPaintStyle = cvPaintStyle;
    this.fraLook = fraLook;
    this.imgClear = imgClear;
    this.imgLook = imgLook;
    this.imgPaintStyle = imgPaintStyle;
    this.imgProduct = imgProduct;
    this.llAll = llAll;
    this.tvTitle = tvTitle;
    this.viewLookSeleced = viewLookSeleced;
    this.viewPaintSeleced = viewPaintSeleced;
  }

  public static AdapterMakeUpLookProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpLookProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // DataBindingUtil creates the binding for this layout id while inflating.
    return android.databinding.DataBindingUtil.<AdapterMakeUpLookProductBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_make_up_look_product, root, attachToRoot, component);
  }

  public static AdapterMakeUpLookProductBinding inflate(android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpLookProductBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpLookProductBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Casts the binding that the base class finds or creates for a view of this layout.
    return (AdapterMakeUpLookProductBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_make_up_look_product);
  }
}
