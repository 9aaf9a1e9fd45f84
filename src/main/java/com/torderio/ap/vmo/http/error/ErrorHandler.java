/*
 * Turns a failed request's Throwable into user feedback. Server-side failures (HTTP errors, JSON
 * and parse errors) produce a server-error message. Network failures (unknown host, refused
 * connection, interrupted I/O such as a socket timeout) produce a no-network message. Any other
 * Throwable is ignored, and so is an HTTP 401. The list overload picks a toast or a full error
 * page, depending on whether data is already on screen; the two-argument overload only toasts.
 */
package com.torderio.ap.vmo.http.error;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.ToastPresenter;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorHandler {

    /**
     * A null or empty dataList counts as no data, so the list view shows an error page and
     * pullLoadMoreRecyclerView must then be non-null. With a non-empty list, the view is not
     * touched.
     */
    public static void handleError(Context context, Throwable t, PullLoadMoreRecyclerView pullLoadMoreRecyclerView, List dataList) {

        if (t instanceof HttpException || t instanceof JsonParseException
                || t instanceof JSONException || t instanceof ParseException) {
            // A 401 is the same code as HTTP_UNAUTHORIZED in the other overload, and both
            // overloads return before giving any feedback.
            if (t instanceof HttpException && ((HttpException) t).code() == 401) {
                return;
            }
            if (dataList!= null && dataList.size() > 0) {
                /** 已经有数据了，Toast提示 */
                ToastPresenter presenter = new ToastPresenter(context);
                presenter.showShortToast(context.getResources().getString(R.string.server_error));
            } else {
                /** 无数据时，置空页面 */
                pullLoadMoreRecyclerView.showServerErrorPage(context);
            }
        } else if (t instanceof UnknownHostException || t instanceof ConnectException
                || t instanceof InterruptedIOException) {
            if (dataList!= null && dataList.size() > 0) {
                /** 已经有数据了，Toast提示 */
                ToastPresenter presenter = new ToastPresenter(context);
                presenter.showShortToast(context.getResources().getString(R.string.no_network));
            } else {
                /** 无数据时，置空页面 */
                pullLoadMoreRecyclerView.showNonetPage(context);
            }
        }
    }

    public static void handleError(Context context, Throwable t) {
        // The two exception groups share no types, so checking network failures first gives the
        // same result as the opposite order used above.
        if (t instanceof UnknownHostException || t instanceof ConnectException
                || t instanceof InterruptedIOException) {
            /** Toast提示 */
            ToastPresenter presenter = new ToastPresenter(context);
            presenter.showShortToast(context.getResources().getString(R.string.no_network));
        } else if (t instanceof HttpException || t instanceof JsonParseException
                || t instanceof JSONException || t instanceof ParseException) {
            if (t instanceof HttpException
                    && ((HttpException) t).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return;
            }
            /** Toast提示 */
            ToastPresenter presenter = new ToastPresenter(context);
            presenter.showShortToast(context.getResources().getString(R.string.server_error));
        }
    }

}
