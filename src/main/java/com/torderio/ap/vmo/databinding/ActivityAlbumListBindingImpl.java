/*
 * Supplies the concrete binding for activity_album_list, which contains one included layout. The
 * sIncludes table puts a ViewAlbumPuzzleBinding into slot 2, and the id table puts the other views
 * into slots 1, 3 and 4. Each call to invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings is passed on to the included binding as well. Changes reported by the included
 * binding arrive through onFieldChange as local field 0 and set bit 0x1L. invalidateAll sets bit
 * 0x2L.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;

public class ActivityAlbumListBindingImpl extends ActivityAlbumListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 5 here matches the binding array size used in mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under the root, slot 0; its view_album_puzzle layout is bound into slot
        // 2 as its own binding object.
        sIncludes.setIncludes(0, 
            new String[] {"view_album_puzzle"},
            new int[] {2},
            new int[] {R.layout.view_album_puzzle});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_action_bar, 1);
        sViewsWithIds.put(R.id.view_bar, 3);
        // Slot 2 is left out here because the include table fills it.
        sViewsWithIds.put(R.id.lv_albums_list, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAlbumListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding is watched as local field 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.ListView) bindings[4]
            , (com.torderio.ap.vmo.databinding.ViewAlbumPuzzleBinding) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2L; bit 0x1L is set when the included binding reports a change.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh also reaches its views.
        viewAlbumPuzzle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one, even when this
        // binding's own flags are clear.
        if (viewAlbumPuzzle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so both observe under one lifecycle.
        viewAlbumPuzzle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding; any other id reports no change.
            case 0 :
                return onChangeViewAlbumPuzzle((com.torderio.ap.vmo.databinding.ViewAlbumPuzzleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewAlbumPuzzle(com.torderio.ap.vmo.databinding.ViewAlbumPuzzleBinding ViewAlbumPuzzle, int fieldId) {
        switch (fieldId) {
            // Only a BR._all change marks this binding dirty; any other field id is ignored and
            // returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so changes that arrive during the
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the included layout as part of this pass.
        executeBindingsOn(viewAlbumPuzzle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewAlbumPuzzle
        flag 1 (0x2L): null
    flag mapping end*/
}
