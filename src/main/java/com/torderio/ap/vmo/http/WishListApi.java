/*
 * Retrofit interface for the wish-list service: a purchasability check and reading and adding to
 * the list. Responses are bare model types or a JSONObject, not a BaseResponse envelope. Both
 * wish-list calls send the token twice, once as the Authorization header and once as the
 * access_token query parameter.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductPurchasableBean;
import com.torderio.ap.vmo.model.wishlist.SkuPurchasableRequest;
import com.torderio.ap.vmo.model.wishlist.WishListBean;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface WishListApi {

    /**
     * Relative to the base URL chosen by WishListService.
     */
    String PURCHASABILITY_PATH = "catalogs/oo_rc/products/purchasability";
    String SHOWWISHLISH_PATH = "my-carts/vmo";

    @PUT(PURCHASABILITY_PATH)
    Observable<ProductPurchasableBean> checkPurchasability(@Header("Authorization") String auth, @Body SkuPurchasableRequest req);

    @GET(SHOWWISHLISH_PATH)
    Observable<WishListBean> getWishList(@Header("Authorization") String auth,@Query("access_token") String access_token);

    /**
     * Same path as getWishList; PUT adds the item from the request body.
     */
    @PUT(SHOWWISHLISH_PATH)
    Observable<JSONObject> addToWishList(@Header("Authorization") String auth,@Query("access_token") String access_token, @Body AddWishListRequest req);

}
