/*
 * Lists the SkuBean products of a shared look, each with a thumbnail loaded through
 * GlideUtil.loadImage2 and a name, and draws a divider under every row except the last. Only
 * display is done: the caller's list is read, and its size decides both the row count and which
 * row counts as last.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ItemMyShareBinding;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.util.GlideUtil;

import java.util.List;

public class MyLookShareDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<LookShareDetail.SkuBean> mData;

    public MyLookShareDetailAdapter(Context context, List<LookShareDetail.SkuBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_share, parent, false);
        return new BindingHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BindingHolder bindingHolder = (BindingHolder) holder;
        ItemMyShareBinding itemMyShareBinding = (ItemMyShareBinding) bindingHolder.getBinding();
        // Items are looked up by raw position, with no header row or offset.
        LookShareDetail.SkuBean skuBean = mData.get(position);
        if (skuBean != null) {
            // Passes bg_placeholder as the placeholder together with the thumbnail URL.
            GlideUtil.loadImage2(skuBean.getImage_thumbnail(), R.drawable.bg_placeholder,1,itemMyShareBinding.imgProductDetail);
            itemMyShareBinding.tvProductName.setText(skuBean.getName());
            // With four items, only the row at position 3 hides its line; INVISIBLE keeps that
            // row's height unchanged.
            if (position == mData.size() - 1) {
                itemMyShareBinding.viewLine.setVisibility(View.INVISIBLE);
            } else {
                itemMyShareBinding.viewLine.setVisibility(View.VISIBLE);
            }
        }
        // Runs for null entries too, applying any pending binding at once.
        bindingHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class BindingHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        private View view;

        public BindingHolder(View view) {
            super(view);
            // Binding of item_my_share; onBindViewHolder casts it to ItemMyShareBinding.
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
