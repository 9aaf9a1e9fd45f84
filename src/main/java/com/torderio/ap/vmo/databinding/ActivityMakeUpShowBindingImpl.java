/*
 * Creates the activity_make_up_show binding from three mapBindings slots: the root FrameLayout at
 * 0, and the include_photo_show and include_video_show bindings at 1 and 2. The two includes are
 * local fields 0 and 1, tracked by mDirtyFlags bits 0x1 and 0x2, with 0x4 standing for this
 * binding. Each rebind step runs here first, then on includePhotoShow before includeVideoShow.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables: looks up the views of activity_make_up_show and forwards invalidation, pending checks,
 * lifecycle owner and execution to the included bindings.
 */
public class ActivityMakeUpShowBindingImpl extends ActivityMakeUpShowBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots; slot 0, the root, contains both includes, whose layout names, slots and
        // layout ids line up by position.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"include_photo_show", "include_video_show"},
            new int[] {1, 2},
            new int[] {com.torderio.ap.vmo.R.layout.include_photo_show,
                com.torderio.ap.vmo.R.layout.include_video_show});
        // Null since no view besides the includes is looked up by id.
        sViewsWithIds = null;
    }
    private final android.widget.FrameLayout mboundView0;

    public ActivityMakeUpShowBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMakeUpShowBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two local fields, one per include; bindings[1] and bindings[2] are the include bindings
        // that mapBindings created.
        super(bindingComponent, root, 2
            , (com.torderio.ap.vmo.databinding.IncludePhotoShowBinding) bindings[1]
            , (com.torderio.ap.vmo.databinding.IncludeVideoShowBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x4; onFieldChange is what sets 0x1 or 0x2 when an include changes.
            mDirtyFlags = 0x4L;
        }
        includePhotoShow.invalidateAll();
        includeVideoShow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the includes too, since their work runs inside this binding's executeBindings.
        if (includePhotoShow.hasPendingBindings()) {
            return true;
        }
        if (includeVideoShow.hasPendingBindings()) {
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
        includePhotoShow.setLifecycleOwner(lifecycleOwner);
        includeVideoShow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the n-th included binding; only BR._all marks it dirty.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == com.torderio.ap.vmo.BR._all) {
            synchronized(this) {
                // For example, localFieldId 0 sets 0x1; combined with 0x4 from invalidateAll, the
                // flags read 0x5.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings now, after this binding's flags are cleared.
        executeBindingsOn(includePhotoShow);
        executeBindingsOn(includeVideoShow);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
