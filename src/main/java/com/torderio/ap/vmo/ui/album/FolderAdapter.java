/*
 * Feeds PSFolderEntity items to a list, where each row is a FolderItemView bound with its
 * position, the adapter's mode and one shared click listener. createItemView and createViewHolder
 * work as a pair: every view holder wraps the FolderItemView it was given. selectFolder sets the
 * checked flags across the data held by the base adapter.
 */
package com.torderio.ap.vmo.ui.album;

import android.content.Context;
import android.view.View;

import com.teltator.photoselector.base.BaseListAdapter;
import com.teltator.photoselector.base.BaseViewHolder;
import com.teltator.photoselector.entity.PSFolderEntity;
import com.teltator.photoselector.view.FolderItemView;

public class FolderAdapter extends BaseListAdapter<PSFolderEntity> {

    /**
     * Passed unchanged to every bound item view; the adapter itself never reads it.
     */
    private int mode;
    private FolderItemView.OnFolderClickListener listener;

    public FolderAdapter(Context context, int mode, FolderItemView.OnFolderClickListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(int position, BaseViewHolder holder, PSFolderEntity item) {
        // The guard skips any holder that createViewHolder did not make.
        if(holder instanceof FolderViewHolder) {
            FolderViewHolder h = (FolderViewHolder) holder;
            h.folderItemView.bind(item,position,mode, listener);

        }
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType, View itemView) {
        return new FolderViewHolder(itemView);
    }

    @Override
    public View createItemView(int viewType) {
        return new FolderItemView(context);
    }

    /** Marks only the given folder as checked. */
    public void selectFolder(PSFolderEntity folder){
        // Compares with equals, so every entry equal to folder is checked. Only the flags change
        // here; this method does not redraw anything.
        for(PSFolderEntity entity : data){
            entity.isChecked = entity.equals(folder);
        }
    }
    private static class FolderViewHolder extends BaseViewHolder {

        public FolderItemView folderItemView;

        /**
         * The cast holds because createItemView always returns a FolderItemView.
         */
        public FolderViewHolder(View itemView){
            super(itemView);
            folderItemView = (FolderItemView) itemView;
        }
    }
}
