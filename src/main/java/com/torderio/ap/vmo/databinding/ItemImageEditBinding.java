/*
 * Declares the typed handle for the item_image_edit layout. It gives direct access to an add
 * container, a close image, a RoundedImageView, a video-length text and two plain spacer views.
 * There are no bindable variables, so callers fill these views themselves. Every inflate overload
 * ends in DataBindingUtil.inflate with item_image_edit, bind wraps a view already inflated from
 * it, and leaving out the component selects the default one.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torderio.ap.vmo.R;

public abstract class ItemImageEditBinding extends ViewDataBinding {
    /**
     * btnAdd is a RelativeLayout rather than a Button, so listeners are attached to the container
     * itself.
     */
    public final RelativeLayout btnAdd;
    public final ImageView btnClose;
    public final RoundedImageView image;
    public final TextView txtVideoLength;
    /**
     * Typed as plain View, so only View members such as visibility and size are reachable on the
     * two spacers.
     */
    public final View viewSpaceH;
    public final View viewSpaceV;

    /**
     * Each parameter is stored unchanged, and the subclass chooses which mapped slot feeds each
     * one.
     */
    protected ItemImageEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout btnAdd, ImageView btnClose, RoundedImageView image, TextView txtVideoLength,
        View viewSpaceH, View viewSpaceV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnClose = btnClose;
        this.image = image;
        this.txtVideoLength = txtVideoLength;
        this.viewSpaceH = viewSpaceH;
        this.viewSpaceV = viewSpaceV;
    }
    public static ItemImageEditBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageEditBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new view is added to root or root only lends it layout
        // parameters.
        return DataBindingUtil.<ItemImageEditBinding>inflate(inflater, R.layout.item_image_edit, root, attachToRoot, bindingComponent);
    }
    public static ItemImageEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageEditBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // With no parent, the inflated root's layout parameters are not resolved against one.
        return DataBindingUtil.<ItemImageEditBinding>inflate(inflater, R.layout.item_image_edit, null, false, bindingComponent);
    }
    public static ItemImageEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemImageEditBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // The layout id selects this binding class, so a view inflated from another layout does
        // not produce it.
        return (ItemImageEditBinding)bind(bindingComponent, view, R.layout.item_image_edit);
    }
}
