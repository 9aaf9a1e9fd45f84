/*
 * Builds user-behaviour tracking events as string maps and posts each one to a regional tracking
 * endpoint through Retrofit. Each public method fills in an EventName and event-specific fields,
 * often through a private or public helper that stamps a Modules value, and every path ends in
 * baseTrack. baseTrack adds user, membership and device fields, then sends the map on a new
 * background thread. The singleton instance owns the Retrofit service, while the static
 * OkHttpClient is shared by every instance. The region decides both the base URL at construction
 * and which service method each send uses.
 */
package com.torderio.ap.vmo.http.splunktrack;

import com.google.gson.Gson;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.product.ProductCategory;
import com.torderio.ap.vmo.model.track.MakeupMode;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.CLog;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * http track user behaviour
 */
@NBSInstrumented
public class HttpTraceApi {


    /**
     * 基地址
     */
    public static final String TRACE_URL_AP = "https://tracking.region-ap.example/";
    /**
     * Base URLs for the two tracking hosts: the constructor picks the CN one when the region
     * string contains "cn", and the AP one otherwise.
     */
    public static final String TRACE_URL_CN = "https://track.region-cn.example/";

    /**
     * Created lazily by getInstance; the region is read only when it is first built, so the chosen
     * base URL stays fixed for its lifetime.
     */
    public static HttpTraceApi instance;

    /**
     * Static, so it is built at most once by initOkHttpClient and reused by any later
     * HttpTraceApi; its interceptor is the one from the instance that first built it.
     */
    public static OkHttpClient httpClient;

    /**
     * Retrofit proxy used by baseTrack's worker thread; it is set once in the constructor.
     */
    public HttpTraceBinService mService;

    /**
     * User-Agent拦截器
     */
    private Interceptor userAgentInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Rebuilds the outgoing request with a User-Agent made of the application's agent, a
            // space, and the configured suffix, replacing any earlier User-Agent value. It is
            // added as a network interceptor, so it also runs for each redirect or retry that
            // reaches the network.
            Request originalRequest = chain.request();
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", MainApplication.getUserAgent() + " " + ApiConfig.userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    };

    /**
     * Chooses the regional base URL, makes sure the shared client exists, then builds a Retrofit
     * instance that returns RxJava2 calls and decodes bodies with Gson, except for empty bodies.
     */
    public HttpTraceApi() {

        String baseUrl;

        // A region such as "cn" or any value containing "cn" selects the CN host; every other
        // region, including an empty string, falls back to the AP host.
        if (AppUtils.getRegion().contains("cn")) {
            baseUrl = TRACE_URL_CN;
        } else {
            baseUrl = TRACE_URL_AP;
        }

        // Must run before the Builder below, because .client(httpClient) would otherwise receive
        // null on first construction.
        initOkHttpClient();
        // Converter order matters: Retrofit asks NullOnEmptyConverterFactory first, and it hands
        // non-empty bodies on to the Gson converter registered after it.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The service interface declares pushTrackCN and pushTrackAP; baseTrack picks one by
        // region at send time.
        mService = mRetrofit.create(HttpTraceBinService.class);
    }

    /**
     * init OkHttpClient
     */
    public void initOkHttpClient() {
        // Double-checked creation: the outer check skips locking once the client exists, and the
        // inner check stops a second thread that waited on the lock from building another client.
        if (httpClient == null) {
            // OkHttpClient请求设置
            synchronized (OkHttpClient.class) {
                // Both timeouts are 20 seconds, so a stalled tracking request keeps its background
                // thread for at most about that long per phase.
                if (httpClient == null) {
                    httpClient = NBSOkHttp3Instrumentation.builderInit()
                            .addNetworkInterceptor(userAgentInterceptor)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    /**
     * Lets an empty response body decode to null instead of failing in Gson, which rejects empty
     * input. It is an inner class, so creating it needs an HttpTraceApi instance, as the
     * constructor does.
     */
    public class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

            // nextResponseBodyConverter skips this factory and returns the next one able to handle
            // the type, which here is the Gson converter.
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    // Only an explicit length of 0 yields null. An unknown length, reported as -1
                    // for chunked bodies, still goes to the delegate.
                    if (body.contentLength() == 0) return null;
                    return delegate.convert(body);
                }
            };
        }
    }

