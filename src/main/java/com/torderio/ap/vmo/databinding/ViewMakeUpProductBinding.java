/*
 * Gives typed access to the view_make_up_product layout: back and confirm icons, a title, an empty
 * view and a RecyclerView. It also exposes the binding of the included adapter_make_up_product
 * layout. layoutProduct is the root constraint layout. The constructor links the included binding
 * to this one, so the parent's rebinds also cover it. The inflate and bind overloads resolve
 * through DataBindingUtil, using the default component when none is given.
 */
package com.torderio.ap.vmo.databinding;

import android.view.ViewGroup;

import com.torderio.ap.vmo.R;

public abstract class ViewMakeUpProductBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView icMakeUpBack;
  public final android.widget.ImageView icMakeUpSure;
  public final android.support.constraint.ConstraintLayout layoutProduct;
  public final com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding makeUpProduct;
  public final android.support.v7.widget.RecyclerView rvProductSku;
  public final android.widget.TextView tvBtmTitle;
  public final android.view.View viewEmpty;

  /**
   * Assigns the views supplied by the subclass. The included binding is registered as soon as its
   * field is set.
   */
  protected ViewMakeUpProductBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.ImageView icMakeUpBack, android.widget.ImageView icMakeUpSure,
      android.support.constraint.ConstraintLayout layoutProduct, com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding makeUpProduct,
      android.support.v7.widget.RecyclerView rvProductSku, android.widget.TextView tvBtmTitle, android.view.View viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icMakeUpBack = icMakeUpBack;
    this.icMakeUpSure = icMakeUpSure;
    this.layoutProduct = layoutProduct;
    this.makeUpProduct = makeUpProduct;
    // Links the included product binding to this binding as its container, using the instance just
    // stored.
    setContainedBinding(this.makeUpProduct);
    this.rvProductSku = rvProductSku;
    this.tvBtmTitle = tvBtmTitle;
    this.viewEmpty = viewEmpty;
  }

  public static ViewMakeUpProductBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpProductBinding inflate(android.view.LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The layout id ties this type to view_make_up_product. The cast relies on DataBindingUtil
    // returning the binding for that layout.
    return (ViewMakeUpProductBinding) android.databinding.DataBindingUtil.<ViewMakeUpProductBinding>inflate(inflater, R.layout.view_make_up_product, root, attachToRoot, component);
  }

  public static ViewMakeUpProductBinding inflate(android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpProductBinding inflate(android.view.LayoutInflater inflater,
      android.databinding.DataBindingComponent component) {
    // Inflates detached, since the parent is null and attachToRoot is false. The caller attaches
    // the root view.
    return (ViewMakeUpProductBinding) android.databinding.DataBindingUtil.<ViewMakeUpProductBinding>inflate(inflater, R.layout.view_make_up_product, null, false, component);
  }

  public static ViewMakeUpProductBinding bind(android.view.View view) {
    // Delegates with the default component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewMakeUpProductBinding bind(android.view.View view,
      android.databinding.DataBindingComponent component) {
    // Binds a view already inflated from view_make_up_product.
    return (ViewMakeUpProductBinding)bind(component, view, R.layout.view_make_up_product);
  }
}
