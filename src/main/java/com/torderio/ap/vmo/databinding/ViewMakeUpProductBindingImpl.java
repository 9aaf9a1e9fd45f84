/*
 * Creates the product binding by mapping a seven-slot array. sIncludes places the
 * adapter_make_up_product binding in slot 1, sViewsWithIds places the plain views in slots 2 to 6,
 * and the root layoutProduct is slot 0. The included binding is the only observed field, local id
 * 0. A change it reports sets bit 0x1, and invalidateAll sets bit 0x2. Invalidation, pending
 * checks, lifecycle owner and execution are all forwarded to the included binding, so both
 * bindings refresh together.
 */
package com.torderio.ap.vmo.databinding;

import android.view.View;

public class ViewMakeUpProductBindingImpl extends ViewMakeUpProductBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 7 to match the bindings array built in the public constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // Index 0 is the root view that holds the include. The include named
        // adapter_make_up_product lands in slot 1, with its layout id.
        sIncludes.setIncludes(0, 
            new String[] {"adapter_make_up_product"},
            new int[] {1},
            new int[] {com.torderio.ap.vmo.R.layout.adapter_make_up_product});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_btm_title, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ic_make_up_back, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ic_make_up_sure, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_empty, 5);
        // Slots 2 to 6 cover the five plain views; slot 1 is taken by the include and slot 0 by
        // the root.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rv_product_sku, 6);
    }

    public ViewMakeUpProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: root, the included binding, and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewMakeUpProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the included binding is observed as local field id 0.
        // Arguments follow the parent's order; for example, icMakeUpBack comes from slot 3 and
        // layoutProduct from root slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // The tag is cleared on layoutProduct because it is the root. setRootTag then records this
        // binding on it.
        this.layoutProduct.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The included binding is invalidated too, so
                // both rebind.
                mDirtyFlags = 0x2L;
        }
        makeUpProduct.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included binding is dirty.
        if (makeUpProduct.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        makeUpProduct.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field id 0 is the included product binding.
            case 0 :
                return onChangeMakeUpProduct((com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMakeUpProduct(com.torderio.ap.vmo.databinding.AdapterMakeUpProductBinding MakeUpProduct, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings inside this pass. The copied flags go
        // unused because this layout binds no expressions.
        executeBindingsOn(makeUpProduct);
    }
    /**
     * All bits start set. The constructor's invalidateAll narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