    /**
     * Lazy singleton: the first call constructs the instance and picks the region and base URL,
     * and later calls return the same object.
     */
    public static HttpTraceApi getInstance() {
        if (instance == null) {
            instance = new HttpTraceApi();
        }
        return instance;
    }


    /**
     * ************************************************************************************************************
     * ******************************************************Homepage Track**************************************
     * ***********************************************************************************************************
     */

    public void homePageClickBaseTrack(String eventName) {
        // Homepage events carry only Modules and EventName before baseTrack adds the common user
        // and device fields.
        HashMap<String, String> data = new HashMap<>();
        data.put("Modules", "Homepage");
        data.put("EventName", eventName);
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ******************************************************makeup Track****************************************
     * ***********************************************************************************************************
     */
    public void makeUpClickChangeProductCategory(MakeupMode makeMode,
                                                 ProductCategory category) {
        // Enum values are sent through toString(), so a null mode or category throws
        // NullPointerException here, before anything is sent.
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Change_Product_Category");
        data.put("MakeupMode", makeMode.toString());
        data.put("ProductCategory", category.toString());
        MakeUpTrack(data);
    }

    public void makeUpClickChangeProduct(String productSKUID,
                                         String productName,
                                         MakeupMode makeMode,
                                         ProductCategory category) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Change_Product");
        data.put("MakeupMode", makeMode.toString());
        data.put("ProductCategory", category.toString());
        data.put("SkuId", productSKUID);
        data.put("SkuName", productName);
        MakeUpTrack(data);
    }

