/*
 * Builds the compare binding by letting mapBindings walk the root once and fill an array, indexed
 * by the slot numbers in sViewsWithIds. The private constructor then casts each slot to its view
 * type and hands it to the parent. There are no layout variables and no observed fields, so the
 * dirty flags only carry one "rebind everything" bit. executeBindings only takes and clears that
 * bit and sets no view values.
 */
package com.torderio.ap.vmo.databinding;

import android.view.View;

public class ViewMakeUpCompareBindingImpl extends ViewMakeUpCompareBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, from 1 to 8. Slot 0 is the root layout
     * and needs no entry, and sIncludes is null because the layout includes nothing.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cv_before, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_before, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_before, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cv_after, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_after, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_video_length, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_after, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.iv_collage, 8);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ViewMakeUpCompareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 9 is the root in slot 0 plus the eight id-mapped views. Adding a view id
        // above means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewMakeUpCompareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order. For example,
        // cvAfter comes from slot 4 while cvBefore comes from slot 1. The local field count is 0
        // because nothing is observed.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared first. setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines; it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a bind pass is still due. The read is under the same lock
            // that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and value without storing anything.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are observed, so field changes never mark this
        // binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock, so a flag set after the reset
        // leads to another pass. The copied value is not used, since no expressions are bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows this to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
