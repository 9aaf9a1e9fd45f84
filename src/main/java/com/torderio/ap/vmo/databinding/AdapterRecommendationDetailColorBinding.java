/*
 * Gives typed access to the two views of adapter_recommendation_detail_color: a CardView swatch
 * and the FrameLayout that holds it. Static factories return the binding for that layout. The
 * three-argument inflate and one-argument bind fill in DataBindingUtil.getDefaultComponent(). The
 * one-argument inflate goes through the two-argument form, which inflates with no parent. Every
 * path ends in DataBindingUtil with R.layout.adapter_recommendation_detail_color.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.adapter_recommendation_detail_color: a one-colour
 * swatch and the frame that marks the shown SKU.
 */
public abstract class AdapterRecommendationDetailColorBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvCircle;

    @NonNull
    public final FrameLayout fraAll;

    protected AdapterRecommendationDetailColorBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, CardView cvCircle, FrameLayout fraAll) {
        // _localFieldCount is the number of observable fields the base tracks; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCircle = cvCircle;
        this.fraAll = fraAll;
    }

    @NonNull
    public static AdapterRecommendationDetailColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless set elsewhere.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationDetailColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, LayoutInflater adds the swatch to root. The binding still
        // wraps the swatch's own root.
        return DataBindingUtil.<AdapterRecommendationDetailColorBinding>inflate(inflater, R.layout.adapter_recommendation_detail_color, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterRecommendationDetailColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches the parentless two-argument inflate, not the four-argument one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationDetailColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passing null and false means the root's layout_ attributes are not applied. The caller
        // must give LayoutParams when adding it.
        return DataBindingUtil.<AdapterRecommendationDetailColorBinding>inflate(inflater, R.layout.adapter_recommendation_detail_color, null, false,
                bindingComponent);
    }

    public static AdapterRecommendationDetailColorBinding bind(@NonNull View view) {
        // view must be the root of an already inflated adapter_recommendation_detail_color.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterRecommendationDetailColorBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the layout id resolves to this binding type; bindingComponent may be
        // null.
        return (AdapterRecommendationDetailColorBinding) bind(bindingComponent, view, R.layout.adapter_recommendation_detail_color);
    }
}
