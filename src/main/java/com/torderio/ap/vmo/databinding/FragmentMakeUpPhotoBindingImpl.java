/*
 * Finds the six named views of the photo editor in one walk of the tree and passes them to the
 * superclass in slot order 1 to 6. The RelativeLayout root is kept in mboundView0. The dirty state
 * is a single bit that construction sets and executeBindings clears. No value is ever bound, so
 * the class only supplies view references.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables or expressions: the binding only looks up the views of fragment_make_up_photo.
 */
public class FragmentMakeUpPhotoBindingImpl extends FragmentMakeUpPhotoBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the puts from 1 to 6; slot 0 stays for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.camera_photo, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.lsq_auto_adjust, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.lsq_cancelButton, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.lsq_doneButton, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.lsq_step_next, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.lsq_step_prev, 6);
    }
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMakeUpPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The size 7 is the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMakeUpPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Here parameter order and slot order match, so cameraPhoto is slot 1 and lsqStepPrev is
        // slot 6.
        super(bindingComponent, root, 0
            , (uk.co.senab.photoview.PhotoView) bindings[1]
            , (org.lasque.tusdk.core.view.widget.button.TuSdkTextButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // A root that is not a RelativeLayout makes this cast throw.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Leaves one rebind pending, which hasPendingBindings reports as true.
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
     * Reports success for any id, though nothing is kept.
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
     * The lock makes the reset visible to hasPendingBindings on other threads.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
