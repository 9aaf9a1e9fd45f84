/*
 * A video player view that binds the controls in its own layout (thumbnail, mute, share, back,
 * fullscreen and start/pause) and adjusts the base player's state-driven UI. Every start or setup
 * entry point first applies defaults: expand and narrow icons, a hidden bottom progress bar, and a
 * mute icon synced with the GSYVideoManager singleton's mute flag. The base UI state callbacks are
 * overridden to show bufferingView and hide playStateView. uiSuppressed, set by an early pause
 * click and cleared by onResumeUi, stops the playing callbacks from doing this. setViewVisibility
 * can show the title view but never hide it.
 */
package com.torderio.videoplayerlibrary.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torderio.videoplayerlibrary.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.util.Map;

import moe.codeest.enviews.ENPlayView;

public class VMOVideoPlayer extends StandardMKVideoPlayer {

  ImageView thumbImage;
  ImageView fullscreenButton;
  ImageView muteButton;
  ImageView startPauseButton;
  ImageView backButton;
  LinearLayout bottomLayout;

  /**
   * Last URL and placeholder resource passed to loadCover.
   */
  String coverUrl;
  int placeholderRes;

  public VMOVideoPlayer(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public VMOVideoPlayer(Context context) {
    super(context);
  }

  public VMOVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context) {
    super.initViews(context);
    // Called on the class rather than this view, so the switch is not scoped to this player.
    Debuger.disable();
    // These ids must exist in the layout from getLayoutId; a missing share, start_pause or mute
    // view leaves a null field, and the setOnClickListener calls below then throw.
    thumbImage = findViewById(R.id.thumbImage);
    muteButton = findViewById(R.id.mute);
    shareButton = findViewById(R.id.share);
    backButton = findViewById(R.id.back);
    bottomLayout = findViewById(R.id.layout_bottom);
    fullscreenButton = findViewById(R.id.fullscreen);
    startPauseButton = findViewById(R.id.start_pause);
    // Forwards to the listener from setOnShareClickListener; with none set, the click does
    // nothing.
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click body is bracketed by paired enter and exit calls on NBSActionInstrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (shareClickListener != null) {
          shareClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    startPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        togglePlayPause();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    muteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Mute lives on the GSYVideoManager singleton, so flipping it here affects every player
        // using it. The icon is then set from the flag read back: unmuted becomes muted and shows
        // vmo_icon_no_voice.
        GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
        if (GSYVideoManager.instance().isNeedMute()) {
          muteButton.setImageResource(R.drawable.vmo_icon_no_voice);
        } else {
          muteButton.setImageResource(R.drawable.vmo_icon_voice);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The title is forced visible at setup only when mCurrentState is -1, 0 or 7.
    if (titleTextView != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
      titleTextView.setVisibility(VISIBLE);
    }
  }

  public LinearLayout getLayout_bottom() {
    return bottomLayout;
  }

  @Override
  public int getLayoutId() {
    // Supplies the layout whose ids initViews looks up.
    return R.layout.vmo_video_layout;
  }

  /**
   * Needs initViews to have run first, since backButton is bound there.
   */
  public void hideBackButton() {
    backButton.setVisibility(GONE);
  }

  @Override
  protected boolean startPlayWithCacheFile(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
    // Defaults go in before the base call, so icons and the mute icon are set before playback
    // starts.
    applyPlayerDefaults();
    return super.startPlayWithCacheFile(url, cacheWithPlay, cachePath, title, changeState);
  }

  @Override
  public boolean startPlayWithTitle(String url, boolean cacheWithPlay, String title) {
    // Routed through startPlayWithFileTitle with no cache path, which applies the defaults.
    return startPlayWithFileTitle(url, cacheWithPlay, null, title);
  }

  @Override
  public boolean startPlayWithFileTitle(String url, boolean cacheWithPlay, File cachePath, String title) {
    applyPlayerDefaults();
    return super.startPlayWithFileTitle(url, cacheWithPlay, cachePath, title);
  }

  @Override
  public boolean startPlayWithHeaders(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
    applyPlayerDefaults();
    return super.startPlayWithHeaders(url, cacheWithPlay, cachePath, mapHeadData, title);
  }

  @Override
  public boolean setUpWithHeaders(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
    applyPlayerDefaults();
    return super.setUpWithHeaders(url, cacheWithPlay, cachePath, mapHeadData, title);
  }

  /**
   * Runs at the start of every start or setup override. Reading the global mute flag again keeps
   * this icon correct if another player changed it.
   */
  private void applyPlayerDefaults() {
    setEnlargeImageRes(R.drawable.vmo_icon_expand);
    setShrinkImageRes(R.drawable.vmo_icon_narrow);
    setHideBottomProgressBar(true);
    if (GSYVideoManager.instance().isNeedMute()) {
      muteButton.setImageResource(R.drawable.vmo_icon_no_voice);
    } else {
      muteButton.setImageResource(R.drawable.vmo_icon_voice);
    }
  }

  /**
   * Glide gets the application context, so the load is not tied to an activity lifecycle; the
   * placeholder shows until the image arrives.
   */
  public void loadCover(String thumImgUrl, int defaultResId) {
    coverUrl = thumImgUrl;
    placeholderRes = defaultResId;
    Glide.with(getContext().getApplicationContext())
      .load(thumImgUrl)
      .placeholder(defaultResId)
      .into(thumbImage);
  }

  public ImageView getMute() { return muteButton; }
  @Override
  public ImageView getFullscreenButton() { return fullscreenButton;}
  public ImageView getStartPauseButton() { return startPauseButton;}

  /**
   * Null until setOnShareClickListener is called.
   */
  private View.OnClickListener shareClickListener;
  public void setOnShareClickListener(OnClickListener shareClickListener) {
    this.shareClickListener = shareClickListener;
  }

  @Override
  public void onBaseUiShow() {
    super.onBaseUiShow();
  }

  @Override
  public void onSurfaceUpdated(Surface surface) {
    super.onSurfaceUpdated(surface);
    // Calls setVisibility directly, because the override of setViewVisibility below would ignore a
    // request to hide the title.
    if (titleTextView != null && titleTextView.getVisibility() == VISIBLE) {
      titleTextView.setVisibility(INVISIBLE);
    }
  }

  @Override
  public boolean onSurfaceDestroyed(Surface surface) {
    return super.onSurfaceDestroyed(surface);
  }

  /**
   * The title view only takes VISIBLE here; attempts to hide it are ignored.
   */
  @Override
  protected void setViewVisibility(final View view, final int visibility) {
    // Compared by reference with the current titleTextView; every other view goes straight to the
    // base method.
    if (view == titleTextView && visibility != VISIBLE) return;
    super.setViewVisibility(view, visibility);
  }

  /**
   * Read by onPlayingUi and onPlayingResumeUi to skip their visibility changes.
   */
  protected boolean uiSuppressed;

  @Override
  protected void onPauseClicked() {
    // Once the player has started, is prepared and is attached, a pause click runs the base
    // handling and then shows replayView, which the paused state's idle UI would hide. Otherwise
    // the playing UI updates are suppressed until onResumeUi runs.
    if (hasStarted && isPrepared && isAttached) {
      super.onPauseClicked();
      setViewVisibility(replayView, VISIBLE);
      return;
    }
    // Set before the base call, so any playing UI callback it triggers already sees the flag.
    uiSuppressed = true;
    super.onPauseClicked();
  }

  @Override
  protected void onResumeUi() {
    super.onResumeUi();
    // Cleared after the base call, so callbacks fired during it are still suppressed.
    uiSuppressed = false;
  }

  /**
   * Covers both kinds of playStateView: an ENPlayView is animated, and a plain ImageView gets
   * icons.
   */
  @Override
  protected void updatePlayButtonState() {
    if (playStateView instanceof ENPlayView) {
      ENPlayView play = (ENPlayView) playStateView;
      play.setDuration(500);
      // mCurrentState 2 plays the animation; every other value, 7 included, pauses it.
      if (mCurrentState == 2) {
        play.play();
      } else if (mCurrentState == 7) {
        play.pause();
      } else {
        play.pause();
      }
    } else if (playStateView instanceof ImageView) {
      ImageView play = (ImageView) playStateView;
      // States 2 and 7 both show the stop icons and any other state shows the play icons;
      // startPauseButton is updated only in this ImageView branch.
      if (mCurrentState == 2) {
        play.setImageResource(R.drawable.vmo_icon_stop120_120);
        startPauseButton.setImageResource(R.drawable.vmo_icon_stop);
      } else if (mCurrentState == 7) {
        startPauseButton.setImageResource(R.drawable.vmo_icon_stop);
        play.setImageResource(R.drawable.vmo_icon_stop120_120);
      } else {
        startPauseButton.setImageResource(R.drawable.vmo_icon_play);
        play.setImageResource(R.drawable.vmo_icon_play120_120);
      }
    }
  }

  /**
   * GONE, so the loading view also stops taking layout space.
   */
  public void hideLoadingView() {
    loadingView.setVisibility(GONE);
  }

  @Override
  protected void onPreparingUi() {
    super.onPreparingUi();
    Debuger.printfLog("Sample changeUiToPreparingShow");
    // Applied after the base call, so these visibilities override what it set; bufferingView shows
    // only while isControlsVisibleAllowed() is true.
    setViewVisibility(bufferingView, isControlsVisibleAllowed() ? VISIBLE: INVISIBLE);
    setViewVisibility(playStateView, INVISIBLE);
  }

  @Override
  protected void onBufferingUi() {
    super.onBufferingUi();
    Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
    setViewVisibility(bufferingView, isControlsVisibleAllowed() ? VISIBLE: INVISIBLE);
    setViewVisibility(playStateView, INVISIBLE);
  }

  @Override
  protected void onPlayingUi() {
    super.onPlayingUi();
    Debuger.printfLog("Sample changeUiToPlayingShow");
    // Skipped while uiSuppressed, leaving whatever the base call set in place.
    if (!uiSuppressed) {
      setViewVisibility(bufferingView, isControlsVisibleAllowed() ? VISIBLE: INVISIBLE);
      setViewVisibility(playStateView, INVISIBLE);
    }
  }

  @Override
  protected void onPlayingResumeUi() {
    super.onPlayingResumeUi();
    Debuger.printfLog("Sample changeUiToPlayingShow");
    if (!uiSuppressed) {
      setViewVisibility(bufferingView, isControlsVisibleAllowed() ? VISIBLE: INVISIBLE);
      setViewVisibility(playStateView, INVISIBLE);
    }
  }

  /**
   * Same visibilities as the preparing and buffering states, applied even while uiSuppressed is
   * set.
   */
  @Override
  public void onPrepared() {
    super.onPrepared();
    Debuger.printfLog("Sample startAfterPrepared");
    setViewVisibility(bufferingView, isControlsVisibleAllowed() ? VISIBLE: INVISIBLE);
    setViewVisibility(playStateView, INVISIBLE);
  }

}
