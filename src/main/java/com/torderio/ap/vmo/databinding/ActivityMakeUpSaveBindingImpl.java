/*
 * Builds the activity_make_up_save binding from one mapBindings pass over seventeen slots. The
 * root LinearLayout is at 0, the view_make_up_compare and view_share includes at 1 and 2, and
 * fourteen views found by id at 3 to 16. The two includes act as local fields 0 and 1, so
 * mDirtyFlags bits 0x1 and 0x2 track them and 0x4 marks this binding itself. Every rebind step
 * runs here first and then on viewMakeUpCompare before viewShare.
 */
package com.torderio.ap.vmo.databinding;

/**
 * No variables: looks up the views of activity_make_up_save and forwards invalidation, pending checks,
 * lifecycle owner and execution to the included bindings.
 */
public class ActivityMakeUpSaveBindingImpl extends ActivityMakeUpSaveBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the parent of both includes; the arrays give each include's layout name, slot
        // and layout id, in matching order.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
            new String[] {"view_make_up_compare", "view_share"},
            new int[] {1, 2},
            new int[] {com.torderio.ap.vmo.R.layout.view_make_up_compare,
                com.torderio.ap.vmo.R.layout.view_share});
        // Each id here maps to its slot; the slots start at 3 because 0 to 2 hold the root and the
        // includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_makeover, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_save, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_share, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_action_bar, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_my_customer, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_new_makeover, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_operation, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_share, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.save2_vmo_albums, 11);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.share_text, 12);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_makeover, 13);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_bar, 14);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_line_left, 15);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_line_right, 16);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityMakeUpSaveBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityMakeUpSaveBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 local fields are the two includes; the last two arguments are their bindings from
        // slots 1 and 2.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (com.torderio.ap.vmo.databinding.ViewMakeUpCompareBinding) bindings[1]
            , (com.torderio.ap.vmo.databinding.ViewShareBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 (0x4) is this binding's own flag, above the include bits 0x1 and 0x2. The
            // includes are invalidated too, so their views rebind when this binding executes.
            mDirtyFlags = 0x4L;
        }
        viewMakeUpCompare.invalidateAll();
        viewShare.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts as pending here, since this binding's executeBindings is what
        // runs it.
        if (viewMakeUpCompare.hasPendingBindings()) {
            return true;
        }
        if (viewShare.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both includes.
        viewMakeUpCompare.setLifecycleOwner(lifecycleOwner);
        viewShare.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n is the n-th included binding; only BR._all marks it dirty.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == com.torderio.ap.vmo.BR._all) {
            synchronized(this) {
                // For example, localFieldId 1 with BR._all sets 0x2, so hasPendingBindings returns
                // true until executeBindings clears it.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit, including 0x4, then makes each include run its own pending
            // bindings now, viewMakeUpCompare first.
            mDirtyFlags = 0;
        }
        executeBindingsOn(viewMakeUpCompare);
        executeBindingsOn(viewShare);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
