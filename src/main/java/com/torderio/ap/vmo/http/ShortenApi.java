/*
 * Lazily built client for a second shortener whose host is fixed, including its prod label, so the
 * stored platform has no effect on it. shortenUrl sends a one-entry map with key url as the JSON
 * body.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.ShortUrlResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShortenApi extends ApiConfig {


    private ShortenEndpoints endpoints;
    private static ShortenApi instance;

    private ShortenApi() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shorten-ap-latest.prod.aprpcf.example/")
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        endpoints = retrofit.create(ShortenEndpoints.class);
    }


    public static ShortenApi getInstance() {

        if (instance == null) {
            instance = new ShortenApi();
        }
        return instance;
    }

    /**
     * Builds a new map on each call, so calls share no body state.
     */
    public Observable<ShortUrlResponse> shortenUrl(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        return endpoints.shortenUrl(map);
    }
}
