/*
 * Exposes a related-article row's image, two texts and divider as non-null final fields and builds
 * the binding from R.layout.view_trending_detail_related. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id. The one- and two-argument forms always inflate
 * without a parent and without attaching, while the others pass root and attachToRoot through. The
 * bind overloads wrap a view already inflated from this layout, and the forms without a component
 * fall back to DataBindingUtil's default one.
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
 * Typed view references for R.layout.view_trending_detail_related: a related article's
 * cover, title, description and divider.
 */
public abstract class ViewTrendingDetailRelatedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgArticle;

    @NonNull
    public final TextView tvRelatedArticleDescription;

    @NonNull
    public final TextView tvRelatedArticleTitle;

    @NonNull
    public final View viewLine;

    /**
     * Parameters arrive in the alphabetical order of the field names, not the order the views
     * appear in the layout, so the concrete class must pass each view to the matching parameter.
     */
    protected ViewTrendingDetailRelatedBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView imgArticle, TextView tvRelatedArticleDescription,
            TextView tvRelatedArticleTitle, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgArticle = imgArticle;
        this.tvRelatedArticleDescription = tvRelatedArticleDescription;
        this.tvRelatedArticleTitle = tvRelatedArticleTitle;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ViewTrendingDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTrendingDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewTrendingDetailRelatedBinding>inflate(inflater, R.layout.view_trending_detail_related, root,
                attachToRoot, bindingComponent);
    }

    /**
     * With no parent given, no parent applies the XML root's layout params, so the caller must set
     * them when adding the view to a container.
     */
    @NonNull
    public static ViewTrendingDetailRelatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTrendingDetailRelatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewTrendingDetailRelatedBinding>inflate(inflater, R.layout.view_trending_detail_related, null, false,
                bindingComponent);
    }

    public static ViewTrendingDetailRelatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTrendingDetailRelatedBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ViewTrendingDetailRelatedBinding) bind(bindingComponent, view, R.layout.view_trending_detail_related);
    }
}
