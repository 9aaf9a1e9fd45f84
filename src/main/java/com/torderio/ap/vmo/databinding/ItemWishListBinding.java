/*
 * Holds seven typed view references for the item_wish_list layout, plus static factories that
 * either inflate that layout or attach to a view already inflated from it. Each shorter overload
 * fills in the default DataBindingComponent and delegates to a fuller sibling, so every path ends
 * in DataBindingUtil or ViewDataBinding.bind with R.layout.item_wish_list. The fields are final
 * and set once by the protected constructor, which a concrete subclass calls with the views it
 * found in the layout.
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
import com.torderio.ap.vmo.ui.widget.AmountView;

/**
 * Typed view references for R.layout.item_wish_list: one wished product's row.
 */
public abstract class ItemWishListBinding extends ViewDataBinding {
    @NonNull
    public final AmountView amountView;

    @NonNull
    public final ImageView ivDeleted;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRealPrice;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields; the
     * concrete subclass passes 0 because nothing is observed.
     */
    protected ItemWishListBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, AmountView amountView, ImageView ivDeleted, ImageView ivIcon,
            ImageView ivSelected, TextView tvId, TextView tvName, TextView tvRealPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.ivDeleted = ivDeleted;
        this.ivIcon = ivIcon;
        this.ivSelected = ivSelected;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvRealPrice = tvRealPrice;
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read at call time from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; with false, a non-null root still
        // supplies layout params for the new view.
        return DataBindingUtil.<ItemWishListBinding>inflate(inflater, R.layout.item_wish_list, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passing no parent means the new root view gets no parent layout params until it is added
        // somewhere.
        return DataBindingUtil.<ItemWishListBinding>inflate(inflater, R.layout.item_wish_list, null, false,
                bindingComponent);
    }

    public static ItemWishListBinding bind(@NonNull View view) {
        // Works only on a view whose layout is item_wish_list, because the layout id passed on
        // selects the binding class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWishListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because the layout id given here decides which binding class is created.
        return (ItemWishListBinding) bind(bindingComponent, view, R.layout.item_wish_list);
    }
}
