/*
 * Adapts a List of items to a RecyclerView through three abstract hooks. onCreateViewHolder asks
 * the subclass for a row view, gives it full-width, wrap-content layout params and then asks for
 * its holder, while onBindViewHolder hands the subclass the item at the bound position. The
 * adapter owns its list; setData copies into it and notifies, so the count and positions always
 * come from that one list.
 */
package com.teltator.photoselector.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over data: subclasses create the row view and its holder, and bind one item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    /**
     * Never reassigned, only cleared and refilled, so the reference getData hands out stays live;
     * callers that change items in it must call notifyDataSetChanged themselves.
     */
    protected List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the items and refreshes the list. */
    public void setData(List<T> items) {
        // A null list leaves the adapter empty rather than failing.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public abstract View createItemView(int viewType);

    public abstract BaseViewHolder createViewHolder(int viewType, View itemView);

    public abstract void bindViewHolder(int position, BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(viewType);
        // Row views are created without a parent, so they get RecyclerView params here: full
        // width, height from content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(viewType, itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindViewHolder(position, holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
