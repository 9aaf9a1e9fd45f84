/*
 * Concrete binding for the profile screen, which contains an included content layout with its own
 * binding. The outer binding observes that nested binding as local field 0 and forwards
 * invalidation, pending checks, lifecycle owner and execution to it. A change reported by the
 * nested binding sets bit 0. invalidateAll sets bit 1, and executeBindings clears both bits before
 * running the nested pass. The outer layout itself has no expressions.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torderio.ap.vmo.BR;

public class ActivityMyProfileBindingImpl extends ActivityMyProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the slot array. It describes what is included under each slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Under slot 0, the root, view_profile_content is included and its binding is placed in
        // slot 2.
        sIncludes.setIncludes(0,
            new String[] {"view_profile_content"},
            new int[] {2},
            new int[] {com.torderio.ap.vmo.R.layout.view_profile_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title bar is id-mapped, at slot 1.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title bar and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMyProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving index 0 for the nested binding so its changes
        // reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.torderio.ap.vmo.databinding.ViewProfileContentBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Also invalidates layoutContent, so both bindings start with a pending pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the whole-binding flag. It replaces the all-ones start value, so flags
                // become 0x2 after construction.
                mDirtyFlags = 0x2L;
        }
        // Propagates the refresh so the included views are rebound as well.
        layoutContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The outer flags may be clear while the nested binding still has work, so both are
        // checked.
        if (layoutContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included layout follows the same lifecycle as this screen.
        layoutContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the nested binding, the only observed field.
            case 0 :
                return onChangeLayoutContent((com.torderio.ap.vmo.databinding.ViewProfileContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutContent(com.torderio.ap.vmo.databinding.ViewProfileContentBinding LayoutContent, int fieldId) {
        // Only a whole-binding notification is accepted. For example, with flags at 0x2 an _all
        // change makes them 0x3, and the method returns true.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears both bits, so 0x3 becomes 0.
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending pass as part of this one, after the outer flags are
        // cleared.
        executeBindingsOn(layoutContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutContent
        flag 1 (0x2L): null
    flag mapping end*/
}
