/*
 * Connects the views of adapter_recommendation_detail_color to the fields of the base class and
 * keeps only a dirty flag, because the layout defines no data to bind.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.torderio.ap.vmo.R;

/**
 * The public constructor maps the root and the two ids into a three-slot array. The private one
 * hands them to super, holds the root and calls invalidateAll so that one empty binding pass runs.
 */
public class AdapterRecommendationDetailColorBindingImpl extends AdapterRecommendationDetailColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // fra_all takes slot 1 and cv_circle slot 2. Slot 0 is the root, which is a different
        // FrameLayout, so the layout nests two frames.
        sViewsWithIds.put(R.id.fra_all, 1);
        sViewsWithIds.put(R.id.cv_circle, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public AdapterRecommendationDetailColorBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 slots: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private AdapterRecommendationDetailColorBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base constructor takes cvCircle first, so slot 2 goes before slot 1. For example,
        // bindings[2] is the CardView and bindings[1] is fra_all.
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (FrameLayout) bindings[1]
            );
        // The root frame is not exposed by the base binding, so it is held here.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout marker tag from the root now that mapping is finished.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag defined; it stands for the whole binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables: every id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the same lock. Since nothing is bound
            // afterwards, the pass just clears the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
