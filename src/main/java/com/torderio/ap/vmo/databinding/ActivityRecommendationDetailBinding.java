/*
 * Holds typed references to the views of R.layout.activity_recommendation_detail and provides the
 * static inflate and bind factories for that layout. Most fields are plain views, but llBottomBuy
 * is the nested binding of the included bottom_shop layout. The protected constructor stores every
 * reference in a final field and registers llBottomBuy with setContainedBinding, which ties the
 * nested binding to this one. Factory overloads that omit a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() before handing off to DataBindingUtil, which picks the
 * concrete class for the layout id.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_recommendation_detail. llBottomBuy is the
 * included bottom_shop bar.
 */
public abstract class ActivityRecommendationDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProduct;

    /**
     * Typed only as View, so any child of the action bar has to be looked up on this view
     * directly; no field exposes it.
     */
    @NonNull
    public final View layoutActionBar;

    /**
     * This is a binding object, not a view: its own fields hold the bar's children, and the bar's
     * root view comes from its getRoot().
     */
    @NonNull
    public final BottomShopBinding llBottomBuy;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final ScrollView scrollViewAll;

    @NonNull
    public final TextView tvCapacity;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvShadeName;

    @NonNull
    public final TextView tvTryOn;

    /**
     * The parameters are in alphabetical order of the field names, not in layout order; the
     * subclass has to pass the views in exactly this order, or each field receives the wrong view.
     */
    protected ActivityRecommendationDetailBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView imgProduct, View layoutActionBar, BottomShopBinding llBottomBuy,
            LinearLayout llContent, RecyclerView rvColor, ScrollView scrollViewAll, TextView tvCapacity,
            TextView tvName, TextView tvPrice, TextView tvShadeName, TextView tvTryOn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProduct = imgProduct;
        this.layoutActionBar = layoutActionBar;
        this.llBottomBuy = llBottomBuy;
        // Once this binding is the container, a rebind requested by the bottom bar is forwarded to
        // this binding instead of being scheduled on its own.
        setContainedBinding(this.llBottomBuy);
        this.llContent = llContent;
        this.rvColor = rvColor;
        this.scrollViewAll = scrollViewAll;
        this.tvCapacity = tvCapacity;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvShadeName = tvShadeName;
        this.tvTryOn = tvTryOn;
    }

    @NonNull
    public static ActivityRecommendationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on each call, so whatever component DataBindingUtil
        // holds at that moment is the one used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot goes straight to the inflater: true adds the new tree to root, false uses
        // root only for layout parameters.
        return DataBindingUtil.<ActivityRecommendationDetailBinding>inflate(inflater, R.layout.activity_recommendation_detail, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecommendationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached tree; the caller is expected to
        // add getRoot() to a container.
        return DataBindingUtil.<ActivityRecommendationDetailBinding>inflate(inflater, R.layout.activity_recommendation_detail, null, false,
                bindingComponent);
    }

    public static ActivityRecommendationDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRecommendationDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only when view is the root of an activity_recommendation_detail tree,
        // since the base bind looks up the binding by this layout id.
        return (ActivityRecommendationDetailBinding) bind(bindingComponent, view, R.layout.activity_recommendation_detail);
    }
}
