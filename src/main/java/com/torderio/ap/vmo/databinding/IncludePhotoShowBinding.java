/*
 * Holds the views of include_photo_show plus a nested binding for an included layout, and gives
 * the static inflate and bind entry points for that layout. The inflate overloads fall through to
 * DataBindingUtil.inflate with R.layout.include_photo_show, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The constructor stores the
 * views and links the nested binding to this one, so the two are refreshed together.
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

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.CircleImageView;

/**
 * <p>
 * Generated Binding class for include_photo_show.xml
 * </p>
 */
public abstract class IncludePhotoShowBinding extends ViewDataBinding {

    /**
     * The binding of the included fragment_make_up_photo1 layout, not a plain view. The subclass
     * takes it from slot 2.
     */
    @NonNull
    public final FragmentMakeUpPhoto1Binding fragmentMakeUpPhoto;

    @NonNull
    public final ImageView imgPhotoBack;

    @NonNull
    public final ImageView imgResult;

    @NonNull
    public final CircleImageView imgSave;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final RelativeLayout relBottom;

    @NonNull
    public final RelativeLayout relPhoto;

    /**
     * The order matters: fragmentMakeUpPhoto must be stored before setContainedBinding is passed
     * the field.
     */
    protected IncludePhotoShowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FragmentMakeUpPhoto1Binding fragmentMakeUpPhoto
            , ImageView imgPhotoBack
            , ImageView imgResult
            , CircleImageView imgSave
            , ImageView imgShare
            , RelativeLayout relBottom
            , RelativeLayout relPhoto
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentMakeUpPhoto = fragmentMakeUpPhoto;
        // Links the nested binding to this one, so a rebind requested by the nested binding is
        // routed through this binding.
        setContainedBinding(this.fragmentMakeUpPhoto);
        this.imgPhotoBack = imgPhotoBack;
        this.imgResult = imgResult;
        this.imgSave = imgSave;
        this.imgShare = imgShare;
        this.relBottom = relBottom;
        this.relPhoto = relPhoto;
    }

    /**
     * With attachToRoot false, root only resolves layout parameters; with true, the view is also
     * added to it.
     */
    @NonNull
    public static IncludePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes R.layout.include_photo_show maps to a binding of this type.
        return (IncludePhotoShowBinding)DataBindingUtil.inflate(inflater, R.layout.include_photo_show, root, attachToRoot, component);
    }

    /**
     * No parent is used, so the caller adds getRoot() to a container.
     */
    @NonNull
    public static IncludePhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePhotoShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Because the parent is null, the root's layout_* attributes are not resolved against a
        // container.
        return (IncludePhotoShowBinding)DataBindingUtil.inflate(inflater, R.layout.include_photo_show, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from include_photo_show without creating views.
     */
    public static IncludePhotoShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludePhotoShowBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (IncludePhotoShowBinding)bind(component, view, R.layout.include_photo_show);
    }
}
