package com.torderio.ap.vmo.ui.recommendation;

import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.util.PopWindowCtrl;

class RecommendationDetailActivity$4 implements PopWindowCtrl.ClickShareTypeCallBack {
    final /* synthetic */ RecommendationDetailActivity this$0;

    RecommendationDetailActivity$4(RecommendationDetailActivity activity) {
        this.this$0 = activity;
    }

    /**
     * The share is traced with the product id, name and chosen type before the share model is
     * built and sent.
     */
    public void clickShare(int type) {
        HttpTraceApi.getInstance().recommendationClickShareProduct(this.this$0.productSkuDetail.getP_sku_id(), this.this$0.productSkuDetail.getName(), type);
        ShareModel shareModel = this.this$0.buildShareModel(type);
        this.this$0.shareCNRecommendationUtil.shareInRecommendation(shareModel);
    }

    /**
     * Nothing to do when the popup closes.
     */
    public void popDismiss() {
    }
}
