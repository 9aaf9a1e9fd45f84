/*
 * Maps the product item's four views with ids to slots 1 to 4, keeps the unnamed root at slot 0 in
 * a private field and marks the binding dirty on creation. Each pass only clears mDirtyFlags,
 * because the layout has no variables or observables. Every method touching the flag synchronizes
 * on this binding.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of adapter_make_up_product.
 */
public class AdapterMakeUpProductBindingImpl extends AdapterMakeUpProductBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_product, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_product_selected, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_make_up_product, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rel_product, 4);
    }
    /**
     * The root is kept here because the parent exposes no field for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public AdapterMakeUpProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Five slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdapterMakeUpProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There are 0 local fields, so onFieldChange never has anything to match.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A non-zero value keeps hasPendingBindings true until the next pass.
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
