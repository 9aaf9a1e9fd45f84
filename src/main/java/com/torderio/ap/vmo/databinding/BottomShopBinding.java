/*
 * Holds typed references to the five views of the bottom_shop layout and offers static ways to
 * obtain them. The inflate overloads create a new view tree, and the bind overloads wrap an
 * existing one. Overloads without a DataBindingComponent pass DataBindingUtil's default and
 * delegate, so every path names R.layout.bottom_shop. The subclass that maps the views supplies
 * every field once, through the constructor.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.bottom_shop, the product detail's bottom bar: the
 * wish list with its count, add to wish list, and buy.
 */
public abstract class BottomShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCart;

    @NonNull
    public final LinearLayout llBottomCart;

    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvCartNumber;

    @NonNull
    public final TextView tvWish;

    /**
     * Parameters follow the field order, not the order in which the layout's views are numbered;
     * the subclass picks each view from its own slot.
     */
    protected BottomShopBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView ivCart, LinearLayout llBottomCart, TextView tvBuy,
            TextView tvCartNumber, TextView tvWish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCart = ivCart;
        this.llBottomCart = llBottomCart;
        this.tvBuy = tvBuy;
        this.tvCartNumber = tvCartNumber;
        this.tvWish = tvWish;
    }

    @NonNull
    public static BottomShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only lends layout parameters and the tree is returned
        // without a parent.
        return DataBindingUtil.<BottomShopBinding>inflate(inflater, R.layout.bottom_shop, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static BottomShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent, so parent layout parameters are not applied and the caller attaches
        // the returned root.
        return DataBindingUtil.<BottomShopBinding>inflate(inflater, R.layout.bottom_shop, null, false,
                bindingComponent);
    }

    public static BottomShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BottomShopBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Expects the root view of a tree inflated from bottom_shop; the result is cast to this
        // type.
        return (BottomShopBinding) bind(bindingComponent, view, R.layout.bottom_shop);
    }
}
