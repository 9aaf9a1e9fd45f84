/*
 * Circular avatar widget: it wraps an inflated layout holding a CircleImageView and loads a
 * picture into it through GlideUtil. The image is chosen by customer id. When the id matches the
 * signed-in profile held by MainApplication, the profile's avatar URL is loaded and remembered;
 * otherwise the last remembered URL is loaded at a requested size. Border, size, click listener
 * and fallback images are passed on to the inner image view.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.GlideUtil;

import java.io.File;

/**
 * 头像
 *
 */

public class AvatarView extends LinearLayout {

    private Context mContext;
    private CircleImageView mImgAvatar;
    private RelativeLayout mRootView;//根布局
    private AppNavigator mAppNavigator;

    /**
     * Last avatar URL; it is set only when the id matches the signed-in profile, and is then
     * reused when other ids are loaded.
     */
    private String mImgURL;//图片URL
    private String mUsername;//用户名
    private String mCustomerID;//customerId

    /**
     * Only recorded by setClickable; nothing shown here reads it.
     */
    private boolean mClickable = true;//是否显示点击事件
    private int mBorderColor = 0xff000000;//边框颜色
    private int mBorderWidth = 0;//边框粗细
    private static final int DEFAULT_BORDER_COLOR = 0xff000000;
    private static final int DEFAULT_BORDER_WIDTH = 0;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, @AttrRes int defStyleAttr){
        mContext = context;
        // The layout is inflated without a parent and then added, so its root gets its params from
        // addView rather than from its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_avatar, null);
        mRootView = view.findViewById(R.id.layout_avatar);
        mImgAvatar = view.findViewById(R.id.img_avatar);
        addView(view);
        if(attrs!=null){
            // Reads the styleable with the given default style attribute; index 3 of the
            // AvatarView styleable supplies the customer id.
            final TypedArray a = mContext.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.AvatarView,
                    defStyleAttr, 0);

            // customerID 属性
            mCustomerID = a.getString(3);
            a.recycle();

            // Applies the field defaults (black, width 0) to the image, then loads the picture for
            // the id read from XML; this does nothing when the id is empty.
            setBorderWidth(mBorderWidth);
            setBorderColor(mBorderColor);
            setCustomerID(mCustomerID);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Clicks go to the inner image rather than this container, so taps outside the image do
        // not fire the listener.
        mImgAvatar.setOnClickListener(l);
    }

    public void setBorderWidth(int width){
        mImgAvatar.setBorderWidth(width);
    }

    public void setBorderColor(int color){
        mImgAvatar.setBorderColor(color);
    }

    public void updateMyAvatar(File file){
        GlideUtil.updateMyAvatar(file, R.mipmap.default_avatar, mImgAvatar);
    }

    public void setAvatarSize(int size){
        // The casts assume the root sits in a LinearLayout and the image in a RelativeLayout;
        // other parents would throw ClassCastException. Both views get the same size, so the image
        // fills its root.
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams)mRootView.getLayoutParams();
        rootParams.width = size;
        rootParams.height = size;
        mRootView.setLayoutParams(rootParams);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)mImgAvatar.getLayoutParams();
        imgParams.width = size;
        imgParams.height = size;
        mImgAvatar.setLayoutParams(imgParams);
    }

    @Override
    public void setClickable(boolean clickable) {
        // The superclass is not called, so the view's own clickable state is unchanged.
        mClickable = clickable;
    }

    public void setCustomerID(String customerID) {
        // Uses an 80x80 size string for the images of other customers.
        setCustomerID(customerID, "80x80");
    }

    public void setCustomerID(String customerId, String size){
        mCustomerID = customerId;
        // An empty or null id, or no loaded profile, leaves the current image as it is.
        if(TextUtils.isEmpty(mCustomerID)){
            return;
        }

        if (MainApplication.getInstance().getProfile2() == null) {
            return;
        }

        // Compares the id with the signed-in profile's id; on a match mImgURL is refreshed from
        // the profile before loading.
        if(!mCustomerID.equals(MainApplication.getInstance().getProfile2().getCustomerId())){
            GlideUtil.loadCircleImage(mImgURL, R.mipmap.default_avatar, mImgAvatar, size);
        }else{
            mImgURL = MainApplication.getInstance().getProfile2().getAvatarUrl();
            GlideUtil.loadMyAvatar(mImgURL, R.mipmap.default_avatar, mImgAvatar);
        }
    }


    /**
     * Same selection as the two-argument form, but with a placeholder resource chosen by the
     * caller instead of the default avatar.
     */
    public void setCustomerID(String customerId, String size, int defaultRes){
        mCustomerID = customerId;
        if(TextUtils.isEmpty(mCustomerID)){
            return;
        }

        if (MainApplication.getInstance().getProfile2() == null) {
            return;
        }

        if(!mCustomerID.equals(MainApplication.getInstance().getProfile2().getCustomerId())){
            GlideUtil.loadCircleImage(mImgURL, defaultRes, mImgAvatar, size);
        }else{
            mImgURL = MainApplication.getInstance().getProfile2().getAvatarUrl();
            GlideUtil.loadMyAvatar(mImgURL, defaultRes, mImgAvatar);
        }
    }

    public void setUsername(String username) {
        // Stored only; no method shown reads it.
        mUsername = username;
    }

    public void loadDefaultImage(int res){
        // Sets the resource directly without going through GlideUtil.
        mImgAvatar.setImageResource(res);
    }

    public void loadDefaultImage(String url){
        // Loads any URL, with the default avatar as placeholder.
        GlideUtil.loadImage(url, R.mipmap.default_avatar, mImgAvatar);
    }

}
