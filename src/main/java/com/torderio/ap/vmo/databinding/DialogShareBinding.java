/*
 * Gives typed access to the four LinearLayouts and tvCancel of dialog_share, and offers static
 * factories for them. The inflate overloads build a new tree and the bind overloads wrap an
 * existing one. Overloads lacking a DataBindingComponent use DataBindingUtil's default and
 * delegate, so every path reaches DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.dialog_share. The fields are set once, by the subclass that maps the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.dialog_share: the four share targets and cancel.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llCircleOfFriends;

    @NonNull
    public final LinearLayout llQq;

    @NonNull
    public final LinearLayout llQzone;

    @NonNull
    public final LinearLayout llWechat;

    @NonNull
    public final TextView tvCancel;

    /**
     * Parameters follow the field order; a subclass must pass each view in its matching position,
     * since the four LinearLayouts share one type and a swap would still compile.
     */
    protected DialogShareBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, LinearLayout llCircleOfFriends, LinearLayout llQq, LinearLayout llQzone,
            LinearLayout llWechat, TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCircleOfFriends = llCircleOfFriends;
        this.llQq = llQq;
        this.llQzone = llQzone;
        this.llWechat = llWechat;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // root becomes the parent only when attachToRoot is true; with false it only supplies
        // layout parameters.
        return DataBindingUtil.<DialogShareBinding>inflate(inflater, R.layout.dialog_share, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent, so the caller attaches the returned root and no parent layout
        // parameters are applied.
        return DataBindingUtil.<DialogShareBinding>inflate(inflater, R.layout.dialog_share, null, false,
                bindingComponent);
    }

    public static DialogShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated dialog_share tree; the result is cast to this
        // type.
        return (DialogShareBinding) bind(bindingComponent, view, R.layout.dialog_share);
    }
}
