/*
 * POST to short with the map as the JSON body; the reply maps directly to ShortUrlResponse.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.ShortUrlResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShortenEndpoints {

    @POST("short")
    Observable<ShortUrlResponse> shortenUrl(@Body Map<String, String> map);
}
