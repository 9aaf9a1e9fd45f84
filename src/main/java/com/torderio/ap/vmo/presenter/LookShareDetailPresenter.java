/*
 * Loads one shared look from the server and shows it in a list screen: its SKUs fill the caller's
 * list and a header view shows the look's images. loadDetail fetches on the io scheduler and
 * handles the result on the main thread. It replaces the list contents in place, then builds or
 * refreshes the header before telling the adapter to redraw. showCompareImages lays out either one
 * centered image or a before/after pair, sizing the cards from the screen size. The last loaded
 * detail stays available through getLookShareDetail.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityLookShareDetailBinding;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LookShareDetailPresenter {
    private Context context;
    private ActivityLookShareDetailBinding binding;
    /**
     * Null until the first successful load.
     */
    private LookShareDetail lookShareDetail;
    private RecyclerAdapterWithHF adapter;
    /**
     * The caller's list object; it is cleared and refilled in place rather than replaced, so the
     * caller's reference stays current.
     */
    private List<LookShareDetail.SkuBean> skuList;
    /**
     * Inflated and added to the adapter on first use, then reused by later loads so the header is
     * added only once.
     */
    private View compareHeaderView;

    public LookShareDetailPresenter(Context context, ActivityLookShareDetailBinding binding, RecyclerAdapterWithHF adapter, List<LookShareDetail.SkuBean> skuList) {
        this.context = context;
        this.binding = binding;
        this.skuList = skuList;
        this.adapter = adapter;
    }

    public void loadDetail(String shareId) {
        // A null or empty id sends no request and leaves the current list as it is.
        if (TextUtils.isEmpty(shareId)) {
            return;
        }
        ProductApi.getInstance().getShareLookDetail(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LookShareDetail>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<LookShareDetail> detailBaseResponse) {
                        // A null response or missing data keeps the previous list and header.
                        if (detailBaseResponse == null || detailBaseResponse.getData() == null) {
                            return;
                        }
                        skuList.clear();
                        lookShareDetail = detailBaseResponse.getData();
                        List<LookShareDetail.SkuBean> newSkuList = lookShareDetail.getSku();
                        // A null SKU list leaves skuList empty after the clear above.
                        if (newSkuList != null) {
                            for (LookShareDetail.SkuBean skuBean : newSkuList) {
                                if (!TextUtils.isEmpty(skuBean.getSku_id())) {//滤去没有sku_id的产品
                                    skuList.add(skuBean);
                                }
                            }
                        }
                        // The header is updated before notifyDataSetChanged so one redraw covers
                        // both.
                        showCompareImages(lookShareDetail.getLook_share_images());
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the shared handler; the list keeps its previous content.
                        ErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showCompareImages(List<String> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        if (compareHeaderView == null) {
            compareHeaderView = LayoutInflater.from(context).inflate(R.layout.view_save_share_compare, null);
            adapter.addHeader(compareHeaderView);
        }
        View headerView = compareHeaderView;
        CardView cvBefore = (CardView) headerView.findViewById(R.id.cv_before);
        CardView cvAfter = (CardView) headerView.findViewById(R.id.cv_after);
        TextView tvBefore = (TextView) headerView.findViewById(R.id.tv_before);
        TextView tvAfter = (TextView) headerView.findViewById(R.id.tv_after);
        ImageView imgBefore = (ImageView) headerView.findViewById(R.id.img_before);
        ImageView imgAfter = (ImageView) headerView.findViewById(R.id.img_after);
        // Only one or two images change the header; with three or more it keeps whatever it showed
        // before, which on first inflate is the layout's default.
        if (images.size() == 1) {
            // One image: the before card and the after label are hidden, and the after card is
            // centered and shows the single image.
            tvAfter.setVisibility(View.GONE);
            cvBefore.setVisibility(View.GONE);
            sizeSingleView(cvAfter);
            //show single picture
            GlideUtil.loadImageWithRadio(images.get(0), 1.7F, imgAfter);
        } else if (images.size() == 2) {
            // Two images: both cards are made visible again, since an earlier one-image load may
            // have hidden them, and given equal sizes, with the first image before and the second
            // after.
            tvAfter.setVisibility(View.VISIBLE);
            cvBefore.setVisibility(View.VISIBLE);
            sizeCompareViews(cvBefore, cvAfter);
            GlideUtil.loadImageWithRadio(images.get(0), 1.7F, imgBefore);
            GlideUtil.loadImageWithRadio(images.get(1), 1.7F, imgAfter);
        }
    }

    public LookShareDetail getLookShareDetail() {
        return lookShareDetail;
    }

    private void sizeCompareViews(FrameLayout before, FrameLayout after) {
        // Both casts need the cards to sit directly in a LinearLayout; any other parent makes them
        // throw ClassCastException.
        LinearLayout.LayoutParams beforeParams = (LinearLayout.LayoutParams) before.getLayoutParams();
        LinearLayout.LayoutParams afterParams = (LinearLayout.LayoutParams) after.getLayoutParams();
        int[] widthAndHeight = computeImageSize();
        beforeParams.width = widthAndHeight[0];
        beforeParams.height = widthAndHeight[1];
        before.setLayoutParams(beforeParams);
        afterParams.width = widthAndHeight[0];
        afterParams.height = widthAndHeight[1];
        after.setLayoutParams(afterParams);
    }

    /**
     * 如果只有一张图，需要做特殊的适配
     *
     * @param afterView
     */
    private void sizeSingleView(FrameLayout afterView) {
        LinearLayout.LayoutParams afterParams = (LinearLayout.LayoutParams) afterView.getLayoutParams();
        // Half the screen width with a 4:5 width-to-height ratio; a 1080 px wide screen gives 540
        // x 675.
        int width = ScreenUtils.getScreenWidth(context) / 2;
        int height = (int) (width * 1.25);
        afterParams.width = width;
        afterParams.height = height;
        afterParams.gravity = Gravity.CENTER_HORIZONTAL;
        afterParams.setMargins(0, DensityUtil.dp2px(context, 10.0F), 0, DensityUtil.dp2px(context, 15.0F));
        afterView.setLayoutParams(afterParams);
    }

    private int[] computeImageSize() {
        int[] widthAndHeight = new int[2];
        float width = ScreenUtils.getScreenWidth(context);
        float height = ScreenUtils.getScreenHeight(context);
        int widthPadding = DensityUtil.dp2px(context, 55.0F);
        int heightPadding = DensityUtil.dp2px(context, 140.0F);
        // Each card is half of the screen width minus 55 dp, and its height keeps the ratio of the
        // screen with 140 dp taken off the height; for 1080 x 1920 px with paddings of 165 and 420
        // px this gives width (1080 - 165) / 2 = 457 and height 457 * 1500 / 1080 = 634.
        widthAndHeight[0] = (int) ((width - widthPadding) / 2);
        widthAndHeight[1] = (int) (widthAndHeight[0] * (height - heightPadding) / width);
        return widthAndHeight;
    }
}
