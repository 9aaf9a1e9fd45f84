/*
 * Constructs the view_profile_content binding by resolving twelve views. mapBindings fills an
 * array of 12 with the root at 0 and the eleven ids of the static table at 1 to 11. The private
 * constructor hands eleven of them to the base class and keeps the root LinearLayout. No values
 * are bound, so after construction the only work is the dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewProfileContentBindingImpl extends ViewProfileContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot it is read back from in the constructor, from rel_header at 1 to
        // ll_rate_app at 11; slot 0 stays for the root.
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.rel_header, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_avatar, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_nickname, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_phone, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_my_customers, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_my_sharing, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_language, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_language, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_clear_cache, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_cache_size, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.ll_rate_app, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewProfileContentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus 11 ids. Adding a view to the table means raising this count and
        // adding a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewProfileContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical parameters, so the indices jump:
        // imgAvatar takes bindings[2], llClearCache bindings[9] and tvPhone bindings[4]. Swapping
        // two casts of the same type would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.torderio.ap.vmo.ui.widget.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root must be a LinearLayout for this cast to hold.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass that has nothing to apply.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting share one lock, so an invalidation that comes later is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
