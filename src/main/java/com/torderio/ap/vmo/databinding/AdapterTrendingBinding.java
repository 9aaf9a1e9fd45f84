/*
 * Holds typed references to the views of the adapter_trending layout and offers static ways to
 * obtain them: the inflate overloads build a new view tree, and the bind overloads wrap a tree
 * that already exists. Each overload without a DataBindingComponent fills in DataBindingUtil's
 * default one and delegates, so every path ends in DataBindingUtil.inflate or ViewDataBinding.bind
 * with R.layout.adapter_trending. The fields are assigned once, in the constructor, by the
 * subclass that maps the views. The included cover layout arrives as its own binding rather than
 * as a plain view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.adapter_trending, an article of the trending feed.
 * viewVideoCover is the included view_video_cover.
 */
public abstract class AdapterTrendingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgPraise;

    @NonNull
    public final ImageView imgTryOn;

    @NonNull
    public final LinearLayout llPraise;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final TextView tvDesciption;

    @NonNull
    public final TextView tvPraiseNumber;

    @NonNull
    public final TextView tvShareNumber;

    @NonNull
    public final TextView tvTitle;

    /**
     * A binding, not a View: the cover's views are reached through this binding's own fields.
     */
    @NonNull
    public final ViewVideoCoverBinding viewVideoCover;

    protected AdapterTrendingBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView imgPraise, ImageView imgTryOn, LinearLayout llPraise,
            LinearLayout llShare, TextView tvDesciption, TextView tvPraiseNumber, TextView tvShareNumber,
            TextView tvTitle, ViewVideoCoverBinding viewVideoCover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPraise = imgPraise;
        this.imgTryOn = imgTryOn;
        this.llPraise = llPraise;
        this.llShare = llShare;
        this.tvDesciption = tvDesciption;
        this.tvPraiseNumber = tvPraiseNumber;
        this.tvShareNumber = tvShareNumber;
        this.tvTitle = tvTitle;
        this.viewVideoCover = viewVideoCover;
        // Makes this binding the container of the included one, so a rebind the cover requests is
        // passed up here and runs together with this layout's bindings.
        setContainedBinding(this.viewVideoCover);
    }

    @NonNull
    public static AdapterTrendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterTrendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The tree is inflated into root only when attachToRoot is true; otherwise root only
        // supplies layout parameters and the returned tree has no parent.
        return DataBindingUtil.<AdapterTrendingBinding>inflate(inflater, R.layout.adapter_trending, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterTrendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterTrendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent, so no parent layout parameters are applied and the caller must attach
        // the returned root itself.
        return DataBindingUtil.<AdapterTrendingBinding>inflate(inflater, R.layout.adapter_trending, null, false,
                bindingComponent);
    }

    public static AdapterTrendingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterTrendingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a tree inflated from adapter_trending; the result is cast
        // to this type.
        return (AdapterTrendingBinding) bind(bindingComponent, view, R.layout.adapter_trending);
    }
}
