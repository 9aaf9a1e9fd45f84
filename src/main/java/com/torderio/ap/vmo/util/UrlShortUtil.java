/*
 * Maps a long URL to a short one. It checks a local ShortUrlTable cache first and otherwise calls
 * one of two shortening services, chosen by region. Results reach the caller only through
 * TransformUrlCallBack: success with the short URL, or failed with the original URL. A cache hit
 * answers synchronously, while a network result arrives later in the observer's onComplete or
 * onError. A newly obtained short URL is then saved, so the next call for the same URL is a cache
 * hit.
 */
package com.torderio.ap.vmo.util;

import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ShortLinkApi;
import com.torderio.ap.vmo.http.ShortenApi;
import com.torderio.ap.vmo.model.ShortUrlResponse;
import com.torderio.ap.vmo.model.ShortUrlTable;
import com.torderio.ap.vmo.model.ShortUrlTable_Table;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UrlShortUtil {

    public static void transformUrl(String url, TransformUrlCallBack callBack){
        final String region = AppUtils.getRegion();
        // The cache lookup matches originUrl exactly; a row whose shortUrl is blank counts as a
        // miss and triggers a network request.
        ShortUrlTable table = DbManager.getInstance().querySingleWhere(ShortUrlTable.class, new SQLCondition[]{ShortUrlTable_Table.originUrl.eq(url)});
        if(table != null && StringUtils.isNotBlank(table.getShortUrl())){
            if(callBack != null){
                callBack.success(table.getShortUrl());
            }
        }else {
            // A non-blank region other than "cn" uses ShortenApi; a blank region or "cn" goes to
            // the else branch and ShortLinkApi. Both branches handle the response the same way.
            if(StringUtils.isNotBlank(region) && !region.equals("cn"))
                HttpClient.getInstance().subscribe(ShortenApi.getInstance().shortenUrl(url), new Observer<ShortUrlResponse>() {

                    // Holds the short URL between onNext and onComplete. It stays null if no
                    // emitted response had a non-blank shortX, and onComplete then reports
                    // failure.
                    String sortUrl;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShortUrlResponse result) {
                        // A later response with a non-blank shortX overwrites an earlier one, so
                        // the last usable value wins.
                        if(result != null && StringUtils.isNotBlank(result.getShortX())){
                            sortUrl = result.getShortX();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onComplete, so failure is reported here
                        // and nothing is cached.
                        if(callBack != null){
                            callBack.failed(url);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(StringUtils.isNotBlank(sortUrl)){
                            if(callBack != null){
                                callBack.success(sortUrl);
                            }
                            // The callback runs before the row is saved, and the save is skipped
                            // when DBFlow reports that the row already exists.
                            ShortUrlTable shortUrlTable = new ShortUrlTable();
                            shortUrlTable.setOriginUrl(url);
                            shortUrlTable.setShortUrl(sortUrl);
                            if(!shortUrlTable.exists()) {
                                shortUrlTable.save();
                            }
                        }else{
                            if(callBack != null){
                                callBack.failed(url);
                            }
                        }
                    }
                });
            else{
                HttpClient.getInstance().subscribe(ShortLinkApi.getInstance().shortenUrl(url), new Observer<ShortUrlResponse>() {

                    String sortUrl;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShortUrlResponse result) {
                        if(result != null && StringUtils.isNotBlank(result.getShortX())){
                            sortUrl = result.getShortX();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callBack != null){
                            callBack.failed(url);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(StringUtils.isNotBlank(sortUrl)){
                            if(callBack != null){
                                callBack.success(sortUrl);
                            }
                            ShortUrlTable shortUrlTable = new ShortUrlTable();
                            shortUrlTable.setOriginUrl(url);
                            shortUrlTable.setShortUrl(sortUrl);
                            if(!shortUrlTable.exists()) {
                                shortUrlTable.save();
                            }
                        }else{
                            if(callBack != null){
                                callBack.failed(url);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * failed receives the URL that was passed in, so a caller can use the long link instead.
     */
    public interface TransformUrlCallBack{
        void success(String shortUrl);
        void failed(String originUrl);
    }

}
