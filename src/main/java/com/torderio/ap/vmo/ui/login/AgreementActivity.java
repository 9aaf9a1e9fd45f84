/*
 * Sets the page title and chooses a web address from one byte extra of the intent, then loads that
 * address into the layout's web view once per creation.
 */
package com.torderio.ap.vmo.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AcAgreementBinding;
import com.torderio.ap.vmo.http.H5UrlBuilder;
import com.torderio.ap.vmo.util.Marco;

/**
 * Shows one agreement page, chosen by the byte extra agreement_type: 1 the user agreement, 2 the
 * privacy policy, 3 the customer (register) terms.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcAgreementBinding binding = DataBindingUtil.setContentView(this, R.layout.ac_agreement);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        H5UrlBuilder urls = new H5UrlBuilder();
        String url;
        // A missing extra defaults to AGREEMENT_TYPE_AGREEMENT, and any value other than the
        // policy and customer-term constants also lands in the default branch, so the user
        // agreement is shown.
        switch (getIntent().getByteExtra(Marco.AGREEMENT_TYPE, Marco.AGREEMENT_TYPE_AGREEMENT)) {
            case Marco.AGREEMENT_TYPE_POLICY:
                setPageTitle(R.string.read_agreement_policy);
                url = urls.getPrivacyUrl();
                break;
            case Marco.AGREEMENT_TYPE_CUSTOEMR_TERM:
                setPageTitle(R.string.read_agreement_customer_term);
                url = urls.getRegisterAgreementUrl();
                break;
            default:
                setPageTitle(R.string.read_agreement_agreement);
                url = urls.getUserAgreementUrl();
                break;
        }
        // Every branch assigns url, so this load always has an address.
        binding.webView.loadUrl(url);
    }
}
