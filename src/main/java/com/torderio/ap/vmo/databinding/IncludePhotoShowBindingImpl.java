/*
 * Builds the photo-show binding from an eight-slot array that holds both views and the nested
 * binding of an included layout. The static setup declares the include inside slot 1 with its
 * binding in slot 2, and maps the other ids to slots 3 to 7. Slot 0 is a private root
 * LinearLayout. Two dirty bits are used: 0x2 for a full refresh and 0x1 for a change reported by
 * the nested binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also reach into the nested binding.
 */
package com.torderio.ap.vmo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.CircleImageView;

/**
 * <p>
 * Generated Binding class for include_photo_show.xml
 * </p>
 */
public class IncludePhotoShowBindingImpl extends IncludePhotoShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 8 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside the view at slot 1, which becomes relPhoto, and its binding goes
        // to slot 2. The name, slot and layout arrays are parallel, with one entry each.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_make_up_photo1"},
            new int[] {2},
            new int[] {R.layout.fragment_make_up_photo1});
        // These ids take slots 3 to 7. relPhoto has no id entry here and is reached as the holder
        // of the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel_bottom, 3);
        sViewsWithIds.put(R.id.img_save, 4);
        sViewsWithIds.put(R.id.img_photo_back, 5);
        sViewsWithIds.put(R.id.img_share, 6);
        sViewsWithIds.put(R.id.img_result, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public IncludePhotoShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludePhotoShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, which gives the nested binding localFieldId 0. Casts follow the
        // slot plan: bindings[2] is the nested binding, and bindings[1] is relPhoto.
        super(bindingComponent, root, 1
            , (FragmentMakeUpPhoto1Binding) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (CircleImageView) bindings[4]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        // The root view is kept here rather than in the parent, since the parent declares no field
        // for it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The included layout's holder needs its tag cleared as well as the root.
        this.relPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; 0x1 is left for nested-binding changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so that one call refreshes both.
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
        // Reports pending work when only the nested binding is dirty, even though this binding's
        // flags are 0.
        if (fragmentMakeUpPhoto.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id yields true, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the nested binding, so the nested binding uses the same
        // lifecycle.
        fragmentMakeUpPhoto.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId 0 is the nested binding, as set up by localFieldCount 1.
            case 0 :
                return onChangeFragmentMakeUpPhoto((FragmentMakeUpPhoto1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentMakeUpPhoto(FragmentMakeUpPhoto1Binding FragmentMakeUpPhoto, int fieldId) {
        // Only a whole-object change counts. For example, with 0x2 already set, BR._all makes the
        // flags 0x3. Any other fieldId returns false and leaves the flags alone.
        if (fieldId == BR._all) {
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
            // Flags are copied and cleared under the lock. This binding updates none of its own
            // views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the nested layout within this same pass.
        executeBindingsOn(fragmentMakeUpPhoto);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentMakeUpPhoto
        flag 1 (0x2L): null
    flag mapping end*/
}
