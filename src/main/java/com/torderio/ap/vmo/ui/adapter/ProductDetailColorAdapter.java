/*
 * Shows the colour options of a product's SKUs as RecyclerView cells and marks the selected one.
 * getItemViewType picks a layout per item: a single swatch when the SKU has at most one rgb code,
 * or a row of stripes when it has more. onCreateViewHolder inflates the matching layout, so the
 * two methods must apply the same rule. The selected SKU id lives in skuId;
 * notifyProductDetailSelected stores it and redraws every cell, and a cell is outlined when its
 * SKU id equals it. Taps report the adapter position to the registered OnItemOnClickListener.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AdapterRecommendationDetailColorBinding;
import com.torderio.ap.vmo.databinding.AdapterRecommendationDetailMultipleColorBinding;
import com.torderio.ap.vmo.model.product.ProductSkuDetail;

import java.util.List;

public class ProductDetailColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private final int SINGLE_COLOR = 0;
    private final int MULTIPLE_COLORS = 1;


    private Context mContext;
    private List<ProductSkuDetail> mData;

    private OnItemOnClickListener onItemOnClickListener;

    /**
     * Id of the selected SKU; when it is null or empty, no cell is outlined.
     */
    private String skuId;

    public ProductDetailColorAdapter(Context mContext, List<ProductSkuDetail> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case SINGLE_COLOR:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommendation_detail_color, parent, false);
                SingleColorHolder multipleColorsHolder = new SingleColorHolder(view1);
                return multipleColorsHolder;
            case MULTIPLE_COLORS:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommendation_detail_multiple_color, parent, false);
                MultipleColorsHolder singleColorHolder = new MultipleColorsHolder(view2);
                return singleColorHolder;
        }

        SingleColorHolder singleColorHolder = new SingleColorHolder(null);
        return singleColorHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductSkuDetail data = mData.get(position);
        if (holder instanceof SingleColorHolder) {
            String rgb_code = data.getRgb_code();

            SingleColorHolder singleColorHolder = (SingleColorHolder) holder;
            AdapterRecommendationDetailColorBinding dataBinding = (AdapterRecommendationDetailColorBinding) singleColorHolder.getBinding();

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            if (!TextUtils.isEmpty(rgb_code)) {
                dataBinding.cvCircle.setCardBackgroundColor(Color.parseColor(rgb_code));
            }
            // Selection is matched by SKU id rather than by position, so the outline follows the
            // SKU wherever it sits in the list.
            if (!TextUtils.isEmpty(skuId) && skuId.equals(data.getId())) {
                dataBinding.fraAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_theme_empty));
            }else {
                dataBinding.fraAll.setBackground(null);
            }
            // The lambda captures the position of this bind. The listener is called without a null
            // check, so it must be set before any cell is tapped.
            dataBinding.fraAll.setOnClickListener(v -> {
                onItemOnClickListener.onItemClickListener(position);
            });
            singleColorHolder.binding.executePendingBindings();
        } else if (holder instanceof MultipleColorsHolder) {
            MultipleColorsHolder multipleColorsHolder = (MultipleColorsHolder) holder;
            AdapterRecommendationDetailMultipleColorBinding dataBinding = (AdapterRecommendationDetailMultipleColorBinding) multipleColorsHolder.getBinding();
            // Stripes left by the item this recycled cell showed before are removed before new
            // ones are added.
            dataBinding.llContainer.removeAllViews();
            List<String> rgb_codes = data.getRgb_codes();
            // This is the same size test as getItemViewType, so a cell of this type normally has
            // two or more codes here.
            if (rgb_codes != null && rgb_codes.size() > 1){
                for (String s: rgb_codes) {
                    View view = new View(mContext);
                    // Width 0 with weight 1 gives each stripe an equal share of the container; for
                    // example, three codes give three stripes of one third each.
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
                    // An empty code ends the loop, so that code and every later one are left out.
                    if (TextUtils.isEmpty(s)) {
                        break;
                    }
                    view.setBackgroundColor(Color.parseColor(s));
                    dataBinding.llContainer.addView(view);
                }

            }

            if (!TextUtils.isEmpty(skuId) && skuId.equals(data.getId())) {
                dataBinding.fraAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rectangle_theme));
            }else {
                dataBinding.fraAll.setBackground(null);
            }

            dataBinding.fraAll.setOnClickListener(v -> {
                onItemOnClickListener.onItemClickListener(position);
            });
            multipleColorsHolder.binding.executePendingBindings();
        }
    }


    /**
     * Use this to change the selection visibly. setSkuIdSelected on its own only stores the id,
     * and the cells change at their next bind.
     */
    public void notifyProductDetailSelected(String skuId) {
        setSkuIdSelected(skuId);
        notifyDataSetChanged();
    }

    public void setSkuIdSelected(String skuId) {
        this.skuId = skuId;
    }

    public interface OnItemOnClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemOnClickListener onItemClickListener) {
        this.onItemOnClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * More than one rgb code selects MULTIPLE_COLORS; a null list, an empty list or a single code
     * selects SINGLE_COLOR. onBindViewHolder relies on this to know which holder type it gets.
     */
    @Override
    public int getItemViewType(int position) {
        ProductSkuDetail data = mData.get(position);
        List<String> rgb_codes = data.getRgb_codes();
        if (rgb_codes != null && rgb_codes.size() > 1) {
            return MULTIPLE_COLORS;
        }
        return SINGLE_COLOR;
    }

    public class MultipleColorsHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private View view;

        MultipleColorsHolder(View view) {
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

        public void setOnClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
        }


    }

    public class SingleColorHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private View view;

        SingleColorHolder(View view) {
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

        public void setOnClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
        }
    }
}
