/*
 * Collects a name and mobile number and, on save, sends them with a CreateListener through
 * CustomerCreator while a progress dialog shows. On success the dialog closes and the new customer
 * is returned with RESULT_OK. On failure the dialog closes and a toast appears, leaving the form
 * filled for another try.
 */
package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCreateCustomerBinding;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.presenter.CustomerCreator;
import com.torderio.ap.vmo.util.Marco;

/**
 * 新建顾客: a name and a mobile number. The customer the server made goes back to the caller
 * under Marco.CUSTOMER.
 */
public class CreateCustomerActivity extends BaseActivity {

    /**
     * The outcome of a create request (CustomerCreator).
     */
    public interface CreateListener {
        /**
         * Receives the customer built from the server's answer, which is passed back to the caller
         * unchanged.
         */
        void success(Customer customer);

        /**
         * Carries no detail, so the screen can only show one generic failure message.
         */
        void failed();
    }

    private ActivityCreateCustomerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_customer);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.customer_create_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        // One creator serves every tap of the save button.
        final CustomerCreator creator = new CustomerCreator(this);
        binding.btnSave.setOnClickListener(v -> {
            hideKeyboard(v);
            mProgressDialog.show();
            // The phone goes first and the name second, the order createCustomer takes; both are
            // trimmed, so input that is only spaces reaches it as an empty string.
            creator.createCustomer(binding.edtPhone.getText().toString().trim(),
                    binding.edtName.getText().toString().trim(), new CreateListener() {
                        @Override
                        public void success(Customer customer) {
                            mProgressDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra(Marco.CUSTOMER, customer);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void failed() {
                            mProgressDialog.dismiss();
                            mToastPresenter.showShortToast(R.string.customer_create_failed);
                        }
                    });
        });
    }
}
