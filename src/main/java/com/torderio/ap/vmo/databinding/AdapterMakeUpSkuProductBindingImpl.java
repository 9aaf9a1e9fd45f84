/*
 * Fills the base binding for adapter_make_up_sku_product from a four-slot view array: the root
 * plus three marked views. It holds nothing but a dirty flag. invalidateAll sets the flag and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it, because the
 * layout binds no data.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of adapter_make_up_sku_product.
 */
public class AdapterMakeUpSkuProductBindingImpl extends AdapterMakeUpSkuProductBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array; 0 is reserved for the root.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_hot, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_product, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_seleced, 3);
    }

    public AdapterMakeUpSkuProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 slots: root, img_hot, img_product and view_seleced.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterMakeUpSkuProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example, the
        // LinearLayout root in slot 0 comes third, and view_seleced in slot 3 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            );
        // Removes the layout marker tag from the root once mapping has used it.
        this.llMakeUpSkuProduct.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and asks for a rebind, so a pending binding
        // is reported until executeBindings runs.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and true is returned, but nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so there is nothing to observe and the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
