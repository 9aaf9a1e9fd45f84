/*
 * Maps the root of adapter_make_up_sku_color and five marked views into the fields of the base
 * binding, and keeps only a dirty flag because the layout has no variables or expressions. The
 * public constructor collects the views into a six-slot array with mapBindings. The private
 * constructor hands those slots to the superclass, clears the root tag, registers itself on the
 * root and marks itself dirty. executeBindings later just clears that flag.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of adapter_make_up_sku_color.
 */
public class AdapterMakeUpSkuColorBindingImpl extends AdapterMakeUpSkuColorBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array. Slot 0 belongs to the root, so the marked
        // views start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cv_make_up_sku_product, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_color_hot, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_color_multiple, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_color_pattern, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_selected, 5);
    }

    public AdapterMakeUpSkuColorBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The array size is 6: the root in slot 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AdapterMakeUpSkuColorBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root is both llMakeUpSkuProduct and slot 0. Its tag is dropped after mapping so that
        // it no longer carries a layout marker.
        this.llMakeUpSkuProduct.setTag(null);
        // Stores this binding in the root view so that DataBindingUtil.getBinding(root) can return
        // it later.
        setRootTag(root);
        // Field initialisers run once super returns, so mDirtyFlags already holds all ones here.
        // This call narrows it to 0x1 and schedules a rebind.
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
        // There is no variable to set, so every id is accepted, the value is ignored and true is
        // returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count passed to super is 0), so a change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, running the bindings only resets the flag, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
