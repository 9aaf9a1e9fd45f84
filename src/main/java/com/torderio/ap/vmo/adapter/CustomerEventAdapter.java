/*
 * Adapter that lists customer events, one data-binding row each. For each event it takes the first
 * attached resource as a cover and picks its URL by resource type. It loads that URL with
 * GlideUtil, shows the resource count, and then hands the whole event to the binding.
 */
package com.torderio.ap.vmo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ItemCustomerEventBinding;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.StringUtils;

import java.util.List;

public class CustomerEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CustomerEvent> events;

    public CustomerEventAdapter(List<CustomerEvent> events) {
        this.events = events;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder viewHolder = new BindingViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_customer_event, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        ItemCustomerEventBinding binding = (ItemCustomerEventBinding) bindingViewHolder.getBinding();
        // Rows are read straight from the list by position, so the list must not change without
        // the adapter being notified.
        final CustomerEvent event = events.get(position);

        // image
        if (event.getResources() != null && event.getResources().size() > 0) {
            binding.imgAvatar.setVisibility(View.VISIBLE);

            // cover url
            Resource resource = event.getResources().get(0);
            // The badge shows the total resource count, so three attached resources show 3, though
            // only the first is displayed.
            binding.tvSize.setText(String.valueOf(event.getResources().size()));
            binding.tvSize.setVisibility(View.VISIBLE);
            String url = null;
            if (resource.getType().equals("IMAGE")) {
                binding.imgVideoTag.setVisibility(View.GONE);
                // image
                if (StringUtils.isNotBlank(resource.getOriginFilePath())) {
                    url = resource.getOriginFilePath();
                } else {
                    url = GlideUtil.getS3CutUrl(resource.getUri(), 380, 380);
                }

            } else {
                // Non-image resources use the thumbnail path, or else the cover URL cut to 380 by
                // 380, and end with the video tag visible.
                if (StringUtils.isNotBlank(resource.getOriginThumbnailFilePath())) {
                    url = resource.getOriginThumbnailFilePath();
                } else {
                    url = GlideUtil.getS3CutUrl(resource.getCoverUrl(), 380, 380);
                }

                binding.imgVideoTag.setVisibility(View.GONE);
                binding.imgVideoTag.setVisibility(View.VISIBLE);

            }

            GlideUtil.loadImage(url, binding.imgAvatar);
        } else {
            // All three views are hidden explicitly because a recycled holder may still show the
            // cover, tag and count of an earlier event.
            binding.imgAvatar.setVisibility(View.GONE);
            binding.imgVideoTag.setVisibility(View.GONE);
            binding.tvSize.setVisibility(View.GONE);
        }

        binding.setData(event);

        // Applies setData now, so the row is correct before it is laid out rather than on a later
        // frame.
        bindingViewHolder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
