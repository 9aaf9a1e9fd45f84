/*
 * Binds the trending detail screen's layout. A static table maps each view id to a slot in the
 * array that mapBindings fills, and slot 2 holds a nested ViewVideoCoverBinding for the layout
 * included under slot 1. The constructor passes those slots to the parent, clears the tags on the
 * two unnamed containers and marks the binding dirty so a first pass runs. No variables exist, so
 * each pass only forwards work to the included cover binding, which also receives invalidation,
 * pending checks and the lifecycle owner. mDirtyFlags is the shared state and is read and reset
 * under the object's lock.
 */
package com.torderio.ap.vmo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;

public class ActivityTrendingDetailNativeBindingImpl extends ActivityTrendingDetailNativeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots: 0 and 1 for the unnamed LinearLayouts, 2 for the included cover
        // and 3 to 15 for the views with ids below. This size must match the count given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The cover layout is included inside the view at slot 1, and its binding lands in slot 2.
        sIncludes.setIncludes(1,
            new String[] {"view_video_cover"},
            new int[] {2},
            new int[] {R.layout.view_video_cover});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a resource id to a slot index. The constructor casts bindings[n] by
        // these same indices, so changing one side without the other gives a wrong or failing
        // cast.
        sViewsWithIds.put(R.id.layout_action_bar, 3);
        sViewsWithIds.put(R.id.cl_content, 4);
        sViewsWithIds.put(R.id.tv_date_author, 5);
        sViewsWithIds.put(R.id.tv_view_number, 6);
        sViewsWithIds.put(R.id.ll_content, 7);
        sViewsWithIds.put(R.id.ll_related_prompts, 8);
        sViewsWithIds.put(R.id.ll_related, 9);
        sViewsWithIds.put(R.id.rel_try, 10);
        sViewsWithIds.put(R.id.ll_praise, 11);
        sViewsWithIds.put(R.id.img_praise, 12);
        sViewsWithIds.put(R.id.tv_praise_number, 13);
        sViewsWithIds.put(R.id.ll_share, 14);
        sViewsWithIds.put(R.id.tv_share_number, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityTrendingDetailNativeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 16 must equal the IncludedLayouts size so the array has room for every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes,
                sViewsWithIds));
    }

    private ActivityTrendingDetailNativeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the local field count: one observed field, the cover binding, which
        // onFieldChange handles as local field 0. Arguments follow the parent constructor's
        // parameter order, not slot order, so slot 4, the ConstraintLayout, comes first.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[12]
            , (View) bindings[3]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (ViewVideoCoverBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout gave this unnamed container during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it instead of
        // mapping the views again.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is this binding's own invalidate bit. The value is assigned rather than OR-ed,
            // which drops bit 0 because the cover is invalidated directly on the next step.
            mDirtyFlags = 0x2L;
        }
        viewVideoCover.invalidateAll();
        // Schedules a pass rather than running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending if this binding's flags are set; otherwise the answer depends on the
            // cover. The lock guards this read against a concurrent invalidate.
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
        // The layout has no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included binding observes with the same lifecycle.
        viewVideoCover.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the cover binding, is handled; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewVideoCover((ViewVideoCoverBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewVideoCover(ViewVideoCoverBinding ViewVideoCover, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0. A change to a single field of the
        // cover returns false and marks nothing here.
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
        // Flags are taken and zeroed under the lock, so an invalidate that arrives during the pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the cover's pending pass now, as part of this one.
        executeBindingsOn(viewVideoCover);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewVideoCover
        flag 1 (0x2L): null
    flag mapping end*/
}
