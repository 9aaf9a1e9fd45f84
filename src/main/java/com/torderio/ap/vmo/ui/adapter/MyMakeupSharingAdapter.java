/*
 * Binds a list of look-share records into RecyclerView rows, each showing up to four product
 * names, a creation date and a share image. onCreateViewHolder inflates the item layout and wraps
 * it in a BindingHolder that attaches the generated data binding. onBindViewHolder then reads the
 * record at the position and fills that binding. The constructor's list is held by reference and
 * read on every bind, and a null list gives zero rows.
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
import com.torderio.ap.vmo.databinding.ItemMyMakeupShareBinding;
import com.torderio.ap.vmo.model.LookSharesBean;
import com.torderio.ap.vmo.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyMakeupSharingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LookSharesBean> mData;

    public MyMakeupSharingAdapter(Context mContext, List<LookSharesBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_makeup_share, parent, false);
        BindingHolder holder = new BindingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingHolder mHolder = (BindingHolder) holder;
        ItemMyMakeupShareBinding dataBinding = (ItemMyMakeupShareBinding) mHolder.getBinding();


        LookSharesBean data = mData.get(position);
        List<String> sku_names = data.getSku_names();
        // Every name slot is hidden first because rows are recycled. Only the slots this record
        // needs are shown again below, so a row that last held four names shows none of them when
        // it is rebound to a record with one.
        dataBinding.tvName1.setVisibility(View.GONE);
        dataBinding.tvName2.setVisibility(View.GONE);
        dataBinding.tvName3.setVisibility(View.GONE);
        dataBinding.tvNameMore.setVisibility(View.GONE);

        // Slots fill in order: with 1 to 3 names they go to tvName1 to tvName3, with 4 the fourth
        // goes into tvNameMore, and with 5 or more tvNameMore shows "..." instead of any further
        // name. A null or empty list leaves all four slots hidden.
        if (sku_names != null && sku_names.size() > 0) {
            if (sku_names.size() == 1) {
                dataBinding.tvName1.setVisibility(View.VISIBLE);
                dataBinding.tvName1.setText(sku_names.get(0));
            } else if (sku_names.size() == 2) {
                dataBinding.tvName1.setVisibility(View.VISIBLE);
                dataBinding.tvName2.setVisibility(View.VISIBLE);
                dataBinding.tvName1.setText(sku_names.get(0));
                dataBinding.tvName2.setText(sku_names.get(1));
            } else if (sku_names.size() == 3) {
                dataBinding.tvName1.setVisibility(View.VISIBLE);
                dataBinding.tvName2.setVisibility(View.VISIBLE);
                dataBinding.tvName3.setVisibility(View.VISIBLE);

                dataBinding.tvName1.setText(sku_names.get(0));
                dataBinding.tvName2.setText(sku_names.get(1));
                dataBinding.tvName3.setText(sku_names.get(2));
            } else {
                dataBinding.tvName1.setVisibility(View.VISIBLE);
                dataBinding.tvName2.setVisibility(View.VISIBLE);
                dataBinding.tvName3.setVisibility(View.VISIBLE);
                dataBinding.tvNameMore.setVisibility(View.VISIBLE);

                dataBinding.tvName1.setText(sku_names.get(0));
                dataBinding.tvName2.setText(sku_names.get(1));
                dataBinding.tvName3.setText(sku_names.get(2));


                if (sku_names.size() == 4) {
                    dataBinding.tvNameMore.setText(sku_names.get(3));
                } else {
                    dataBinding.tvNameMore.setText("...");
                }
            }
        }

        // The Date constructor reads createdTime as milliseconds since the epoch, and the format
        // uses the device's default time zone, so 0 prints as 1970-01-01 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(data.getCreatedTime());
        String sd = sdf.format(d);

        dataBinding.tvTime.setText(sd);

        GlideUtil.loadImage(data.getLook_share_image(), dataBinding.ivPic, 2);


        // Applies pending binding changes now so the row is complete before RecyclerView measures
        // and draws it.
        mHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the item view together with the binding that DataBindingUtil.bind attaches to it.
     * Callers cast getBinding() to the generated class for the layout.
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
         * The listener goes on the whole item view, not on a child.
         */
        public void setOnClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
        }
    }
}
