/*
 * Maps adapter_make_up_sku: the root at slot 0 holds three included layouts at slots 1 to 3, and
 * img_clear sits at slot 4. Each include is one observed local field with its own dirty bit, and
 * bit 3 marks a full invalidate. This binding has no expressions of its own, so a pass clears the
 * flags and then runs each child's pending work in a fixed order.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables: looks up the views of adapter_make_up_sku and forwards invalidation, pending checks,
 * lifecycle owner and execution to the included bindings.
 */
public class AdapterMakeUpSkuBindingImpl extends AdapterMakeUpSkuBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the includes at 1 to 3 and img_clear at 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // All three includes sit directly under slot 0, the root, and their bindings fill slots 1,
        // 2 and 3 in the order listed.
        sIncludes.setIncludes(0,
            new String[] {"adapter_make_up_sku_color", "adapter_make_up_sku_product", "adapter_make_up_product"},
            new int[] {1, 2, 3},
            new int[] {com.torderio.ap.vmo.R.layout.adapter_make_up_sku_color,
                com.torderio.ap.vmo.R.layout.adapter_make_up_sku_product,
                com.torderio.ap.vmo.R.layout.adapter_make_up_product});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_clear, 4);
    }

    public AdapterMakeUpSkuBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The count 5 must equal the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdapterMakeUpSkuBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 means three local fields, one per include. Arguments follow field order, so slot 3
        // (the product binding) is passed before slot 2 (the sku product binding).
        super(bindingComponent, root, 3
            , (com.torderio.ap.vmo.databinding.AdapterMakeUpSkuColorBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding) bindings[3]
            , (com.torderio.ap.vmo.databinding.AdapterMakeUpSkuProductBinding) bindings[2]
            );
        // llMakeUpSkuAll is the root at slot 0, so its tag is cleared here.
        this.llMakeUpSkuAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 3 sits above the three per-include bits, so it never collides with one. Each
            // child is then invalidated directly.
            mDirtyFlags = 0x8L;
        }
        adapterMakeUpSkuColor.invalidateAll();
        viewMakeUpSkuProduct.invalidateAll();
        viewMakeUpProduct.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in the same order as invalidateAll, and the first pending child
        // ends the check.
        if (adapterMakeUpSkuColor.hasPendingBindings()) {
            return true;
        }
        if (viewMakeUpSkuProduct.hasPendingBindings()) {
            return true;
        }
        if (viewMakeUpProduct.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        adapterMakeUpSkuColor.setLifecycleOwner(lifecycleOwner);
        viewMakeUpSkuProduct.setLifecycleOwner(lifecycleOwner);
        viewMakeUpProduct.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the n-th included binding; only BR._all marks it dirty.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == com.torderio.ap.vmo.BR._all) {
            synchronized(this) {
                // For example, localFieldId 2 sets 0x4. Bits 0 to 2 belong to the includes, and
                // bit 3 comes from invalidateAll.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change raised during the pass
            // sets a fresh bit for the next one.
            mDirtyFlags = 0;
        }
        // The children run in the order colour, sku product, product.
        executeBindingsOn(adapterMakeUpSkuColor);
        executeBindingsOn(viewMakeUpSkuProduct);
        executeBindingsOn(viewMakeUpProduct);
    }

    /**
     * Every bit stays set until the constructor's invalidateAll narrows the value to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
