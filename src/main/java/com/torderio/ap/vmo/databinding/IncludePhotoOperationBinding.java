/*
 * Holds typed references to the views of include_photo_operation, together with the static inflate
 * and bind entry points that return them. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and all of them end in DataBindingUtil.inflate with
 * R.layout.include_photo_operation. bind attaches to views already inflated from that layout. A
 * subclass supplies the views through the protected constructor, which stores them in final fields
 * for direct use.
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
import android.widget.SeekBar;

import com.torderio.ap.vmo.R;

/**
 * <p>
 * Generated Binding class for include_photo_operation.xml
 * </p>
 */
public abstract class IncludePhotoOperationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnProductRelated;

    @NonNull
    public final ImageView ckSmooth;

    @NonNull
    public final ImageView imgMakeUpCompare;

    @NonNull
    public final ImageView imgMakeUpDetail;

    /**
     * The root of the layout, taken by the subclass from slot 0 of its view array.
     */
    @NonNull
    public final ConstraintLayout layoutPhotoOperation;

    @NonNull
    public final LinearLayout llTutuEffect;

    @NonNull
    public final ImageView lsqCancelButton;

    @NonNull
    public final ImageView lsqDoneButton;

    @NonNull
    public final SeekBar progressPhotoBright;

    @NonNull
    public final View viewTop;

    /**
     * Arguments are positional, and six of them are ImageView, so a swap compiles but binds the
     * wrong view to a name. localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected IncludePhotoOperationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView btnProductRelated
            , ImageView ckSmooth
            , ImageView imgMakeUpCompare
            , ImageView imgMakeUpDetail
            , ConstraintLayout layoutPhotoOperation
            , LinearLayout llTutuEffect
            , ImageView lsqCancelButton
            , ImageView lsqDoneButton
            , SeekBar progressPhotoBright
            , View viewTop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnProductRelated = btnProductRelated;
        this.ckSmooth = ckSmooth;
        this.imgMakeUpCompare = imgMakeUpCompare;
        this.imgMakeUpDetail = imgMakeUpDetail;
        this.layoutPhotoOperation = layoutPhotoOperation;
        this.llTutuEffect = llTutuEffect;
        this.lsqCancelButton = lsqCancelButton;
        this.lsqDoneButton = lsqDoneButton;
        this.progressPhotoBright = progressPhotoBright;
        this.viewTop = viewTop;
    }

    /**
     * root supplies the layout parameters. When attachToRoot is true, the inflated view is also
     * added to root.
     */
    @NonNull
    public static IncludePhotoOperationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePhotoOperationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes R.layout.include_photo_operation maps to a binding of this type.
        return (IncludePhotoOperationBinding)DataBindingUtil.inflate(inflater, R.layout.include_photo_operation, root, attachToRoot, component);
    }

    /**
     * There is no parent here, so the caller must add getRoot() to a container.
     */
    @NonNull
    public static IncludePhotoOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePhotoOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with a null parent and attachToRoot false, so the root's layout_* attributes
        // are not resolved against any container.
        return (IncludePhotoOperationBinding)DataBindingUtil.inflate(inflater, R.layout.include_photo_operation, null, false, component);
    }

    /**
     * This wraps existing views and does not inflate anything. The view must come from
     * include_photo_operation for the cast to hold.
     */
    public static IncludePhotoOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludePhotoOperationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (IncludePhotoOperationBinding)bind(component, view, R.layout.include_photo_operation);
    }
}