    public void makeUpClickChangeLook(String lookID, String lookName, MakeupMode makeMode) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Change_Look");
        data.put("MakeupMode", makeMode.toString());
        data.put("LookId", lookID);
        data.put("LookName", lookName);
        MakeUpTrack(data);
    }

    public void makeUpClickRecommendArticle(String articleId, String articleTitle, MakeupMode makeMode) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_RecommendArticle");
        data.put("MakeupMode", makeMode.toString());
        data.put("ArticleId", articleId);
        data.put("ArticleTitle", articleTitle);
        MakeUpTrack(data);
    }

    /**
     * Shared by the makeup events; it sets Modules to "Makeup", overwriting any Modules the caller
     * put in the map.
     */
    private void MakeUpTrack(HashMap<String, String> data) {
        data.put("Modules", "Makeup");
        baseTrack(data);
    }

    public void makeUpClickTakePhotoOrVideo(int flag, List<SkuBean> mCameraBeans) {
        List<String> sku = new ArrayList<>();
        // A null or empty list leaves sku empty, so the SKUs field becomes "[]". Two beans with
        // ids "a" and "b" give ["a","b"].
        if (mCameraBeans != null && mCameraBeans.size() > 0) {
            sku.clear();
            for (SkuBean skuBean : mCameraBeans) {
                sku.add(skuBean.getP_sku_id());
            }
        }

        // The list is serialised to a JSON array string because every map value must be a String.
        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        HashMap<String, String> trackData = new HashMap<String, String>();
        trackData.put("SKUs", skuString);
        // Only flag 2 (photo, module Camera) and flag 3 (video, module Video) set EventName and
        // Modules. Any other flag still sends an event that holds just SKUs plus the common fields
        // from baseTrack.
        if (flag == 2) {
            trackData.put("EventName", "Click_TakePhoto");
            trackData.put("Modules", "Camera");
        } else if (flag == 3) {
            trackData.put("EventName", "Click_TakeVideo");
            trackData.put("Modules", "Video");
        }
        baseTrack(trackData);
    }

    /**
     * Records a makeup session opened from a shared look; the SKU list of the share is sent as a
     * JSON array under SKUs, and MakeUpTrack tags it as Makeup.
     */
    public void openMakeUpFromH5(String lookShareID, List<LookShareDetail.SkuBean> mCameraBeans) {
        List<String> sku = new ArrayList<>();
        if (mCameraBeans != null && mCameraBeans.size() > 0) {
            sku.clear();
            for (LookShareDetail.SkuBean skuBean : mCameraBeans) {
                sku.add(skuBean.getP_sku_id());
            }
        }

        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("SKUs", skuString);
        data.put("LookShareId", lookShareID);
        data.put("EventName", "MakeUpFromH5");

        MakeUpTrack(data);
    }


    /**
     * ************************************************************************************************************
     * ******************************************************Trending Track**************************************
     * ***********************************************************************************************************
     */

    public void trendingClickShare(String articleId, String articleTitle, int shareType) {
        String shareChannel = null;
        // Maps share types 1 to 4 to fixed channel labels. The same four-way mapping appears in
        // recommendationClickShareProduct and clickShare.
        switch (shareType) {
            case 1:
                shareChannel = "\u5fae\u4fe1\u5bf9\u8bdd";
                break;
            case 2:
                shareChannel = "\u5fae\u4fe1\u670b\u53cb\u5708";
                break;
            case 3:
                shareChannel = "QQ\u5bf9\u8bdd";
                break;
            case 4:
                shareChannel = "\u7a7a\u95f4";
                break;
            // Any other share type leaves shareChannel null, and that null is still stored under
            // ShareChannel below.
            default:
                break;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_SharedArticle");
        data.put("ArticleId", articleId);
        data.put("ArticleTitle", articleTitle);
        // HashMap accepts the null value, so an unknown share type reaches baseTrack with a
        // ShareChannel key that maps to null.
        data.put("ShareChannel", shareChannel);
        trendingTrack(data);
    }

    public void trendingClickArticle(String articleId, String articleTitle) {

        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Productdetail");
        data.put("ArticleId", articleId);
        data.put("ArticleTitle", articleTitle);

        trendingTrack(data);
    }

    public void trendingClickTryOnLook(String lookID, String lookName, String articleId, String articleTitle) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_TryOnButtonLook");
        data.put("LookId", lookID);
        data.put("LookName", lookName);
        data.put("ArticleId", articleId);
        data.put("ArticleTitle", articleTitle);
        trendingTrack(data);
    }

    public void trendingClickTryOnSku(String productSKUID,
                                      String productName,
                                      String articleId, String articleTitle) {

        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_TryOnButtonSKU");
        data.put("SkuId", productSKUID);
        data.put("SkuName", productName);
        data.put("ArticleId", articleId);
        data.put("ArticleTitle", articleTitle);
        trendingTrack(data);
    }

    /**
     * Shared by the trending events; it sets Modules to "Trending". trendingClickArticle therefore
     * differs from recommendationClickProduct, which uses the same EventName, only by this module
     * and the fields it carries.
     */
    private void trendingTrack(HashMap<String, String> data) {
        data.put("Modules", "Trending");
        baseTrack(data);
    }


    /**
     * ************************************************************************************************************
     * *******************************Recommendation Track**************************************
     * ***********************************************************************************************************
     */

    public void recommendationClickBanner(String pageName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Banner");
        data.put("PageName", pageName);

        recommendationTrack(data);
    }

    /**
     * Sent with EventName "Click_Productdetail", the same name trendingClickArticle uses; the
     * Recommendation module added by recommendationTrack tells the two apart.
     */
    public void recommendationClickProduct(String skuid, String skuName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Productdetail");
        data.put("SkuId", skuid);
        data.put("SkuName", skuName);
        recommendationTrack(data);
    }

    public void recommendationClickTryOn(String skuid, String skuName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_TryOn");
        data.put("SkuId", skuid);
        data.put("SkuName", skuName);
        recommendationTrack(data);
    }

    /**
     * Same channel mapping as trendingClickShare: types outside 1 to 4 send a null ShareChannel.
     */
    public void recommendationClickShareProduct(String skuid, String skuName, int shareType) {
        String shareChannel = null;
        switch (shareType) {
            case 1:
                shareChannel = "\u5fae\u4fe1\u5bf9\u8bdd";
                break;
            case 2:
                shareChannel = "\u5fae\u4fe1\u670b\u53cb\u5708";
                break;
            case 3:
                shareChannel = "QQ\u5bf9\u8bdd";
                break;
            case 4:
                shareChannel = "\u7a7a\u95f4";
                break;
            default:
                break;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_ShareProduct");
        data.put("SkuId", skuid);
        data.put("SkuName", skuName);
        data.put("ShareChannel", shareChannel);
        recommendationTrack(data);
    }

    /**
     * Shared by the recommendation events; it sets Modules to "Recommendation".
     */
    private void recommendationTrack(HashMap<String, String> data) {
        data.put("Modules", "Recommendation");
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ******************************************************Customer Profile Track******************************
     * ***********************************************************************************************************
     */
    public void customerProfileClickPhone() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Modules", "CustomerProfile");
        data.put("EventName", "Click_Phone");
        baseTrack(data);
    }

    public void customerProfileClickMessage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Modules", "CustomerProfile");
        data.put("EventName", "Click_Message");
        baseTrack(data);
    }

    public void customerProfileClickSocialChat() {

        HashMap<String, String> data = new HashMap<>();
        data.put("Modules", "CustomerProfile");
        data.put("EventName", "Click_SocialChat");

        baseTrack(data);
    }

    /**
     * Filed under the CustomerProfile module although it concerns related-product try-on; the
     * value is written directly instead of through a helper.
     */
    public void clickRelatedProductsTryOn() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_EventDetail_RelatedProducts_TryOn");
        data.put("Modules", "CustomerProfile");
        baseTrack(data);
    }

    /**
     * Sets no Modules key, so the event reaches baseTrack with only EventName, PageName and the
     * common fields. clickLaunchPagePageBanner and clickCamera do the same.
     */
    public void clickHomePageBanner(String pagename) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_HomePageBanner");
        data.put("PageName", pagename);
        baseTrack(data);
    }

    public void clickLaunchPagePageBanner(String pagename) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_LaunchPageBanner");
        data.put("PageName", pagename);
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ******************************************************Camera Track****************************************
     * ***********************************************************************************************************
     */

    public void clickCamera() {
        // Carries only EventName before the common fields; it has no Modules key.
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Camera");
        baseTrack(data);
    }


    /**
     * ************************************************************************************************************
     * ******************************************************Collage Track***************************************
     * ***********************************************************************************************************
     */

    public void clickStartNew(String modules) {
        // The caller supplies the module name directly, so a null module is sent as a null value.
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_StartNew");
        data.put("Modules", modules);
        baseTrack(data);
    }

    /**
     * Collage saves send no SKUs. Every other mode, including a null type, sends the JSON SKU list
     * under module "MyCustomer".
     */
    public void clickSaveMyCustomer(List<SkuBean> products, MakeupMode type) {
        List<String> sku = new ArrayList<>();
        if (products != null && products.size() > 0) {
            sku.clear();
            for (SkuBean skuBean : products) {
                sku.add(skuBean.getP_sku_id());
            }
        }

        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        HashMap<String, String> data = new HashMap<>();
        // Compared by reference, which is correct for enum constants; a null type falls into the
        // else branch.
        if (type == MakeupMode.Collage) {
            data.put("EventName", "Click_SaveToMyCustomer");
            data.put("Modules", "Collage");
        } else {
            data.put("SKUs", skuString);
            data.put("EventName", "Click_SaveCustomerEvent");
            data.put("Modules", "MyCustomer");
        }

        baseTrack(data);
    }

    /**
     * Sends the shared photo's SKU ids as a JSON array, with the module given by the caller.
     */
    public void clickSharedPhoto(String module, List<SkuBean> products) {
        HashMap<String, String> data = new HashMap<>();
        List<String> sku = new ArrayList<>();
        if (products != null && products.size() > 0) {
            sku.clear();
            for (SkuBean skuBean : products) {
                sku.add(skuBean.getP_sku_id());
            }
        }

        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        data.put("EventName", "Click_SharedPhoto");
        data.put("SKUs", skuString);
        data.put("Modules", module);

        baseTrack(data);
    }

    /**
     * The module "Camera" is logged as "SavePhoto" and any other module as "Click_SaveVideo".
     * module must be non-null, because module.equals would throw NullPointerException.
     */
    public void clickSaveVideoOrPhoto(String module,
                                      List<SkuBean> products) {
        HashMap<String, String> data = new HashMap<>();
        List<String> sku = new ArrayList<>();
        if (products != null && products.size() > 0) {
            sku.clear();
            for (SkuBean skuBean : products) {
                sku.add(skuBean.getP_sku_id());
            }
        }

        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        // The comparison is case-sensitive, so "camera" is treated as a video save.
        if (module.equals("Camera")) {
            data.put("EventName", "SavePhoto");
        } else {
            data.put("EventName", "Click_SaveVideo");
        }

        data.put("SKUs", skuString);
        data.put("Modules", module);
        baseTrack(data);
    }


    /**
     * ************************************************************************************************************
     * ******************************************************Wishlist Track**************************************
     * ***********************************************************************************************************
     */

    public void clickEdit() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Edit");
        data.put("Modules", "Wishlist");
        baseTrack(data);
    }

    public void clickAddToShoppingCart(String productId, String productName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_AddToShoppingCart");
        data.put("ProductId", productId);
        data.put("ProductName", productName);
        data.put("Modules", "Wishlist");
        baseTrack(data);
    }

    public void clickDelete(String productId, String productName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Delete");
        data.put("ProductId", productId);
        data.put("ProductName", productName);
        data.put("Modules", "Wishlist");
        baseTrack(data);
    }

    public void clickDeleteAll() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_DeleteAll");
        data.put("Modules", "Wishlist");
        baseTrack(data);
    }

    public void clickSelectAll() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_SelectAll");
        data.put("Modules", "Wishlist");
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ******************************************************Share Track*****************************************
     * ***********************************************************************************************************
     */

    public void clickShare(int shareMode, byte channel, String sharedID, List<SkuBean> products) {
        // Collects SKU ids, maps the byte channel 1 to 4 to the fixed labels, and maps shareMode 0
        // to "Pic" and 1 to "PicAndProducts". Other values give a null channel or an empty
        // ShareType.
        HashMap<String, String> data = new HashMap<>();
        List<String> sku = new ArrayList<>();
        if (products != null && products.size() > 0) {
            sku.clear();
            for (SkuBean bean : products) {
                sku.add(bean.getP_sku_id());
            }
        }

        Gson gson = new Gson();
        String skuString = NBSGsonInstrumentation.toJson(gson, sku);

        String shareChannel = null;
        // With no default branch, a channel outside 1 to 4 leaves shareChannel null.
        switch (channel) {
            case 1:
                shareChannel = "\u5fae\u4fe1\u5bf9\u8bdd";
                break;
            case 2:
                shareChannel = "\u5fae\u4fe1\u670b\u53cb\u5708";
                break;
            case 3:
                shareChannel = "QQ\u5bf9\u8bdd";
                break;
            case 4:
                shareChannel = "\u7a7a\u95f4";
                break;

        }
        data.put("ShareChannel", shareChannel);

        // Starts as an empty string rather than null, so an unknown share mode sends ShareType "".
        String type = "";
        if (shareMode == 0) {
            type = "Pic";
        } else if (shareMode == 1) {
            type = "PicAndProducts";
        }
        data.put("ShareType", type);
        data.put("SKUs", skuString);
        data.put("EventName", "Click_Share");
        // sharedID is sent as given, so a null id gives a null LookShareId value.
        data.put("LookShareId", sharedID);
        data.put("Modules", "Share");

        baseTrack(data);
    }

    public void clickShareDetailShare() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_MyLookSharedlist_Detail_ShareButton");
        data.put("Modules", "MyProfile");
        baseTrack(data);
    }

    public void clickShareDetailTryOn() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_MyLookSharedlist_Detail_TryOnButton");
        data.put("Modules", "MyProfile");
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * *********************************************userProfileCenter Track**********************************************
     * ***********************************************************************************************************
     */
    public void clickMyProfileLogIn() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Modules", "MyProfile");
        data.put("EventName", "Click_LogIn");
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ***************************************************************filter track**********************************************
     * ***********************************************************************************************************
     */

    public void clickFilter(String category) {
        // Tagged as Recommendation directly instead of through recommendationTrack. The
        // four-argument clickFilter overload is a separate TUTU filter event.
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_Filter");
        data.put("Category", category);
        data.put("Modules", "Recommendation");
        baseTrack(data);
    }


    /**
     * ************************************************************************************************************
     * ******************************************************Login Track*****************************************
     * ***********************************************************************************************************
     */

    public void clickLoginWechatButton() {
        // The login events differ only in EventName; LoginTrack adds the LogIn module.
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_WechatLogIn");
        LoginTrack(data);
    }

    public void clickPasswordTab() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_PasswordTab");
        LoginTrack(data);
    }

    public void clickVerifyCodeTab() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_VertifyCodeTab");
        LoginTrack(data);
    }

    public void clickBindSureTab() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_AssociatePhoneNumber");
        LoginTrack(data);
    }

    /**
     * Sets Modules to "LogIn" for the login-screen events, then hands off to baseTrack.
     */
    private void LoginTrack(HashMap<String, String> data) {
        data.put("Modules", "LogIn");
        baseTrack(data);
    }


    /**
     * ************************************************************************************************************
     * ******************************************************TUTU Track*******************************************
     * ***********************************************************************************************************
     */

    public void clickTuTuButton() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_TUTU");
        clickBaseTuTu(data);
    }

    /**
     * isUndo chooses between the undo and redo event names; both go to the TUTU module.
     */
    public void clickUnDoButton(boolean isUndo) {
        HashMap<String, String> data = new HashMap<>();
        if (isUndo) {
            data.put("EventName", "Click_undo");
        } else {
            data.put("EventName", "Ckick_redo");
        }
        clickBaseTuTu(data);

    }

    public void clickBeautifyButton() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_AutoBeauty");
        clickBaseTuTu(data);
    }

    public void clickTab(String category) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Category", category);
        data.put("EventName", "Click_TUTU_Tab");
        clickBaseTuTu(data);
    }

    // ---------------------------------------贴纸---------------------------------------
    public void clickSticker(String groupId, String groupName, String dataId, String dataName) {
        // GroupId and DataId are always put, even when null, while the two names are added only
        // when StringUtils.isNotBlank accepts them.
        HashMap<String, String> data = new HashMap<>();
        data.put("GroupId", groupId);
        // A blank or null group name leaves the GroupName key out of the event entirely instead of
        // sending it empty.
        if (StringUtils.isNotBlank(groupName)) {
            data.put("GroupName", groupName);
        }
        data.put("DataId", dataId);
        if (StringUtils.isNotBlank(dataName)) {
            data.put("DataName", dataName);
        }
        data.put("Category", "Stickers");
        data.put("EventName", "Click_ChooseSticker");
        clickBaseTuTu(data);
    }

    // ---------------------------------------文字---------------------------------------
    public void clickAddText() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_AddText");
        clickBaseText(data);
    }

    public void clickChooseColor() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_ChooseColor");
        clickBaseText(data);
    }

    public void clickChooseStyle() {
        HashMap<String, String> data = new HashMap<>();
        data.put("EventName", "Click_ChooseStyle");
        clickBaseText(data);
    }

    /**
     * Adds Category "Text" and passes the map to clickBaseTuTu, which adds the TUTU module. Text
     * events therefore carry both keys.
     */
    public void clickBaseText(HashMap<String, String> data) {
        // A null map is replaced by an empty one, so a caller can log a bare Text event by passing
        // null.
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("Category", "Text");
        clickBaseTuTu(data);
    }

    // filter 滤镜类

    public void clickFilterCategory(String groupId, String groupName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("GroupId", groupId);
        data.put("GroupName", groupName);
        data.put("EventName", "Click_ChangeFilterCategory");
        clickBaseFilter(data);
    }

    public void clickFilter(String groupId, String groupName, String dataId, String dataName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("GroupId", groupId);
        data.put("GroupName", groupName);
        data.put("DataId", dataId);
        data.put("DataName", dataName);
        data.put("EventName", "Click_ChangeFilter");
        clickBaseFilter(data);
    }

    /**
     * Same layering as clickBaseText, with Category "Filter"; it overwrites any Category the
     * caller set.
     */
    public void clickBaseFilter(HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("Category", "Filter");
        clickBaseTuTu(data);
    }

    //beauty类型
    public void clickBeautify(String beautyType) {
        HashMap<String, String> data = new HashMap<>();
        data.put("BeautyType", beautyType);
        data.put("Category", "Beautify");
        data.put("EventName", "Click_AdjustBeauty");
        clickBaseTuTu(data);
    }

    //clipping 类型
    public void clickCrop(String cutRatio) {
        HashMap<String, String> data = new HashMap<>();
        data.put("CutRatio", cutRatio);
        data.put("Category", "Clipping");
        data.put("EventName", "Click_ChooseRatio");
        clickBaseTuTu(data);
    }

    /**
     * Last helper before baseTrack for every TUTU event. A null map becomes a new empty map, and
     * Modules is always forced to "TUTU".
     */
    public void clickBaseTuTu(HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("Modules", "TUTU");
        baseTrack(data);
    }

    /**
     * ************************************************************************************************************
     * ******************************************************baseTrack********************************************
     * ***********************************************************************************************************
     */
    private void baseTrack(HashMap<String, String> params) {
        MainApplication.getInstance().getProfile2();

        // Defaults to empty strings, so guests and users without a membership profile still send
        // every key, with "" instead of null.
        String userId = "";
        String customerId = "";
        String contactId = "";
        String levelCode = "";
        String year = "";

        // User and customer ids are filled only when the app reports a login and has a profile;
        // otherwise they stay "".
        if (MainApplication.getInstance().isLoggedIn() && MainApplication.getInstance().getProfile2() != null) {
            userId = MainApplication.getInstance().getProfile2().getUserId();
            customerId = MainApplication.getInstance().getProfile2().getCustomerId();
        }

        // The membership fields depend only on this profile being present, not on the login state
        // checked above.
        if (MainApplication.getInstance().getBcProfile2() != null) {
            contactId = MainApplication.getInstance().getBcProfile2().getContactID();
            levelCode = MainApplication.getInstance().getBcProfile2().getLevelCode();
            Calendar calendar = Calendar.getInstance();
            // Converts the birth date in epoch milliseconds to a calendar year in the device's
            // default time zone. For example, 0 gives 1970 in zones at or east of UTC.
            calendar.setTimeInMillis(MainApplication.getInstance().getBcProfile2().getBirth_date());
            year = String.valueOf(calendar.get(Calendar.YEAR));
        }

        // These puts overwrite any same-named keys the event methods set, so the common fields
        // always come from the current app state.
        params.put("UserId", userId);
        params.put("CustomerId", customerId);
        params.put("ContactId", contactId);
        params.put("LevelCode", levelCode);
        params.put("Year", year);

        // The region is read again here and again on the worker thread, so Country and the chosen
        // endpoint reflect the region at send time, not at construction.
        params.put("Country", AppUtils.getRegion());
        params.put("ENV", PreferencesUtil.getStringFromPreferences("PLATFORM"));
        params.put("DeviceID", MainApplication.getInstance().getDeviceID());
        params.put("DeviceType", "android_phone");

        params.put("AppId", "VMO");

        // Each event gets its own thread, so the call returns at once and sends are not ordered.
        // The worker reads params, so callers must not change the map after passing it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    retrofit2.Response<?> response;
                    // Picks the CN or AP endpoint by the same "cn" test the constructor uses;
                    // execute() blocks this worker thread, not the caller.
                    if (AppUtils.getRegion().contains("cn")) {

                        response = mService.pushTrackCN(params).execute();
                    } else {

                        response = mService.pushTrackAP(params).execute();
                    }

                    // Only status 200 is logged as success; any other status, including other 2xx
                    // codes, is logged as "Fail". The event is not retried in either case.
                    if (response.code() == 200) {
                        CLog.d("ugcTrackCN", "Success");
                    } else {
                        CLog.d("ugcTrackCN", "Fail");
                    }

                } catch (Exception e) {
                    // Network or conversion errors are printed and dropped, so a failed send never
                    // reaches the caller.
                    e.printStackTrace();
                }
            }
        });
        // The thread is started but not kept or joined, so the outcome is visible only through the
        // log calls above.
        thread.start();

    }
}
