/*
 * Builds the photo-operation binding by collecting the inflated views into a ten-slot array and
 * casting each slot into the matching parent field. Slot 0 is the root ConstraintLayout, and the
 * static table assigns the other views slots 1 to 9 by id. No variables or observed fields exist,
 * so the rebind cycle only sets one dirty bit in invalidateAll and clears it in executeBindings,
 * and hasPendingBindings reports whether the bit is set.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torderio.ap.vmo.R;

/**
 * <p>
 * Generated Binding class for include_photo_operation.xml
 * </p>
 */
public class IncludePhotoOperationBindingImpl extends IncludePhotoOperationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 9. Slot 0 is left for the root, so mapBindings needs 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.lsq_cancelButton, 2);
        sViewsWithIds.put(R.id.lsq_doneButton, 3);
        sViewsWithIds.put(R.id.btn_product_related, 4);
        sViewsWithIds.put(R.id.ck_smooth, 5);
        sViewsWithIds.put(R.id.img_make_up_detail, 6);
        sViewsWithIds.put(R.id.img_make_up_compare, 7);
        sViewsWithIds.put(R.id.progress_photo_bright, 8);
        sViewsWithIds.put(R.id.ll_tutu_effect, 9);
    }

    public IncludePhotoOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludePhotoOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must agree with the table. For example, R.id.ll_tutu_effect is put at 9, so
        // bindings[9] becomes llTutuEffect. localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (SeekBar) bindings[8]
            , (View) bindings[1]
            );
        // Replaces the root's layout tag: the tag is cleared here, and setRootTag then records
        // this binding on the root.
        this.layoutPhotoOperation.setTag(null);
        setRootTag(root);
        // Leaves the dirty bit set so that one binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only defined flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are nonzero until the first executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id yields true, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared atomically under the lock. No view changes follow.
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
