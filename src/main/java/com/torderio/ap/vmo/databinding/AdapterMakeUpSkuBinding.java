/*
 * Exposes the shade row's views, three of them as nested bindings for included layouts, and offers
 * static inflate and bind shortcuts for adapter_make_up_sku. The constructor registers each nested
 * binding with setContainedBinding as it stores it. This ties the child to this parent, so a
 * rebind the child requests is scheduled through this binding. Overloads without a component use
 * DataBindingUtil's default, and the one-argument inflate uses no parent and does not attach.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_make_up_sku: one row of the shade list. It holds the clear entry and the
 * three ways a row is drawn (product picture, product, colour swatch), each an included layout.
 * llMakeUpSkuAll is the layout root.
 */
public abstract class AdapterMakeUpSkuBinding extends android.databinding.ViewDataBinding {
  public final com.torderio.ap.vmo.databinding.AdapterMakeUpSkuColorBinding adapterMakeUpSkuColor;
  public final android.widget.ImageView imgClear;
  public final android.widget.LinearLayout llMakeUpSkuAll;
  /**
   * This is the same binding type as the standalone product item, reused here as an include.
   */
  public final com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding viewMakeUpProduct;
  public final com.torderio.ap.vmo.databinding.AdapterMakeUpSkuProductBinding viewMakeUpSkuProduct;

  /**
   * The subclass passes 3 for _localFieldCount, one per nested binding. Parameters follow
   * alphabetical field order.
   */
  protected AdapterMakeUpSkuBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      com.torderio.ap.vmo.databinding.AdapterMakeUpSkuColorBinding adapterMakeUpSkuColor,
      android.widget.ImageView imgClear,
      android.widget.LinearLayout llMakeUpSkuAll,
      com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding viewMakeUpProduct,
      com.torderio.ap.vmo.databinding.AdapterMakeUpSkuProductBinding viewMakeUpSkuProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterMakeUpSkuColor = adapterMakeUpSkuColor;
    // Without this registration the child would schedule its own passes apart from this row.
    setContainedBinding(this.adapterMakeUpSkuColor);
    this.imgClear = imgClear;
    this.llMakeUpSkuAll = llMakeUpSkuAll;
    this.viewMakeUpProduct = viewMakeUpProduct;
    setContainedBinding(this.viewMakeUpProduct);
    this.viewMakeUpSkuProduct = viewMakeUpSkuProduct;
    setContainedBinding(this.viewMakeUpSkuProduct);
  }

  public static AdapterMakeUpSkuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // DataBindingUtil creates the binding for this layout id, together with its included bindings.
    return android.databinding.DataBindingUtil.<AdapterMakeUpSkuBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_make_up_sku, root, attachToRoot, component);
  }

  public static AdapterMakeUpSkuBinding inflate(android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Casts the binding that the base class finds or creates for a view of this layout.
    return (AdapterMakeUpSkuBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_make_up_sku);
  }
}
