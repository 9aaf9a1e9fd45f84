/*
 * Lists SkuInfo products with a thumbnail, a name and an optional "more" link, and hides the
 * divider under the last row. Tapping the link packs the sku id, the parent sku id and the hosting
 * activity's isShowTryOnButton flag into a Bundle. It then opens the recommendation detail screen
 * through AppNavigator. The Context passed in is cast both to BaseActivity and to
 * MakeUpDetailActivity, so it must be a MakeUpDetailActivity that is also a BaseActivity.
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

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AdapterProductRelatedDetailBinding;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.ui.makeup.MakeUpDetailActivity;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MakeUpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	private Context mContext;

	private List<SkuInfo> mData;

	public MakeUpDetailAdapter(Context contex, List<SkuInfo> data)
	{
		mContext = contex;
		mData = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_related_detail, parent, false);
		return new BindingHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		BindingHolder bindingHolder = (BindingHolder) holder;
		AdapterProductRelatedDetailBinding relatedDetailBinding = (AdapterProductRelatedDetailBinding) bindingHolder.getBinding();
		final SkuInfo skuInfo = mData.get(position);
		if (skuInfo!=null){
			GlideUtil.loadImage(skuInfo.getImage_thumbnail(),R.drawable.bg_placeholder,relatedDetailBinding.imgProductDetail);
			relatedDetailBinding.tvProductName.setText(skuInfo.getName());
			// Visibility of the link follows each item's own flag, while the listener below is
			// attached either way.
			if (skuInfo.isIsShowLink()){
				relatedDetailBinding.tvMore.setVisibility(View.VISIBLE);
			}else{
				relatedDetailBinding.tvMore.setVisibility(View.GONE);
			}
			relatedDetailBinding.tvMore.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSActionInstrumentation.onClickEventEnter(v, this);
					Bundle bundle = new Bundle();
					bundle.putString("sku_id",skuInfo.getSku_id());
					// The parent sku id is stored under the key p_id.
					bundle.putString("p_id",skuInfo.getP_sku_id());
					// Read at click time, so the flag reflects the activity's value when tapped,
					// not when the row was bound.
					bundle.putBoolean("isShowTryOnButton",getIsShowTryOnButton());
					AppNavigator.gotoRecommendationDetailActivity((BaseActivity) mContext,bundle);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			// INVISIBLE rather than GONE keeps the last row the same height as the others.
			if (position ==mData.size()-1){
				relatedDetailBinding.viewLine.setVisibility(View.INVISIBLE);
			}else{
				relatedDetailBinding.viewLine.setVisibility(View.VISIBLE);
			}
		}
		// Applies pending binding changes immediately, even for a null item.
		bindingHolder.binding.executePendingBindings();
	}

	private boolean getIsShowTryOnButton(){
		// Reads a field directly from the hosting activity; this throws ClassCastException if the
		// adapter was given any other Context.
		return	((MakeUpDetailActivity) mContext).isShowTryOnButton;
	}

	@Override
	public int getItemCount()
	{
		return mData == null ? 0 : mData.size();
	}

	public class BindingHolder extends RecyclerView.ViewHolder
	{

		private ViewDataBinding binding;

		private View view;

		public BindingHolder(View view)
		{
			super(view);
			binding = DataBindingUtil.bind(view);
			this.view = view;
		}

		public ViewDataBinding getBinding()
		{
			return binding;
		}


		public void setBinding(ViewDataBinding binding)
		{
			this.binding = binding;
		}

		public void setOnClickListener(View.OnClickListener l)
		{
			this.view.setOnClickListener(l);
		}
	}
}
