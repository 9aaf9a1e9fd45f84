/*
 * Shows one article screen, handing the layout binding, the loading dialog and all loading to
 * TrendingDetailPresenter, which also keeps the article id and the praised flag. onCreate reads
 * the extras, seeds the presenter, wires the upvote, share and try-on clicks, shows the loading
 * dialog and starts three requests for the same id: detail, related articles and collectArticle.
 * Upvote and share read presenter.getDetail() and do nothing while it is null. Try-on hands even a
 * null detail to the presenter and navigates only if it gets a model back. Every way of closing
 * sets RESULT_OK.
 */
package com.torderio.ap.vmo.ui.trending;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityTrendingDetailNativeBinding;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.trending.TrendingDetail;
import com.torderio.ap.vmo.presenter.TrendingDetailPresenter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.ap.vmo.util.StringUtils;

/**
 * An article, drawn natively (TrendingDetailPresenter and TrendingDetailView): cover or video,
 * author line, counts, content, related articles; upvote, share and try-on in the bottom bar.
 * Opened from the feed (articleId, title, is_praise), a related article, a banner or a bridge
 * call (articleId alone).
 */
public class TrendingDetailActivityNative extends BaseActivity {

    /**
     * Created once in onCreate. The click handlers below read the loaded article only through its
     * getDetail().
     */
    private TrendingDetailPresenter presenter;
    /**
     * Kept for tryOn, which passes it to the presenter again. It is null when the launch carried
     * no articleId extra.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTrendingDetailNativeBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_trending_detail_native);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        // A launch without extras gets an empty Bundle, so the lookups below return null or false
        // instead of throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Read with getSerializable and then cast, which accepts a String stored with either
        // putString or putSerializable.
        articleId = (String) extras.getSerializable("articleId");
        String title = (String) extras.getSerializable("title");
        // Openings that pass only articleId leave the action bar with its default title.
        if (title != null) {
            setPageTitle(title);
        }

        presenter = new TrendingDetailPresenter(this, binding, mProgressDialog);
        presenter.setArticleId(articleId);
        // The praised state defaults to false when the caller sent no is_praise, as banner and
        // bridge openings do.
        presenter.setPraised(extras.getBoolean("is_praise", false));

        binding.llPraise.setOnClickListener(v -> praise());
        binding.llShare.setOnClickListener(this::showSharePanel);
        binding.relTry.setOnClickListener(v -> tryOn());

        // The dialog is shown before the requests start; the presenter holds the same dialog
        // through its constructor.
        mProgressDialog.showWithMessage(getString(R.string.dialog_loading));
        presenter.loadDetail(articleId);
        presenter.loadRelated(articleId);
        presenter.collectArticle(articleId);
    }

    /**
     * Taps before the detail has loaded are ignored. A guest is sent to login for a result instead
     * of toggling.
     */
    private void praise() {
        if (presenter.getDetail() == null) {
            return;
        }
        if (MainApplication.getInstance().isLoggedIn()) {
            presenter.togglePraise();
        } else {
            AppNavigator.gotoLoginActivityWithResult(this);
        }
    }

    /**
     * The detail is captured when the popup opens, so every channel picked from that popup shares
     * the same article even if the presenter's detail changes meanwhile.
     */
    private void showSharePanel(View anchor) {
        final TrendingDetail detail = presenter.getDetail();
        if (detail == null) {
            return;
        }
        PopWindowCtrl.showSharePopupWindow(this, anchor, new PopWindowCtrl.ClickShareTypeCallBack() {
            @Override
            public void clickShare(int type) {
                // The chosen channel type goes to the trace call and, cast to byte, into the share
                // model.
                HttpTraceApi.getInstance().trendingClickShare(detail.getId(), detail.getTitle(), type);
                new ShareCNUtil(TrendingDetailActivityNative.this).share(buildShareModel(detail, type));
                presenter.shareArticle();
            }

            @Override
            public void popDismiss() {
            }
        });
    }

    /**
     * The article's share text (or the app's), its share picture (or its cover) and its page.
     */
    private ShareModel buildShareModel(TrendingDetail detail, int type) {
        // Description falls back to an app string with a fixed link. The image falls back to the
        // envelope (cover) URL. With neither, imageAfter keeps ShareModel's default.
        ShareModel shareModel = new ShareModel();
        shareModel.title = detail.getTitle();
        if (StringUtils.isNotBlank(detail.getShareText())) {
            shareModel.description = detail.getShareText();
        } else {
            shareModel.description = getString(R.string.trending_share_content, "https://app.example/share");
        }
        if (StringUtils.isNotBlank(detail.getShareImgUrl())) {
            shareModel.imageAfter = detail.getShareImgUrl();
        } else if (detail.getEnvelope() != null && StringUtils.isNotBlank(detail.getEnvelope().getEnvelopeUrl())) {
            shareModel.imageAfter = detail.getEnvelope().getEnvelopeUrl();
        }
        shareModel.url = detail.getShareTargetUrl();
        // Shared as a link to url rather than as a picture.
        shareModel.isShareImage = false;
        shareModel.shareType = (byte) type;
        return shareModel;
    }

    /**
     * The presenter decides whether this article can be tried on; a null model means no
     * navigation. A null detail also gives a null title.
     */
    private void tryOn() {
        TrendingDetail detail = presenter.getDetail();
        MakeUpModel makeUpModel = presenter.buildMakeUpModel(detail, articleId, detail == null ? null : detail.getTitle());
        if (makeUpModel != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MAKE_UP_MODEL", makeUpModel);
            AppNavigator.gotoMakeUpActivity(this, bundle);
        }
    }

    @Override
    public void finish() {
        // The feed reloads its rows on this result: upvotes and shares may have changed here.
        setResult(RESULT_OK);
        super.finish();
    }
}
