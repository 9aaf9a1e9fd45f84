/*
 * Holds shared constants for the app: flow and login codes, string keys, resource-type tags,
 * character-filter regular expressions, avatar tokens, numeric request and result codes, and ad
 * slot names, two of which PerfectSdkUtility uses as preference keys. Fields of an interface are
 * implicitly public static final, and most here are compile-time constants that the compiler
 * copies into each class that reads them, so changing one needs those classes rebuilt.
 * MAKEUP_VERSION is the exception: it calls PerfectLib.getVersion() when Marco is initialised,
 * which happens on the first access to such a non-constant field.
 */
package com.torderio.ap.vmo.util;

import com.renvivel.perfectlib.PerfectLib;

public interface Marco {

    //创建新用户
    byte ACCOUNT_CREATE = 1;
    //忘记密码，重置密码流程标识
    byte PASSWORD_FORGET = 2;
    //绑定手机号
    byte BIND_PHONE = 3;

    //登录方式类型
    String LOGIN_TYPE = "login_type";
    /**
     * Login types come in two forms: these two are byte codes, while the four below are string
     * values such as "Wechat", and the two sets are separate.
     */
    byte LOGIN_TYPE_PASSWORD = 1;
    byte LOGIN_TYPE_VERIFY_CODES = 2;
    String LOGIN_TYPE_WECHAT="Wechat";
    String LOGIN_TYPE_SELLER_ID = "SellerID";
    String LOGIN_TYPE_VERIFY_CODE = "VerifyCode";
    String LOGIN_TYPE_PHONE = "PhoneNumber";

    //类别、等级信息
    String CATEGORY = "category";
    String MALE = "M";
    String FEMALE = "F";
    /**
     * The resource-type values do not share one case style: some are capitalised words such as
     * "Thumbnail", others are all capitals such as "VIDEO", and the GIF constant holds
     * "ANIMATION", so String.equals comparisons must use these exact spellings.
     */
    String RESOURCE_TYPE_ADD = "Add";
    String RESOURCE_TYPE_THUMBNAIL = "Thumbnail";
    String RESOURCE_TYPE_PICTURE = "Picture";
    String RESOURCE_TYPE_GIF = "ANIMATION";
    String RESOURCE_TYPE_VIDEO = "VIDEO";
    String RESOURCE_TYPE_VIDEO_COVER = "VideoCover";
    String RESOURCE_TYPE_AUDIO = "AUDIO";
    String RESOURCE_TYPE_TEXT = "TEXT";
    String RESOURCE_TYPE = "resourcesType";
    String RESOURCE_TYPE_SIGN_IMAGE = "IMAGE";
    String RESOURCE_TYPE_BGC_ARTICLE = "BGCArticle";
    /**
     * This pattern and the next use +, so they need at least one character; with String.matches,
     * "中文" matches this one as a whole, while "中文1" fails here but matches the next pattern.
     */
    String CN_REGULAR_EXPRESSION = "[\u4e00-\u9fa5]+";//全汉字正则
    String CN_NUM_REGULAR_EXPRESSION = "[\u4e00-\u9fa50-9]+";//数字汉字混合正则
    /**
     * With * instead of +, an empty string matches as well; for example "ab_1 中" matches in full
     * and "a.b" does not, since the dot is outside the class.
     */
    String FILTER_REGULAR_EXPRESSION = "[\u4e00-\u9fa5A-Za-z0-9 _\\-\\-]*";//兼容新视频字幕的汉字、数字、字母、下划线、短横线、空格
    /**
     * Same pattern text as FILTER_REGULAR_EXPRESSION, kept under a separate name.
     */
    String FILTER_REGULAR_EXPRESSION_REGION = "[\u4e00-\u9fa5A-Za-z0-9 _\\-\\-]*";//兼容新视频字幕的汉字、数字、字母、下划线、短横线、空格

    int mMaxENCharLength = 10;//私信设置备注用户名 英文字符最大长度

    /*私信聊天列表*/
    String USER_AVATAR_ID = "{CustomerID}";     // 用户头像Resource ID
    /**
     * A brace token like USER_AVATAR_ID above; the three size values below all use the
     * WIDTHxHEIGHT text form, e.g. 326x326.
     */
    String USER_AVATAR_SIZE = "{Size}";         // 用户头像图片尺寸
    String USER_AVATAR_SIZE326 = "326x326";     // 用户头像图片尺寸326*326
    String USER_AVATAR_SIZE120 = "120x120";     // 用户头像图片尺寸120*120
    String USER_AVATAR_SIZE80 = "80x80";        // 用户头像图片尺寸80*80
    String SOURCE_APP = "app";                  //上传图片的来源（单资源类型取值为app时才有）

    // Look详情,社区和个人中心他人共料的详情页面传递的id为LOOK_ID
    String LOOK_ID = "LOOK_ID";
    String ARTICLE_ID = "articleId";

