/*
 * Concrete binding for fragment_make_up_video. The static tables tell mapBindings where each view
 * lands in a 12-slot array. The constructor hands those slots to the base fields and privately
 * keeps the root, the LinearLayout that holds the include, and the included
 * IncludePrefectProductsLayoutBinding. There are no variables or observed fields, so the flag
 * methods track a single rebind bit. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the included binding.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentMakeUpVideoBindingImpl extends FragmentMakeUpVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the root, 1 is the LinearLayout that holds the include, 2
        // is the included binding, and 3 to 11 are the views with ids below. setIncludes(1, ...)
        // records that the view in slot 1 contains include_prefect_products_layout, whose binding
        // goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"include_prefect_products_layout"},
            new int[] {2},
            new int[] {com.torderio.ap.vmo.R.layout.include_prefect_products_layout});
        // Maps each view id to its slot, and the constructor reads the same slots. For example,
        // R.id.btn_right maps to 8, so btnRight is cast from bindings[8] even though it is the
        // third view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.content, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_bottom, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_expand, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_image, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_start, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_right, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tab_layout, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tab_looks, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tab_products, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.torderio.ap.vmo.databinding.IncludePrefectProductsLayoutBinding mboundView11;

    public FragmentMakeUpVideoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array, which the private constructor
        // then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMakeUpVideoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields, which is why onFieldChange has no case to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.design.widget.TabLayout) bindings[9]
            , (android.support.design.widget.TabItem) bindings[10]
            , (android.support.design.widget.TabItem) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag that let mapBindings find this view is no longer needed once the view sits in
        // its slot, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.torderio.ap.vmo.databinding.IncludePrefectProductsLayoutBinding) bindings[2];
        // Marks the included binding as contained by this one, so the child's rebind requests go
        // through this binding instead of scheduling on their own.
        setContainedBinding(this.mboundView11);
        // Stores this binding on root, so a later bind or lookup on the same root view returns
        // this instance.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it replaces that value
        // with 0x1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment, not OR, because 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated in the same call, so the next pass also rebinds the
        // included layout.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because this binding's
        // execute pass is what runs it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes under the same lifecycle owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout: any id and value are accepted, nothing is
        // stored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock that invalidateAll uses, so an
            // invalidation that arrives during this pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work in the pass is running the included binding's pending bindings.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
