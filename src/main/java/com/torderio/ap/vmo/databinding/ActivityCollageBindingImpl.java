/*
 * Finds the collage layout's views once through mapBindings and passes them to
 * ActivityCollageBinding's constructor. A single dirty flag records that a rebind is pending after
 * construction. executeBindings only clears that flag, since nothing in the layout is bound to
 * data.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of activity_collage.
 */
public class ActivityCollageBindingImpl extends ActivityCollageBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a slot in the mapBindings array. Slot 0 is the root, so 6 ids need the 7
        // slots requested below.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_template_1, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_template_2, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_template_3, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_template_4, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_container, 6);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityCollageBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCollageBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Here slots 1-6 line up with the base constructor's parameter order. The 0 says no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones initial value with 0x1 and schedules a rebind.
            // hasPendingBindings reports true until executeBindings sets the flag to 0.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock as invalidateAll keeps the two from
            // interleaving.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
