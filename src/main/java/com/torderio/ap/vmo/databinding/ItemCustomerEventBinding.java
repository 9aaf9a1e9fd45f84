/*
 * Declares the typed handle for the item_customer_event layout, exposing seven views and one
 * bindable CustomerEvent held in mData. Callers create it through the inflate overloads, which all
 * go to DataBindingUtil.inflate with that layout id, or through bind on a view that already
 * exists. Overloads without a component use the default one. The event is written through the
 * abstract setData, which lets the subclass mark its flags and rebind, while getData just returns
 * the stored value.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.event.CustomerEvent;

public abstract class ItemCustomerEventBinding extends ViewDataBinding {
    public final ImageView btnEdit;
    public final RoundedImageView imgAvatar;
    public final ImageView imgVideoTag;
    public final ConstraintLayout layImage;
    public final TextView tvSize;
    public final TextView txtContent;
    public final TextView txtDate;
    @Bindable
    protected CustomerEvent mData;

    /**
     * Each view is stored exactly as passed, and the subclass decides which mapped slot feeds each
     * parameter, so its super call must follow this order.
     */
    protected ItemCustomerEventBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView btnEdit, RoundedImageView imgAvatar, ImageView imgVideoTag,
        ConstraintLayout layImage, TextView tvSize, TextView txtContent, TextView txtDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit = btnEdit;
        this.imgAvatar = imgAvatar;
        this.imgVideoTag = imgVideoTag;
        this.layImage = layImage;
        this.tvSize = tvSize;
        this.txtContent = txtContent;
        this.txtDate = txtDate;
    }
    /**
     * The subclass shown accepts null here; it then binds null content, formats the date from 0
     * and hides btnEdit.
     */
    public abstract void setData(CustomerEvent data);
    /**
     * Returns whatever setData last stored, or null if it was never called.
     */
    public CustomerEvent getData() {
        return mData;
    }
    public static ItemCustomerEventBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCustomerEventBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only lends
        // layout parameters.
        return DataBindingUtil.<ItemCustomerEventBinding>inflate(inflater, R.layout.item_customer_event, root, attachToRoot, bindingComponent);
    }
    public static ItemCustomerEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCustomerEventBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout parameters are applied.
        return DataBindingUtil.<ItemCustomerEventBinding>inflate(inflater, R.layout.item_customer_event, null, false, bindingComponent);
    }
    public static ItemCustomerEventBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCustomerEventBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Builds or fetches the binding for a view already inflated from item_customer_event; a
        // view from another layout will not give this type.
        return (ItemCustomerEventBinding)bind(bindingComponent, view, R.layout.item_customer_event);
    }
}
