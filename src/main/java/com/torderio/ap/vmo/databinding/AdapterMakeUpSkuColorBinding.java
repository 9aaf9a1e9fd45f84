/*
 * Holds the swatch views of adapter_make_up_sku_color as public fields and offers static inflate
 * and bind shortcuts. The shade row reaches this same type through its included binding. Overloads
 * without a component use DataBindingUtil's default, and the one-argument inflate has no parent
 * and does not attach. The protected constructor only stores the views given by the concrete
 * subclass.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_make_up_sku_color: a shade shown as a colour swatch (plain, two-colour or
 * patterned), with the hot and chosen marks. llMakeUpSkuProduct is the layout root.
 */
public abstract class AdapterMakeUpSkuColorBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.CardView cvMakeUpSkuProduct;
  public final android.widget.ImageView imgColorHot;
  public final android.widget.ImageView imgColorMultiple;
  public final android.widget.ImageView imgColorPattern;
  public final android.widget.ImageView imgSelected;
  public final android.widget.LinearLayout llMakeUpSkuProduct;

  /**
   * Parameters come in alphabetical field order, so the card comes first and the root LinearLayout
   * last. The subclass's casts must follow this order.
   */
  protected AdapterMakeUpSkuColorBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.support.v7.widget.CardView cvMakeUpSkuProduct,
      android.widget.ImageView imgColorHot,
      android.widget.ImageView imgColorMultiple,
      android.widget.ImageView imgColorPattern,
      android.widget.ImageView imgSelected,
      android.widget.LinearLayout llMakeUpSkuProduct) {
    // The parent must be set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMakeUpSkuProduct = cvMakeUpSkuProduct;
    this.imgColorHot = imgColorHot;
    this.imgColorMultiple = imgColorMultiple;
    this.imgColorPattern = imgColorPattern;
    this.imgSelected = imgSelected;
    this.llMakeUpSkuProduct = llMakeUpSkuProduct;
  }

  public static AdapterMakeUpSkuColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // DataBindingUtil creates the binding for this layout id while inflating.
    return android.databinding.DataBindingUtil.<AdapterMakeUpSkuColorBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_make_up_sku_color, root, attachToRoot, component);
  }

  public static AdapterMakeUpSkuColorBinding inflate(android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuColorBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuColorBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Casts the binding that the base class finds or creates for a view of this layout.
    return (AdapterMakeUpSkuColorBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_make_up_sku_color);
  }
}
