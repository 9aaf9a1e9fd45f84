/*
 * Shows recommended products as rows with a square thumbnail, the product name and a try-on
 * button, where the image side is half the screen width after a 45dp margin is taken off. The side
 * length is worked out once in the constructor and applied to every bound row. Tapping try-on
 * turns the row's product into a MakeUpModel, sends a try-on click event to the tracking API, and
 * opens the make-up screen with that model in a Bundle.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AdapterRecommendationItemBinding;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.RecommendProduct;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.ScreenUtils;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private List<RecommendProduct> mData;

    private Context mContext;
    /**
     * Pixel side of the square product image; it stays 0 until getWidth runs in the constructor.
     */
    private int imgWidth =0;

    public RecommendationAdapter(Context context, List<RecommendProduct> datas) {
        mContext = context;
        mData = datas;
        getWidth();
    }

    private void getWidth(){
        // Example: on a 1080px-wide screen where 45dp converts to 135px, (1080 - 135) / 2 = 945 /
        // 2 = 472 under integer division.
        imgWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 45.0F)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recommendation_item, parent, false);
        return  new BindingHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // These casts hold because onCreateViewHolder only ever returns a BindingHolder over the
        // recommendation item layout.
        BindingHolder bindingHolder = (BindingHolder) holder;
        AdapterRecommendationItemBinding binding = (AdapterRecommendationItemBinding) bindingHolder
                .getBinding();
        final RecommendProduct product = mData.get(position);
        // A null entry skips all setup, so a recycled row keeps the image, name and listener from
        // whatever it showed before.
        if (product != null) {
            // Replaces the image's layout params with a fresh imgWidth by imgWidth square on every
            // bind, because recycled rows may carry params from earlier binds.
            binding.imgProduct.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,imgWidth));
            // The listener captures this bind's product and is set again on each bind, so a
            // recycled row always opens the product it is currently showing.
            binding.relTry.setOnClickListener(view -> {
                    MakeUpModel makeUpModel = getMakeUpModel(product);
                    if(makeUpModel != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MAKE_UP_MODEL",makeUpModel);
                        AppNavigator.gotoMakeUpActivity(mContext , bundle);
                    }
            });
            binding.tvProductName.setText(product.getName());
            GlideUtil.loadImage(product.getImage_thumbnail(), binding.imgProduct);
        }
        // Applies pending data-binding changes now instead of on the next frame, so the row is
        // measured with its new contents.
        bindingHolder.binding.executePendingBindings();
    }

    /**
     * Returns null only for a null product. Each call with a non-null product also sends one
     * try-on click event with the SKU id and name, so calling it again logs a second click.
     */
    private MakeUpModel getMakeUpModel(RecommendProduct product) {
        MakeUpModel makeUpModel = new MakeUpModel();
        if(product !=null){
            makeUpModel.pId = product.getP_product_id();
            makeUpModel.isFromArticle = true;
            String skuId = product.getP_sku_id();
            String productName = product.getName();
            makeUpModel.skuId= skuId;
            makeUpModel.category =product.getCategory();
            makeUpModel.isOwnerAPP =true;
            HttpTraceApi.getInstance().recommendationClickTryOn(skuId,productName);

        }else {
            return  null;
        }
        return  makeUpModel;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    private boolean isHeader(int position) {
        return position < 1;
    }

   /**
    * Binds the inflated item view through DataBindingUtil when it is built. Its setOnClickListener
    * attaches to the whole row view rather than to any child.
    */
   public class BindingHolder extends RecyclerView.ViewHolder  {

        private ViewDataBinding binding;
        private View view;

        public BindingHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            view = itemView;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }


        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }
}
