/*
 * Binds a list of SKU records into RecyclerView rows that show a thumbnail, a product name and a
 * divider line. onCreateViewHolder wraps the inflated item in a BindingHolder, and
 * onBindViewHolder casts that holder's binding to the item's generated class and fills it from the
 * entry at the position.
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
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.util.GlideUtil;

import java.util.List;

public class MyShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SkuInfo> mData;

    public MyShareAdapter(Context mContext, List<SkuInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_share, parent, false);
        BindingHolder holder = new BindingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingHolder mHolder = (BindingHolder) holder;
        ItemMyShareBinding dataBinding = (ItemMyShareBinding) mHolder.getBinding();
        SkuInfo data = mData.get(position);
        // A null entry leaves the row's views as they were last bound.
        if (data != null) {
            GlideUtil.loadImage2(data.getImage_thumbnail(), R.drawable.bg_placeholder, 1, dataBinding.imgProductDetail);

            dataBinding.tvProductName.setText(data.getName());

            // The divider is hidden on the last row so the list has no trailing line. INVISIBLE
            // rather than GONE keeps its space, so every row has the same height.
            if (position == mData.size() - 1) {
                dataBinding.viewLine.setVisibility(View.INVISIBLE);
            } else {
                dataBinding.viewLine.setVisibility(View.VISIBLE);
            }
        }
        mHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Attaches the data binding to the inflated item view in the constructor; setBinding replaces
     * it.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private View view;

        public BindingHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            this.view = view;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        /**
         * The listener goes on the whole item view.
         */
        public void setOnClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
        }
    }
}
