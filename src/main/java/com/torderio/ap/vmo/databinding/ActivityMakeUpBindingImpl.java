/*
 * Concrete binding for activity_make_up. The static block records which view indices host included
 * layouts and which view ids must be collected. mapBindings walks the inflated tree into an
 * 18-slot array, and the constructor hands those slots to the base class. Each of the seven nested
 * bindings owns one dirty bit (0x1 to 0x40), and 0x80 marks a full invalidation. onFieldChange
 * sets a bit when a nested binding reports a BR._all change. executeBindings clears all bits and
 * runs every nested binding's pending work. The layout declares no variables, so setVariable
 * stores nothing.
 */
package com.torderio.ap.vmo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torderio.ap.vmo.BR;

public class ActivityMakeUpBindingImpl extends ActivityMakeUpBinding  {
    /**
     * Records, for each parent view index, the include tag names, the slots their bindings occupy
     * and their layout resource ids.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that have an id but no binding expression, so mapBindings
     * still collects them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    public ActivityMakeUpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 has to exceed the highest slot used, which is 17 for rv_list. Otherwise
        // mapBindings could not store every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMakeUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, one per nested binding. Slot 0 is the root flRootView,
        // slot 1 is relMakeUp (host of includes 6 and 7) and slot 2 is llBottom (host of includes
        // 3, 4 and 5).
        super(bindingComponent, root, 7
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (com.torderio.ap.vmo.databinding.DialogLoadingMakeupBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (com.torderio.ap.vmo.databinding.IncludeCameraOperationBinding) bindings[6]
            , (com.torderio.ap.vmo.databinding.IncludePhotoOperationBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (com.torderio.ap.vmo.databinding.PopMakeupCourseBinding) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[17]
            , (android.support.design.widget.TabLayout) bindings[16]
            , (com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBinding) bindings[5]
            , (com.torderio.ap.vmo.databinding.ViewMakeUpOperationBinding) bindings[4]
            , (com.torderio.ap.vmo.databinding.ViewMakeUpProductBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these three views.
        this.flRootView.setTag(null);
        this.llBottom.setTag(null);
        this.relMakeUp.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on that view can
        // find it.
        setRootTag(root);
        // Schedules the first binding pass, which also reaches every nested binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        viewProduct.invalidateAll();
        viewOperation.invalidateAll();
        viewBottomOperation.invalidateAll();
        includeCameraOperation.invalidateAll();
        includePhotoOperation.invalidateAll();
        popMakeupCourse.invalidateAll();
        dialogLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewProduct.hasPendingBindings()) {
            return true;
        }
        if (viewOperation.hasPendingBindings()) {
            return true;
        }
        if (viewBottomOperation.hasPendingBindings()) {
            return true;
        }
        if (includeCameraOperation.hasPendingBindings()) {
            return true;
        }
        if (includePhotoOperation.hasPendingBindings()) {
            return true;
        }
        if (popMakeupCourse.hasPendingBindings()) {
            return true;
        }
        if (dialogLoading.hasPendingBindings()) {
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
        viewProduct.setLifecycleOwner(lifecycleOwner);
        viewOperation.setLifecycleOwner(lifecycleOwner);
        viewBottomOperation.setLifecycleOwner(lifecycleOwner);
        includeCameraOperation.setLifecycleOwner(lifecycleOwner);
        includePhotoOperation.setLifecycleOwner(lifecycleOwner);
        popMakeupCourse.setLifecycleOwner(lifecycleOwner);
        dialogLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewOperation((com.torderio.ap.vmo.databinding.ViewMakeUpOperationBinding) object, fieldId);
            case 1 :
                return onChangeDialogLoading((com.torderio.ap.vmo.databinding.DialogLoadingMakeupBinding) object, fieldId);
            case 2 :
                return onChangePopMakeupCourse((com.torderio.ap.vmo.databinding.PopMakeupCourseBinding) object, fieldId);
            case 3 :
                return onChangeViewProduct((com.torderio.ap.vmo.databinding.ViewMakeUpProductBinding) object, fieldId);
            case 4 :
                return onChangeViewBottomOperation((com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBinding) object, fieldId);
            case 5 :
                return onChangeIncludePhotoOperation((com.torderio.ap.vmo.databinding.IncludePhotoOperationBinding) object, fieldId);
            case 6 :
                return onChangeIncludeCameraOperation((com.torderio.ap.vmo.databinding.IncludeCameraOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewOperation(com.torderio.ap.vmo.databinding.ViewMakeUpOperationBinding ViewOperation, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit. Any other fieldId returns false and
        // leaves the flags unchanged. For example, a BR._all change from viewOperation sets flags
        // |= 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogLoading(com.torderio.ap.vmo.databinding.DialogLoadingMakeupBinding DialogLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePopMakeupCourse(com.torderio.ap.vmo.databinding.PopMakeupCourseBinding PopMakeupCourse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewProduct(com.torderio.ap.vmo.databinding.ViewMakeUpProductBinding ViewProduct, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewBottomOperation(com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBinding ViewBottomOperation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludePhotoOperation(com.torderio.ap.vmo.databinding.IncludePhotoOperationBinding IncludePhotoOperation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCameraOperation(com.torderio.ap.vmo.databinding.IncludeCameraOperationBinding IncludeCameraOperation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them under the same lock. A change that arrives during this
        // pass therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending bindings synchronously as part of this pass.
        executeBindingsOn(viewProduct);
        executeBindingsOn(viewOperation);
        executeBindingsOn(viewBottomOperation);
        executeBindingsOn(includeCameraOperation);
        executeBindingsOn(includePhotoOperation);
        executeBindingsOn(popMakeupCourse);
        executeBindingsOn(dialogLoading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewOperation
        flag 1 (0x2L): dialogLoading
        flag 2 (0x4L): popMakeupCourse
        flag 3 (0x8L): viewProduct
        flag 4 (0x10L): viewBottomOperation
        flag 5 (0x20L): includePhotoOperation
        flag 6 (0x40L): includeCameraOperation
        flag 7 (0x80L): null
    flag mapping end*/
    static {
        // Sized to match the 18 slots passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        // Slot 1 (relMakeUp) hosts the camera and photo operation layouts, stored in slots 6 and
        // 7.
        sIncludes.setIncludes(1, 
            new String[] {"include_camera_operation", "include_photo_operation"},
            new int[] {6, 7},
            new int[] {com.torderio.ap.vmo.R.layout.include_camera_operation,
                com.torderio.ap.vmo.R.layout.include_photo_operation});
        // Slot 2 (llBottom) hosts the product, operation and bottom-operation layouts in slots 3,
        // 4 and 5.
        sIncludes.setIncludes(2, 
            new String[] {"view_make_up_product", "view_make_up_operation", "view_make_up_bottom_operation"},
            new int[] {3, 4, 5},
            new int[] {com.torderio.ap.vmo.R.layout.view_make_up_product,
                com.torderio.ap.vmo.R.layout.view_make_up_operation,
                com.torderio.ap.vmo.R.layout.view_make_up_bottom_operation});
        // The root (slot 0) hosts the course pop-up and the loading dialog in slots 8 and 9.
        sIncludes.setIncludes(0, 
            new String[] {"pop_makeup_course", "dialog_loading_makeup"},
            new int[] {8, 9},
            new int[] {com.torderio.ap.vmo.R.layout.pop_makeup_course,
                com.torderio.ap.vmo.R.layout.dialog_loading_makeup});
        // Plain views with ids fill slots 10 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.content, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cl_bottom_operation, 11);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rel_expand, 12);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_expand, 13);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.layout_bottom, 14);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_tab, 15);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tab_looks, 16);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rv_list, 17);
    }

}
