/*
 * Concrete binding for the customer list screen. It finds the title bar, the list and the pinyin
 * index view in an inflated tree and passes them to its abstract parent as typed fields. The
 * layout declares no variables and no observed fields, so its dirty-flag cycle moves one bit. The
 * constructor and invalidateAll set that bit, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMyCustomersBindingImpl extends ActivityMyCustomersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
        // root, so the three ids take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rv_content, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.pinyin_sorting, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyCustomersBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three id-mapped views. The array is then
        // handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyCustomersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The views are cast out of their slots in the order
        // of the parent's parameters, which reads slot 1, then 3, then 2, not in slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.torderio.ap.vmo.ui.widget.PinYinSortingView) bindings[3]
            , (com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marks the root as this layout's binding root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view alone.
        setRootTag(root);
        // Runs last, after every field is assigned, so the pass scheduled by requestRebind sees a
        // fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Assigning it replaces the all-ones start value, so
                // hasPendingBindings turns true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the same lock that hasPendingBindings takes, so a pass that
            // has run reports nothing pending. No expressions exist, so no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
