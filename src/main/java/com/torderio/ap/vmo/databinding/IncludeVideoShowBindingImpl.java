/*
 * Wires the video preview layout to its three nested bindings and keeps their refresh state in
 * step with its own. Static tables describe the tree: the included layouts sit under view 0 and
 * fill slots 1 to 3, while the player and back image take slots 4 and 5. mDirtyFlags uses bits 0
 * to 2 for the children and bit 3 for this binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each handle this binding first and then visit the bottom,
 * audio and save children in that order.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;

public class IncludeVideoShowBindingImpl extends IncludeVideoShowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total: the root FrameLayout, three includes and two views with ids. The
        // size must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_video_show_bottom", "include_video_show_audio", "include_video_show_save"},
            new int[] {1, 2, 3},
            new int[] {R.layout.include_video_show_bottom,
                R.layout.include_video_show_audio,
                R.layout.include_video_show_save});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 4);
        sViewsWithIds.put(R.id.img_video_back, 5);
    }

    public IncludeVideoShowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private IncludeVideoShowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // 3 reserves one observable slot per nested binding; onFieldChange below expects slot 0
        // for the bottom bar, 1 for audio and 2 for save.
        super(bindingComponent, roots[0], 3
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (com.torderio.ap.vmo.databinding.IncludeVideoShowAudioBinding) bindings[2]
            , (com.torderio.ap.vmo.databinding.IncludeVideoShowBottomBinding) bindings[1]
            , (com.torderio.ap.vmo.databinding.IncludeVideoShowSaveBinding) bindings[3]
            , (com.torderio.videoplayerlibrary.video.VMOVideoPlayer) bindings[4]
            );
        this.fraVideo.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so one call schedules a refresh of the whole tree, not
        // only this binding's bit 3.
        includeVideoShowBottom.invalidateAll();
        includeVideoShowAudio.invalidateAll();
        includeVideoShowSave.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any dirty child makes the whole tree pending, so callers need to query only this
        // binding.
        if (includeVideoShowBottom.hasPendingBindings()) {
            return true;
        }
        if (includeVideoShowAudio.hasPendingBindings()) {
            return true;
        }
        if (includeVideoShowSave.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding receives the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeVideoShowBottom.setLifecycleOwner(lifecycleOwner);
        includeVideoShowAudio.setLifecycleOwner(lifecycleOwner);
        includeVideoShowSave.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeVideoShowBottom((com.torderio.ap.vmo.databinding.IncludeVideoShowBottomBinding) object, fieldId);
            case 1 :
                return onChangeIncludeVideoShowAudio((com.torderio.ap.vmo.databinding.IncludeVideoShowAudioBinding) object, fieldId);
            case 2 :
                return onChangeIncludeVideoShowSave((com.torderio.ap.vmo.databinding.IncludeVideoShowSaveBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeVideoShowBottom(com.torderio.ap.vmo.databinding.IncludeVideoShowBottomBinding IncludeVideoShowBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeVideoShowAudio(com.torderio.ap.vmo.databinding.IncludeVideoShowAudioBinding IncludeVideoShowAudio, int fieldId) {
        // Only a change of the whole child (BR._all) counts. For example, a change reported for
        // the audio child with BR._all sets bit 0x2, so mDirtyFlags 0x0 becomes 0x2 and
        // hasPendingBindings turns true, while any other field id returns false and leaves the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeVideoShowSave(com.torderio.ap.vmo.databinding.IncludeVideoShowSaveBinding IncludeVideoShowSave, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        // executeBindingsOn runs each child's pending bindings now, in the same order the other
        // methods visit the children.
        executeBindingsOn(includeVideoShowBottom);
        executeBindingsOn(includeVideoShowAudio);
        executeBindingsOn(includeVideoShowSave);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeVideoShowBottom
        flag 1 (0x2L): includeVideoShowAudio
        flag 2 (0x4L): includeVideoShowSave
        flag 3 (0x8L): null
    flag mapping end*/
}
