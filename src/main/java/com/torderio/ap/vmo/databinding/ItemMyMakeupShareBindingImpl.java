/*
 * Builds the item_my_makeup_share binding over a ConstraintLayout root whose seven children are
 * found by id. mapBindings fills an eight-slot array. The private constructor passes slots 2, 1
 * and then 3 to 7 to the superclass in its parameter order, keeps slot 0 as the root, clears the
 * root's tag, registers the binding and asks for a rebind. Without variables, setVariable stores
 * nothing, onFieldChange reports no change and executeBindings only resets the dirty flags.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

public class ItemMyMakeupShareBindingImpl extends ItemMyMakeupShareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow this list, with ll at 1 and iv_pic at 2, which is why the super call below
     * starts with slot 2 for ivPic.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.iv_pic, 2);
        sViewsWithIds.put(R.id.tv_name1, 3);
        sViewsWithIds.put(R.id.tv_name2, 4);
        sViewsWithIds.put(R.id.tv_name3, 5);
        sViewsWithIds.put(R.id.tv_name_more, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
    }
    private final ConstraintLayout mboundView0;

    public ItemMyMakeupShareBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Eight slots hold the root plus seven ids; a smaller count would make reading slot 7
        // throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMyMakeupShareBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The name texts take slots 3, 4 and 5 in order, tvNameMore takes 6 and tvTime takes 7.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // The root sits in slot 0 and must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, and hasPendingBindings returns true until it runs.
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
            // Any nonzero value counts as pending, whether it is the all-ones start or the 0x1 set
            // by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports true for every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is the only effect of a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until invalidateAll in the constructor narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
