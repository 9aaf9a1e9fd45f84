/*
 * Compound quantity picker: it inflates a layout with a count text and decrease and increase image
 * buttons, sizes them from XML attributes, and keeps an integer count between 1 and a stock
 * ceiling. Button clicks step the count within those bounds and report it to an optional listener.
 * setAmount is the path that writes a count into the text and swaps the button icons between their
 * enabled and disabled images.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数量加减 控件
 *
 */
@NBSInstrumented
public class AmountView extends LinearLayout implements View.OnClickListener {

    private TextView etAmount;
    private ImageView btnDecrease, btnIncrease;

    /**
     * Current count; it starts at 1, which is also the floor that clicks will not step below.
     */
    private int amount = 1;// 商品数量
    /**
     * Upper bound for increase clicks; setGoods_storage changes it, and setAmount compares against
     * it to pick icons.
     */
    private int goods_storage = 99;// 商品库存

    private OnAmountChangeListener mListener;

    private static final String TAG = "AmountView";

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // The -2 default equals WRAP_CONTENT, so with no attribute both buttons get square
        // wrap-content params; an explicit 0 skips that block and keeps the layout's own sizes.
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, -2);
        // The count text width defaults to 80 px; a tvSize of 0 keeps the text size from the
        // layout.
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        int tvSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvSize, 0);
        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        // The values are copied into locals before recycling, since the TypedArray must not be
        // read after recycle.
        ta.recycle();

        if (btnWidth != 0) {
            // Both buttons share one params object, so they always get the same square size.
            LinearLayout.LayoutParams params = new LayoutParams(btnWidth, btnWidth);
            btnDecrease.setLayoutParams(params);
            btnIncrease.setLayoutParams(params);
        }

        if (tvWidth != 0) {
            LinearLayout.LayoutParams params = new LayoutParams(tvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            etAmount.setLayoutParams(params);
        }

        if (tvSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Clamped at the floor: a decrease at 1 leaves the count at 1.
                if (amount > 1) {
                    amount--;
                }
                break;
            case R.id.btnIncrease:
                // With storage 99 and a count of 99, increase does nothing.
                if (amount < goods_storage) {
                    amount++;
                }
                break;
            default:
                break;
        }
        // The listener fires on every click, even when clamping left the count unchanged; for
        // example, a decrease at 1 reports 1.
        if (mListener != null) {
            mListener.onAmountChange(v, amount);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public int getAmounts() {
        return amount;
    }

    /**
     * 设置数量，默认为1
     *
     * @param amount
     */
    public void setAmount(int amount) {
        // The count is stored as given without clamping, and the branches below only choose icons.
        // With storage 5, a count of 1 disables decrease, 3 enables both, and 5 or more disables
        // increase.
        this.amount = amount;
        etAmount.setText(String.valueOf(amount));
        if (amount <= 1) {
            btnDecrease.setImageResource(R.mipmap.reduce_cannot);
            btnIncrease.setImageResource(R.mipmap.increase);
        } else if (amount > 1 && amount < goods_storage) {
            btnIncrease.setImageResource(R.mipmap.increase);
            btnDecrease.setImageResource(R.mipmap.reduce);
        } else {
            btnDecrease.setImageResource(R.mipmap.reduce);
            btnIncrease.setImageResource(R.mipmap.increase_cannot);
        }
    }

    /**
     * 加减按钮点击事件回调
     *
     */
    public interface OnAmountChangeListener {
        /**
         * Receives the clicked button view and the count after the step.
         */
        void onAmountChange(View view, int amount);
    }


}
