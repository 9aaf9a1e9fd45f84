/*
 * Builds the look and product entry's binding by mapping nine views with ids to slots 1 to 9 and
 * the root to slot 0, then passes them to the parent in its parameter order. The root is also the
 * public llAll field, so no separate private root field is kept. With no variables or observables,
 * the only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it, all under the same lock.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of adapter_make_up_look_product.
 */
public class AdapterMakeUpLookProductBindingImpl extends AdapterMakeUpLookProductBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cv_paint_style, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.fra_look, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_clear, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_look, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_paint_style, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_product, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_title, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_look_seleced, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_paint_seleced, 9);
    }

    public AdapterMakeUpLookProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Ten slots: the root plus nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AdapterMakeUpLookProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 0, the root, goes in as llAll, the seventh argument, because parameters follow
        // field order rather than slot order.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        // The tag is cleared through llAll because the root has no private field here.
        this.llAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings true until the next pass.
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
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can belong to this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit stays set until invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
