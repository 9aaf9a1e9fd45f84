/*
 * Gives typed access to the views of the activity_make_up_save layout: an action bar, image and
 * text controls, their containers and divider views. It also holds two nested bindings,
 * viewMakeUpCompare and viewShare, for included layouts. The constructor stores each located view,
 * then registers both nested bindings with setContainedBinding so that their rebinds are driven
 * through this binding. The static inflate and bind methods resolve R.layout.activity_make_up_save
 * through DataBindingUtil. They fall back to the default component when none is passed.
 */
package com.torderio.ap.vmo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityMakeUpSaveBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imgMakeover;
    @NonNull
    public final android.widget.ImageView imgSave;
    @NonNull
    public final android.widget.ImageView imgShare;
    /**
     * Plain View reference to the action-bar element; it is not a binding, so its children are not
     * reached through this object.
     */
    @NonNull
    public final android.view.View layoutActionBar;
    @NonNull
    public final android.widget.LinearLayout llMyCustomer;
    @NonNull
    public final android.widget.LinearLayout llNewMakeover;
    @NonNull
    public final android.widget.LinearLayout llOperation;
    @NonNull
    public final android.widget.LinearLayout llShare;
    @NonNull
    public final android.widget.TextView save2VmoAlbums;
    @NonNull
    public final android.widget.TextView shareText;
    @NonNull
    public final android.widget.TextView tvMakeover;
    @NonNull
    public final android.view.View viewBar;
    @NonNull
    public final android.view.View viewLineLeft;
    @NonNull
    public final android.view.View viewLineRight;
    /**
     * Nested binding for the included compare layout; it is registered as contained in the
     * constructor.
     */
    @NonNull
    public final com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding viewMakeUpCompare;
    /**
     * Nested binding for the included share layout; it is also registered as contained.
     */
    @NonNull
    public final com.torderio.ap.vmo.databinding.ViewShareBinding viewShare;

    /**
     * Takes the views in a fixed order that a subclass must match when it passes its located
     * views. _localFieldCount sets how many observable slots the base class reserves.
     */
    protected ActivityMakeUpSaveBinding(
        android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount,
        android.widget.ImageView imgMakeover,
        android.widget.ImageView imgSave,
        android.widget.ImageView imgShare,
        android.view.View layoutActionBar,
        android.widget.LinearLayout llMyCustomer,
        android.widget.LinearLayout llNewMakeover,
        android.widget.LinearLayout llOperation,
        android.widget.LinearLayout llShare,
        android.widget.TextView save2VmoAlbums,
        android.widget.TextView shareText,
        android.widget.TextView tvMakeover,
        android.view.View viewBar,
        android.view.View viewLineLeft,
        android.view.View viewLineRight,
        com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding viewMakeUpCompare,
        com.torderio.ap.vmo.databinding.ViewShareBinding viewShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMakeover = imgMakeover;
        this.imgSave = imgSave;
        this.imgShare = imgShare;
        this.layoutActionBar = layoutActionBar;
        this.llMyCustomer = llMyCustomer;
        this.llNewMakeover = llNewMakeover;
        this.llOperation = llOperation;
        this.llShare = llShare;
        this.save2VmoAlbums = save2VmoAlbums;
        this.shareText = shareText;
        this.tvMakeover = tvMakeover;
        this.viewBar = viewBar;
        this.viewLineLeft = viewLineLeft;
        this.viewLineRight = viewLineRight;
        this.viewMakeUpCompare = viewMakeUpCompare;
        // Links each nested binding to this one, so that a rebind it requests runs through this
        // binding's pass instead of on its own.
        setContainedBinding(this.viewMakeUpCompare);
        this.viewShare = viewShare;
        setContainedBinding(this.viewShare);
    }

    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Adds the inflated tree to root only when root is non-null and attachToRoot is true.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up_save, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so the caller must add the result to a
        // hierarchy.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up_save, null, false, bindingComponent);
    }
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding bind(@NonNull android.view.View view) {
        // Binds an existing view with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The view is expected to be the root of an inflated activity_make_up_save layout. The
        // result of the generic bind is cast to this type.
        return (com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding)bind(bindingComponent, view, com.torderio.ap.vmo.R.layout.activity_make_up_save);
    }
}
