/*
 * Displays a list of stickers in a RecyclerView, one rounded thumbnail per item, and passes a
 * tapped sticker to the listener given at construction. The adapter reads the caller's list by
 * position when counting and binding items.
 */
package com.teltator.photoselector.stickers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.teltator.photoselector.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "STICKER_ADAPTER";

    /**
     * Kept by reference, not copied, and must not be null because getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<StickerItem> mStickers;
    private Context mContext;

    public interface  OnItemClickListener {
        void OnStickerItemClick (StickerItem item);
    }

    private OnItemClickListener mListener;

    /**
     * The listener may be null; the thumbnails then get no click handler.
     */
    public StickerAdapter(Context context, List<StickerItem> AllStickers, OnItemClickListener listener) {
        this.mContext = context;
        this.mStickers = AllStickers;
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_sticker_item, parent, false);

        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates StickerViewHolder instances.
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;

        if (stickerViewHolder != null) {
            final StickerItem stickerItem = mStickers.get(position);
            stickerViewHolder.imageView.setImageResource(stickerItem.getResId());

            if (mListener != null) {
                // Each bind sets a new handler over the one from the holder's earlier item, so a
                // recycled view reports the sticker it now shows.
                stickerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        mListener.OnStickerItemClick(stickerItem);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStickers.size();
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
       public RoundedImageView imageView;
       public StickerViewHolder(View itemView) {
           super(itemView);
           // The inflated layout must contain a RoundedImageView with id thumbnail, or the cast
           // fails or imageView stays null.
           imageView = (RoundedImageView) itemView.findViewById(R.id.thumbnail);
       }
    }
}
