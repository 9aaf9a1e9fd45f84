/*
 * A base class for video player views. Each subclass gives the layout and the UI for each state,
 * and this class does the playback. The setUp and startPlay methods only store the address and
 * reset the view. startPlayback then gets a MediaPlayer from GSYVideoManager, adds a new
 * TextureView and prepares the player in the background. Player callbacks move mCurrentState
 * through setStateAndUi, which calls one of the abstract UI hooks. The TextureView's surface and
 * the player are joined in whichever order they appear. The release hook handed to the manager
 * clears the player, the TextureView and the state together.
 */
package com.torderio.videoplayerlibrary.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.torderio.videoplayerlibrary.R;

import java.io.File;
import java.util.Map;

/**
 * 播放器的基础 view: 布局由子类的 getLayoutId 给出, 视频画在 surface_container 里的 TextureView 上,
 * 通过 GSYVideoManager 分配的系统 MediaPlayer 播放 (同一时间只有一个在播).
 * mCurrentState 为 -1 (未设置) 或下面的 CURRENT_STATE_* 之一.
 */
public abstract class MKBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * setStateAndUi gives PREPAREING, PLAYING and PLAYING_BUFFERING_START their own UI hooks.
     * NORMAL, PAUSE, AUTO_COMPLETE and ERROR all fall through to onIdleUi.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    /** startPlayback 之后为 true, 直到播放器被释放 */
    protected boolean hasStarted;
    /**
     * Set by onPrepared and cleared when playback restarts or is released. Pausing, and seeking
     * the player directly, happen only while it is true.
     */
    protected boolean isPrepared;
    /** view 是否在窗口上 */
    protected boolean isAttached;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    /**
     * Passed to setDataSource when not null. setUp and startPlayWithTitle clear these headers, but
     * startPlayWithFileTitle keeps the ones already stored.
     */
    protected Map<String, String> mMapHeadData;

    /**
     * The views are looked up by id in initViews, and any of them is null when the layout lacks
     * that id. Every use goes through setViewVisibility or a null check for this reason.
     */
    protected ViewGroup surfaceContainer;
    protected View thumbView;
    protected TextView titleTextView;
    protected ImageView backButton;
    protected ImageView shareButton;
    protected ImageView fullscreenButton;
    protected View playStateView;
    protected View loadingView;
    protected View bufferingView;
    protected View replayView;
    protected View topContainer;
    protected View bottomContainer;
    protected View bottomProgressBar;

    protected int mEnlargeImageRes = -1;
    protected int mShrinkImageRes = -1;
    protected boolean mHideBottomProgressBar;
    protected boolean mAlwaysHideBottomContainer;
    /**
     * Used only when no player click listener is set: a tap on the thumbnail or the video area
     * then shows the controls only while this is true.
     */
    protected boolean mIsTouchWiget = true;
    protected boolean mOrientationLocked;
    protected boolean mIfCurrentIsFullscreen;

    protected GSYSampleCallBack mVideoAllCallBack;
    protected OnClickListener mPlayerClickListener;

    /**
     * The player given by GSYVideoManager. It is null until startPlayback and again after
     * onPlayerReleased. Player callbacks compare their player against this field to drop events
     * from a replaced player.
     */
    private MediaPlayer mMediaPlayer;
    private TextureView mTextureView;
    /**
     * Wraps the current TextureView's SurfaceTexture. It is null before the texture is available
     * and after it is destroyed.
     */
    private Surface mSurface;
    /**
     * -1 means no seek is waiting. onPrepared uses a stored position once and then resets it. A
     * stored 0 is skipped there, which is harmless because playback begins at 0 anyway.
     */
    private long mSeekOnStart = -1;

    public MKBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public MKBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        // The flag is set before init, so getLayoutId and initViews overrides called during
        // construction already see it.
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public MKBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This runs inside the constructor. Subclass overrides of getLayoutId and initViews therefore
     * run before the subclass's own field initializers.
     */
    private void init(Context context) {
        inflate(context, getLayoutId(), this);
        initViews(context);
    }

    public abstract int getLayoutId();

    protected void initViews(Context context) {
        surfaceContainer = findViewById(R.id.surface_container);
        thumbView = findViewById(R.id.thumb);
        titleTextView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);
        fullscreenButton = findViewById(R.id.fullscreen);
        playStateView = findViewById(R.id.start);
        loadingView = findViewById(R.id.loading);
        // Buffering and loading share one view, so showing either one shows the same spinner.
        bufferingView = loadingView;
        replayView = findViewById(R.id.replay);
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        bottomProgressBar = findViewById(R.id.bottom_progressbar);

        // A custom listener, when set, takes over the taps on the thumbnail and the video area.
        // Without one, a tap shows the controls, depending on mIsTouchWiget.
        OnClickListener playerClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerClickListener != null) {
                    mPlayerClickListener.onClick(v);
                } else if (mIsTouchWiget) {
                    onBaseUiShow();
                }
            }
        };
        if (thumbView != null) {
            thumbView.setOnClickListener(playerClick);
        }
        if (surfaceContainer != null) {
            surfaceContainer.setOnClickListener(playerClick);
        }
        if (playStateView != null) {
            playStateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayPause();
                }
            });
        }
        if (replayView != null) {
            replayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The replay button hides itself and then starts a new playback from the
                    // beginning, with a new player and a new TextureView.
                    setViewVisibility(replayView, GONE);
                    startPlayback();
                }
            });
        }
    }

    // ---------------------------------------------------------------- 设置播放地址

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Passing null headers clears any headers kept from an earlier call.
        return setUpWithHeaders(url, cacheWithPlay, null, null, title);
    }

    public boolean setUpWithHeaders(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mMapHeadData = mapHeadData;
        return startPlayWithCacheFile(url, cacheWithPlay, cachePath, title, true);
    }

    public boolean startPlayWithTitle(String url, boolean cacheWithPlay, String title) {
        mMapHeadData = null;
        return startPlayWithFileTitle(url, cacheWithPlay, null, title);
    }

    public boolean startPlayWithFileTitle(String url, boolean cacheWithPlay, File cachePath, String title) {
        return startPlayWithCacheFile(url, cacheWithPlay, cachePath, title, true);
    }

    public boolean startPlayWithHeaders(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mMapHeadData = mapHeadData;
        return startPlayWithCacheFile(url, cacheWithPlay, cachePath, title, true);
    }

    /**
     * 记下播放地址和标题; changeState 为 true 时回到初始状态. 由 startPlayback 开始播放.
     */
    protected boolean startPlayWithCacheFile(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        // When changeState is true and this view still holds a player, every video is released
        // through the manager before the view goes back to NORMAL, so the old address stops
        // playing.
        if (changeState) {
            if (mMediaPlayer != null) {
                GSYVideoManager.releaseAllVideos();
            }
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    // ---------------------------------------------------------------- 播放

    /** 用系统 MediaPlayer 准备并播放当前地址 */
    public void startPlayback() {
        // Without an address nothing happens and the state stays as it was.
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        hasStarted = true;
        isPrepared = false;
        // The Runnable is the release hook. When the manager lets this player go, onPlayerReleased
        // clears this view's player, its TextureView and its state.
        final MediaPlayer player = GSYVideoManager.instance().newMediaPlayer(new Runnable() {
            @Override
            public void run() {
                onPlayerReleased();
            }
        });
        // The field is set before the listeners are attached, so their identity checks match this
        // player.
        mMediaPlayer = player;
        // Each start adds a new TextureView. Its surface usually arrives later, through
        // onSurfaceTextureAvailable.
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback from a player that has since been replaced or released is ignored.
                if (mp == mMediaPlayer) {
                    MKBaseVideoPlayer.this.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    onAutoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    setStateAndUi(CURRENT_STATE_ERROR);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mMediaPlayer) {
                    return false;
                }
                // Buffering is entered only from PLAYING and left only back to PLAYING. Buffering
                // info that arrives while paused or preparing leaves the state unchanged.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }
                return false;
            }
        });
        try {
            if (mMapHeadData != null) {
                player.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            } else {
                player.setDataSource(getContext(), Uri.parse(mUrl));
            }
            // When the texture is not ready yet, onSurfaceTextureAvailable hands the surface to
            // the player later.
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            // This call returns at once, and the prepared listener starts playback later.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in setDataSource or prepareAsync shows the error state. hasStarted stays
            // true and the player stays in the field.
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    /** 准备好后开始播放 */
    public void onPrepared() {
        // The flag is set even when the player is already gone, and then nothing else happens.
        isPrepared = true;
        if (mMediaPlayer == null) {
            return;
        }
        // A seek that was asked for before preparation is applied before start. For example,
        // seekToPosition(30000) during preparing makes playback begin at 30 s.
        if (mSeekOnStart > 0) {
            mMediaPlayer.seekTo((int) mSeekOnStart);
            mSeekOnStart = -1;
        }
        mMediaPlayer.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    protected void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** 播放中暂停, 暂停中继续, 其他状态开始播放 */
    public void togglePlayPause() {
        // If the state is PAUSE but there is no player, the last branch starts a new playback.
        // PREPAREING ignores the toggle, and NORMAL, AUTO_COMPLETE, ERROR and -1 all start a new
        // playback.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onPauseClicked();
        } else if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            // onResumeUi runs first. Then setStateAndUi sees PAUSE as the old state and calls
            // onPlayingResumeUi.
            onResumeUi();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayback();
        }
    }

    protected void onPauseClicked() {
        // A pause before preparation is ignored and keeps the current state.
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** 毫秒; 还没准备好时在开始播放时跳过去 */
    public void seekToPosition(long position) {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.seekTo((int) position);
        } else {
            mSeekOnStart = position;
        }
    }

    /**
     * PAUSE counts as playing here, while AUTO_COMPLETE, ERROR and NORMAL do not.
     */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /** GSYVideoManager 释放了这个 view 的播放器 (别的 view 开始播放或 releaseAllVideos) */
    private void onPlayerReleased() {
        mMediaPlayer = null;
        hasStarted = false;
        isPrepared = false;
        // The TextureView goes with the player, so the next startPlayback adds a new one.
        removeTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        // The old state only chooses between resume UI and fresh playing UI. For example, PAUSE to
        // PLAYING or buffering to PLAYING calls onPlayingResumeUi, while PREPAREING to PLAYING
        // calls onPlayingUi.
        int oldState = mCurrentState;
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                onPreparingUi();
                break;
            case CURRENT_STATE_PLAYING:
                if (oldState == CURRENT_STATE_PAUSE || oldState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    onPlayingResumeUi();
                } else {
                    onPlayingUi();
                }
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onBufferingUi();
                break;
            default:
                onIdleUi();
                break;
        }
        // This runs after every state change, including the ones that fall to onIdleUi.
        updatePlayButtonState();
    }

    // ---------------------------------------------------------------- 画面

    private void addTextureView() {
        if (surfaceContainer == null) {
            return;
        }
        // Any earlier TextureView is removed first, so the container holds at most one.
        removeTextureView();
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 puts the video below the container's other children, so views added to the
        // layout stay on top of it.
        surfaceContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeTextureView() {
        if (mTextureView != null && surfaceContainer != null) {
            surfaceContainer.removeView(mTextureView);
        }
        mTextureView = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each available texture gets a new Surface, which is passed on to the current player if
        // there is one.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once this call
        // returns.
        return onSurfaceDestroyed(mSurface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        onSurfaceUpdated(mSurface);
    }

    /** 画面有了新的一帧 */
    public void onSurfaceUpdated(Surface surface) {
        // The first rendered frame hides the thumbnail, and later frames leave it hidden.
        setViewVisibility(thumbView, INVISIBLE);
    }

    public boolean onSurfaceDestroyed(Surface surface) {
        if (mMediaPlayer != null) {
            // The player is detached before the surface is released, so it does not keep drawing
            // into a released surface.
            mMediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        mSurface = null;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    // ---------------------------------------------------------------- 界面

    protected void setViewVisibility(View view, int visibility) {
        // A null view is skipped, and visibility is set only when it differs from the current
        // value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** 显示控制栏 */
    public void onBaseUiShow() {
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(bottomContainer, mAlwaysHideBottomContainer ? GONE : VISIBLE);
        // The thin bottom progress bar is hidden while the full controls are showing.
        setViewVisibility(bottomProgressBar, GONE);
    }

    /**
     * This is false whenever the bottom bar is set to stay hidden.
     */
    protected boolean isControlsVisibleAllowed() {
        return !mAlwaysHideBottomContainer;
    }

    /**
     * Called when the state becomes PREPAREING.
     */
    protected abstract void onPreparingUi();

    /**
     * Called when buffering starts during playback.
     */
    protected abstract void onBufferingUi();

    /**
     * Called when playback first reaches PLAYING, coming from any state other than pause or
     * buffering.
     */
    protected abstract void onPlayingUi();

    /**
     * Called when playback goes back to PLAYING from pause or buffering.
     */
    protected abstract void onPlayingResumeUi();

    /**
     * Called for NORMAL, PAUSE, AUTO_COMPLETE and ERROR.
     */
    protected abstract void onIdleUi();

    /**
     * Called only when togglePlayPause resumes from pause, before the state changes.
     */
    protected abstract void onResumeUi();

    protected abstract void updatePlayButtonState();

    // ---------------------------------------------------------------- 设置

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setOnPlayerClickListener(OnClickListener listener) {
        mPlayerClickListener = listener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setAlwaysHideBottomContainer(boolean alwaysHide) {
        mAlwaysHideBottomContainer = alwaysHide;
        // Setting this to false only stores the flag and does not show the bar again.
        if (alwaysHide) {
            setViewVisibility(bottomContainer, GONE);
        }
    }

    public void setHideBottomProgressBar(boolean hide) {
        mHideBottomProgressBar = hide;
        // As with the bottom bar, false only stores the flag.
        if (hide) {
            setViewVisibility(bottomProgressBar, GONE);
        }
    }

    public void setEnlargeImageRes(int res) {
        // -1 until it is set. This class only stores the value, for subclasses to read.
        mEnlargeImageRes = res;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public boolean isOrientationLocked() {
        return mOrientationLocked;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    /**
     * This getter and the button getters below return null when the layout has no view with that
     * id.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getShare() {
        return shareButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
