/*
 * Drives the loading spinner, replay button, cover image, bottom progress bar and play button from
 * the player's state callbacks. Each hook only sets view visibility; views a hook does not touch
 * keep whatever an earlier hook gave them. updatePlayButtonState animates the play button from
 * mCurrentState.
 */
package com.torderio.videoplayerlibrary.video;

import android.content.Context;
import android.util.AttributeSet;

import moe.codeest.enviews.ENPlayView;

/**
 * 标准的播放界面: 按播放状态显示加载、播放按钮、封面和重播.
 */
public abstract class StandardMKVideoPlayer extends MKBaseVideoPlayer {

    public StandardMKVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardMKVideoPlayer(Context context) {
        super(context);
    }

    public StandardMKVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreparingUi() {
        // Preparing hides any replay button left from a finished run and shows the cover until
        // playback starts.
        setViewVisibility(loadingView, VISIBLE);
        setViewVisibility(replayView, GONE);
        setViewVisibility(thumbView, VISIBLE);
    }

    @Override
    protected void onBufferingUi() {
        setViewVisibility(loadingView, VISIBLE);
    }

    @Override
    protected void onPlayingUi() {
        setViewVisibility(loadingView, GONE);
        setViewVisibility(replayView, GONE);
        setViewVisibility(thumbView, GONE);
        // The bottom bar is shown only while mHideBottomProgressBar is false.
        setViewVisibility(bottomProgressBar, mHideBottomProgressBar ? GONE : VISIBLE);
    }

    @Override
    protected void onPlayingResumeUi() {
        setViewVisibility(loadingView, GONE);
    }

    @Override
    protected void onResumeUi() {
        setViewVisibility(replayView, GONE);
    }

    /** 初始、暂停、播放完成和出错: 显示播放按钮; 初始和完成时显示封面, 完成时显示重播 */
    @Override
    protected void onIdleUi() {
        setViewVisibility(loadingView, GONE);
        setViewVisibility(playStateView, VISIBLE);
        // Other idle states, such as pause or error, leave thumbView unchanged, for example still
        // GONE after onPlayingUi, so the last frame stays visible.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            setViewVisibility(thumbView, VISIBLE);
        }
        setViewVisibility(replayView, mCurrentState == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : GONE);
    }

    @Override
    protected void updatePlayButtonState() {
        // Only an ENPlayView is animated; it shows play for CURRENT_STATE_PLAYING and pause for
        // every other state.
        if (playStateView instanceof ENPlayView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                ((ENPlayView) playStateView).play();
            } else {
                ((ENPlayView) playStateView).pause();
            }
        }
    }
}
