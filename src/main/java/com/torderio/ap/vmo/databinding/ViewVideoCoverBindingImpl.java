/*
 * Maps view_video_cover's views into an eight-slot array and passes seven of them to
 * ViewVideoCoverBinding, keeping the root ConstraintLayout itself. No variables are declared, so
 * the rebind cycle only moves mDirtyFlags. invalidateAll sets 0x1 and schedules a rebind,
 * hasPendingBindings reports a non-zero flag, and executeBindings resets it to 0.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;

public class ViewVideoCoverBindingImpl extends ViewVideoCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the views' order in the layout, starting at 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.fra_video, 1);
        sViewsWithIds.put(R.id.video_player, 2);
        sViewsWithIds.put(R.id.fra_video_cover, 3);
        sViewsWithIds.put(R.id.img_cover, 4);
        sViewsWithIds.put(R.id.view_background, 5);
        sViewsWithIds.put(R.id.view_video, 6);
        sViewsWithIds.put(R.id.tv_video_size, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewVideoCoverBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 8 is the root plus the seven ids, so the highest slot read, 7 for tv_video_size, stays
        // in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    private ViewVideoCoverBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments are given in the parent's parameter order, so the slots are out of sequence:
        // tvVideoSize takes slot 7 before videoPlayer takes slot 2. Each cast must match the
        // view's type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (VMOVideoPlayer) bindings[2]
            , (View) bindings[5]
            , (ImageView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
