/*
 * Binds a layout that has no variables and more than one root view, giving access to a
 * RelativeLayout and the ImageView with id img_video_save. The public constructor maps the views
 * under every root into a two-slot array. The private constructor casts those slots for the
 * superclass, tags the roots and asks for a first rebind. The dirty flags are guarded by locking
 * on the instance, and executeBindings only clears them because nothing is written to any view.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.R;

public class IncludeVideoShowSaveBindingImpl extends IncludeVideoShowSaveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: img_video_save goes to slot 1, and slot 0
     * holds the RelativeLayout cast below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_video_save, 1);
    }

    public IncludeVideoShowSaveBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // The count 2 must cover every slot the constructor reads, 0 and 1; a smaller array would
        // make reading bindings[1] throw.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private IncludeVideoShowSaveBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        this.clVideoSave.setTag(null);
        // Stores this binding on each root view so it can be looked up from those views later.
        setRootTag(roots);
        // Replaces the all-ones starting flags with 0x1 and queues a pass.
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
            // Any set bit counts as pending, so this stays true from construction until
            // executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing anything, because no branch compares the id.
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
        // Reads and resets the flags in one locked step, so an invalidateAll from another thread
        // cannot slip in between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
