/*
 * Exposes the four views of adapter_make_up_sku_product as final fields and provides static
 * factories that return a binding for that layout. Every inflate and bind overload that takes no
 * component fills in DataBindingUtil.getDefaultComponent(). Each overload then ends in a single
 * DataBindingUtil call keyed by R.layout.adapter_make_up_sku_product, which creates the concrete
 * binding class.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_make_up_sku_product: a shade shown by its product picture, with the hot
 * mark and the chosen line. llMakeUpSkuProduct is the layout root.
 */
public abstract class AdapterMakeUpSkuProductBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView imgHot;
  public final android.widget.ImageView imgProduct;
  public final android.widget.LinearLayout llMakeUpSkuProduct;
  public final android.view.View viewSeleced;

  protected AdapterMakeUpSkuProductBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.ImageView imgHot,
      android.widget.ImageView imgProduct,
      android.widget.LinearLayout llMakeUpSkuProduct,
      android.view.View viewSeleced) {
    // _localFieldCount is the number of observable fields the base class watches. The subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHot = imgHot;
    this.imgProduct = imgProduct;
    this.llMakeUpSkuProduct = llMakeUpSkuProduct;
    this.viewSeleced = viewSeleced;
  }

  public static AdapterMakeUpSkuProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // attachToRoot follows LayoutInflater. When it is true the inflated row is added to root, and
    // root is what LayoutInflater returns, but the binding still refers to the row.
    return android.databinding.DataBindingUtil.<AdapterMakeUpSkuProductBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_make_up_sku_product, root, attachToRoot, component);
  }

  public static AdapterMakeUpSkuProductBinding inflate(android.view.LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, so whoever adds the view
    // has to supply its LayoutParams.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuProductBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMakeUpSkuProductBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // view must be the root of an already inflated adapter_make_up_sku_product, because the result
    // is cast to this type.
    return (AdapterMakeUpSkuProductBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_make_up_sku_product);
  }
}
