/*
 * Shows a list of ProductInfo items as wish-list rows and sends row actions to one registered
 * OnChangeListener, along with the row position. onBindViewHolder fills each recycled row from its
 * item. It sets the text colours, the selection icon and whether the quantity control is visible,
 * based on the item's current and initial selected type. It then wires the quantity buttons and
 * the select and delete icons to the listener. The select and delete handlers call the listener
 * without a null check, so a listener is expected to be set through addOnAmountChangeListener
 * before those icons are tapped.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ItemWishListBinding;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.util.GlideUtil;

import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductInfo> list;
    private OnChangeListener changeListener;

    public WishListAdapter(Context context, List<ProductInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_list, parent, false);
        BindingHolder holder = new BindingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final BindingHolder holder = (BindingHolder) viewHolder;
        final ItemWishListBinding binding = (ItemWishListBinding) holder.getBinding();
        final ProductInfo info = list.get(position);
        // Rows are recycled, so the default colours and a visible quantity control are restored
        // first; without this, a row that was greyed out for an earlier item would stay grey.
        binding.tvName.setTextColor(context.getResources().getColor(R.color.color_222222));
        binding.tvId.setTextColor(context.getResources().getColor(R.color.color_666666));
        binding.tvRealPrice.setTextColor(context.getResources().getColor(R.color.app_theme));
        binding.amountView.setVisibility(View.VISIBLE);
        // selected type: 0 = not selected, 1 = selected, 2 = cannot be chosen
        if (info.getSelectedType() == 0) {
            binding.ivSelected.setImageResource(R.mipmap.wish_not_selected);
            // An item whose initial type was "cannot be chosen" stays greyed out, with its
            // quantity hidden, even when its current type is 0 or 1.
            if (info.getInitSelectedType() == 2){
                binding.tvName.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.tvId.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.tvRealPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.amountView.setVisibility(View.GONE);
            }
        } else if (info.getSelectedType() == 1) {
            binding.ivSelected.setImageResource(R.mipmap.wish_selected);
            if (info.getInitSelectedType() == 2){
                binding.tvName.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.tvId.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.tvRealPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
                binding.amountView.setVisibility(View.GONE);
            }
        } else if (info.getSelectedType() == 2) {
            binding.ivSelected.setImageResource(R.mipmap.wish_cannot_choose);
            binding.tvName.setTextColor(context.getResources().getColor(R.color.color_999999));
            binding.tvId.setTextColor(context.getResources().getColor(R.color.color_999999));
            binding.tvRealPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
            binding.amountView.setVisibility(View.GONE);
        }
        GlideUtil.loadImage(info.getImage_thumbnail(), binding.ivIcon);
        binding.tvName.setText(info.getName());
        // For example, an id of 123 is shown as "#123".
        binding.tvId.setText(String.format("#%s", info.getId()));
        // The unit is written directly before the amount with no space, so a unit "$" and a price
        // "9.90" give "$9.90".
        binding.tvRealPrice.setText(String.format("%s%s", info.getPrice_unit(), info.getPrice()));
        binding.amountView.setAmount(info.getQuantity());
        // Quantity changes are ignored while no listener is set. The callbacks receive the
        // position captured at this bind, so they refer to the row as it was when last bound.
        binding.amountView.setOnAmountChangeListener((view, amount) -> {
            if (changeListener != null) {
                switch (view.getId()) {
                    case R.id.btnDecrease:
                        // For an unselected item, clicking the selection icon first runs
                        // onSelectedOrCancel, so the listener hears about the selection before the
                        // amount change.
                        if (info.getSelectedType() == 0) {
                            binding.ivSelected.performClick();
                        }
                        changeListener.onAmountDecrease(amount, position);
                        break;
                    case R.id.btnIncrease:
                        if (info.getSelectedType() == 0) {
                            binding.ivSelected.performClick();
                        }
                        changeListener.onAmountAdd(amount, position);
                        break;
                    default:
                        break;
                }
            }
        });
        // Items of type 2 show a toast instead of notifying the listener, so they can never be
        // toggled.
        binding.ivSelected.setOnClickListener(v -> {
            if (info.getSelectedType() != 2) {
                changeListener.onSelectedOrCancel(position);
            } else {
                Toast.makeText(context, R.string.wish_cannot_buy, Toast.LENGTH_SHORT).show();
            }
        });
        binding.ivDeleted.setOnClickListener(v -> changeListener.onDeleted(position));
        // Applies the binding changes at once, so the row is correct before it is measured and
        // drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the data binding created from the row view. onBindViewHolder casts that binding to
     * ItemWishListBinding, so setBinding must only be given a binding of that type.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {

        private View view;
        private ViewDataBinding binding;

        BindingHolder(View rowView) {
            super(rowView);
            binding = DataBindingUtil.bind(rowView);
            view = rowView;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        /**
         * Sets the listener on the whole row view, separate from the icon listeners set during
         * binding.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void addOnAmountChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onAmountDecrease(int amount, int position);

        void onAmountAdd(int amount, int position);

        void onSelectedOrCancel(int position);

        void onDeleted(int position);
    }
}
