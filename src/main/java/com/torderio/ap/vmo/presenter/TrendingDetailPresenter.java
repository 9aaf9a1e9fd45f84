/*
 * Runs the native article detail screen. It loads one article by id and fills the bound views with
 * its header, counters, video cover and resource blocks, and it loads related articles as tappable
 * rows. The `detail` field is set when the detail response arrives. Praise and share counters then
 * change that object and redraw from it, so loadDetail must have delivered data before those
 * actions run. togglePraise and shareArticle read `articleId` and `praised`, so the caller sets
 * them first through setArticleId and setPraised. Praise and unpraise change the screen before the
 * request goes out, and a failed request reverts the change.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityTrendingDetailNativeBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.trending.ArticleRelated;
import com.torderio.ap.vmo.model.trending.EnvelopeBean;
import com.torderio.ap.vmo.model.trending.ResourcesBean;
import com.torderio.ap.vmo.model.trending.TrendingDetail;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.trending.TrendingDetailActivityNative;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DataCleanManager;
import com.torderio.ap.vmo.util.DateTimeUtil;
import com.torderio.ap.vmo.util.FormatUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.VideoUtil;
import com.torderio.ap.vmo.util.ViewSizeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TrendingDetailPresenter extends TryOnPresenter {

    /**
     * Read by togglePraise and shareArticle. It stays an empty string until setArticleId is
     * called. The public praise methods take their own id instead.
     */
    private String articleId = "";
    /**
     * Current like state that togglePraise uses to pick between cancelling and praising. It
     * changes only through setPraised, which updatePraiseCount also calls.
     */
    private boolean praised;
    private ActivityTrendingDetailNativeBinding binding;
    /**
     * Dialog supplied by the caller. It is dismissed when the detail load ends, on success or on
     * error.
     */
    private ProgressLoadingDialog loadingDialog2;
    /**
     * First element of the detail response, or null until loadDetail succeeds. The praise and
     * share counters read and write this same object.
     */
    private TrendingDetail detail;

    /**
     * Constructor
     *
     * @param context
     */
    public TrendingDetailPresenter(
            Context context,
            ActivityTrendingDetailNativeBinding activityTrendingDetailNativeBinding,
            ProgressLoadingDialog loadingDialog) {
        super(context);

        this.binding = activityTrendingDetailNativeBinding;
        this.loadingDialog2 = loadingDialog;
    }

    /**
     * Set Id for current displaying article
     *
     * @param id
     */
    public void setArticleId(String id) {
        this.articleId = id;
    }

    /** Collect Trending */
    public void collectArticle(String articleId) {

        // Sends a markArticleRead request for the given id. The response and any error are
        // ignored, and nothing on screen changes.
        HttpClient.getInstance().subscribe(TrendingApi.getInstance().markArticleRead(articleId), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        });
    }

    /** Load trending detail data from BE */
    public void loadDetail(String articleId) {
        // The detail endpoint returns a list, and only its first element is used.
        HttpClient.getInstance().subscribe(TrendingApi.getInstance().getTrendingDetail(articleId), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Unchecked cast that depends on getTrendingDetail emitting a BaseResponse
                // wrapping a list of TrendingDetail.
                BaseResponse<List<TrendingDetail>> baseResponse = (BaseResponse<List<TrendingDetail>>) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog closes; clContent is not made visible here.
                loadingDialog2.dismiss();
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse<List<TrendingDetail>> response) {
                // The dialog is dismissed before the data check, so an empty or null response
                // still closes it, but clContent is not shown.
                loadingDialog2.dismiss();
                if (response != null &&
                        response.getData() != null &&
                        response.getData().size() > 0 &&
                        response.getData().get(0) != null) {

                    binding.clContent.setVisibility(View.VISIBLE);

                    loadingDialog2.dismiss();
                    // Stored before binding, so getDetail and the later counter updates all work
                    // on this one instance.
                    detail = response.getData().get(0);

                    // A null or empty title becomes "". The cast requires the context to be a
                    // TrendingDetailActivityNative; any other context throws ClassCastException
                    // here.
                    String title = TextUtils.isEmpty(detail.getTitle()) ? "" : detail.getTitle();
                    ((TrendingDetailActivityNative) context).setPageTitle(title);

                    bindDetail(detail);

                    updateTryOnVisibility(detail, binding.relTry);

                    if (detail != null) {
                        bindResources(detail.getResources());
                    }
                }

            }
        });
    }

    /**
     * Return detail object
     *
     * @return
     */
    public TrendingDetail getDetail() {
        return detail;
    }

    /**
     * Fills the date and author line and the view, praise and share counters. The view count gets
     * the localized "views" label and a colon, e.g. label "Views" gives "Views:" followed by the
     * formatted count. A null detail leaves every field untouched.
     */
    private void bindDetail(final TrendingDetail detail) {

        if (detail != null) {
            binding.tvDateAuthor.setText(buildAuthorLine(detail));
            binding.tvViewNumber.setText(String.format("%s:%s", context.getResources().getString(R.string.views), FormatUtil.formatNumbers(detail.getReadCount())));
            binding.tvPraiseNumber.setText("" + FormatUtil.formatNumbers(detail.getUpvoteCount()));
            binding.tvShareNumber.setText("" + FormatUtil.formatNumbers(detail.getShareCount()));
            bindVideoCover(detail);
        }
    }

    /**
     * Sizes the video frame, hides the inline player and picks one of three cover states. With no
     * envelope, the cover image is shown and the play view is hidden. With an envelope but a blank
     * video URL, the play view, its background and the size label are hidden. With a video URL,
     * the play view opens the video player activity and the size label shows the duration and file
     * size.
     */
    private void bindVideoCover(final TrendingDetail detail) {

        // Set the height and width of frameout layout
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewVideoCover.fraVideo.getLayoutParams();
        // getVideoSize is called once per dimension: index 0 gives the width and index 1 the
        // height.
        params.width = ViewSizeUtils.getVideoSize(context)[0];
        params.height = ViewSizeUtils.getVideoSize(context)[1];
        binding.viewVideoCover.fraVideo.setLayoutParams(params);

        binding.viewVideoCover.videoPlayer.setVisibility(View.GONE);
        if (detail.getEnvelope() != null) {

            binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
            binding.viewVideoCover.imgCover.setVisibility(View.VISIBLE);

            if (StringUtils.isBlank(detail.getEnvelope().getVideoUrl())) {
                binding.viewVideoCover.viewVideo.setVisibility(View.GONE);
                binding.viewVideoCover.viewBackground.setVisibility(View.GONE);
                binding.viewVideoCover.tvVideoSize.setVisibility(View.GONE);
            } else {
                binding.viewVideoCover.viewVideo.setVisibility(View.VISIBLE);
                binding.viewVideoCover.tvVideoSize.setVisibility(View.VISIBLE);
                // The click handler reads the envelope from the captured detail when tapped. It
                // passes a start position of 0L and the envelope's size along with the share
                // fields and article id.
                binding.viewVideoCover.viewVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnvelopeBean result = detail.getEnvelope();
                        AppNavigator.gotoVideoPlayerActivity(context, result.getVideoUrl(), result.getEnvelopeUrl(),
                                detail.getShareImgUrl(), detail.getTitle(), detail.getShareTargetUrl(), detail.getShareText(),
                                detail.getId()
                                ,0L,result.getSize()
                        );
                    }
                });
                // Builds "<duration label>：<formatted duration>  <size label>：<formatted size>",
                // using full-width colons and two spaces between the parts.
                String str = context.getResources().getString(R.string.duration) + "：" + VideoUtil.getFormatDurationSize2(detail.getEnvelope().getDuration()) + "  " + context.getResources().getString(R.string.size) + "："+ DataCleanManager.getFormatSize(detail.getEnvelope().getSize());
                binding.viewVideoCover.tvVideoSize.setText(str);
            }

            // The cover image loads in both envelope cases, whether or not there is a video URL.
            GlideUtil.loadImage(detail.getEnvelope().getEnvelopeUrl(), binding.viewVideoCover.imgCover, 2);
        } else {
            // Without an envelope the cover view is made visible, but no image is loaded into it
            // here.
            binding.viewVideoCover.imgCover.setVisibility(View.VISIBLE);
            binding.viewVideoCover.viewVideo.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves llContent as it is. Otherwise a new TrendingDetailView renders
     * the resources into llContent on each call.
     */
    private void bindResources(List<ResourcesBean> list) {
        if (list != null && list.size() > 0) {
            TrendingDetailView detailView = new TrendingDetailView(context);
            detailView.renderResources(list, binding.llContent);
        }
    }

    /**
     * Joins the formatted article date and the display name as "<date>   |   <name>". A missing
     * display name leaves the separator followed by trailing spaces.
     */
    private StringBuilder buildAuthorLine(TrendingDetail detail) {
        String date = DateTimeUtil.getLongTimeToDay(detail.getArticleTime(), false);
        String author = TextUtils.isEmpty(detail.getDisplayName()) ? "" : detail.getDisplayName();

        StringBuilder builder = new StringBuilder(date)
                .append("   |")
                .append("   ")
                .append(author);

        return builder;
    }

    /** Toggle Praise( like / dislike ) */
    public void togglePraise() {
        // Picks the action from the current praised flag and always uses the articleId field, not
        // a parameter.
        if (this.praised) {
            cancelPraise(this.articleId);
        } else {
            praiseArticle(this.articleId);
        }
    }

    /**
     * For user to praise article
     *
     * @param articleId
     */
    public void praiseArticle(String articleId) {

        // The count and icon change before the request is sent, and onError undoes both through
        // updatePraiseCount(false). detail must already be loaded, or this throws
        // NullPointerException.
        updatePraiseCount(true);

        HttpClient.getInstance().subscribe(TrendingApi.getInstance().upvoteArticle(articleId), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                updatePraiseCount(false);
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        });
    }

    /**
     * An increase adds one. A decrease subtracts one and clamps at zero, so a count of 0 stays 0.
     * It redraws the praise number and sets praised to the increase flag, which lets the error
     * paths restore the earlier icon by calling it again with the opposite value.
     */
    private void updatePraiseCount(boolean increase) {

        if (increase) {
            detail.setUpvoteCount(detail.getUpvoteCount() + 1);
        } else {
            int praiseCount = detail.getUpvoteCount() - 1;
            praiseCount = praiseCount < 0 ? 0 : praiseCount;
            detail.setUpvoteCount(praiseCount);
        }

        // Refresh praise count
        binding.tvPraiseNumber.setText("" + FormatUtil.formatNumbers(detail.getUpvoteCount()));

        // Refresh praise icon
        setPraised(increase);
    }

    /**
     * Public so the screen can set the initial state. It swaps the praise icon and the count
     * colour between pressed and not pressed.
     */
    public void setPraised(boolean praised) {

        this.praised = praised;

        if (this.praised) {
            binding.imgPraise.setImageResource(R.mipmap.ic_trending_praise_presseddown);
            binding.tvPraiseNumber.setTextColor(context.getResources().getColor(R.color.app_theme));

        } else {
            binding.imgPraise.setImageResource(R.mipmap.ic_trending_praise_nopressed);
            binding.tvPraiseNumber.setTextColor(context.getResources().getColor(R.color.color_444444));

        }
    }

    /**
     * Cancel the praise for article
     *
     * @param articleId
     */
    public void cancelPraise(String articleId) {

        // Mirror of praiseArticle: the count drops and the icon clears at once, and onError raises
        // the count and sets praised again.
        updatePraiseCount(false);

        HttpClient.getInstance().subscribe(TrendingApi.getInstance().removeArticleUpvote(articleId), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                updatePraiseCount(true);
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        });
    }

    /**
     * The share count rises on screen before the request, and it is not rolled back if the request
     * fails. The article id comes from the articleId field.
     */
    public void shareArticle() {

        increaseShareCount();

        HttpClient.getInstance().subscribe(TrendingApi.getInstance().shareArticle(articleId), new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        });
    }

    /**
     * Needs detail to be loaded. The share count is changed on the shared detail object and then
     * redrawn.
     */
    private void increaseShareCount() {

        // Update share count
        detail.setShareCount(detail.getShareCount() + 1);
        binding.tvShareNumber.setText("" + FormatUtil.formatNumbers(detail.getShareCount()));
    }

    /** Load data from BE */
    public void loadRelated(String articleId) {
        // Related articles are fetched separately from the detail. On an error nothing happens, so
        // the related section keeps whatever it showed before.
        HttpClient.getInstance().subscribe(TrendingApi.getInstance().getRelatedArticles(articleId), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                BaseResponse<List<ArticleRelated>> baseResponse = (BaseResponse<List<ArticleRelated>>) o;
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // A non-empty list is rendered as rows. A null or empty result hides both the related
            // prompt header and the row container.
            private void handleResponse(BaseResponse<List<ArticleRelated>> response) {

                if (response != null &&
                        response.getData() != null &&
                        response.getData().size() > 0) {
                    bindRelated(response.getData());

                } else {
                    binding.llRelatedPrompts.setVisibility(View.GONE);
                    binding.llRelated.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears existing rows first, so a repeated load replaces rows instead of adding to them. It
     * then inflates one row per entry, in list order.
     */
    private void bindRelated(List<ArticleRelated> list) {

        LinearLayout llRelated = binding.llRelated;
        llRelated.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final ArticleRelated articleRelated = list.get(i);
            View rootView = LayoutInflater.from(context).inflate(R.layout.view_trending_detail_related, null);
            ImageView image = (ImageView) rootView.findViewById(R.id.img_article);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_related_article_title);
            TextView tvDescription = (TextView) rootView.findViewById(R.id.tv_related_article_description);
            View line = rootView.findViewById(R.id.view_line);
            // The last row's divider is set INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            if (i == list.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            }
            // A null entry stays a blank row; the listener and fields are set only for a non-null
            // entry.
            if (articleRelated != null) {
                rootView.setOnClickListener((View v) -> openRelated(articleRelated, v));
                GlideUtil.loadImage(articleRelated.getCoverUrl(), image);
                tvTitle.setText(articleRelated.getTitle());
                tvDescription.setText(articleRelated.getDescription());
            }
            llRelated.addView(rootView);
        }
    }

    /**
     * Opens another detail screen for the related article. The bundle carries its id and title
     * under "articleId" and "title", and "is_praise" is always false.
     */
    private void openRelated(ArticleRelated related, View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleId", related.getId());
        bundle.putSerializable("title", related.getTitle());
        bundle.putSerializable("is_praise", false);

        AppNavigator.gotoTrendingDetailActivity(context, bundle);
    }
}
