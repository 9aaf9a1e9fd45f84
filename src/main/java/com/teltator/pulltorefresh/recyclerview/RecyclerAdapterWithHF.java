/*
 * Wraps another RecyclerView adapter so that its items sit between a list of header views and a
 * list of footer views, in one shared position space. Positions below getHeadSize() are headers.
 * The next mAdapter.getItemCount() positions belong to the wrapped adapter, and the rest are
 * footers. View types, ids, binding, span sizes and the wrapped adapter's change events are all
 * translated by the header count. Header and footer views are placed into FrameLayout holders at
 * bind time.
 */
package com.teltator.pulltorefresh.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView.Adapter 加上 header 和 footer 的包装 adapter.
 * 位置: 先是 header, 然后是被包装的 adapter 的 item, 最后是 footer;
 * 点击回调和 notifyItemChangedHF 用的是被包装 adapter 里的位置.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** header/footer 的 viewType: 每个 view 一个类型, 不和被包装 adapter 的类型冲突 */
    private static final int TYPE_HEADER = 0x40000000;
    /**
     * Header types fill [0x40000000, 0x50000000) and footer types fill [0x50000000, 0x60000000),
     * each range TYPE_MAX wide. The wrapped adapter's own view types must fall outside both
     * ranges, or its holders would be created as header/footer containers.
     */
    private static final int TYPE_FOOTER = 0x50000000;
    private static final int TYPE_MAX = 0x10000000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        // Forwards the wrapped adapter's events shifted past the headers. For example, with 2
        // headers an insert at inner position 0 is reported at position 2. Moves are reported as a
        // full data change instead of being translated.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        // Adding a view that is already in the list does nothing. A new header goes after the
        // existing ones, so its position is the old header count.
        if (!mHeaders.contains(view)) {
            mHeaders.add(view);
            notifyItemInserted(mHeaders.size() - 1);
        }
    }

    public List<View> getHeaders() {
        return mHeaders;
    }

    public int getHeadSize() {
        return mHeaders.size();
    }

    public void addFooter(View view) {
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            // The new footer sits at headers + items + footers - 1. For example, 1 header, 4 items
            // and now 2 footers gives position 6.
            notifyItemInserted(getHeadSize() + mAdapter.getItemCount() + mFooters.size() - 1);
        }
    }

    public void removeFooter(View view) {
        // The index is read before removal, so the reported position is where the footer was:
        // headers + items + index.
        int index = mFooters.indexOf(view);
        if (index >= 0) {
            mFooters.remove(index);
            notifyItemRemoved(getHeadSize() + mAdapter.getItemCount() + index);
        }
    }

    public boolean hasFooter(View view) {
        return mFooters.contains(view);
    }

    /** position 是被包装 adapter 里的位置 */
    public void notifyItemChangedHF(int position) {
        notifyItemChanged(position + getHeadSize());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Click handlers are attached in onBindViewHolder only while a listener is set, so items
        // bound before this call get one only when they are bound again.
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 items and 1 footer. Positions 0-1 give TYPE_HEADER+0 and
        // TYPE_HEADER+1. Positions 2-6 give the wrapped types for inner positions 0-4. Position 7
        // gives TYPE_FOOTER+0.
        int headSize = mHeaders.size();
        if (position < headSize) {
            return TYPE_HEADER + position;
        }
        int itemCount = mAdapter.getItemCount();
        if (position < headSize + itemCount) {
            return mAdapter.getItemViewType(position - headSize);
        }
        return TYPE_FOOTER + position - headSize - itemCount;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - mHeaders.size();
        if (inner >= 0 && inner < mAdapter.getItemCount()) {
            return mAdapter.getItemId(inner);
        }
        // Headers and footers have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderOrFooterType(viewType)) {
            // header/footer 的 view 在 onBind 时放进这个容器, 容器被回收重建时 view 可以换到新容器
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(frameLayout);
        }
        // Wrapped holders come straight from the wrapped adapter with the type unchanged.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int headSize = mHeaders.size();
        int itemCount = mAdapter.getItemCount();
        if (position < headSize) {
            bindHeaderFooter(holder, mHeaders.get(position));
        } else if (position < headSize + itemCount) {
            mAdapter.onBindViewHolder(holder, position - headSize);
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, so later
                        // inserts or removals still map to the right item. The range check drops
                        // clicks while the position is NO_POSITION (-1) or lands outside the
                        // wrapped items.
                        int innerPosition = holder.getAdapterPosition() - getHeadSize();
                        if (mOnItemClickListener != null && innerPosition >= 0
                                && innerPosition < mAdapter.getItemCount()) {
                            mOnItemClickListener.onItemClick(RecyclerAdapterWithHF.this, v, innerPosition);
                        }
                    }
                });
            }
        } else {
            bindHeaderFooter(holder, mFooters.get(position - headSize - itemCount));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is wrapped only if a GridLayoutManager is already set when this adapter
        // is attached.
        if (manager instanceof GridLayoutManager) {
            // header/footer 占满一行
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept and asked with inner positions. For example, with
            // spanCount 3 and 1 header, position 0 spans 3 and position 1 spans
            // lookup.getSpanSize(0). With no previous lookup each item spans 1.
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - getHeadSize();
                    if (inner < 0 || inner >= mAdapter.getItemCount()) {
                        return gridManager.getSpanCount();
                    }
                    return lookup == null ? 1 : lookup.getSpanSize(inner);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 瀑布流里 header/footer 占满一行
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only header/footer holders are made full-span, and only when the params belong to a
        // StaggeredGridLayoutManager.
        if (holder instanceof HeaderFooterViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    private void bindHeaderFooter(RecyclerView.ViewHolder holder, View view) {
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        // A View can have only one parent, so the header or footer view is moved here. If it
        // already sits in this container nothing changes. Otherwise the container is cleared and
        // the view is detached from its old parent before being added.
        if (view.getParent() == frameLayout) {
            return;
        }
        frameLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frameLayout.addView(view);
    }

    private static boolean isHeaderOrFooterType(int viewType) {
        return (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + TYPE_MAX)
                || (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + TYPE_MAX);
    }

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /** position 是被包装 adapter 里的位置 */
        void onItemClick(RecyclerAdapterWithHF parent, View view, int position);
    }
}