    String VIDEO_TITLE = "VIDEO_TITLE";

    String VIDEO_URL = "VIDEO_URL";

    String VIDEO_COVER_URL = "VIDEO_COVER_URL";

    String IS_FORCE_LOGIN = "is_force_login";

    String VIDEO_INIT_PLAY_POSITION = "VIDEO_INIT_PLAY_POSITION";

    String WEBVIEW_URL = "WEBVIEW_URL";

    String TITLE = "title";

    String SHARE_IMAGE_URL = "shareImageUrl";

    //记录是否成功创建过VMO ID，作为是否要走创建Customer流程的依据
    String CUSTOMER = "CUSTOMER";

    String FORCE_LOGIN = "force_login";
    // Look分享详情替换内容id
    String LOOK_SHARE_DETAIL = "look_share_detail";
    String LOOK_SHARE_ID = "look_share_id";

    //分享内容中 移动端安装链接
    String SHARE_DOWNLOAD_URL = "https://download.example/app";

    // Look分享资源地址
    String SHARE_URL = "share_url";

    // Look分享资源简介
    String SHARE_TEXT = "share_text";

    //分享详情跳转
    String DETAIL_LINK = "detail_link";

    // uuid
    String DEVICE_UUID = "uuid";

    //选择 美妆 分享、草稿单选照片标识
    String ONLY_PIC = "only_pic";

    // 系统语言
    String LANGUAGE = "language";

    // 开始播放标示为0
    String REQUEST_START = "0";

    // 美妆SDK版本号
    String MAKEUP_VERSION = PerfectLib.getVersion();

    String IS_HORIZONTAL = "is_horizontal";

    String IS_SHOW_TRY_ON = "is_show_try_on";

    // 正式环境标志
    String PLATFORM_PROD = "prod";

    // 开发环境标志
    String PLATFORM_DEV = "dev";

    // QA环境标志
    String PLATFORM_QA = "qa";

    // UAT环境标志
    String PLATFORM_UAT = "uat";

    // 环境变量
    String PLATFORM = "PLATFORM";

    // 关注/点赞已发送标识
    String IS_PRAISE = "is_praise";

    String PID = "p_id";

    //上传拼图图片
    String COLLAGE_PICS = "collage_pics";

    //上传拼图产品总数
    String PRODUCT_AMOUNTS = "product_amounts";

    //裁剪图片
    String IS_PHOTO = "is_photo";

    String IS_SHOW_MAKE_UP_LAYER = "is_show_make_up_layer";

    //检索结果返回码
    int CHOOSE_CUSTOMER_RESULT = 4610;
    /**
     * Equal to CHOOSE_CUSTOMER_RESULT (4610), so one switch cannot list both as case labels, and a
     * received 4610 alone does not say which of the two was meant.
     */
    int EDIT_INFO_RESULT = 4610;
    //页面参数传递
    String IS_CHOOSE_CUSTOMER = "is_choose_customer";
    String EDIT_INFO_FROM_LOGIN = "edit_info_from_login";
    String CUSTOMER_RESULT = "customer_result";
    /**
     * 4609 differs from the two 4610 codes above, so this result can be told apart from them.
     */
    int RELOGIN_RESULT = 4609;
    String RELOGIN_ACTION = "RELOGIN_ACTION";

    String CUSTOMER_EVENT = "CUSTOMER_EVENT";

    String DATA = "data";
    String LAST_UPDATE_TIME = "last_update_time";

    String NET_CONNECTION_STATUS = "net_connection_status";//网络状态
    String RECEIVER_NET_CONNECTION_STATUS = "receiver_net_connection_status";
    String DEVICE_ID_ERROR = "DEVICE_ID_ERROR";
    /** 美妆E点赞文章(作者资料页（作者，作者相关的点赞文章)、相似文章、相关文章)发起点赞及取消点赞) */
    String CLICK_LIKE = "clickLike";
    /** 美妆E分享点击(点击分享资源回调方法) */
    String CLICK_SHARE = "clickShare";
    /** 美妆E我要上妆(点击上妆按钮回调方法) */
    String CLICK_TRY_MAKE_UP = "clickTryMakeup";
    /** 美妆E相关资讯跳转(进入文章详情页回调和进入MakeUp Academy页面回调) */
    String CLICK_JUMP_RELATED = "clickJumpRelated";
    /** VMO interface **/
    String GET_ACCESS_TOKEN = "clickGetAccessToken";
    /** 美妆E本地点赞过的数据 */
    String GET_USER_LIKE_STATE = "getUserLikeState";

    String WX_LOGIN_RECEIVER = "WX_LOGIN_RECEIVER";
    String WX_TOKEN = "WX_TOKEN";

    //登录 注册 密码找回 相关环境配置
    String AGREEMENT_TYPE = "agreement_type";

