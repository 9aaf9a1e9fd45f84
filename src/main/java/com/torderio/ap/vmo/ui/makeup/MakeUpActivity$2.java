package com.torderio.ap.vmo.ui.makeup;

/**
 * Posts message 307 so the activity's handler does the work.
 */
class MakeUpActivity$2 implements Runnable {
    final /* synthetic */ MakeUpActivity this$0;

    MakeUpActivity$2(MakeUpActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        this.this$0.handler.sendEmptyMessage(307);
    }
}
