/*
 * Shows a grid of chosen photos, each loaded from its file path, with a delete control on every
 * row. A delete removes the entry from the list the caller passed in (the same object, so the
 * caller sees the change) and drops it from the PSManager singleton's selection. It then animates
 * the row out and enables tvStart only while at least two photos remain. BindingHolder supplies
 * the data binding of the inflated item layout, and onBindViewHolder casts it to the item binding.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ItemCollageAlbumBinding;
import com.torderio.ap.vmo.util.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;

import java.io.File;
import java.util.List;

public class AlbumCollageAdapter extends RecyclerView.Adapter<AlbumCollageAdapter.BindingHolder>{

    private Context mContext;
    /**
     * Shared with the caller: deletions mutate this list directly.
     */
    private List<PSPhotoEntity> mData;
    /**
     * Enabled or disabled after each deletion depending on how many photos are left.
     */
    private TextView tvStart;

    public AlbumCollageAdapter(Context context,List<PSPhotoEntity> data,TextView tvStart) {
        mContext = context;
        mData = data;
        this.tvStart = tvStart;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_album, parent, false);
        return new BindingHolder(view);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final ItemCollageAlbumBinding albumBinding = (ItemCollageAlbumBinding) holder.getBinding();
       final PSPhotoEntity photoEntity = mData.get(position);
        // A row with an empty path gets no image and no delete listener.
        if (!TextUtils.isEmpty(photoEntity.getPath())) {
           GlideUtil.loadImage(mContext,new File(photoEntity.getPath()),R.mipmap.photo, albumBinding.ivSelected);
            albumBinding.ivDeleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the position at click time because earlier deletions shift rows.
                    // The index is read once and reused for notifyItemRemoved.
                    final int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION appears while the row is already being removed or is not yet
                    // laid out, so the click is ignored rather than removing a wrong index.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        // The exit call is made on every path so it pairs with the enter call
                        // above.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mData.remove(adapterPosition);
                    // Keeps the library's own selection in step with the list, using the entity
                    // captured when the row was bound.
                    PSManager.getInstance().remove(photoEntity);
                    notifyItemRemoved(adapterPosition);
                    // With three photos, one deletion leaves two and tvStart stays enabled; a
                    // second deletion leaves one and disables it.
                    if (mData.size()<2){
                        tvStart.setEnabled(false);
                    }else {
                        tvStart.setEnabled(true);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Applies pending binding changes at once rather than on the next frame.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    public class BindingHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;
        private View view;

        public BindingHolder(View view) {
            super(view);
            // Binds the layout inflated in onCreateViewHolder; onBindViewHolder casts it to
            // ItemCollageAlbumBinding, so the layout must stay item_collage_album.
            binding = DataBindingUtil.bind(view);
            this.view = view;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }


        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        public void setOnClickListener(View.OnClickListener l) {
            this.view.setOnClickListener(l);
        }
    }
}
