package com.torderio.ap.vmo.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyShareBinding;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.presenter.ShareViewModel;
import com.torderio.ap.vmo.ui.adapter.MyShareAdapter;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.ap.vmo.util.UrlShortUtil;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享: shares a made-up look. The extras are Marco.FILE_PATHS (the before and the after
 * picture, in that order, as ShareViewModel reads them), Marco.SKU_IDS (the look's SkuBeans) and
 * Marco.RESOURCE_TYPE (the source). The look goes to WeChat, Moments, QQ or Qzone as a link or,
 * when ticked, as a picture (ShareViewModel uploads the pictures and posts the share first);
 * "copy link" copies the short link of the posted share.
 */
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMyShareBinding binding;
    private ShareViewModel viewModel;
    private final List<SkuInfo> skuInfos = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_share);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.share);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        ArrayList<String> images = getIntent().getStringArrayListExtra(Marco.FILE_PATHS);
        ArrayList<SkuBean> skuBeans = (ArrayList<SkuBean>) getIntent().getSerializableExtra(Marco.SKU_IDS);
        BCProfile profile = MainApplication.getInstance().getBcProfile2();
        // A new look is a new share: the id of the last one must not be reused for it.
        ShareViewModel.lastShareId = null;
        viewModel = new ShareViewModel(this, binding, images, skuBeans, getIntent().getIntExtra(Marco.RESOURCE_TYPE, 0), profile, true);

        // A beauty consultant shares before and after, anyone else the after picture alone
        // (what ShareViewModel uploads).
        if (profile != null) {
            binding.llCompare.setVisibility(View.VISIBLE);
            viewModel.setLayoutSizes(binding.flBefore, binding.flAfter);
            GlideUtil.loadImage(images.get(0), binding.imgBefore);
            GlideUtil.loadImage(images.get(1), binding.imgAfter);
        } else {
            binding.rlSingle.setVisibility(View.VISIBLE);
            viewModel.setImageLayout(binding.flSingle);
            GlideUtil.loadImage(images.get(1), binding.imgSingle);
        }

        RecyclerAdapterWithHF skuAdapter = new RecyclerAdapterWithHF(new MyShareAdapter(this, skuInfos));
        binding.rvProducts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProducts.setAdapter(skuAdapter);
        viewModel.setSkuList(skuInfos, skuAdapter);
        viewModel.loadSkuInfo(skuBeans);

        binding.cbShareImage.setOnCheckedChangeListener((button, checked) -> viewModel.setShareImage(checked));
        binding.tvShareWechat.setOnClickListener(this);
        binding.tvShareMoments.setOnClickListener(this);
        binding.tvShareQq.setOnClickListener(this);
        binding.tvShareQzone.setOnClickListener(this);
        binding.tvCopyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                viewModel.share(ShareModel.SHARE_WECHAT);
                break;
            case R.id.tv_share_moments:
                viewModel.share(ShareModel.SHARE_CIRCLE_FRIENDS);
                break;
            case R.id.tv_share_qq:
                viewModel.share(ShareModel.SHARE_QQ);
                break;
            case R.id.tv_share_qzone:
                viewModel.share(ShareModel.SHARE_QZONE);
                break;
            case R.id.tv_copy_link:
                copyShortLink();
                break;
        }
    }

    /**
     * Copies the short link of the share posted from this screen; when no short link can be made
     * the full link is copied.
     */
    private void copyShortLink() {
        if (TextUtils.isEmpty(ShareViewModel.lastShareId)) {
            mToastPresenter.showShortToast(R.string.my_share_link_first);
            return;
        }
        String url = new ShareCNUtil(this).makeUpShareUrl + ShareViewModel.lastShareId;
        UrlShortUtil.transformUrl(url, new UrlShortUtil.TransformUrlCallBack() {
            @Override
            public void success(String shortUrl) {
                copy(shortUrl);
            }

            @Override
            public void failed(String originUrl) {
                copy(originUrl);
            }
        });
    }

    private void copy(String link) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(link);
        mToastPresenter.showShortToast(R.string.my_share_link_copied);
    }
}
