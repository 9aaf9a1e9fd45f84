/*
 * Fills the bottom bar binding from a tree that may have several top-level views. mapBindings
 * walks the roots and places the ConstraintLayout in slot 0 and five views with ids in slots 1 to
 * 5, which the constructor casts into the parent's fields. The layout has no variables or
 * observables, so setVariable returns true for any id, onFieldChange returns false and
 * executeBindings only clears the dirty bits. Every read and write of mDirtyFlags happens under
 * the instance lock.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.R;

public class IncludeVideoShowBottomBindingImpl extends IncludeVideoShowBottomBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_music, 1);
        sViewsWithIds.put(R.id.img_filter, 2);
        sViewsWithIds.put(R.id.img_voice, 3);
        sViewsWithIds.put(R.id.tv_next, 4);
        sViewsWithIds.put(R.id.tv_title_name, 5);
    }

    public IncludeVideoShowBottomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private IncludeVideoShowBottomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Argument order follows the parent constructor, not the slots: imgFilter is slot 2 and
        // imgMusic slot 1, so both lists must stay aligned with the id table.
        super(bindingComponent, roots[0], 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.clVideo.setTag(null);
        setRootTag(roots);
        // Runs after the fields and root tags are in place; it sets the single flag 0x1L and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
