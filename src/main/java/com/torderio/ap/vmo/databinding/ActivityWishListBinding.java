/*
 * Exposes the wish-list screen's views as public final fields and offers static factories that
 * inflate or attach the layout. Every inflate overload ends in DataBindingUtil.inflate with
 * activity_wish_list. The short forms fill in the default component, and where no parent is given
 * they use a null parent with attachToRoot false. Both bind overloads go through ViewDataBinding's
 * bind with the same layout id. The concrete subclass supplies the views to the protected
 * constructor, which only stores them.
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
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

/**
 * Typed view references for R.layout.activity_wish_list: the list and the bottom bar
 * (select all, total, tip, check out, delete).
 */
public abstract class ActivityWishListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final View layoutActionBar;

    /**
     * A custom pull-to-load list widget. The layout must declare this exact class, or the
     * subclass's cast fails.
     */
    @NonNull
    public final PullLoadMoreRecyclerView rvWish;

    @NonNull
    public final TextView tvAddCart;

    @NonNull
    public final TextView tvDeleteAll;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceUnit;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvSelectAll;

    /**
     * _localFieldCount is the number of observables the subclass tracks; it is 0 for this layout.
     */
    protected ActivityWishListBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView ivTip, View layoutActionBar, PullLoadMoreRecyclerView rvWish,
            TextView tvAddCart, TextView tvDeleteAll, TextView tvPrice, TextView tvPriceUnit,
            TextView tvRealPrice, TextView tvSelectAll) {
        // The parent must be set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTip = ivTip;
        this.layoutActionBar = layoutActionBar;
        this.rvWish = rvWish;
        this.tvAddCart = tvAddCart;
        this.tvDeleteAll = tvDeleteAll;
        this.tvPrice = tvPrice;
        this.tvPriceUnit = tvPriceUnit;
        this.tvRealPrice = tvRealPrice;
        this.tvSelectAll = tvSelectAll;
    }

    @NonNull
    public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.setDefaultComponent, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWishListBinding>inflate(inflater, R.layout.activity_wish_list, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // There is no parent, so layout params on the root element are not applied, and the caller
        // must attach the view itself.
        return DataBindingUtil.<ActivityWishListBinding>inflate(inflater, R.layout.activity_wish_list, null, false,
                bindingComponent);
    }

    public static ActivityWishListBinding bind(@NonNull View view) {
        // For a view already inflated from activity_wish_list, for example the activity's content
        // view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWishListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view whose layout is activity_wish_list.
        return (ActivityWishListBinding) bind(bindingComponent, view, R.layout.activity_wish_list);
    }
}
