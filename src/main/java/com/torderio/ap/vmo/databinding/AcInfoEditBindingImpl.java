/*
 * Supplies the concrete binding for ac_info_edit: the static id table places ten views into slots
 * 1 to 10, and the root LinearLayout goes into slot 0 of the array that mapBindings returns. The
 * private constructor reorders those slots into the parent's constructor parameters. The layout
 * binds no variables or observed fields, so the dirty-flag methods only set, test and clear one
 * bit under the instance lock.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.R;

public class AcInfoEditBindingImpl extends AcInfoEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_action_bar, 1);
        sViewsWithIds.put(R.id.view_bar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.edt_name, 4);
        sViewsWithIds.put(R.id.tv_gender, 5);
        sViewsWithIds.put(R.id.cv_gender, 6);
        sViewsWithIds.put(R.id.indictor_gender, 7);
        sViewsWithIds.put(R.id.rel_birthday, 8);
        sViewsWithIds.put(R.id.tv_birthday, 9);
        // Each slot number is read back by the constructor; changing one here without changing the
        // matching index there hands the wrong view to a field.
        sViewsWithIds.put(R.id.btn_save, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AcInfoEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot 0 plus the ten id slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AcInfoEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order; for example btnSave,
        // the first parameter, comes from slot 10 because R.id.btn_save was mapped to 10 above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.CardView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (com.torderio.ap.vmo.ui.widget.TypeChooseIndictor) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one initial pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1L has no variable behind it; it only records that a pass is
                // due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the local flag is checked, because this layout contains no other bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // The flags are read and reset under one lock, so an invalidation that arrives during
            // a pass is kept for the next one.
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
