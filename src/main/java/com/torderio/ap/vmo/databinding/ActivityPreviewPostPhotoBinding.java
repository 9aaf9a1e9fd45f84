/*
 * Exposes the two id-bearing views of R.layout.activity_preview_post_photo, a ViewPager and a
 * TextView, as final typed fields, and offers static factories that either inflate the layout or
 * wrap a view that is already inflated. Every factory ends in DataBindingUtil, which chooses the
 * concrete binding class for the layout id and fills the fields through the protected constructor.
 * Overloads without a DataBindingComponent substitute DataBindingUtil.getDefaultComponent() and
 * delegate to the fuller overload.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_preview_post_photo: the photo pager and
 * the position label.
 */
public abstract class ActivityPreviewPostPhotoBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final ViewPager vpPhoto;

    /**
     * The concrete subclass calls this with views it has already found in the inflated tree;
     * _localFieldCount tells the base ViewDataBinding how many observed field slots to reserve,
     * and the photo subclass passes 0.
     */
    protected ActivityPreviewPostPhotoBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, TextView tvIndex, ViewPager vpPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIndex = tvIndex;
        this.vpPhoto = vpPhoto;
    }

    @NonNull
    public static ActivityPreviewPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot goes straight to the inflater: with true the new tree is added to root,
        // with false root only supplies the layout parameters.
        return DataBindingUtil.<ActivityPreviewPostPhotoBinding>inflate(inflater, R.layout.activity_preview_post_photo, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewPostPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree with no parent layout
        // parameters until the caller adds it somewhere.
        return DataBindingUtil.<ActivityPreviewPostPhotoBinding>inflate(inflater, R.layout.activity_preview_post_photo, null, false,
                bindingComponent);
    }

    public static ActivityPreviewPostPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPreviewPostPhotoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view is the root of an activity_preview_post_photo tree,
        // because the base bind looks the binding up by this layout id.
        return (ActivityPreviewPostPhotoBinding) bind(bindingComponent, view, R.layout.activity_preview_post_photo);
    }
}
