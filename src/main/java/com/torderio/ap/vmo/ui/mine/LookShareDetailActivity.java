/*
 * Loads one shared look by the id in Marco.LOOK_SHARE_ID and shows it. The presenter fills
 * skuList, the list the product adapter reads, and updates the binding and adapter; the activity
 * keeps no reference to the presenter.
 */
package com.torderio.ap.vmo.ui.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityLookShareDetailBinding;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.presenter.LookShareDetailPresenter;
import com.torderio.ap.vmo.ui.adapter.MyLookShareDetailAdapter;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情: one shared look (Marco.LOOK_SHARE_ID): its before and after pictures and its
 * products.
 */
public class LookShareDetailActivity extends BaseActivity {

    /**
     * Shared by reference: the presenter writes into this list and MyLookShareDetailAdapter reads
     * from the same instance, so it must not be replaced.
     */
    private final List<LookShareDetail.SkuBean> skuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLookShareDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_look_share_detail);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.look_share_detail_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new MyLookShareDetailAdapter(this, skuList));
        binding.rvProducts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProducts.setAdapter(adapter);
        // A missing extra passes null as the id unchanged.
        new LookShareDetailPresenter(this, binding, adapter, skuList).loadDetail(getIntent().getStringExtra(Marco.LOOK_SHARE_ID));
    }
}
