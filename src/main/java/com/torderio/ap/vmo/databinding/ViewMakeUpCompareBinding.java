/*
 * Gives typed access to eight views of the view_make_up_compare layout: two card views, two plain
 * image views, one rounded image view and three text views. The static inflate and bind factories
 * all end in DataBindingUtil, which builds the concrete binding and passes it the views it found
 * in the layout. The overloads that take no component use the default component instead. Every
 * field is final and set only in the constructor, so callers read the views after inflate or bind
 * returns.
 */
package com.torderio.ap.vmo.databinding;

public abstract class ViewMakeUpCompareBinding extends android.databinding.ViewDataBinding {
    public final android.support.v7.widget.CardView cvAfter;
    public final android.support.v7.widget.CardView cvBefore;
    public final android.widget.ImageView imgAfter;
    public final android.widget.ImageView imgBefore;
    public final com.makeramen.roundedimageview.RoundedImageView ivCollage;
    public final android.widget.TextView tvAfter;
    public final android.widget.TextView tvBefore;
    public final android.widget.TextView tvVideoLength;

    /**
     * The local field count goes to the superclass, which uses it to size its tracking of observed
     * fields. The subclass supplies each view argument from the views mapped out of the inflated
     * layout.
     */
    protected ViewMakeUpCompareBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.CardView cvAfter
        , android.support.v7.widget.CardView cvBefore
        , android.widget.ImageView imgAfter
        , android.widget.ImageView imgBefore
        , com.makeramen.roundedimageview.RoundedImageView ivCollage
        , android.widget.TextView tvAfter
        , android.widget.TextView tvBefore
        , android.widget.TextView tvVideoLength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvAfter = cvAfter;
        this.cvBefore = cvBefore;
        this.imgAfter = imgAfter;
        this.imgBefore = imgBefore;
        this.ivCollage = ivCollage;
        this.tvAfter = tvAfter;
        this.tvBefore = tvBefore;
        this.tvVideoLength = tvVideoLength;
    }

    /**
     * Same as the four-argument inflate, using the default binding component.
     */
    public static ViewMakeUpCompareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMakeUpCompareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        // The layout id ties this type to view_make_up_compare. The cast relies on DataBindingUtil
        // returning a binding built for that layout.
        return (ViewMakeUpCompareBinding)android.databinding.DataBindingUtil.inflate(inflater, com.torderio.ap.vmo.R.layout.view_make_up_compare, root, attachToRoot, component);
    }

    public static ViewMakeUpCompareBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMakeUpCompareBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        // With a null parent and attachToRoot false, the inflated view comes back detached. The
        // caller must add binding.getRoot() to a container itself.
        return (ViewMakeUpCompareBinding)android.databinding.DataBindingUtil.inflate(inflater, com.torderio.ap.vmo.R.layout.view_make_up_compare, null, false, component);
    }

    public static ViewMakeUpCompareBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMakeUpCompareBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // Binds a view that has already been inflated from view_make_up_compare, rather than
        // inflating a new one. The inherited bind looks up the binding for the layout id.
        return (ViewMakeUpCompareBinding)bind(component, view, com.torderio.ap.vmo.R.layout.view_make_up_compare);
    }
}
