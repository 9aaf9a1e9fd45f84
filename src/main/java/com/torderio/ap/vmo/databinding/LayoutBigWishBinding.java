/*
 * Exposes the two typed views of layout_big_wish through final fields, along with static factories
 * that either inflate the layout or attach to a view already inflated from it. The short overloads
 * fill in the default DataBindingComponent and forward to the longer ones, so every path names
 * R.layout.layout_big_wish. A concrete subclass supplies the views through the protected
 * constructor.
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
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.layout_big_wish: the wish-list button and its count
 * badge.
 */
public abstract class LayoutBigWishBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBigCart;

    @NonNull
    public final TextView tvCartNumber;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
     * subclass passes 0.
     */
    protected LayoutBigWishBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView ivBigCart, TextView tvCartNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBigCart = ivBigCart;
        this.tvCartNumber = tvCartNumber;
    }

    @NonNull
    public static LayoutBigWishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The component is whatever DataBindingUtil currently holds as default, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBigWishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only lends its layout params to the new view.
        return DataBindingUtil.<LayoutBigWishBinding>inflate(inflater, R.layout.layout_big_wish, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBigWishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBigWishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root has no parent layout params yet.
        return DataBindingUtil.<LayoutBigWishBinding>inflate(inflater, R.layout.layout_big_wish, null, false,
                bindingComponent);
    }

    public static LayoutBigWishBinding bind(@NonNull View view) {
        // The view must come from layout_big_wish, because that layout id picks the binding class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBigWishBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast matches the class that the layout id selects.
        return (LayoutBigWishBinding) bind(bindingComponent, view, R.layout.layout_big_wish);
    }
}
