/*
 * Plain RecyclerView holder that only keeps the row view; BaseListAdapter subclasses reach it
 * through itemView.
 */
package com.teltator.photoselector.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of BaseListAdapter rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
