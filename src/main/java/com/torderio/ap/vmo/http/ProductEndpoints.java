/*
 * Retrofit interface for product, SKU, look and look-sharing calls, with paths resolved against
 * the product base URL. The Authorization value is whatever string the caller passes, and it is
 * sent unchanged.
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
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductEndpoints {

    @GET("v1/products")
    Observable<BaseResponse<List<Product>>> getProducts(@Header("Authorization") String Authorization, @Query("source") String source);

    @GET("v1/products/recommend")
    Observable<BaseResponse<List<RecommendProduct>>> getRecommendProducts(@Header("Authorization") String Authorization, @Query("source") String source);

    @GET("v2/looks")
    Observable<BaseResponse<LookModel>> getLook(@Header("Authorization") String Authorization, @Query("source") String source);

    /**
     * {id} is replaced by the SKU id, e.g. 42 gives v1/products/sku/42.
     */
    @GET("v1/products/sku/{id}")
    Observable<BaseResponse<ProductSkuDetailResponse>> getSkuDetail(@Header("Authorization") String Authorization, @Path("id") String skuId);

    /**
     * Lives under v1/vmo rather than v1/products, and sends the SKU id as p_sku_id.
     */
    @GET("v1/vmo/qrcode")
    Observable<BaseResponse<String>> getQrCode(@Query("p_sku_id") String skuId);

    @POST("v1/products/sku/brief")
    Observable<BaseResponse<List<SkuInfo>>> getSkuBrief(@Body SkuInfoRequest request);

    /**
     * Wrapped in Response so the status and headers stay visible; last_updatetime goes as a query
     * parameter.
     */
    @GET("v1/products/sku")
    Observable<Response<BaseResponse<List<ProductInfo>>>> getSkuUpdates(@Query("last_updatetime") String lastUpdatetime);

    /**
     * POST and GET share v1/looks/shares: POST sends a new share in the body, and GET pages
     * through shares with pageNum and limit.
     */
    @POST("v1/looks/shares")
    Observable<BaseResponse<ShareLooksBean>> createShareLook(@Header("Authorization") String Authorization, @Body ShareLookRequest request);

    @GET("v1/looks/shares")
    Observable<BaseResponse<MyMakeupShareBean>> getShareLooks(@Header("Authorization") String Authorization, @Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * Takes no Authorization header, unlike the share list call above.
     */
    @GET("v1/looks/shares/{id}")
    Observable<BaseResponse<LookShareDetail>> getShareLookDetail(@Path("id") String id, @Query("source") String source);

}
