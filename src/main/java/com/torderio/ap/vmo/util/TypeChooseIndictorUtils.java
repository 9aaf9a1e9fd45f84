/*
 * Fills a TypeChooseIndictor with one plain TextView per title and themes it: grey text normally,
 * white text when pressed, and the app theme colour for the indicator. Clicks on the indicator are
 * relayed to the caller's listener with the same position.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.TypeChooseIndictor;

import java.util.ArrayList;
import java.util.List;

public class TypeChooseIndictorUtils {

    private Context mContext;
    private List<View> childViews = new ArrayList<>();
    private TypeChooseIndictor typeChooseIndictor;

    public TypeChooseIndictorUtils(Context context, TypeChooseIndictor typeChooseIndictor){
        this.mContext = context;
        this.typeChooseIndictor = typeChooseIndictor;
    }

    /**
     * One TextView is created per title, in array order, and the whole list is handed to init in
     * that order.
     */
    public void initGenderChooseIndicatorView(String[] titles, final TypeChooseIndictor.IndictorClickListener indictorClickListener) {

        for (String s : titles) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            // Each title starts in color_999999, the same colour that setTxtColor later receives
            // as the unpressed colour.
            textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            textView.setText(s);
            childViews.add(textView);
        }

        typeChooseIndictor.setIndictorColor(mContext.getResources().getColor(R.color.app_theme));
        typeChooseIndictor.setTextPressColor(mContext.getResources().getColor(R.color.white));
        typeChooseIndictor.setTxtColor(mContext.getResources().getColor(R.color.color_999999));
        typeChooseIndictor.init(childViews);
        // The wrapper passes the position on unchanged, so the caller's listener sees exactly what
        // the indicator reports.
        typeChooseIndictor.setOnIndictorListener(new TypeChooseIndictor.IndictorClickListener() {

            @Override
            public void onIndictorClickListener(int position) {
                indictorClickListener.onIndictorClickListener(position);
            }
        });
    }
}
