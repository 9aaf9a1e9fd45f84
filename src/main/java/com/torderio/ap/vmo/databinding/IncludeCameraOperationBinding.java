/*
 * Holds typed references to the views of include_camera_operation and the static ways to obtain
 * them. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.include_camera_operation, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() as the component. The bind overloads wrap a view tree that
 * was already inflated from that layout instead of creating one. A subclass passes the views to
 * the protected constructor, which keeps them in final fields so callers reach them by name rather
 * than through findViewById.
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
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.VerticalSeekBar;

/**
 * <p>
 * Generated Binding class for include_camera_operation.xml
 * </p>
 */
public abstract class IncludeCameraOperationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgCamera;

    @NonNull
    public final ImageView imgCameraChange;

    @NonNull
    public final ImageView imgCompare;

    @NonNull
    public final ImageView imgCountDown;

    @NonNull
    public final ImageView imgProductDetail;

    @NonNull
    public final ImageView imgTrendingDetail;

    /**
     * The root of the layout. The subclass fills it from slot 0 of its view array, while the other
     * fields come from id entries.
     */
    @NonNull
    public final ConstraintLayout layoutCameraOperation;

    @NonNull
    public final LinearLayout llVideoNumber;

    @NonNull
    public final VerticalSeekBar progressBright;

    @NonNull
    public final TextView tvVideoNumber;

    @NonNull
    public final View viewRed;

    /**
     * Only a subclass can call this. localFieldCount goes straight to ViewDataBinding as the
     * number of observed fields. The views are passed by position and several share the type
     * ImageView, so swapped arguments still compile but put the wrong view behind a name.
     */
    protected IncludeCameraOperationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , ImageView imgCamera
            , ImageView imgCameraChange
            , ImageView imgCompare
            , ImageView imgCountDown
            , ImageView imgProductDetail
            , ImageView imgTrendingDetail
            , ConstraintLayout layoutCameraOperation
            , LinearLayout llVideoNumber
            , VerticalSeekBar progressBright
            , TextView tvVideoNumber
            , View viewRed
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgCamera = imgCamera;
        this.imgCameraChange = imgCameraChange;
        this.imgCompare = imgCompare;
        this.imgCountDown = imgCountDown;
        this.imgProductDetail = imgProductDetail;
        this.imgTrendingDetail = imgTrendingDetail;
        this.layoutCameraOperation = layoutCameraOperation;
        this.llVideoNumber = llVideoNumber;
        this.progressBright = progressBright;
        this.tvVideoNumber = tvVideoNumber;
        this.viewRed = viewRed;
    }

    /**
     * With attachToRoot false, root is used only to resolve the layout parameters of the inflated
     * root. With true, the new view is also added to root.
     */
    @NonNull
    public static IncludeCameraOperationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeCameraOperationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (IncludeCameraOperationBinding)DataBindingUtil.inflate(inflater, R.layout.include_camera_operation, root, attachToRoot, component);
    }

    /**
     * Detached form: the view has no parent, so the caller must add getRoot() to a container
     * itself.
     */
    @NonNull
    public static IncludeCameraOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeCameraOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent means the layout_* attributes on the root are not resolved against any
        // container.
        return (IncludeCameraOperationBinding)DataBindingUtil.inflate(inflater, R.layout.include_camera_operation, null, false, component);
    }

    /**
     * Use this for views already inflated from include_camera_operation. It creates no new views,
     * and the cast assumes the view came from that layout.
     */
    public static IncludeCameraOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeCameraOperationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (IncludeCameraOperationBinding)bind(component, view, R.layout.include_camera_operation);
    }
}
