/*
 * Exposes the picture, name, "more" text and divider views of adapter_product_related_detail as
 * final fields. Static factories return this binding for that layout. The overloads without a
 * component add DataBindingUtil.getDefaultComponent(). The inflate family ends in
 * DataBindingUtil.inflate and the bind family in the base bind call, each keyed by
 * R.layout.adapter_product_related_detail.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on adapter_product_related_detail: a product of the look (picture, name, the link
 * to its detail) and the divider under it.
 */
public abstract class AdapterProductRelatedDetailBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView imgProductDetail;
  public final android.widget.TextView tvMore;
  public final android.widget.TextView tvProductName;
  public final android.view.View viewLine;

  protected AdapterProductRelatedDetailBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.ImageView imgProductDetail,
      android.widget.TextView tvMore,
      android.widget.TextView tvProductName,
      android.view.View viewLine) {
    // The subclass passes 0 as _localFieldCount, so the base class watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProductDetail = imgProductDetail;
    this.tvMore = tvMore;
    this.tvProductName = tvProductName;
    this.viewLine = viewLine;
  }

  public static AdapterProductRelatedDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument version with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterProductRelatedDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // When attachToRoot is true, the inflated view is added to root. Without a parent, its layout_
    // attributes go unused.
    return android.databinding.DataBindingUtil.<AdapterProductRelatedDetailBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.adapter_product_related_detail, root, attachToRoot, component);
  }

  public static AdapterProductRelatedDetailBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Set LayoutParams when adding the view to a
    // container.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterProductRelatedDetailBinding bind(android.view.View view) {
    // view must already be the root of adapter_product_related_detail.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdapterProductRelatedDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The cast relies on the layout id resolving to this binding class.
    return (AdapterProductRelatedDetailBinding) bind(component, view, com.torderio.ap.vmo.R.layout.adapter_product_related_detail);
  }
}
