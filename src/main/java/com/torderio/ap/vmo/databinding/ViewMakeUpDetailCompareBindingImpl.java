/*
 * Creates the detail binding, where sIncludes records that the root includes view_make_up_compare.
 * mapBindings therefore puts that layout's binding into slot 1, the divider into slot 2 and the
 * root into slot 0. The included binding is this binding's only observed field, with local id 0.
 * Flag bit 0x1 marks a change reported by the included binding, and bit 0x2 marks a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the included binding, so both bindings refresh together.
 */
package com.torderio.ap.vmo.databinding;

import android.view.View;

public class ViewMakeUpDetailCompareBindingImpl extends ViewMakeUpDetailCompareBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the bindings array: root, include and divider.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the view holding the include (the root). The include named
        // view_make_up_compare goes into slot 1, with its layout id.
        sIncludes.setIncludes(0, 
            new String[] {"view_make_up_compare"},
            new int[] {1},
            new int[] {com.torderio.ap.vmo.R.layout.view_make_up_compare});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_line, 2);
    }
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ViewMakeUpDetailCompareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: slot 0 root, slot 1 the included binding, slot 2 the view_line divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMakeUpDetailCompareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the included binding, slot 1, is observed as local field
        // id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The included binding is invalidated too, so a
                // full rebind reaches both bindings.
                mDirtyFlags = 0x2L;
        }
        viewMakeUpCompare.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding reports pending work when only the included binding is dirty, even if its
        // own flags are zero.
        if (viewMakeUpCompare.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on, so the included binding follows this one's
        // lifecycle.
        viewMakeUpCompare.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field id 0 is the included compare binding.
            case 0 :
                return onChangeViewMakeUpCompare((com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewMakeUpCompare(com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding ViewMakeUpCompare, int fieldId) {
        // Only field id 0 from the included binding sets bit 0x1 and counts as a change; any other
        // id returns false.
        if (fieldId == 0) {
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
            mDirtyFlags = 0;
        }
        // The included binding's pending bindings run inside this pass. The copied flags are not
        // otherwise used, because this layout binds no expressions of its own.
        executeBindingsOn(viewMakeUpCompare);
    }
    /**
     * All bits start set. The constructor's invalidateAll then narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
