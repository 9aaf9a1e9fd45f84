package com.torderio.ap.vmo.ui.recommendation;

import android.os.Message;

import com.torderio.ap.vmo.databinding.ViewRecommendationDetailBottomBinding;

/**
 * Sends the content TextView to the handler as message 1; obtainMessage takes a message from the
 * shared pool.
 */
class RecommendationDetailActivity$2 implements Runnable {
    final /* synthetic */ RecommendationDetailActivity this$0;
    final /* synthetic */ ViewRecommendationDetailBottomBinding val$mBinding;

    RecommendationDetailActivity$2(RecommendationDetailActivity activity, ViewRecommendationDetailBottomBinding viewRecommendationDetailBottomBinding) {
        this.this$0 = activity;
        this.val$mBinding = viewRecommendationDetailBottomBinding;
    }

    public void run() {
        Message msg = this.this$0.handler.obtainMessage();
        msg.obj = this.val$mBinding.tvContent;
        msg.what = 1;
        this.this$0.handler.sendMessage(msg);
    }
}
