/*
 * Grid adapter for choosing up to six images or videos, where every cell is a square sized from
 * the screen width. Resources fill the first cells. While there are fewer than six, one extra
 * trailing cell shows an add button. Delete, preview and add clicks go back through the
 * OnPreViewClickListener by position. The editable flag decides whether the delete and add buttons
 * show when a cell is bound.
 */
package com.torderio.ap.vmo.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ItemImageEditBinding;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.ui.mine.CreateEventActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.VideoUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ImageEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Resource> resources;
    /**
     * Side length in pixels of every cell, computed once in the constructor.
     */
    int itemSize;
    private CreateEventActivity.OnPreViewClickListener listener;
    /**
     * Read only at bind time, so a change reaches only cells bound afterwards.
     */
    boolean editable = true;

    public ImageEditAdapter(List<Resource> resources, CreateEventActivity.OnPreViewClickListener listener) {
        this.resources = resources;
        this.listener = listener;
        int screenWidth = ScreenUtils.getScreenWidth(MainApplication.getInstance());
        // Subtracts twice the dp2px result for 17 dp and twice 4.5% of the width, then splits the
        // rest into three columns. For example, a width of 1080 and a dp2px result of 51 give
        // (1080 - 102 - 97.2) / 3 = 293.6, truncated to 293.
        itemSize = (int) ((screenWidth -  DensityUtil.dp2px(MainApplication.getInstance(), 17) * 2 -  screenWidth * 0.045 * 2 ) / 3);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder viewHolder = new BindingViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_image_edit, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        final ItemImageEditBinding binding = (ItemImageEditBinding) bindingViewHolder.getBinding();

        // The same LayoutParams object goes to both the image and the add button, so both become
        // itemSize squares. The cast requires the image's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.image.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        binding.image.setLayoutParams(layoutParams);
        binding.btnAdd.setLayoutParams(layoutParams);
        // A position equal to the list size is the trailing add cell, and an empty list binds only
        // that cell. With six or more resources getItemCount returns 6, so every position holds a
        // resource.
        if (position != resources.size() && resources.size() != 0) {
            Resource resource = resources.get(position);
            String url = null;
            if (resource.getType().equals("VIDEO")) {
                binding.txtVideoLength.setVisibility(View.VISIBLE);
                binding.txtVideoLength.setText(VideoUtil.getFormatDurationSize(resource.getDuration()));
                // Videos show their formatted duration and prefer the thumbnail path over the
                // cover URL; images prefer the origin path over the URI.
                url = !StringUtils.isBlank(resource.getOriginThumbnailFilePath()) ?
                        resource.getOriginThumbnailFilePath() : resource.getCoverUrl();
            } else {
                binding.txtVideoLength.setVisibility(View.GONE);
                url = !StringUtils.isBlank(resource.getOriginFilePath()) ?
                        resource.getOriginFilePath() : resource.getUri();
            }

            binding.btnAdd.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
            // The listeners capture the position of this bind, so the callbacks get the index the
            // cell had when it was last bound.
            binding.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.delete(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.preview(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            GlideUtil.loadImage(url, binding.image);
            // The delete button shows only while editing is allowed.
            if (editable) {
                binding.btnClose.setVisibility(View.VISIBLE);
            } else {
                binding.btnClose.setVisibility(View.GONE);
            }
        } else {
            // Add cell: the add button shows only when editable, and the resource views are hidden
            // so a recycled cell keeps no old thumbnail or duration.
            if (editable) {
                binding.btnAdd.setVisibility(View.VISIBLE);
            } else {
                binding.btnAdd.setVisibility(View.GONE);
            }
            binding.btnClose.setVisibility(View.GONE);
            binding.txtVideoLength.setVisibility(View.GONE);
            binding.image.setVisibility(View.GONE);
        }

        // only the trailing "add" slot reacts to clicks on the whole item
        bindingViewHolder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With 2 resources the count is 3, so only position 2 calls add; with 6 resources
                // the size check blocks add altogether.
                if (resources.size() < 6 && position == getItemCount() - 1) {
                    if (listener != null) {
                        listener.add();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bindingViewHolder.getBinding().executePendingBindings();
    }

    /**
     * Does not refresh the list; callers must notify the adapter before visible cells change.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        // One cell per resource plus the add cell, capped at six. With more than six resources
        // only the first six are shown.
        if (resources.size() < 6) {
            return resources.size() + 1;
        }
        return 6;

    }


}
