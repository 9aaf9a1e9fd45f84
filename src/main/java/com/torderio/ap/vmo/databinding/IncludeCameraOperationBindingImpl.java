/*
 * Builds the camera-operation binding by walking the inflated tree once and collecting views into
 * a twelve-slot array. The static table maps each view id to a slot, and the private constructor
 * casts those slots into the parent's fields. The layout declares no variables or observed fields,
 * so the rebind cycle only sets and clears one dirty bit. invalidateAll sets the bit and requests
 * a rebind, hasPendingBindings reports it, and executeBindings clears it without touching any
 * view.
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
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.VerticalSeekBar;

/**
 * <p>
 * Generated Binding class for include_camera_operation.xml
 * </p>
 */
public class IncludeCameraOperationBindingImpl extends IncludeCameraOperationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 11. The root has no entry here and gets slot 0, which the
        // constructor casts to layoutCameraOperation.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.ll_video_number, 2);
        sViewsWithIds.put(R.id.view_red, 3);
        sViewsWithIds.put(R.id.tv_video_number, 4);
        sViewsWithIds.put(R.id.img_count_down, 5);
        sViewsWithIds.put(R.id.img_camera_change, 6);
        sViewsWithIds.put(R.id.img_product_detail, 7);
        sViewsWithIds.put(R.id.img_trending_detail, 8);
        sViewsWithIds.put(R.id.img_compare, 9);
        sViewsWithIds.put(R.id.progress_bright, 10);
        sViewsWithIds.put(R.id.img_camera, 11);
    }

    public IncludeCameraOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must exceed the highest slot, 11, or mapBindings would have no room for
        // imgCamera.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeCameraOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. Each index must match the table:
        // R.id.img_camera is put at 11, so bindings[11] becomes imgCamera.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (VerticalSeekBar) bindings[10]
            , (TextView) bindings[4]
            , (View) bindings[3]
            );
        // Clears the tag the layout left on the root. setRootTag then stores this binding on the
        // root, so later lookups of the root return this object.
        this.layoutCameraOperation.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x1 is the only flag this layout
                // defines. The lock matches the one used when executeBindings reads and clears the
                // flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This is true from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are not examined or stored; the result is true for any call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no case labels, and localFieldCount is 0, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. An invalidateAll that runs concurrently
            // either lands before the clear or stays set for the next pass. No view is updated.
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
