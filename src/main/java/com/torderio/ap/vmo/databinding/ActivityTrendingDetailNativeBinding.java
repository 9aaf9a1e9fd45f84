/*
 * Holds typed references to the views of R.layout.activity_trending_detail_native, the action bar,
 * the praise, share and view counters, the related-content rows and the try area, together with
 * the nested binding of the included view_video_cover layout, and offers static inflate and bind
 * factories. The protected constructor stores each reference in a final field and then registers
 * viewVideoCover with setContainedBinding, so the nested binding belongs to this one. Factory
 * overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent() and then
 * reach DataBindingUtil, which chooses the concrete class from the layout id and fills the fields.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_trending_detail_native. viewVideoCover is
 * the included view_video_cover, under the tagged content column.
 */
public abstract class ActivityTrendingDetailNativeBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout, so the positions of its children come from constraints on each child
     * rather than from stacking order.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView imgPraise;

    /**
     * Typed only as View, so the action bar's children have to be looked up on this view directly.
     */
    @NonNull
    public final View layoutActionBar;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llPraise;

    @NonNull
    public final LinearLayout llRelated;

    @NonNull
    public final LinearLayout llRelatedPrompts;

    @NonNull
    public final LinearLayout llShare;

    /**
     * A RelativeLayout; only the container is exposed, not its children.
     */
    @NonNull
    public final RelativeLayout relTry;

    @NonNull
    public final TextView tvDateAuthor;

    @NonNull
    public final TextView tvPraiseNumber;

    @NonNull
    public final TextView tvShareNumber;

    @NonNull
    public final TextView tvViewNumber;

    /**
     * This is a binding object, not a view: its fields give the video cover's children, and its
     * root view comes from getRoot().
     */
    @NonNull
    public final ViewVideoCoverBinding viewVideoCover;

    /**
     * The parameters are in alphabetical order of the field names, from clContent to
     * viewVideoCover, and the subclass has to pass the views in exactly that order or each field
     * gets the wrong view.
     */
    protected ActivityTrendingDetailNativeBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clContent, ImageView imgPraise, View layoutActionBar,
            LinearLayout llContent, LinearLayout llPraise, LinearLayout llRelated,
            LinearLayout llRelatedPrompts, LinearLayout llShare, RelativeLayout relTry, TextView tvDateAuthor,
            TextView tvPraiseNumber, TextView tvShareNumber, TextView tvViewNumber,
            ViewVideoCoverBinding viewVideoCover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.imgPraise = imgPraise;
        this.layoutActionBar = layoutActionBar;
        this.llContent = llContent;
        this.llPraise = llPraise;
        this.llRelated = llRelated;
        this.llRelatedPrompts = llRelatedPrompts;
        this.llShare = llShare;
        this.relTry = relTry;
        this.tvDateAuthor = tvDateAuthor;
        this.tvPraiseNumber = tvPraiseNumber;
        this.tvShareNumber = tvShareNumber;
        this.tvViewNumber = tvViewNumber;
        this.viewVideoCover = viewVideoCover;
        // Registered after it is assigned, so the binding handed to setContainedBinding is the
        // stored one; a rebind the video cover requests is then forwarded to this binding.
        setContainedBinding(this.viewVideoCover);
    }

    @NonNull
    public static ActivityTrendingDetailNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched on each call, so the component DataBindingUtil holds at
        // that moment is the one used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrendingDetailNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot goes straight to the inflater: true adds the new tree to root, false uses
        // root only for layout parameters.
        return DataBindingUtil.<ActivityTrendingDetailNativeBinding>inflate(inflater, R.layout.activity_trending_detail_native, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTrendingDetailNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrendingDetailNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false for attaching returns a detached tree whose root the caller has
        // to add to a container.
        return DataBindingUtil.<ActivityTrendingDetailNativeBinding>inflate(inflater, R.layout.activity_trending_detail_native, null, false,
                bindingComponent);
    }

    public static ActivityTrendingDetailNativeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTrendingDetailNativeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view roots an activity_trending_detail_native tree, because the
        // base bind resolves the binding by this layout id.
        return (ActivityTrendingDetailNativeBinding) bind(bindingComponent, view, R.layout.activity_trending_detail_native);
    }
}
