/*
 * Singleton that builds a Retrofit client for the wish-list service on ApiConfig's shared
 * httpClient. It picks the base URL from ApiConfig's platform value and forwards each call with
 * the current access token. On "prod" the host is the one TokenAuthenticator handles by rewriting
 * the access_token query parameter after a refresh; other platforms use different hosts, so a
 * retry there gets the Authorization header instead.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductPurchasableBean;
import com.torderio.ap.vmo.model.wishlist.SkuPurchasableRequest;
import com.torderio.ap.vmo.model.wishlist.WishListBean;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 心愿单相关的网络请求
 */

public class WishListService extends ApiConfig {

    private static WishListApi wishListApi;

    private static WishListService instance;


    private WishListService() {

        String wishListUrl ;
        // Only the exact value "prod" selects the fixed URL; any other value is put in front of
        // "aws-api" in the host name, so "dev" gives a host beginning with "devaws-api".
        if( platform.equals("prod")){
            wishListUrl = "https://api.vendor.example/integrationservices/";
        } else {
            wishListUrl = String.format( "https://%saws-api.vendor.example/integrationservices/", platform);
        }
        // Uses the same converter order as UserService, with EmptyBodyConverterFactory ahead of
        // Gson.
        wishListApi = new Retrofit.Builder()
                .baseUrl(wishListUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WishListApi.class);
    }

    /**
     * Built on the first call and returned as the same object afterwards; the base URL is fixed at
     * that point.
     */
    public static WishListService getInstance() {

        if (instance == null) {
            instance = new WishListService();
        }

        return instance;
    }

    public Observable<ProductPurchasableBean> checkPurchasability(SkuPurchasableRequest req) {
        return wishListApi.checkPurchasability(getAccessToken(),req );
    }


    public Observable<WishListBean> getWishList() {
        // The same token is sent as both the header and the query parameter.
        return wishListApi.getWishList(getAccessToken(),getAccessToken() );
    }


    public Observable<JSONObject> addToWishList(AddWishListRequest req) {
        // Sends the token in the header and the query parameter, like getWishList.
        return wishListApi.addToWishList(getAccessToken(),getAccessToken(),req );
    }
}
