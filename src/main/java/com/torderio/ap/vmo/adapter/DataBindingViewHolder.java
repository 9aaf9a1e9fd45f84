/*
 * RecyclerView holder that binds its item view through data binding once at construction, exposes
 * that binding, and forwards click listeners to the item's root view.
 */
package com.torderio.ap.vmo.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;
    private View rootView;

    public DataBindingViewHolder(View itemView) {
        super(itemView);
        // Binding runs once per holder, so getBinding returns this same object on every later use.
        binding = DataBindingUtil.bind(itemView);
        this.rootView = itemView;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        rootView.setOnClickListener(onClickListener);
    }
}
