/*
 * Gives typed access to the swatch frame and the LinearLayout container of
 * adapter_recommendation_detail_multiple_color, whose stripes can be added from outside. Static
 * factories return the binding for that layout. Overloads without a component add
 * DataBindingUtil.getDefaultComponent(). The one-argument inflate goes through the two-argument
 * form, which inflates without a parent. All paths end in DataBindingUtil with
 * R.layout.adapter_recommendation_detail_multiple_color.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.adapter_recommendation_detail_multiple_color: the
 * stripe container of a several-colour swatch and its frame.
 */
public abstract class AdapterRecommendationDetailMultipleColorBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fraAll;

    @NonNull
    public final LinearLayout llContainer;

    protected AdapterRecommendationDetailMultipleColorBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, FrameLayout fraAll, LinearLayout llContainer) {
        // _localFieldCount tells the base class how many observable fields to watch; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.fraAll = fraAll;
        this.llContainer = llContainer;
    }

    @NonNull
    public static AdapterRecommendationDetailMultipleColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationDetailMultipleColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the swatch is added to root and the binding still wraps the
        // swatch itself. When it is false, root only provides layout parameters.
        return DataBindingUtil.<AdapterRecommendationDetailMultipleColorBinding>inflate(inflater, R.layout.adapter_recommendation_detail_multiple_color, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterRecommendationDetailMultipleColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which passes a null parent and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationDetailMultipleColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes are not applied. LayoutParams must come
        // from whoever adds the view.
        return DataBindingUtil.<AdapterRecommendationDetailMultipleColorBinding>inflate(inflater, R.layout.adapter_recommendation_detail_multiple_color, null, false,
                bindingComponent);
    }

    public static AdapterRecommendationDetailMultipleColorBinding bind(@NonNull View view) {
        // For a view that is already inflated. It must be the root of this layout or the cast in
        // the next overload fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterRecommendationDetailMultipleColorBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the layout id mapping to this binding class. A null bindingComponent
        // is allowed.
        return (AdapterRecommendationDetailMultipleColorBinding) bind(bindingComponent, view, R.layout.adapter_recommendation_detail_multiple_color);
    }
}
