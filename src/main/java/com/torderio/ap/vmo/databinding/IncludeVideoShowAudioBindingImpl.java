/*
 * Binds the audio panel layout, which may have several top-level views. The constructor takes an
 * array of roots, uses roots[0] as the main root and tags each root through setRootTag(roots).
 * mapBindings fills a five-slot array in which slot 0 is the ConstraintLayout and slots 1 to 4
 * come from the id table. No variables or observables exist, so executeBindings only copies and
 * clears mDirtyFlags under the instance lock, the same lock invalidateAll and hasPendingBindings
 * use.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.R;

public class IncludeVideoShowAudioBindingImpl extends IncludeVideoShowAudioBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_original, 1);
        sViewsWithIds.put(R.id.progress_original, 2);
        sViewsWithIds.put(R.id.tv_music, 3);
        sViewsWithIds.put(R.id.progress_music, 4);
    }

    public IncludeVideoShowAudioBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // Length 5 equals the root slot plus the four ids registered above; a new id needs both a
        // table entry and a larger count.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private IncludeVideoShowAudioBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are picked by index, not by argument order: progressMusic comes from slot 4 and
        // tvOriginal from slot 1, matching the id table.
        super(bindingComponent, roots[0], 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.clVideoMusic.setTag(null);
        setRootTag(roots);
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
