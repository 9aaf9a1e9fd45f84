/*
 * Declares the typed handle for the item_my_makeup_share layout: a picture view, a LinearLayout,
 * four name text views and a time text view. All of them are final and set once in the
 * constructor. There are no bindable variables, so whoever holds the binding sets these views
 * directly. Inflation goes through DataBindingUtil.inflate with item_my_makeup_share, with or
 * without a parent, and bind builds the handle for a view already inflated; overloads without a
 * component pass the default.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

public abstract class ItemMyMakeupShareBinding extends ViewDataBinding {
    public final ImageView ivPic;
    /**
     * ll is typed as a LinearLayout, so callers can add or remove children on it directly.
     */
    public final LinearLayout ll;
    public final TextView tvName1;
    public final TextView tvName2;
    public final TextView tvName3;
    public final TextView tvNameMore;
    public final TextView tvTime;

    /**
     * Views arrive already cast by the subclass, and each is stored as given, in the same order as
     * the parameters.
     */
    protected ItemMyMakeupShareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView ivPic, LinearLayout ll, TextView tvName1, TextView tvName2, TextView tvName3,
        TextView tvNameMore, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPic = ivPic;
        this.ll = ll;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvNameMore = tvNameMore;
        this.tvTime = tvTime;
    }
    public static ItemMyMakeupShareBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards the other arguments unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyMakeupShareBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only lends layout parameters and the returned view is not
        // added to it.
        return DataBindingUtil.<ItemMyMakeupShareBinding>inflate(inflater, R.layout.item_my_makeup_share, root, attachToRoot, bindingComponent);
    }
    public static ItemMyMakeupShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyMakeupShareBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout parameters are applied to the root.
        return DataBindingUtil.<ItemMyMakeupShareBinding>inflate(inflater, R.layout.item_my_makeup_share, null, false, bindingComponent);
    }
    public static ItemMyMakeupShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyMakeupShareBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // The layout id selects this binding type, so a view from another layout will not produce
        // it.
        return (ItemMyMakeupShareBinding)bind(bindingComponent, view, R.layout.item_my_makeup_share);
    }
}
