/*
 * Builds the item_image_edit binding over a ConstraintLayout root whose six child views are all
 * found by id. The public constructor gathers them into a seven-slot array with mapBindings. The
 * private constructor hands slots 5, 6, 2, 3, 1 and 4 to the superclass in its parameter order,
 * keeps slot 0 as the root, registers the binding on it and asks for a first pass. With no
 * variables, executeBindings only consumes the dirty flags and writes nothing to the views.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torderio.ap.vmo.R;

public class ItemImageEditBindingImpl extends ItemImageEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the order of the ids in this table, not the superclass parameter order.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_space_h, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.txt_video_length, 3);
        sViewsWithIds.put(R.id.view_space_v, 4);
        sViewsWithIds.put(R.id.btn_add, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
    }
    private final ConstraintLayout mboundView0;

    public ItemImageEditBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Seven slots hold the six ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemImageEditBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // For example, btnAdd comes from slot 5 and viewSpaceH from slot 1; a wrong slot here
        // would fail the cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[6]
            , (RoundedImageView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[1]
            , (View) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings is true until the first pass runs.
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
                // Any nonzero value counts, including the all-ones start and the 0x1 set by
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set, though nothing is stored.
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
        // Reset under the lock so hasPendingBindings and invalidateAll on other threads see a
        // consistent value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones at first, replaced by 0x1 in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
