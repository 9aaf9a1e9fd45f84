/*
 * Page header bar: a FrameLayout that inflates a layout with a back arrow, a centred title, an
 * optional right icon or right text, and a bottom divider. The two-argument constructor reads
 * resource ids from XML attributes, setting the colour fields before it builds the bar, because
 * initView reads them. Title and right text appear only when their strings are non-blank. The
 * right views are looked up only when configured, so the listener setters do nothing for views
 * that were never set up.
 */
package com.torderio.ap.vmo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 页面头部导航栏
 *
 */

public class PageTopView extends FrameLayout {

    private TextView txt_middle;

    private ImageView img_back, img_right;

    private TextView txt_pt_right;

    private RelativeLayout layout;

    private View view_line;

    private RelativeLayout rel_all;

    /**
     * Stored by initView; the back button casts it to Activity.
     */
    Context context;

    /**
     * Passed to setBarStyle to switch to a white back arrow and hide the divider.
     */
    public static final byte STYLE_TRANS = 1;

    public PageTopView(Context context) {
        // Does not build the bar, so the layout and child fields stay null; methods that use them
        // need the two-argument constructor.
        super(context);
    }

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageTopViews);

        Integer title = typedArray.getResourceId(R.styleable.PageTopViews_title, 0);
        Integer rightTxt = typedArray.getResourceId(R.styleable.PageTopViews_pt_right_text, 0);
        Integer rightRes = typedArray.getResourceId(R.styleable.PageTopViews_pt_right_res, 0);
        // Read before initView, which uses both colour ids.
        backgroundColorRes = typedArray.getResourceId(R.styleable.PageTopViews_pt_bak_color, 0);
        textColorRes = typedArray.getResourceId(R.styleable.PageTopViews_pt_text_color, 0);
        typedArray.recycle();

        initView(context, title, rightRes, rightTxt);
    }

    public PageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Like the one-argument constructor, this skips attribute reading and inflation.
        super(context, attrs, defStyleAttr);

    }

    private Integer backgroundColorRes;
    private Integer textColorRes;

    private void initView(final Context context, Integer title, Integer rightRes, Integer rightTxt) {

        this.context = context;

        // Inflated without a parent; addView at the end gives it match-parent params.
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.page_top_view, null);
        img_back = layout.findViewById(R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the hosting screen, so the context must be an Activity
                // or the cast throws ClassCastException.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((Activity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view_line = (View) layout.findViewById(R.id.view_line);
        rel_all = (RelativeLayout) layout.findViewById(R.id.rel_all);
        // A 0 id means the attribute was not given, so white is used.
        if (null == backgroundColorRes || backgroundColorRes == 0) {
            rel_all.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rel_all.setBackgroundColor(getResources().getColor(backgroundColorRes));
        }
        //初始化 title
        initTitle(title);

        // The right icon is shown only for a non-zero drawable id; otherwise img_right stays null.
        if (null != rightRes && rightRes != 0) {
            img_right = layout.findViewById(R.id.img_right);
            img_right.setImageResource(rightRes);
            img_right.setVisibility(VISIBLE);
        }

        if (null != rightTxt && rightTxt != 0) {
            String txt = getResources().getString(rightTxt);
            // The right text is set and shown only when the string is non-blank; its colour
            // follows the text colour attribute when one is given.
            if (StringUtils.isNotBlank(txt)) {
                txt_pt_right = (TextView) layout.findViewById(R.id.txt_pt_right);
                txt_pt_right.setText(txt);
                txt_pt_right.setVisibility(VISIBLE);
                if (null != textColorRes && textColorRes != 0) {
                    txt_pt_right.setTextColor(getResources().getColor(textColorRes));
                }
            }
        }

        addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnClickListener onClickListener) {
        // The same listener goes to the icon and the text; each setter skips a view that was never
        // set up.
        setRightResListener(onClickListener);
        setRightTxtListener(onClickListener);
    }

    public void initTitle(Integer title) {

        // A zero id or a blank string leaves txt_middle untouched.
        if (null != title && title != 0) {

            String string = getResources().getString(title);
            if (StringUtils.isNotBlank(string)) {

                // Can be called again later to replace the title, but needs layout to exist.
                txt_middle = (TextView) layout.findViewById(R.id.txt_middle);
                txt_middle.setText(string);
                txt_middle.setVisibility(VISIBLE);

                if (null != textColorRes && textColorRes != 0) {
                    txt_middle.setTextColor(getResources().getColor(textColorRes));
                }
            }

        }
    }

    public void setBarStyle(byte style) {
        // Other style values are ignored.
        if(style==STYLE_TRANS) {
            img_back.setImageResource(R.mipmap.ic_back_white);
            view_line.setVisibility(View.GONE);
        }
    }

    public void initTitle(Integer title, OnClickListener onClickListener) {
        initTitle(title);
        // The listener goes to the right icon and text, not to the title.
        setListener(onClickListener);
    }

    public void setRightResListener(OnClickListener onClickListener) {
        if (null != img_right) {
            img_right.setOnClickListener(onClickListener);
        }
    }

    public void setRightTxtListener(OnClickListener onClickListener) {
        if (null != txt_pt_right) {
            txt_pt_right.setOnClickListener(onClickListener);
        }
    }

}
