package com.torderio.ap.vmo.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the API calls: each request goes out on an I/O thread and its answer or error comes back
 * to the observer on the main thread, where views may be updated. The observer must take what the
 * observable emits (some APIs answer a raw BaseResponse).
 */
public class HttpClient {

    private static HttpClient instance;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void subscribe(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void execute(Observable observable, Observer observer) {
        subscribe(observable, observer);
    }

    public void request(Observable observable, Observer observer) {
        subscribe(observable, observer);
    }
}
