/*
 * Gives typed access to the product image, its root LinearLayout and two RecyclerViews inside the
 * include_prefect_products_layout resource. It also supplies static factories that either inflate
 * that layout or wrap a view tree already inflated from it. The inflate and bind overloads that
 * take no component only add DataBindingUtil's default component and forward to their fuller
 * siblings, so every path ends at the same layout id. The protected constructor just stores the
 * views it is given; finding them in the tree is left to a subclass.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;

public abstract class IncludePrefectProductsLayoutBinding extends ViewDataBinding {
  public final ImageView imgProduct;

  public final LinearLayout rootProduct;

  public final RecyclerView skuList;

  public final RecyclerView typeList;

  protected IncludePrefectProductsLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView imgProduct, LinearLayout rootProduct, RecyclerView skuList,
      RecyclerView typeList) {
    // localFieldCount tells the base class how many observable fields this binding tracks.
    super(bindingComponent, root, localFieldCount);
    this.imgProduct = imgProduct;
    this.rootProduct = rootProduct;
    this.skuList = skuList;
    this.typeList = typeList;
  }

  public static IncludePrefectProductsLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePrefectProductsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // The cast holds only when the binding created for this layout id is a subtype of this class;
    // otherwise it throws ClassCastException.
    return (IncludePrefectProductsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.include_prefect_products_layout, root, attachToRoot, component);
  }

  public static IncludePrefectProductsLayoutBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePrefectProductsLayoutBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return (IncludePrefectProductsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.include_prefect_products_layout, null, false, component);
  }

  public static IncludePrefectProductsLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePrefectProductsLayoutBinding bind(View view,
      DataBindingComponent component) {
    return (IncludePrefectProductsLayoutBinding)bind(component, view, R.layout.include_prefect_products_layout);
  }
}
