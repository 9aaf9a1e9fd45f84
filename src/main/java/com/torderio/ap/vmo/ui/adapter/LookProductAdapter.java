/*
 * Binds one RecyclerView list in several shapes chosen by two codes. makeUpState picks a
 * titled-item layout (1) or a pattern-swatch layout (2). In state 1, mMakeUpClickType picks rows
 * made of a clear entry followed by Look items (1), ProductType items (2) or BaseSimpleItem items
 * (3). mMakeUpType 1 uses grey clear icons and colour color_444444, and any other value uses the
 * white set. Selection lives in fields set by setItemSelected and setPatternSelected, each of
 * which rebinds all rows; taps go by raw row position to the listener from setOnItemClickListener.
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
import com.torderio.ap.vmo.databinding.AdapterMakeUpLookProductBinding;
import com.torderio.ap.vmo.model.BaseSimpleItem;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.Pattern;
import com.torderio.ap.vmo.model.product.ProductType;
import com.torderio.ap.vmo.util.GlideUtil;

import java.util.List;

public class LookProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	private Context mContext;

	/**
	 * Element type must match the branch in onBindViewHolder (Look, ProductType, BaseSimpleItem or
	 * Pattern); a mismatch fails at the cast.
	 */
	private List<?> mData;

	protected int mMakeUpType;

	protected int mMakeUpClickType;

	/**
	 * Compared by id, so a different Look object with the same id still shows as selected.
	 */
	private Look selectedLook;

	protected int makeUpState = 1;//footFragment 状态
	/**
	 * Only compared against 0, which picks the filled or the transparent clear icon.
	 */
	private int positionSelected =-1;
	private int patternSelectedPosition =-1 ;//菜单默认图 未选中状态
	private OnItemClickListener onItemClickListener;

	public LookProductAdapter(Context context, List<?> data, int makeUpClickType, int makeUpType)
	{
		mContext = context;
		mData = data;
		mMakeUpClickType = makeUpClickType;
		mMakeUpType = makeUpType;
	}
	public void setMakeUpState(int state){
		// Does not rebind by itself; the caller must notify the adapter so that the rows and the
		// count follow the new state.
		makeUpState=state;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_make_up_look_product, parent, false);
		return new BindingHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		BindingHolder bindingHolder = (BindingHolder) holder;
		AdapterMakeUpLookProductBinding adapterClientBinding =
				(AdapterMakeUpLookProductBinding) bindingHolder.getBinding();
		adapterClientBinding.llAll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position is the one captured at bind time and, for click type 1, counts the
				// clear entry as 0; the listener must be set before any row is tapped.
				onItemClickListener.onItemClick(position);
			}
		});

		if (makeUpState==1){
			adapterClientBinding.cvPaintStyle.setVisibility(View.GONE);
			adapterClientBinding.tvTitle.setVisibility(View.VISIBLE);
			if (mMakeUpClickType == 1)
			{
				// the first item is the "clear" entry, looks start at position 1
				if (position == 0)
				{
					adapterClientBinding.fraLook.setVisibility(View.GONE);
					adapterClientBinding.imgClear.setVisibility(View.VISIBLE);

					if (mMakeUpType == 1)
					{
						if (positionSelected == 0)
						{
							GlideUtil.loadImage( R.mipmap.ic_make_up_clear_grey_grey, adapterClientBinding.imgClear);
						}
						else
						{
							GlideUtil.loadImage( R.mipmap.ic_make_up_clear_grey_trans, adapterClientBinding.imgClear);
						}
					}
					else
					{
						if (positionSelected == 0)
						{
							GlideUtil.loadImage( R.mipmap.ic_make_up_clear_white_white, adapterClientBinding.imgClear);
						}
						else
						{
							GlideUtil.loadImage( R.mipmap.ic_make_up_clear_white_trans, adapterClientBinding.imgClear);
						}
					}

					adapterClientBinding.tvTitle.setText("");
				}
				else
				{
					// Offset by one because row 0 is the clear entry: with three looks, rows 1 to
					// 3 read indexes 0 to 2.
					Look look =(Look) mData.get(position - 1);

					if (look != null)
					{
						adapterClientBinding.fraLook.setVisibility(View.VISIBLE);
						adapterClientBinding.imgClear.setVisibility(View.GONE);
						adapterClientBinding.imgProduct.setVisibility(View.GONE);

						// Sets the default colour first; the selected branch below overrides it
						// with the theme colour.
						if (mMakeUpType == 1)
						{
							adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_444444));
						}else{
							adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
						}
						if (selectedLook != null && selectedLook.id.equals(look.id))
						{
							adapterClientBinding.viewLookSeleced.setVisibility(View.VISIBLE);
							adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.app_theme));
						}
						else
						{
							adapterClientBinding.viewLookSeleced.setVisibility(View.GONE);
							if (mMakeUpType == 1)
							{
								adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_444444));
							}else{
								adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
							}
						}
						GlideUtil.loadImage(look.getImage(), adapterClientBinding.imgLook);
						adapterClientBinding.tvTitle.setText(look.getName());
					}
				}
			}
			else if (mMakeUpClickType == 2)
			{
				ProductType productType = (ProductType) mData.get(position);
				if (productType != null)
				{
					adapterClientBinding.fraLook.setVisibility(View.GONE);
					adapterClientBinding.imgProduct.setVisibility(View.VISIBLE);
					if (mMakeUpType == 1)
					{
						GlideUtil.loadImage(productType.getImg_recourse(), adapterClientBinding.imgProduct);
						adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_444444));
					}else{
						GlideUtil.loadImage(productType.getImg_recourse_white(), adapterClientBinding.imgProduct);
						adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
					}

					// The title text comes from a string resource id held by the ProductType.
					adapterClientBinding.tvTitle.setText(mContext.getResources().getString(productType.getTitle_resId()));
				}
			}else if (mMakeUpClickType == 3){
				BaseSimpleItem baseSimpleItem = (BaseSimpleItem) mData.get(position);
				adapterClientBinding.fraLook.setVisibility(View.GONE);
				adapterClientBinding.imgClear.setVisibility(View.GONE);
				adapterClientBinding.imgProduct.setVisibility(View.VISIBLE);
				// Image and title both come from local values of the item rather than a URL.
				adapterClientBinding.imgProduct.setImageResource(baseSimpleItem.getImg_recourse());
				adapterClientBinding.tvTitle.setText(baseSimpleItem.getTitle());
				if (mMakeUpType == 1)
				{
					adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_444444));
				}else{
					adapterClientBinding.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
		}else if (makeUpState==2){
			adapterClientBinding.imgClear.setVisibility(View.GONE);
			adapterClientBinding.cvPaintStyle.setVisibility(View.VISIBLE);
			adapterClientBinding.fraLook.setVisibility(View.GONE);
			adapterClientBinding.imgProduct.setVisibility(View.GONE);
			adapterClientBinding.tvTitle.setVisibility(View.GONE);
			// Pattern rows use the raw position, with no clear-entry offset.
			if (position==patternSelectedPosition){
				adapterClientBinding.viewPaintSeleced.setVisibility(View.VISIBLE);
			}else{
				adapterClientBinding.viewPaintSeleced.setVisibility(View.GONE);
			}
			Pattern pattern = (Pattern) mData.get(position);
			if (pattern!=null) {
				GlideUtil.loadImage(pattern.getPattern_image(),adapterClientBinding.imgPaintStyle);
			}
		}
		bindingHolder.binding.executePendingBindings();
	}

	public void setItemSelected(int positionSelected, Look look)
	{
		// Row 0 is the clear entry, so selecting it drops any selected look.
		if (positionSelected == 0)
		{
			selectedLook = null;
		}
		else
		{
			selectedLook = look;
		}
		this.positionSelected = positionSelected;
		// Rebinds every row, because both the previously selected row and the newly selected one
		// need redrawing.
		notifyDataSetChanged();
	}
	public void setPatternSelected(int position){
		this.patternSelectedPosition = position;
		// Passing -1 leaves no pattern marked.
		notifyDataSetChanged();
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	@Override
	public int getItemCount()
	{
		if (makeUpState==1) {
			if (mMakeUpClickType == 1) {
				// Adds one row for the clear entry, so five looks give six rows; a null list still
				// gives zero.
				return mData == null ? 0 : mData.size() + 1;
			} else {
				return mData == null ? 0 : mData.size();
			}
		}else{
			return mData == null ? 0 : mData.size();
		}
	}

	public class BindingHolder extends RecyclerView.ViewHolder
	{

		private ViewDataBinding binding;

		private View view;

		public BindingHolder(View view)
		{
			super(view);
			// Binding of the inflated row layout; onBindViewHolder casts it to
			// AdapterMakeUpLookProductBinding.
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

	public interface OnItemClickListener{
		void onItemClick(int position);
	}
}
