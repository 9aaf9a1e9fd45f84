/*
 * Concrete binding for the share screen. It collects sixteen id-mapped views from the inflated
 * tree into slots, in layout order, and hands them to the abstract parent in that class's
 * alphabetical parameter order. The layout has no variables or observed fields, so a single dirty
 * bit is the only state. The constructor and invalidateAll set it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMyShareBindingImpl extends ActivityMyShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order: the comparison row and its pictures are 2 to 6, the single
        // picture 7 to 9, the products list 10, the checkbox 11 and the channel labels 12 to 16.
        // Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_compare, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.fl_before, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_before, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.fl_after, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_after, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rl_single, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.fl_single, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_single, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rv_products, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cb_share_image, 11);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_share_wechat, 12);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_share_moments, 13);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_share_qq, 14);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_share_qzone, 15);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_copy_link, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root plus sixteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMyShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, not slot order. For example
        // cbShareImage comes first from slot 11, and tvShareWechat comes last from slot 12.
        // Shifting one index would cast the wrong view and throw ClassCastException for mismatched
        // types, or silently swap same-typed labels.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marks the root as this layout's binding root.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Runs after all fields are set, so the scheduled pass sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag replaces the all-ones start value.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets hasPendingBindings report false once the pass has run.
            // There are no expressions, so no view changes here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
