/*
 * Serves requests from a web page over a JS bridge, each arriving as a JSON string that
 * parseDataModel turns into a JsBridgeDataModel. Depending on the entry point, the handler opens
 * the article detail screen, upvotes or removes an upvote, asks whether an article is upvoted, or
 * refreshes an access token. The like, article and token callbacks are kept in fields and answered
 * later from network or token callbacks. A new request of the same kind therefore replaces the
 * stored callback, and any reply still pending goes to the newest one. Failure replies are a
 * JsBridgeModel serialized with result set to false.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.JsBridgeDataModel;
import com.torderio.ap.vmo.model.JsBridgeModel;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.LogInUtils;
import com.torderio.ap.vmo.util.RefreshTokenUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

@NBSInstrumented
public class JsBridgeHandler extends TrendingListPresenter {

    /**
     * Set by likeWithCallback and read by callbackLikeFailed, which runs on a missing login or on
     * any upvote or un-upvote network error.
     */
    private CallBackFunction likeCallback;
    /**
     * Set by getArticle and answered by requestArticle with either the upvote-status response or a
     * failure.
     */
    private CallBackFunction articleCallback;
    /**
     * Set by getAccessToken and answered from the RefreshTokenUtils callback with JSON text, or
     * with null on failure.
     */
    private CallBackFunction tokenCallback;

    private Gson gson = new Gson();

    public JsBridgeHandler(Context context) {
        super(context);
    }

    public void parseLikeRequest(String data) {
        //parse数据
        parseDataModel(data);
    }

    public void likeWithCallback(String data, CallBackFunction callBackFunction) {
        // Stored before toggleLike runs because toggleLike may call callbackLikeFailed
        // synchronously when the user is not logged in, and that method reads this field.
        this.likeCallback = callBackFunction;
        //parse数据
        JsBridgeDataModel dataModel = parseDataModel(data);

        //点赞
        toggleLike(dataModel);
    }

    public void parseCollectRequest(String data) {
        //parse数据
        parseDataModel(data);

    }

    public void openTrendingDetail(String data) {
        //parse数据
        JsBridgeDataModel dataModel = parseDataModel(data);
        //跳转
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleId", dataModel.getArticleId());
        bundle.putSerializable("title", dataModel.getTitle());
        // Passes the parsed article id and title to the detail screen in a Bundle, with no login
        // check.
        AppNavigator.gotoTrendingDetailActivity(context, bundle);
    }

    public void getArticle(String data, CallBackFunction callBackFunction) {
        // Stored before requestArticle because the not-logged-in branch replies synchronously
        // through this field.
        this.articleCallback = callBackFunction;
        //parse数据
        JsBridgeDataModel dataModel = parseDataModel(data);

        //请求文章
        requestArticle(dataModel.getArticleId());
    }

    public void getAccessToken(String data, CallBackFunction callBackFunction) {
        // The module value from the payload is echoed back in the token reply JSON.
        this.tokenCallback = callBackFunction;
        //parse数据
        JsBridgeDataModel dataModel = parseDataModel(data);

        //请求accessToken
        refreshToken(dataModel.getModule());
    }

    public JsBridgeDataModel parseDataModel(String data) {
        // The anonymous TypeToken subclass captures the target type; for this non-generic model it
        // resolves to JsBridgeDataModel itself.
        Type type = new TypeToken<JsBridgeDataModel>() {
        }.getType();
        return NBSGsonInstrumentation.fromJson(gson,data,type);
    }


    /**
     * Requires a login: isLike true sends an upvote, false removes the upvote, and without a login
     * no request is made and a failure reply is sent at once.
     */
    public void toggleLike(JsBridgeDataModel dataModel) {
        if (LogInUtils.isLoginIn(context)) {
            if (dataModel.isLike()) {
                likeArticle(dataModel.getArticleId());
            } else {
                unlikeArticle(dataModel.getArticleId());
            }
        } else {
            callbackLikeFailed();
        }
    }

    private void callbackLikeFailed() {
        // Built as a raw type, so the generic parameter does not constrain the data; only result
        // is set before serializing through the instrumented Gson wrapper.
        JsBridgeModel<String> responseModel = new JsBridgeModel();
        responseModel.setResult(false);
        String response = NBSGsonInstrumentation.toJson(gson,responseModel);
        likeCallback.onCallBack(response);
    }

    private void callbackArticleFailed() {
        JsBridgeModel<String> responseModel = new JsBridgeModel();
        responseModel.setResult(false);
        String response = NBSGsonInstrumentation.toJson(gson,responseModel);
        articleCallback.onCallBack(response);
    }

    public void likeArticle(String articleId) {
        // Runs through the shared HttpClient; only onError sends a reply through likeCallback.
        HttpClient.getInstance().request(TrendingApi.getInstance().upvoteArticle(articleId),new Observer<BaseResponse>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(BaseResponse baseResponse) {

            }

            @Override
            public void onError(Throwable e) {
                callbackLikeFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void unlikeArticle(String articleId) {
        // Mirror of likeArticle using the remove-upvote endpoint, with the same failure reply.
        HttpClient.getInstance().request(TrendingApi.getInstance().removeArticleUpvote(articleId),new Observer<BaseResponse>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(BaseResponse baseResponse) {

            }

            @Override
            public void onError(Throwable e) {
                callbackLikeFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks whether the article is upvoted, but only for a logged-in user; otherwise it replies
     * with a failure straight away.
     */
    public void requestArticle(String articleId) {
        if (LogInUtils.isLoginIn(context)) {

            HttpClient.getInstance().request(TrendingApi.getInstance().isArticleUpvoted(articleId),new Observer<BaseResponse>(){

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(BaseResponse response) {
                    // On success the whole BaseResponse is wrapped as data with result true, so
                    // the page gets the server payload unchanged inside the bridge envelope.
                    JsBridgeModel<BaseResponse> responseModel = new JsBridgeModel();
                    responseModel.setResult(true);
                    responseModel.setData(response);
                    String baseResponse = NBSGsonInstrumentation.toJson(gson,responseModel);
                    articleCallback.onCallBack(baseResponse);
                }

                @Override
                public void onError(Throwable e) {
                    callbackArticleFailed();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            callbackArticleFailed();
        }
    }

    public void refreshToken(String module) {
        // The access token is fetched asynchronously; module is captured by the anonymous
        // callback.
        RefreshTokenUtils.refreshAccessToken(new RefreshTokenUtils.RefreshTokenCallBack() {
            @Override
            public void success(String accessToken) {
                // The JSON is assembled by concatenation, for example module news and token abc
                // give {"module":"news","accessToken":"abc"}.
                String stringBuilder = "{" + "\"module\":\"" + module + "\"," +
                        "\"accessToken\":\"" + accessToken + "\"" + "}";
                tokenCallback.onCallBack(stringBuilder);
            }

            @Override
            public void fail() {
                // On failure the page receives null instead of a JSON object.
                tokenCallback.onCallBack(null);
            }
        });
    }
}
