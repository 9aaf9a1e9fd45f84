/*
 * Shows one row per Customer with an avatar, name, mobile number and last update date, the date
 * formatted by DateTimeUtil.getYearMothDay. Only display is done here: no clicks are handled, and
 * the list passed in is read but never changed by this adapter.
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
import com.torderio.ap.vmo.databinding.AdapterMyCustomersBinding;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.util.DateTimeUtil;

import java.util.List;

public class MyCustomersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


	private Context mContext;

	private List<Customer> mData;
	public MyCustomersAdapter(Context contex, List<Customer> data)
	{
		mContext = contex;
		mData = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_customers, parent, false);
		return new BindingHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		BindingHolder bindingHolder = (BindingHolder) holder;
		AdapterMyCustomersBinding myCustomersBinding = (AdapterMyCustomersBinding) bindingHolder.getBinding();
		final Customer customer = mData.get(position);
		// A null entry skips every setter, so the row keeps whatever a recycled holder last
		// showed.
		if (customer!=null){

			// The avatar view loads the URL itself through loadDefaultImage.
			myCustomersBinding.avaterView.loadDefaultImage(customer.getAvatarUrl());
			myCustomersBinding.tvCustomerName.setText(customer.getName());
			myCustomersBinding.tvCustomerPhone.setText(customer.getMobile());
			// Converts the update date to a year-month-day string before display.
			String date = DateTimeUtil.getYearMothDay(customer.getUpdatedDate());
			myCustomersBinding.tvDate.setText(date);
		}
		bindingHolder.binding.executePendingBindings();
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	public class BindingHolder extends RecyclerView.ViewHolder
	{

		private ViewDataBinding binding;

		private View view;

		public BindingHolder(View view)
		{
			super(view);
			// Binding of adapter_my_customers; onBindViewHolder casts it to
			// AdapterMyCustomersBinding.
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
