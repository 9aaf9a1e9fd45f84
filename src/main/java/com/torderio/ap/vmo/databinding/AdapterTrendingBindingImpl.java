/*
 * Maps the views of adapter_trending into the fields of AdapterTrendingBinding and keeps the
 * bookkeeping for rebinding. The static tables tell mapBindings which slot of a ten-entry array
 * each view fills. The constructor casts those slots into the parent's fields, tags the root and
 * marks everything dirty. A rebind here binds no values of its own: it clears the dirty flags and
 * runs the bindings of the included cover, whose changes reach this class as local field 0.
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
import android.widget.TextView;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;

public class AdapterTrendingBindingImpl extends AdapterTrendingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 is the included cover, and 2 to 9 are the views with ids
        // below. The include sits under view 0, and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"view_video_cover"},
            new int[] {1},
            new int[] {R.layout.view_video_cover});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desciption, 3);
        sViewsWithIds.put(R.id.img_try_on, 4);
        sViewsWithIds.put(R.id.ll_praise, 5);
        sViewsWithIds.put(R.id.img_praise, 6);
        sViewsWithIds.put(R.id.tv_praise_number, 7);
        sViewsWithIds.put(R.id.ll_share, 8);
        sViewsWithIds.put(R.id.tv_share_number, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AdapterTrendingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds));
    }

    private AdapterTrendingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 registers one observed local field, the included cover, which onFieldChange sees
        // as id 0. For example, R.id.img_praise was put at 6 above, so bindings[6] becomes
        // imgPraise.
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (ViewVideoCoverBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root so that
        // lookups on the view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 stands for this whole layout; the cover is invalidated separately because its
            // flags live in its own binding.
            mDirtyFlags = 0x2L;
        }
        viewVideoCover.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewVideoCover.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, and nothing is stored, since the class has no variable
        // fields.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included cover observes with the same lifecycle.
        viewVideoCover.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewVideoCover((ViewVideoCoverBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewVideoCover(ViewVideoCoverBinding ViewVideoCover, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0 and returns true; any other field id of
        // the cover returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are read and cleared under the lock that invalidateAll also takes; the cover's
        // pending bindings then run.
        executeBindingsOn(viewVideoCover);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewVideoCover
        flag 1 (0x2L): null
    flag mapping end*/
}
