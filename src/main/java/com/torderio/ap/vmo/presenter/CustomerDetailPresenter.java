/*
 * Loads, caches and deletes one customer's events for the detail screen. loadEvents rebuilds
 * localEvents from the failed local events held in events, followed by the server's events. It
 * also replaces this customer's stored events and resources in the local database, then refreshes
 * the list. deleteEvent removes one event on the server and then from localEvents. setEvents must
 * be called before a successful load, because the failed events are read from events.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCustomerDetailBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.Resource_Table;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.event.CustomerEvent_Table;
import com.torderio.ap.vmo.model.event.EventResponse;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.ToastPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailPresenter extends BasePullListHelper {
    /**
     * Full list set by the caller; only its entries flagged uploadFailed survive a reload.
     */
    private List<CustomerEvent> events;
    ActivityCustomerDetailBinding binding;
    /**
     * List shared with the caller; it is changed in place and the adapter is then notified, so the
     * caller's reference stays current.
     */
    private List<CustomerEvent> localEvents;

    public CustomerDetailPresenter(Context context, ActivityCustomerDetailBinding binding, List<CustomerEvent> localEvents) {
        super(context);
        this.binding = binding;
        this.localEvents = localEvents;
    }

    public void setEvents(List<CustomerEvent> events) {
        this.events = events;
    }

    public void loadEvents(String customerId) {
        HttpClient.getInstance().execute(UserService.getInstance().getCustomerEvents(customerId), new Observer<BaseResponse<EventResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<EventResponse> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // On error the refresh stops and localEvents is passed to ErrorHandler unchanged.
                completeRefresh(binding.dataList, false);
                ErrorHandler.handleError(context, e, binding.dataList, localEvents);
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<EventResponse> response) {
                if (response != null && response.getData() != null && response.getData().getEvents() != null) {
                    // The order is kept: failed local events first, then the events from the
                    // server.
                    localEvents.clear();
                    for (CustomerEvent event : events) {
                        if (event.getUploadFailed()) {
                            localEvents.add(event);
                        }
                    }
                    List<CustomerEvent> tmpEvents = response.getData().getEvents();
                    localEvents.addAll(tmpEvents);
                    // Stored events and resources for this customer are deleted and then saved
                    // fresh. customerId must be numeric, or Integer.valueOf and parseInt throw
                    // NumberFormatException.
                    DbManager.getInstance().deleteWhere(CustomerEvent.class, CustomerEvent_Table.customerId.eq(Integer.valueOf(customerId)));
                    DbManager.getInstance().saveAll(tmpEvents);

                    DbManager.getInstance().deleteWhere(Resource.class, Resource_Table.customerId.eq(Integer.valueOf(customerId)));
                    List<Resource> allResources = new ArrayList<>();
                    for (CustomerEvent event : tmpEvents) {
                        if (event.getResources() != null && event.getResources().size() > 0) {
                            List<Resource> resources = event.getResources();
                            for (Resource r : resources) {
                                // Resources from the server are stamped with their event and
                                // customer ids, so the next delete by customerId finds them.
                                r.setEventId(event.getId());
                                r.setCustomerId(Integer.parseInt(customerId));
                            }
                            allResources.addAll(resources);
                        }
                    }
                    DbManager.getInstance().saveAll(allResources);
                }
                // The refresh ends and the list redraws even when the response had no events.
                completeRefresh(binding.dataList, false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void deleteEvent(int customerId, final CustomerEvent customerEvent) {
        HttpClient.getInstance().execute(UserService.getInstance().deleteCustomerEvent(customerId + "", customerEvent.getId() + ""), new Observer<BaseResponse<CustomerEvent>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<CustomerEvent> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // A single-button error dialog: the second label is 0 and there is no callback.
                DialogUtils.showChooseDialog(context, R.string.customer_delete_event_failed, R.string.confirm, 0, null);
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<CustomerEvent> response) {
                // Removal depends on CustomerEvent equality and happens for any reply, whatever
                // its content.
                localEvents.remove(customerEvent);
                adapter.notifyDataSetChanged();
                new ToastPresenter(context).showShortToast(context.getResources().getString(R.string.delete_success));
            }
        });
    }
}
