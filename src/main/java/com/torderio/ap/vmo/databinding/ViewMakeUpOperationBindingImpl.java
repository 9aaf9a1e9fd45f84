/*
 * Creates the operation binding by having mapBindings fill a five-slot array from the ids in
 * sViewsWithIds, then casting each slot into the parent's fields. Unlike the compare bindings, the
 * root (slot 0) is the exposed llOperation field itself, not a private field. No variables or
 * observed fields exist, so one dirty bit drives a rebind pass, and that pass binds no values.
 */
package com.torderio.ap.vmo.databinding;

import android.view.View;

public class ViewMakeUpOperationBindingImpl extends ViewMakeUpOperationBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_make_up_operation, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_photo, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_middle, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_right, 4);
    }

    public ViewMakeUpOperationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in slot 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewMakeUpOperationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order. For example, btnMiddle comes from slot
        // 3, btnPhoto from slot 2, and llOperation is the root in slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tag is cleared through llOperation because the root is that field. setRootTag then
        // records this binding on the root.
        this.llOperation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a bind pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are observed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. The copy is unused because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set. The constructor's invalidateAll narrows this to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
