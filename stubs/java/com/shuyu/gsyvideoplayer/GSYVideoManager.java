// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the library is not served
// by the registry): a plain stand-in of the members the app and the player views call. It keeps the
// shared mute flag and the one platform MediaPlayer the player views play through; starting a new
// one, or releaseAllVideos, releases the previous one and tells the view that owned it.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private boolean needMute = false;

    private MediaPlayer mediaPlayer;

    private Runnable releaseListener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Stops and releases the player that plays now, if any, and tells its view.
     */
    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /**
     * Releases the current player and hands out a new one for the view that plays next;
     * onRelease runs when that one is released in turn.
     */
    public MediaPlayer newMediaPlayer(Runnable onRelease) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        releaseListener = onRelease;
        applyMute();
        return mediaPlayer;
    }

    private void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        Runnable listener = releaseListener;
        mediaPlayer = null;
        releaseListener = null;
        if (player != null) {
            player.release();
        }
        if (listener != null) {
            listener.run();
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Position of the current player in milliseconds; 0 when nothing plays.
     */
    public long getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
