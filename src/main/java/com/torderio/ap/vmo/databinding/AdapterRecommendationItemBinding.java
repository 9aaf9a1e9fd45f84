/*
 * Gives typed access to the picture, name and try-on container of adapter_recommendation_item,
 * together with static factories that return the binding for that layout. The three-argument
 * inflate and one-argument bind add DataBindingUtil.getDefaultComponent(). The one-argument
 * inflate goes through the two-argument form, which inflates with no parent. Every path ends in
 * DataBindingUtil with R.layout.adapter_recommendation_item, and the result is cast to this type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.adapter_recommendation_item: a hot product's
 * picture, name and try-on button.
 */
public abstract class AdapterRecommendationItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProduct;

    @NonNull
    public final RelativeLayout relTry;

    @NonNull
    public final TextView tvProductName;

    protected AdapterRecommendationItemBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView imgProduct, RelativeLayout relTry, TextView tvProductName) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProduct = imgProduct;
        this.relTry = relTry;
        this.tvProductName = tvProductName;
    }

    @NonNull
    public static AdapterRecommendationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component, which is null unless set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, LayoutInflater adds the item to root, and the binding still
        // wraps the item's own root view.
        return DataBindingUtil.<AdapterRecommendationItemBinding>inflate(inflater, R.layout.adapter_recommendation_item, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterRecommendationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the parentless two-argument overload, not the four-argument one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterRecommendationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the item's layout_ attributes are ignored. A RecyclerView adapter or
        // other caller must supply LayoutParams.
        return DataBindingUtil.<AdapterRecommendationItemBinding>inflate(inflater, R.layout.adapter_recommendation_item, null, false,
                bindingComponent);
    }

    public static AdapterRecommendationItemBinding bind(@NonNull View view) {
        // view must be the root of an already inflated adapter_recommendation_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterRecommendationItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on the layout id resolving to this binding class.
        return (AdapterRecommendationItemBinding) bind(bindingComponent, view, R.layout.adapter_recommendation_item);
    }
}