    String TRENDING_CACHE = "TRENDING_CACHE";

    /**
     * These byte values 1, 2 and 3 equal ACCOUNT_CREATE, PASSWORD_FORGET and BIND_PHONE at the
     * top, so the two sets compare equal value for value.
     */
    byte REGISTER_TYPE_PWDFORGET_REGISTER = 0x01;   //注册流程
    byte REGISTER_TYPE_PWDFORGET_PWD_RESET = 0x02;  //修改密码流程
    byte REGISTER_TYPE_PWDFORGET_BIND_PHONE = 0x03; //绑定手机号流程

    String REGISTER_TYPE_PWDFORGET = "REGISTER_TYPE_PWDFORGET";

    /**
     * The agreement codes reuse 1 to 3 as well, so a byte value alone does not say which family it
     * belongs to.
     */
    byte AGREEMENT_TYPE_AGREEMENT = 0x01;   //用户使用协议
    byte AGREEMENT_TYPE_POLICY = 0x02;      //隐私政策使用协议
    byte AGREEMENT_TYPE_CUSTOEMR_TERM = 0x03;      //隐私政策使用协议

    /**
     * 美妆蛋 - Preload
     */
    String PREFECT_LANGUAGE_CODE = "PREFECT_LANGUAGE_CODE";
    String PREFECT_COUNTRY_CODE = "PREFECT_COUNTRY_CODE";
    String PREFIX_HTTP = "http";
    String MAKE_UP_MODEL = "MAKE_UP_MODEL";
    String EXIST_LOOK_TYPE = "LOOK_TYPES";
    String EXIST_LOOK_CATEGORIES_ORDER = "LOOK_CATEGORIES_ORDER";
    String CONFIG = "config";
    String LANGUAGE_CHANGE = "LANGUAGE_CHANGE";

    // 拼图加React
    int COMPOSE_POST_MAX_IMAGE_COUNT = 9;  //拼图照片限制
    int COMPOSE_POST_REQUEST_IMAGE = 1;
    int COMPOSE_POST_REQUEST_SELECT_VIDEO = 4;
    String COMPOSE_POST_EXTRA_PHOTOS = "post_photo";
    String COMPOSE_POST_EXTRA_PHOTOS_INDEX = "post_photo_index";
    String COMPOSE_POST_EXTRA_PHOTOS_URL = "post_photo_url";
    int CHOOSE_PHOTO_RESULT = 4864; //选择图片返回码
    String FILE_PATHS =  "file_paths"; //剪裁照片的路径
    String FILE_PATH = "file_path"; //视频的路径
    String IS_SHOW_TRY_ON_BUTTON = "isShowTryOnButton"; //标志显示上妆结果还是试妆结果
    String IS_FROM_ARTICLE = "isFromArticle"; //标志从互动详情跳转
    String IS_SMOOTH = "is_smooth"; //标志是否选择美型
    String IS_START_NEW_MAKEUP = "is_start_new_makeup"; //标志启动了新的上妆
    String SMOOTH_STRENGTH = "smooth_strength"; //美型强度
    String SKU_IDS = "sku_ids"; //商品id列表
    String SKU_ID = "sku_id"; //商品id
    String SKU_NAME = "sku_name"; //检索框内容
    String FILE_DURATION = "file_duration"; //选中视频的时长
    String MAKE_UP_TYPE = "MAKE_UP_TYPE"; //美妆2.0 编辑文案类别标识
    String SIZE = "size";
    String IS_JUMP_MAKEUPACTIVITY_NOW = "isJumpMakeupActivityNow"; //标识是否已经在刚刚进入美妆界面并自动跳到医生试妆界面
    String MAKE_UP_SHOW_MAKEUP_BUTTON = "MAKE_UP_SHOW_MAKEUP_BUTTON"; //美妆2.0 商城搜索显示标签标识（标识是否展示上妆按键）
    String VMO_RES_ID = "vmo_res_id"; //VMO资源ID
    String IS_SURVEYED = "is_surveyed"; //是否在上妆后做过面诊
    String COUNT_DOWN_SECONDS = "count_down_seconds";

    //地理位置
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ALTITUDE = "altitude";

    //perfect sdk start
    String PREFECT_INIT = "PREFECT_INIT_1.1.0"; // 设置是否调用过初始化接口
    String PREFECT_SDK_LOAD = "PREFECT_SDK_LOAD";

    String CLEAN_ALL_CACHE = "clean_all_wanmei_cache";

    /**
     * The ad slot values differ from the constant names: ADS_SPLASH holds "LOADINGPAGE" and
     * ADS_RECOMMENDATION holds "PRODUCT".
     */
    String ADS_SPLASH = "LOADINGPAGE";
    String ADS_RECOMMENDATION = "PRODUCT";

    String ADS_HOME = "HOMEPAGE";
}
