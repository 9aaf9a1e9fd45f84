/*
 * Holds the product item's four views as public fields and offers static inflate and bind
 * shortcuts for adapter_make_up_product. Overloads without a component pass DataBindingUtil's
 * default one. The one-argument inflate neither uses a parent nor attaches. The protected
 * constructor only stores what the concrete subclass passes. The shade row layout reuses this same
 * type for one of its includes.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_make_up_product: a product picture in a frame with its chosen mark.
 */
public abstract class AdapterMakeUpProductBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView imgProduct;
  public final android.widget.ImageView imgProductSelected;
  /**
   * This is not the layout root. The root is a separate LinearLayout that the subclass keeps
   * privately, while this field is an inner view with the id ll_make_up_product.
   */
  public final android.widget.LinearLayout llMakeUpProduct;
  public final android.widget.RelativeLayout relProduct;

  /**
   * Parameters follow alphabetical field order, which the subclass's casts must match.
   */
  protected AdapterMakeUpProductBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.ImageView imgProduct,
      android.widget.ImageView imgProductSelected,
      android.widget.LinearLayout llMakeUpProduct,
      android.widget.RelativeLayout relProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProduct = imgProduct;
    this.imgProductSelected = imgProductSelected;
    this.llMakeUpProduct = llMakeUpProduct;
    this.relProduct = relProduct;
  }

  public static AdapterMakeUpProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // DataBindingUtil creates the binding for this layout id while inflating.
    return android.databinding.DataBindingUtil.<AdapterMakeUpProductBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_make_up_product, root, attachToRoot, component);
  }

  public static AdapterMakeUpProductBinding inflate(android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpProductBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpProductBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Casts the binding that the base class finds or creates for a view of this layout.
    return (AdapterMakeUpProductBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_make_up_product);
  }
}
