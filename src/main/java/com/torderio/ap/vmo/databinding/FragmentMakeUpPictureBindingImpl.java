/*
 * Finds the picture page's six named views in one walk of the tree and assigns them to the
 * superclass in slot order 1 to 6. The RelativeLayout root is kept privately. The binding holds no
 * variables. Its dirty state is one bit, which construction sets and the first executeBindings
 * clears without writing any view.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of fragment_make_up_picture.
 */
public class FragmentMakeUpPictureBindingImpl extends FragmentMakeUpPictureBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 6 in the order of the puts; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_expand, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_image, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_right, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.btn_start, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.content, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tab_layout, 6);
    }
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMakeUpPictureBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The size 7 is one root slot plus six id slots and must be raised if an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMakeUpPictureBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Parameter order matches slot order: btnExpand is slot 1, content is slot 5 and tabLayout
        // is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[6]
            );
        // Throws ClassCastException if the layout root changes from RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so it can be retrieved from the view.
        setRootTag(root);
        // Called last, so the rebind it schedules sees every field assigned.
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

    /**
     * Any id is answered with true; the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the dirty bit under the lock and leaves every view as inflated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
