/*
 * Lazily built article API on apiBaseUrl formatted with article, forwarding each call to the
 * Retrofit service. The per-user feed, upvote check, upvote and upvote removal send
 * getAccessToken. The public feed, article detail, read marking, sharing and related articles send
 * no token.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.trending.ArticleRelated;
import com.torderio.ap.vmo.model.trending.TrendingDetail;
import com.torderio.ap.vmo.model.trending.TrendingModel;
import com.torderio.ap.vmo.model.trending.TrendingResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrendingApi extends ApiConfig {

    private static ArticleService endpoints;
    private static TrendingApi instance;
    private static String trendingUrl;

    private TrendingApi() {

        trendingUrl = String.format(apiBaseUrl, "article");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(trendingUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        endpoints = retrofit.create(ArticleService.class);

    }


    public static TrendingApi getInstance() {

        if (instance == null) {
            instance = new TrendingApi();
        }
        return instance;
    }

    public Observable<BaseResponse<TrendingResponse>> getTrending(int pageNum, int limit) {
        return endpoints.getTrending(pageNum, limit);
    }

    /**
     * Same paging arguments as getTrending, plus the cached token.
     */
    public Observable<BaseResponse<TrendingResponse>> getTrendingForUser(int pageNum, int limit) {
        return endpoints.getTrendingWithAuth(getAccessToken(), pageNum, limit);
    }

    public Observable<BaseResponse<List<TrendingDetail>>> getTrendingDetail(String articleId) {
        // source is app and the article id selects the entry; the result comes back as a list.
        return endpoints.getArticles("app", articleId);
    }

    public Observable<BaseResponse<Boolean>> isArticleUpvoted(String articleId) {
        return endpoints.isArticleUpvoted(getAccessToken(), articleId);
    }

    public Observable<BaseResponse<List<TrendingModel>>> markArticleRead(String articleId) {
        return endpoints.markArticleRead(articleId);
    }

    /**
     * Returns a raw BaseResponse, as do upvoteArticle and removeArticleUpvote, so callers get no
     * typed payload from these calls.
     */
    public Observable<BaseResponse> shareArticle(String articleId) {
        return endpoints.shareArticle(articleId);
    }

    public Observable<BaseResponse> upvoteArticle(String articleId) {
        return endpoints.upvoteArticle(getAccessToken(), articleId);
    }

    public Observable<BaseResponse> removeArticleUpvote(String articleId) {
        return endpoints.removeArticleUpvote(getAccessToken(), articleId);
    }
    public Observable<BaseResponse<List<ArticleRelated>>> getRelatedArticles(String articleId) {
        return endpoints.getRecommendedArticles(articleId);
    }
}
