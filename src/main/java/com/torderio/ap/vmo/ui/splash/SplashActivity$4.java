package com.torderio.ap.vmo.ui.splash;

import com.bumptech.glide.Glide;

/**
 * Glide's clearDiskCache must run off the main thread, so it runs here.
 */
class SplashActivity$4 extends Thread {
    final /* synthetic */ SplashActivity this$0;

    SplashActivity$4(SplashActivity activity) {
        this.this$0 = activity;
    }

    public void run() {
        Glide.get(this.this$0).clearDiskCache();
    }
}
