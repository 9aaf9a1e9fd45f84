/*
 * Gives typed access to the title and content text views of view_recommendation_detail_bottom and
 * the ways to create or find them. A subclass resolves both views and hands them to the protected
 * constructor, which stores them. The inflate overloads end in DataBindingUtil.inflate with that
 * layout id. The overloads without a component use DataBindingUtil's default, and the overloads
 * without a parent pass null with attachToRoot false. The bind overloads go through
 * ViewDataBinding.bind.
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
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.view_recommendation_detail_bottom: one titled text
 * section of the product detail.
 */
public abstract class ViewRecommendationDetailBottomBinding extends ViewDataBinding {
    /**
     * Set by the subclass from the tv_content view; nothing here writes its text.
     */
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters come in alphabetical order, content before title, which the subclass's casts must
     * follow.
     */
    protected ViewRecommendationDetailBottomBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewRecommendationDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRecommendationDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The explicit type argument types the result without a written cast, though the compiler
        // still inserts a checked cast at this return.
        return DataBindingUtil.<ViewRecommendationDetailBottomBinding>inflate(inflater, R.layout.view_recommendation_detail_bottom, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRecommendationDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; no parent is used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRecommendationDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not applied until the caller adds
        // the view to a container.
        return DataBindingUtil.<ViewRecommendationDetailBottomBinding>inflate(inflater, R.layout.view_recommendation_detail_bottom, null, false,
                bindingComponent);
    }

    public static ViewRecommendationDetailBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRecommendationDetailBottomBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Meant for a view inflated from view_recommendation_detail_bottom; the cast relies on
        // that layout resolving to this type.
        return (ViewRecommendationDetailBottomBinding) bind(bindingComponent, view, R.layout.view_recommendation_detail_bottom);
    }
}
