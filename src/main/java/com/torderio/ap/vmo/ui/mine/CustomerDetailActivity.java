package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.adapter.CustomerEventAdapter;
import com.torderio.ap.vmo.databinding.ActivityCustomerDetailBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.Resource_Table;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.event.CustomerEvent_Table;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.presenter.CustomerDetailPresenter;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客详情: the customer (Marco.CUSTOMER) and the customer's events, newest first. The stored
 * events show until the server's arrive; events whose upload failed stay on top. A tap edits an
 * event, a long press deletes it, "add event" creates one.
 */
public class CustomerDetailActivity extends BaseActivity {

    private static final int REQUEST_EVENT = 1;

    private ActivityCustomerDetailBinding binding;
    private CustomerDetailPresenter presenter;
    private Customer customer;
    /** The events the list shows; the presenter rebuilds it from each answer. */
    private final List<CustomerEvent> localEvents = new ArrayList<>();
    /** The events known here before an answer: the stored ones and those whose upload failed. */
    private final List<CustomerEvent> events = new ArrayList<>();
    /** The row an edit was opened from (null for a new event). */
    private CustomerEvent openedEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_detail);
        customer = (Customer) getIntent().getSerializableExtra(Marco.CUSTOMER);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.customer_detail_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        binding.avaterView.loadDefaultImage(customer.getAvatarUrl());
        binding.tvCustomerName.setText(customer.getName());
        binding.tvCustomerPhone.setText(customer.getMobile());

        List<CustomerEvent> stored = DbManager.getInstance().queryList2(CustomerEvent.class, CustomerEvent_Table.customerId.eq(customer.getId()));
        if (stored != null) {
            for (CustomerEvent event : stored) {
                event.setResources(DbManager.getInstance().queryList2(Resource.class, Resource_Table.eventId.eq(event.getId())));
            }
            events.addAll(stored);
            localEvents.addAll(stored);
        }

        final RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new CustomerEventAdapter(localEvents));
        adapter.setOnItemClickListener((parent, view, position) -> openEvent(localEvents.get(position)));
        binding.dataList.setLinearLayout();
        binding.dataList.setAdapter(adapter);
        binding.dataList.setOnPullListener(new PullLoadMoreRecyclerView.PullListener() {
            @Override
            public void onRefresh() {
                presenter.loadEvents(customer.getId() + "");
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onNoMore() {
            }
        });
        final RecyclerView recyclerView = binding.dataList.getRecyclerView();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnLongClickListener(v -> {
                    int position = recyclerView.getChildAdapterPosition(v) - adapter.getHeadSize();
                    if (position < 0 || position >= localEvents.size()) {
                        return false;
                    }
                    confirmDelete(localEvents.get(position));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        binding.btnAddEvent.setOnClickListener(v -> openEvent(null));

        presenter = new CustomerDetailPresenter(this, binding, localEvents);
        presenter.setAdapter(adapter);
        presenter.setEvents(events);
        presenter.loadEvents(customer.getId() + "");
    }

    /**
     * Edits the event, or with null creates one. The extras this screen came with (a look's SKUs)
     * go along.
     */
    private void openEvent(CustomerEvent event) {
        openedEvent = event;
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putSerializable(Marco.CUSTOMER, customer);
        if (event != null) {
            bundle.putSerializable(Marco.CUSTOMER_EVENT, event);
        }
        AppNavigator.gotoCreateEventActivityForResult(this, bundle, REQUEST_EVENT);
    }

    private void confirmDelete(final CustomerEvent event) {
        DialogUtils.showChooseDialog(this, R.string.customer_delete_event_confirm, R.string.confirm, R.string.cancel,
                new DialogUtils.ClickDialogCallBack() {
                    @Override
                    public void clickSure() {
                        presenter.deleteEvent(customer.getId(), event);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
    }

    /**
     * The event CreateEventActivity made, changed, or kept as a failed draft goes on top, in the
     * place of the row it stands for (see removeRow).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EVENT || resultCode != RESULT_OK || data == null) {
            return;
        }
        CustomerEvent event = (CustomerEvent) data.getSerializableExtra(Marco.CUSTOMER_EVENT);
        if (event == null) {
            return;
        }
        removeRow(localEvents, event);
        removeRow(events, event);
        localEvents.add(0, event);
        if (event.getUploadFailed()) {
            events.add(0, event);
        }
        binding.dataList.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    /**
     * An event stands for the row it was opened from (the edited event's or a failed row), a failed
     * copy (its id is its draft's) also for the failed row of the same draft, a published event for
     * the server's row with its id.
     */
    private void removeRow(List<CustomerEvent> list, CustomerEvent event) {
        for (int i = 0; i < list.size(); i++) {
            CustomerEvent row = list.get(i);
            if (row == openedEvent || (event.getUploadFailed() ? row.getUploadFailed() && row.getCacheId() == event.getCacheId()
                    : !row.getUploadFailed() && row.getId() == event.getId())) {
                list.remove(i);
                return;
            }
        }
    }
}
