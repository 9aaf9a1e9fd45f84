/*
 * Gives typed access to the views of the activity_make_up_detail layout and to one nested binding,
 * llBigWish, for an included layout. The constructor stores the located views and registers
 * llBigWish as a contained binding so that its rebinds are driven from here. The static inflate
 * and bind methods resolve R.layout.activity_make_up_detail through DataBindingUtil. They fall
 * back to the default component when none is given.
 */
package com.torderio.ap.vmo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityMakeUpDetailBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.CardView cvCart;
    @NonNull
    public final android.view.View layoutActionBar;
    /**
     * The only nested binding; it is registered with setContainedBinding in the constructor.
     */
    @NonNull
    public final com.torderio.ap.vmo.databinding.LayoutBigWishBinding llBigWish;
    /**
     * List view of the layout's own pull-to-refresh widget type, not a standard RecyclerView.
     */
    @NonNull
    public final com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView rvContent;
    @NonNull
    public final android.widget.TextView tvAddWish;
    @NonNull
    public final android.view.View viewBar;

    /**
     * The subclass passes 1 for _localFieldCount, which matches the single nested binding.
     */
    protected ActivityMakeUpDetailBinding(
        android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount,
        android.support.v7.widget.CardView cvCart,
        android.view.View layoutActionBar,
        com.torderio.ap.vmo.databinding.LayoutBigWishBinding llBigWish,
        com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView rvContent,
        android.widget.TextView tvAddWish,
        android.view.View viewBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCart = cvCart;
        this.layoutActionBar = layoutActionBar;
        this.llBigWish = llBigWish;
        setContainedBinding(this.llBigWish);
        this.rvContent = rvContent;
        this.tvAddWish = tvAddWish;
        this.viewBar = viewBar;
    }

    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Attaches the inflated tree to root only when root is non-null and attachToRoot is true.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the result is unattached and the caller must add it to a
        // hierarchy.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up_detail, null, false, bindingComponent);
    }
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects the view to be the root of an inflated activity_make_up_detail layout and casts the
     * result to this type.
     */
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        return (com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding)bind(bindingComponent, view, com.torderio.ap.vmo.R.layout.activity_make_up_detail);
    }
}
