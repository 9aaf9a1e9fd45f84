/*
 * Full-screen video screen built around a VMOVideoPlayer created in code as the whole content
 * view. onCreate reads the extras, gives the player to a FullscreenOrientationController used by
 * the full-screen and back buttons, loads the cover, starts the URL with its title, seeks to any
 * saved position and starts playback. A share handler is set only when a share_url extra is
 * present; each share traces the click, shares through ShareCNUtil and reports the share to the
 * server. onDestroy stops the controller's listener and releases all GSY players.
 */
package com.torderio.ap.vmo.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.videoplayerlibrary.video.FullscreenOrientationController;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A video full screen (AppNavigator.gotoVideoPlayerActivity): it plays from VIDEO_INIT_PLAY_POSITION,
 * turns to landscape with the full-screen button, and, opened from an article
 * (share_url), shares it from the landscape player's share button.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VMOVideoPlayer player;
    private FullscreenOrientationController orientationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player = new VMOVideoPlayer(this, true);
        setContentView(player);

        // Without extras, an empty Bundle makes every lookup below return null or 0.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String videoUrl = extras.getString("VIDEO_URL");
        String title = extras.getString("VIDEO_TITLE");

        // Created before the listeners that call it, since both buttons and onBackPressed go
        // through it.
        orientationController = new FullscreenOrientationController(this, player);
        player.getFullscreenButton().setOnClickListener(v -> orientationController.toggleFullscreen());
        player.getBackButton().setOnClickListener(v -> onBackPressed());
        if (!TextUtils.isEmpty(extras.getString("share_url"))) {
            // The lambda keeps the extras and reads the share fields only when a channel is
            // picked.
            player.setOnShareClickListener(v -> showSharePanel(v, extras));
        }

        player.loadCover(extras.getString("VIDEO_COVER_URL"), R.mipmap.photo);
        player.startPlayWithTitle(videoUrl, true, title);
        long position = extras.getLong("VIDEO_INIT_PLAY_POSITION", 0L);
        // Positions of 0 or less, the default included, start from the beginning.
        if (position > 0) {
            player.seekToPosition(position);
        }
        player.startPlayback();
    }

    @Override
    public void onBackPressed() {
        // Back from landscape turns the player upright first.
        if (orientationController.exitFullscreen() > 0) {
            return;
        }
        // Reached only when the controller reports nothing to undo; the result is RESULT_OK on
        // every such exit.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The orientation listener is stopped and the GSY players released before super.onDestroy.
        orientationController.disableListener();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    private void showSharePanel(View anchor, Bundle extras) {
        PopWindowCtrl.showSharePopupWindow(this, anchor, new PopWindowCtrl.ClickShareTypeCallBack() {
            @Override
            public void clickShare(int type) {
                // The trace is sent even with a null articleId; only countShare skips it.
                String articleId = extras.getString("articleId");
                HttpTraceApi.getInstance().trendingClickShare(articleId, extras.getString("VIDEO_TITLE"), type);
                ShareModel shareModel = new ShareModel();
                shareModel.title = extras.getString("VIDEO_TITLE");
                // Missing share_text or shareImageUrl extras leave these fields null.
                shareModel.description = extras.getString("share_text");
                shareModel.imageAfter = extras.getString("shareImageUrl");
                shareModel.url = extras.getString("share_url");
                shareModel.isShareImage = false;
                shareModel.shareType = (byte) type;
                new ShareCNUtil(VideoPlayerActivity.this).share(shareModel);
                countShare(articleId);
            }

            @Override
            public void popDismiss() {
            }
        });
    }

    /**
     * Fire-and-forget: every callback is empty, so the response and any error are dropped. Without
     * an id no request is made.
     */
    private void countShare(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        HttpClient.getInstance().subscribe(TrendingApi.getInstance().shareArticle(articleId), new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
