/*
 * Retrofit service interface for article endpoints: list articles by source and ids,
 * recommendations, trending pages with or without a token, and read, share and upvote actions.
 * Each method returns an RxJava Observable that sends its request only when subscribed. Paths are
 * relative and resolve against the base URL of whichever Retrofit instance creates the interface.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.trending.ArticleRelated;
import com.torderio.ap.vmo.model.trending.TrendingDetail;
import com.torderio.ap.vmo.model.trending.TrendingModel;
import com.torderio.ap.vmo.model.trending.TrendingResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 资讯相关API定义的网络请求Service
 */

public interface ArticleService {

    String READ_PATH = "v1/articles/{id}/read";
    String UPVOTE_PATH = "v1/articles/{id}/upvote";

    String TRENDING = "v1/trending";
    String TRENDINGWITHOAUTH = "v1/trending/oauth";
    String ARTICALES = "v1/articles";
    String RECOMMENDED = "v1/articles/recommend";

    String SHARE_PATH = "v1/articles/{id}/share";
    String ISUPVOTE_PATH = "v1/articles/{id}/isupvote";


    /**
     * 获取资讯内容
     * @param source 来源
     * @param ids 文章编号
     * @return 资讯列表
     */
    @GET(ARTICALES)
    Observable<BaseResponse<List<TrendingDetail>>> getArticles(@Query("source") String source , @Query("ids") String ids);

    /**
     * Unlike the upvote calls, sharing sends no Authorization header, only the article id in the
     * path.
     */
    @PUT(SHARE_PATH)
    Observable<BaseResponse> shareArticle(@Path("id")String id);

    /**
     * The caller passes the full Authorization header value; the response data is the upvote state
     * of that article for the token's user.
     */
    @GET(ISUPVOTE_PATH)
    Observable<BaseResponse<Boolean>> isArticleUpvoted(@Header("Authorization") String auth,@Path("id") String articleId);

    /**
     * 获取推荐资讯文章
     * @param id 文章ID
     * @return 文章列表
     */
    @GET(RECOMMENDED)
    Observable<BaseResponse<List<ArticleRelated>>> getRecommendedArticles(@Query("id") String id);



    /**
     * pageNum and limit are sent as query parameters, so pageNum 2 with limit 20 requests
     * v1/trending?pageNum=2&limit=20.
     */
    @GET(TRENDING)
    Observable<BaseResponse<TrendingResponse>> getTrending(@Query("pageNum") int pageNum, @Query("limit") int limit);

    @PUT(READ_PATH)
    Observable<BaseResponse<List<TrendingModel>>> markArticleRead(@Path("id") String id);

    /**
     * Same paging parameters as getTrending, but it calls the oauth path and carries the caller's
     * Authorization header.
     */
    @GET(TRENDINGWITHOAUTH)
    Observable<BaseResponse<TrendingResponse>> getTrendingWithAuth(@Header("Authorization") String auth,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("limit") int limit);

    @PUT(UPVOTE_PATH)
    Observable<BaseResponse> upvoteArticle(@Header("Authorization") String auth,@Path("id") String articleId);

    /**
     * Uses the same path as upvoteArticle; the HTTP method alone separates adding an upvote (PUT)
     * from removing it (DELETE).
     */
    @DELETE(UPVOTE_PATH)
    Observable<BaseResponse> removeArticleUpvote(@Header("Authorization") String auth,@Path("id") String articleId);
}
