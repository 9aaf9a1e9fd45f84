/*
 * Generic RecyclerView holder that binds the inflated row to its generated data-binding class
 * once, at construction. Adapters cast that binding to their own type and can attach one click
 * listener to the whole row.
 */
package com.torderio.ap.vmo.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;
    private View view;

    public BindingViewHolder(View view) {
        super(view);
        // DataBindingUtil.bind needs the row to use a data-binding layout.
        binding = DataBindingUtil.bind(view);
        this.view = view;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
