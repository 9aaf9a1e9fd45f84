package com.torderio.ap.vmo.http.splunktrack;

/**
 * 埋点数据分析常量命名
 *
 */
public interface TrackConstants {

    /**
     * 【HomePage首页】相关事件
     */
    public static final String HOMEPAGE_CLICK_PHOTOMAKEUP = "Click_PhotoMakeup";      //点击 拍照模拟
    /**
     * These strings are the event names actually sent, so editing one changes what gets reported,
     * not just a Java name.
     */
    public static final String HOMEPAGE_CLICK_HOTPRODUCTS = "Click_HotProducts";      //点击 当季热销
    public static final String HOMEPAGE_CLICK_COLLAGE = "Click_Collage";      //点击 美丽对决
    public static final String HOMEPAGE_CLICK_MYPROFILE = "Click_MyProfile";      //点击 我的资料
    public static final String HOMEPAGE_CLICK_TRENDING = "Click_Trending";      //点击 热点话题
}
