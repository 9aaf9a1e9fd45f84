/*
 * Lazily built product API on vmoBaseUrl formatted with product, forwarding each call to the
 * Retrofit interface. User-bound calls pass getAccessToken as the Authorization header. The token
 * is read again on every call, so a token set later is picked up. The SKU brief, SKU updates,
 * share detail and QR code calls send no token. The product, recommendation, look and share detail
 * calls also send source=app.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.model.MyMakeupShareBean;
import com.torderio.ap.vmo.model.RecommendProduct;
import com.torderio.ap.vmo.model.ShareLookRequest;
import com.torderio.ap.vmo.model.ShareLooksBean;
import com.torderio.ap.vmo.model.product.LookModel;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductSkuDetailResponse;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.model.product.SkuInfoRequest;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProductApi extends ApiConfig {

    private static ProductEndpoints endpoints;
    private static ProductApi instance;
    private static String productUrl;

    private ProductApi() {

        productUrl = String.format(vmoBaseUrl, "product");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(productUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        endpoints = retrofit.create(ProductEndpoints.class);
    }

    public static ProductApi getInstance() {
        if (instance == null) {
            instance = new ProductApi();
        }
        return instance;
    }

    public Observable<BaseResponse<List<Product>>> getProducts() {
        // When getAccessToken returns null, Retrofit leaves the Authorization header out instead
        // of sending an empty one.
        return endpoints.getProducts(getAccessToken(), "app");
    }

    public Observable<BaseResponse<List<RecommendProduct>>> getRecommendProducts() {
        return endpoints.getRecommendProducts(getAccessToken(), "app");
    }

    public Observable<BaseResponse<LookModel>> getLook() {
        return endpoints.getLook(getAccessToken(), "app");
    }

    public Observable<BaseResponse<ProductSkuDetailResponse>> getSkuDetail(String skuId) {
        return endpoints.getSkuDetail(getAccessToken(), skuId);
    }

    public Observable<BaseResponse<List<SkuInfo>>> getSkuBrief(SkuInfoRequest request) {
        return endpoints.getSkuBrief(request);
    }

    /**
     * Returns the Retrofit Response wrapper, so the caller can read the HTTP status and headers
     * along with the body.
     */
    public Observable<Response<BaseResponse<List<ProductInfo>>>> getSkuUpdates(String lastUpdatetime) {
        return endpoints.getSkuUpdates(lastUpdatetime);
    }

    public Observable<BaseResponse<ShareLooksBean>> createShareLook(ShareLookRequest request) {
        return endpoints.createShareLook(getAccessToken(), request);
    }

    /**
     * pageNum and limit go straight into the query string without any checks.
     */
    public Observable<BaseResponse<MyMakeupShareBean>> getShareLooks(int pageNum, int limit) {
        return endpoints.getShareLooks(getAccessToken(), pageNum, limit);
    }

    public Observable<BaseResponse<LookShareDetail>> getShareLookDetail(String articleId) {
        // Sends no token; source is app, as in the product listing.
        return endpoints.getShareLookDetail(articleId, "app");
    }

    public Observable<BaseResponse<String>> getQrCode(String productId) {
        return endpoints.getQrCode(productId);
    }
}
