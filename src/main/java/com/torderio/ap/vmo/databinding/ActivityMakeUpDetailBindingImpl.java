/*
 * Concrete binding for activity_make_up_detail. mapBindings fills seven slots, using the include
 * record for llBigWish and the id map for the plain views. The root LinearLayout is kept in a
 * private field because the base class has no field for it. One dirty bit (0x1) tracks llBigWish
 * and 0x2 marks a full invalidation. executeBindings clears both and runs llBigWish's pending
 * work.
 */
package com.torderio.ap.vmo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torderio.ap.vmo.BR;

public class ActivityMakeUpDetailBindingImpl extends ActivityMakeUpDetailBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    public ActivityMakeUpDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, which covers the highest index used (tvAddWish at 6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMakeUpDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for llBigWish. For example, cvCart comes from slot 1 and the
        // pull-to-refresh list from slot 5.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.torderio.ap.vmo.databinding.LayoutBigWishBinding) bindings[3]
            , (com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to find cvCart and the root.
        this.cvCart.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        llBigWish.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llBigWish.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables. Every id returns true and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llBigWish.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlBigWish((com.torderio.ap.vmo.databinding.LayoutBigWishBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlBigWish(com.torderio.ap.vmo.databinding.LayoutBigWishBinding LlBigWish, int fieldId) {
        // Only a BR._all change from llBigWish sets bit 0x1. Other field ids leave the flags as
        // they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step so that a concurrent change lands in the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(llBigWish);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llBigWish
        flag 1 (0x2L): null
    flag mapping end*/
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // Slot 1 (cvCart) hosts layout_big_wish, whose binding occupies slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_big_wish"},
            new int[] {3},
            new int[] {com.torderio.ap.vmo.R.layout.layout_big_wish});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_bar, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rv_content, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_add_wish, 6);
    }

}
