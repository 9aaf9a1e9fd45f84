/*
 * Builds the binding for adapter_product_related_detail from a five-slot view array. Slot 0 is the
 * root LinearLayout, kept privately. The other slots fill the base fields. The binding keeps only
 * a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it,
 * because no data is bound.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of adapter_product_related_detail.
 */
public class AdapterProductRelatedDetailBindingImpl extends AdapterProductRelatedDetailBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers index the bindings array; the root takes 0.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_product_detail, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_more, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_product_name, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_line, 4);
    }
    /**
     * The root is not exposed by the base class, so this binding keeps it.
     */
    private final android.widget.LinearLayout mboundView0;

    public AdapterProductRelatedDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 5 slots: the root plus img_product_detail, tv_more, tv_product_name and view_line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdapterProductRelatedDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments follow the base constructor order, which matches slots 1 to 4 here. A cast
        // to the wrong view type would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout marker tag once mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initialiser, which runs after super returns.
        // This call narrows it to 0x1 and schedules executeBindings.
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
        // Every variable id is accepted without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; there are no views to update.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
