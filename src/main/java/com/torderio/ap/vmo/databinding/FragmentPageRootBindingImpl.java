/*
 * Concrete binding for fragment_page_root. mapBindings fills an 8-slot array from the static
 * tables, and the constructor hands slots 2 to 7 to the base fields while keeping the root
 * FrameLayout and an inner LinearLayout privately. The binding observes one local field, id 0,
 * which is the included FragmentMakeUpPhotoBinding. A change to all of its properties sets dirty
 * bit 0x1, invalidateAll sets bit 0x2, and either bit makes hasPendingBindings true. Invalidation,
 * pending checks, the lifecycle owner and each execute pass are also passed on to the included
 * binding.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentPageRootBindingImpl extends FragmentPageRootBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 is the LinearLayout that contains the include, 2 is the included
        // fragment_make_up_photo binding, and 3 to 7 are the views with ids; setIncludes(1, ...)
        // records that nesting.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_make_up_photo"},
            new int[] {2},
            new int[] {com.torderio.ap.vmo.R.layout.fragment_make_up_photo});
        // This id-to-slot table is read by the constructor. For example, R.id.focus_view maps to
        // 6, so focusView is cast from bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cameraContainer, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.cameraSurfaceView, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.comparisonView, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.focus_view, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.view_take_pic, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentPageRootBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPageRootBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, which onFieldChange handles as the
        // included binding.
        super(bindingComponent, root, 1
            , (com.torderio.prefact.widget.CameraContainer) bindings[3]
            , (com.renvivel.perfectlib.CameraView) bindings[4]
            , (com.torderio.prefact.widget.ComparisonView) bindings[5]
            , (com.torderio.ap.vmo.ui.widget.FocusImageView) bindings[6]
            , (com.torderio.ap.vmo.databinding.FragmentMakeUpPhotoBinding) bindings[2]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with 0x2 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 bit. The binding still counts as dirty
                // through 0x2, and the included binding is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        fragmentMakeUpPhoto.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding keeps this one pending, since this binding's
        // executeBindings is what runs it.
        if (fragmentMakeUpPhoto.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares this binding's lifecycle owner.
        fragmentMakeUpPhoto.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the included binding, the only observed field; any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentMakeUpPhoto((com.torderio.ap.vmo.databinding.FragmentMakeUpPhotoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentMakeUpPhoto(com.torderio.ap.vmo.databinding.FragmentMakeUpPhotoBinding FragmentMakeUpPhoto, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps a pending 0x2 invalidation while adding the field bit; returning
                    // true tells the base class that a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other fieldId, which is a change to one named property, leaves the flags untouched
        // and requests nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here: every id and value is accepted, ignored, and reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a field change during the pass sets
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass consists only of executing the included binding.
        executeBindingsOn(fragmentMakeUpPhoto);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentMakeUpPhoto
    flag mapping end*/
}
