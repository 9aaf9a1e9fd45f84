/*
 * Creates a customer on the server, with or without a remark, and reports the result to a
 * CreateActivity listener. success receives the returned Customer. failed is called on a network
 * error, or when the response or its data is null. The two methods differ only in the service call
 * they make.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.mine.CreateCustomerActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CustomerCreator extends BasePullListHelper {

    public CustomerCreator(Context context) {
        super(context);
    }

    /**
     * The arguments arrive as phone then name, but the service takes name then phone.
     */
    public void createCustomer(String phone, String name, CreateCustomerActivity.CreateListener listener) {
        HttpClient.getInstance().execute(UserService.getInstance().createCustomer(name, phone), new Observer<BaseResponse<Customer>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<Customer> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // A null listener is allowed; the outcome is then dropped.
                if (listener != null) {
                    listener.failed();
                }
            }

            @Override
            public void onComplete() {
            }

            // A reply without data counts as failure even if the call itself succeeded.
            public void handleResponse(BaseResponse<Customer> response) {
                if (response != null && response.getData() != null) {
                    if (listener != null) {
                        listener.success(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.failed();
                    }
                }
            }
        });
    }

    /**
     * Same flow as createCustomer, with the remark passed as a third field.
     */
    public void createCustomerWithDetail(String phone, String name, String remark,CreateCustomerActivity.CreateListener listener) {
        HttpClient.getInstance().execute(UserService.getInstance().createCustomer(name, phone, remark), new Observer<BaseResponse<Customer>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<Customer> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.failed();
                }
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<Customer> response) {
                if (response != null && response.getData() != null) {
                    if (listener != null) {
                        listener.success(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.failed();
                    }
                }
            }
        });
    }

}
