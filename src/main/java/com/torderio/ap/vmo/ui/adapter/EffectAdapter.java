/*
 * Reuses LookProductAdapter for construction and row layout, passing the list and both type codes
 * straight to it; each bind runs the parent's binding first and then branches on the inherited
 * makeUpState and mMakeUpClickType.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class EffectAdapter extends LookProductAdapter{
    public EffectAdapter(Context context, List<?> data, int makeUpClickType,int makeUpType) {
        super(context, data, makeUpClickType,makeUpType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Runs first so every row is fully set up by the parent whatever the state.
        super.onBindViewHolder(holder, position);
        if (makeUpState==1){
            int type=mMakeUpClickType;
            switch (type){
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }else if (makeUpState ==2){

        }
    }

}
