/*
 * Fills the product strip of the makeup screen in one of two modes chosen by makeUpState. In state
 * 2 it lists SKUs after an extra "clear" cell at position 0, drawing each SKU either as its
 * product image or as a colour swatch built from its colour strings. In state 3 it lists whole
 * products as images. Every cell inflates the same layout, which holds all variants, and
 * onBindViewHolder shows one variant and hides the rest. positionSelected holds the selected
 * adapter position and drives the selection marks, and clicks report that adapter position, so in
 * state 2 the data index is the position minus one.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AdapterMakeUpSkuBinding;
import com.torderio.ap.vmo.model.product.Pattern;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductSku;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.StringUtils;

import java.util.List;

public class ProductSkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<?> mData;

    private OnItemClickListener onItemClickListener;

    /**
     * Display mode, set only by the constructor: 2 lists SKU cells after a clear cell, and 3 lists
     * product cells.
     */
    private int makeUpState = 1;


    /**
     * Adapter position of the selected cell, counting the clear cell in state 2; -1 matches no
     * position, so nothing is marked.
     */
    private int positionSelected = -1;
    /**
     * Set once by the constructor from getDataCount and returned by getItemCount, so it holds the
     * list size at construction time.
     */
    private int dataCount;
    /**
     * Selects the clear icon set: 1 or 2 use the grey icons, 3 the white ones, and any other value
     * leaves the icon's background unchanged.
     */
    private int mMakeUpType;

    /**
     * Instantiates a new Product sku adapter.
     *
     * @param mContext    the m context
     * @param mData       the m data
     * @param makeUpState the make up state
     */
    public ProductSkuAdapter(Context mContext, List<?> mData, int makeUpState, int makeUpType) {
        this.mContext = mContext;
        this.mData = mData;
        this.makeUpState = makeUpState;
        this.mMakeUpType = makeUpType;

        dataCount = getDataCount();
    }

    /**
     * State 2 has an extra leading "clear" item.
     */
    private int getDataCount() {
        // For example, five SKUs in state 2 give six cells, the clear cell plus one per SKU. State
        // 3 and any other state give one cell per entry, and a null list gives none in every
        // state.
        if (makeUpState == 2) {
            return ((mData == null) ? 0 : (mData.size() + 1));
        } else if (makeUpState == 3) {

            return ((mData == null) ? 0 : mData.size());
        } else {

            return (mData == null) ? 0 : mData.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_make_up_sku, parent, false);
        BindingHolder holder = new BindingHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BindingHolder mHolder = (BindingHolder) holder;
        AdapterMakeUpSkuBinding dataBinding = (AdapterMakeUpSkuBinding) mHolder.getBinding();
        // The listener is called without a null check, so it must be set before any cell is
        // tapped. The lambda reports the position captured at this bind.
        dataBinding.llMakeUpSkuAll.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        if (makeUpState == 2) {
            // Position 0 in state 2 is the clear cell: only the clear icon is shown, and the three
            // product layouts are hidden.
            if (position == 0) {
                dataBinding.imgClear.setVisibility(View.VISIBLE);
                dataBinding.viewMakeUpSkuProduct.llMakeUpSkuProduct.setVisibility(View.GONE);
                dataBinding.viewMakeUpProduct.llMakeUpProduct.setVisibility(View.GONE);
                dataBinding.adapterMakeUpSkuColor.llMakeUpSkuProduct.setVisibility(View.GONE);
                // The selected clear cell uses the "_grey_grey" or "_white_white" icon, and an
                // unselected one uses the matching "_trans" icon.
                if (positionSelected == 0) {
                    if (mMakeUpType == 2
                            || mMakeUpType == 1) {
                        dataBinding.imgClear.setBackgroundResource(R.mipmap.ic_make_up_clear_grey_grey);
                    } else if (mMakeUpType == 3) {
                        dataBinding.imgClear.setBackgroundResource(R.mipmap.ic_make_up_clear_white_white);
                    }
                } else {
                    if (mMakeUpType == 2
                            || mMakeUpType == 1) {
                        dataBinding.imgClear.setBackgroundResource(R.mipmap.ic_make_up_clear_grey_trans);
                    } else if (mMakeUpType == 3) {
                        dataBinding.imgClear.setBackgroundResource(R.mipmap.ic_make_up_clear_white_trans);
                    }
                }
            } else {
                // The clear cell shifts every SKU one place, so position 1 reads mData index 0.
                ProductSku data = (ProductSku) mData.get(position - 1);
                if (data != null) {
                    // mContext must be a MakeUpActivity here, or the cast throws
                    // ClassCastException. Only the LIPCOLOR category shows the first pattern's
                    // texture image, and only when that image is not blank.
                    if(((MakeUpActivity)mContext).productCategory.equals("LIPCOLOR")) {
                        if(data.getPatterns() != null && data.getPatterns().size() > 0
                                && data.getPatterns().get(0) != null
                                && StringUtils.isNotBlank(((Pattern) data.getPatterns().get(0)).getTexture_image())) {
                            dataBinding.adapterMakeUpSkuColor.imgColorPattern.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(((Pattern) data.getPatterns().get(0)).getTexture_image(), dataBinding.adapterMakeUpSkuColor.imgColorPattern);
                        } else {
                            dataBinding.adapterMakeUpSkuColor.imgColorPattern.setVisibility(View.GONE);
                        }
                    } else {
                        dataBinding.adapterMakeUpSkuColor.imgColorPattern.setVisibility(View.GONE);
                    }
                    String innerColor = data.getInner_color();
                    String outerColor = data.getOuter_color();
                    dataBinding.imgClear.setVisibility(View.GONE);

                    // A SKU with a non-blank image is drawn as the product image with its
                    // selection mark and hot badge; any other SKU is drawn as a colour swatch.
                    if (StringUtils.isNotBlank(data.getImage())) {
                        if (positionSelected == position) {
                            dataBinding.viewMakeUpSkuProduct.viewSeleced.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.viewMakeUpSkuProduct.viewSeleced.setVisibility(View.GONE);
                        }
                        dataBinding.viewMakeUpSkuProduct.llMakeUpSkuProduct.setVisibility(View.VISIBLE);
                        dataBinding.adapterMakeUpSkuColor.llMakeUpSkuProduct.setVisibility(View.GONE);
                        // INVISIBLE keeps the badge's space, so the image does not shift between
                        // hot and other SKUs.
                        dataBinding.viewMakeUpSkuProduct.imgHot.setVisibility(data.getIs_hot() ? View.VISIBLE : View.INVISIBLE);
                        GlideUtil.loadImage(data.getImage(), dataBinding.viewMakeUpSkuProduct.imgProduct);
                    } else {
                        // When both inner and outer colours are present, the swatch is a diagonal
                        // gradient; otherwise the first entry of getColors() fills the card.
                        if (StringUtils.isNotBlank(innerColor) && StringUtils.isNotBlank(outerColor)) {
                            dataBinding.adapterMakeUpSkuColor.imgColorMultiple.setVisibility(View.VISIBLE);
                            GradientDrawable myGrad = new GradientDrawable();
                            int[] colors = getColorByString(innerColor, outerColor);
                            // Colours are passed outer first, so with TL_BR the outer colour sits
                            // at the top-left and the inner colour at the bottom-right.
                            myGrad.setColors(new int[]{colors[1], colors[0]});
                            myGrad.setOrientation(GradientDrawable.Orientation.TL_BR);
                            dataBinding.adapterMakeUpSkuColor.imgColorMultiple.setBackgroundDrawable(myGrad);
                        } else if (data.getColors() != null && !data.getColors().isEmpty()) {
                            dataBinding.adapterMakeUpSkuColor.imgColorMultiple.setVisibility(View.GONE);

                            // Color.parseColor throws IllegalArgumentException on a string it
                            // cannot read.
                            dataBinding.adapterMakeUpSkuColor.cvMakeUpSkuProduct.setCardBackgroundColor(Color.parseColor((String) data.getColors().get(0)));
                        }

                        if (positionSelected == position) {
                            dataBinding.adapterMakeUpSkuColor.imgSelected.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.adapterMakeUpSkuColor.imgSelected.setVisibility(View.GONE);
                        }
                        dataBinding.adapterMakeUpSkuColor.imgColorHot.setVisibility(data.getIs_hot() ? View.VISIBLE : View.INVISIBLE);
                        dataBinding.adapterMakeUpSkuColor.llMakeUpSkuProduct.setVisibility(View.VISIBLE);
                        dataBinding.viewMakeUpSkuProduct.llMakeUpSkuProduct.setVisibility(View.GONE);
                    }

                }


            }
        } else if (makeUpState == 3) {
            // The selected product gets the check mark and the theme stroke background; every
            // other product gets the grey stroke.
            if (positionSelected == position) {
                dataBinding.viewMakeUpProduct.imgProductSelected.setVisibility(View.VISIBLE);
                dataBinding.viewMakeUpProduct.relProduct.setBackgroundResource(R.drawable.bg_white_with_corner_stroke_theme);
            } else {
                dataBinding.viewMakeUpProduct.imgProductSelected.setVisibility(View.GONE);
                dataBinding.viewMakeUpProduct.relProduct.setBackgroundResource(R.drawable.bg_white_with_corner_stroke_grey);
            }
            dataBinding.imgClear.setVisibility(View.GONE);
            dataBinding.viewMakeUpSkuProduct.llMakeUpSkuProduct.setVisibility(View.GONE);
            dataBinding.adapterMakeUpSkuColor.llMakeUpSkuProduct.setVisibility(View.GONE);
            dataBinding.viewMakeUpProduct.llMakeUpProduct.setVisibility(View.VISIBLE);
            // Positions map directly to mData here, because state 3 has no clear cell.
            Product product = (Product) mData.get(position);
            if (product != null) {
                GlideUtil.loadImage(product.getImage(), dataBinding.viewMakeUpProduct.imgProduct);
            }
        }

        // Applies the binding now so the cell is complete before it is measured.
        mHolder.binding.executePendingBindings();
    }

    /**
     * Returns {inner, outer} as fully opaque ARGB ints, each built by getColorStringSplit from the
     * last six hex digits of its string.
     */
    private int[] getColorByString(String innerColor, String outerColor) {
        int[] ints = new int[2];
        int[] innerInts = getColorStringSplit(innerColor);
        int[] outerInts = getColorStringSplit(outerColor);

        ints[0] = Color.argb(255, innerInts[0], innerInts[1], innerInts[2]);
        ints[1] = Color.argb(255, outerInts[0], outerInts[1], outerInts[2]);

        return ints;
    }

    /**
     * Reads the last six characters as three hex pairs; for example, "#FF8800" gives {255, 136,
     * 0}, and any prefix such as "#" is ignored. A string shorter than six characters throws
     * StringIndexOutOfBoundsException, and a pair that is not hex throws NumberFormatException.
     */
    private int[] getColorStringSplit(String colorString) {

        String color = colorString.substring(colorString.length() - 6);
        int[] ints = new int[3];
        // i takes the values 0, 2 and 4, so i / 2 fills indexes 0 to 2.
        for (int i = 0; i < color.length() - 1; i += 2) {
            String colors = color.substring(i, i + 2);
            ints[i / 2] = Integer.parseInt(colors, 16);
        }
        return ints;
    }

    /**
     * Sets item selected.
     *
     * @param position the position
     */
    public void setItemSelected(int position) {
        // Redraws every cell, so the old mark is cleared and the new one is drawn.
        positionSelected = position;
        notifyDataSetChanged();
    }

    /**
     * Sets item selected no notify data.
     *
     * @param position the position
     */
    public void setItemSelectedNoNotifyData(int position) {
        // Stores the selection without redrawing, so the marks change only at the next bind, for
        // instance after a later notify call.
        positionSelected = position;
    }

    /**
     * Gets selected position.
     *
     * @return the selected position
     */
    public int getSelectedPosition() {
        return positionSelected;
    }


    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param postion the postion
         */
        void onItemClick(int postion);
    }

    /**
     * Sets on item click listener.
     *
     * @param onItemClickListener the on item click listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataCount;
    }

    /**
     * The type Binding holder.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private View view;

        /**
         * Instantiates a new Binding holder.
         *
         * @param view the view
         */
        public BindingHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches the generated binding for the inflated layout, and
            // onBindViewHolder casts it to AdapterMakeUpSkuBinding.
            binding = DataBindingUtil.bind(view);
            this.view = view;
        }

        /**
         * Gets binding.
         *
         * @return the binding
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

        /**
         * Sets binding.
         *
         * @param binding the binding
         */
        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        /**
         * Sets on click listener.
         *
         * @param clickListener the click listener
         */
        public void setOnClickListener(View.OnClickListener clickListener) {
            // The listener goes on the whole item view; the clicks that onBindViewHolder sets up
            // go to llMakeUpSkuAll instead.
            view.setOnClickListener(clickListener);
        }
    }
}
