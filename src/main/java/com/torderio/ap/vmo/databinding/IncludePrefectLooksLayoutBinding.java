/*
 * Exposes the list and root container of include_prefect_looks_layout and the static inflate and
 * bind entry points for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.include_prefect_looks_layout, and omitted components become
 * DataBindingUtil.getDefaultComponent(). bind wraps views already inflated from that layout.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;

/**
 * <p>
 * Generated Binding class for include_prefect_looks_layout.xml
 * </p>
 */
public abstract class IncludePrefectLooksLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView lookList;

    /**
     * The root of the layout, filled by the subclass from slot 0.
     */
    @NonNull
    public final LinearLayout rootLook;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The two views have different types, so a
     * swapped argument would not compile.
     */
    protected IncludePrefectLooksLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView lookList
            , LinearLayout rootLook
    ) {
        super(bindingComponent, root, localFieldCount);
        this.lookList = lookList;
        this.rootLook = rootLook;
    }

    /**
     * root resolves layout parameters, and the view is added to it only when attachToRoot is true.
     */
    @NonNull
    public static IncludePrefectLooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePrefectLooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes R.layout.include_prefect_looks_layout maps to a binding of this type.
        return (IncludePrefectLooksLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.include_prefect_looks_layout, root, attachToRoot, component);
    }

    /**
     * Without a parent, the caller must add getRoot() to a container.
     */
    @NonNull
    public static IncludePrefectLooksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePrefectLooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent leaves the root's layout_* attributes unresolved.
        return (IncludePrefectLooksLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.include_prefect_looks_layout, null, false, component);
    }

    /**
     * Creates no views; the view must come from this layout.
     */
    public static IncludePrefectLooksLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludePrefectLooksLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (IncludePrefectLooksLayoutBinding)bind(component, view, R.layout.include_prefect_looks_layout);
    }
}
