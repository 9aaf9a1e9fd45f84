/*
 * Declares the typed handle for the item_collage_album layout, with two ImageView fields that
 * callers reach directly and no data variables. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id. The bind overloads wrap a view that was already
 * inflated from that layout. Overloads without a DataBindingComponent pass the default one, and
 * the concrete subclass does the view lookup.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torderio.ap.vmo.R;

public abstract class ItemCollageAlbumBinding extends ViewDataBinding {
    public final ImageView ivDeleted;
    public final ImageView ivSelected;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the subclass shown passes 0 because
     * it observes nothing.
     */
    protected ItemCollageAlbumBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView ivDeleted, ImageView ivSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeleted = ivDeleted;
        this.ivSelected = ivSelected;
    }
    public static ItemCollageAlbumBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollageAlbumBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return DataBindingUtil.<ItemCollageAlbumBinding>inflate(inflater, R.layout.item_collage_album, root, attachToRoot, bindingComponent);
    }
    public static ItemCollageAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollageAlbumBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // A null parent means the inflated root gets no layout parameters from a parent.
        return DataBindingUtil.<ItemCollageAlbumBinding>inflate(inflater, R.layout.item_collage_album, null, false, bindingComponent);
    }
    public static ItemCollageAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCollageAlbumBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // The layout id tells the data binding library which binding class to build for the view,
        // so a view from another layout will not yield this type.
        return (ItemCollageAlbumBinding)bind(bindingComponent, view, R.layout.item_collage_album);
    }
}
