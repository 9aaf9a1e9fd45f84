/*
 * Plays local audio files through one shared MediaPlayer, reached through the lazily created
 * getInstance(); the public constructor still lets callers make separate players. playAudio stops
 * any current sound and hands the path to playRecord, which resets, configures, prepares
 * synchronously and starts the player, and whose completion listener sets status back to
 * STATE_INIT. The pause, start, stop and release methods act on that same player and log an
 * IllegalStateException instead of throwing it.
 */
package com.torderio.ap.vmo.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.torderio.ap.vmo.MainApplication;

import java.io.IOException;

/**
 * Wraps one MediaPlayer and keeps a status code beside it. The status is set before each
 * MediaPlayer call, not after it succeeds; only playRecord puts it back to STATE_INIT when its
 * calls fail.
 */
public class MediaPlayerUtil {

    private MediaPlayer mediaPlayer;
    public static final int STATE_PLAYING = 1;//正在播放  
    public static final int STATE_PAUSE = 2;//暂停播放  
    public static final int STATE_PLAY_DONE = 3; //播放完毕  
    public static final int STATE_STOP = 4;//停止播放  
    public static final int STATE_INIT = 0;//初始化  
    private int status = STATE_INIT;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static MediaPlayerUtil getInstance() {
        if (instance == null)
            instance = new MediaPlayerUtil();
        return instance;
    }

    public MediaPlayerUtil() {
        mediaPlayer = new MediaPlayer();
    }

    private static MediaPlayerUtil instance;

    /**
     * The stop comes first because playRecord does nothing while isPlaying() is true, so without
     * it a second path passed in mid-playback would be ignored.
     */
    public void playAudio(String localSoundPath) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        playRecord(localSoundPath);
    }

    /**
     * 播放录音
     */
    public void playRecord(String localSoundPath) {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                status = STATE_PLAYING;
                // reset() returns the player to the Idle state, the only state in which
                // setDataSource is allowed, whether the last file left it Stopped, Paused or
                // completed.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(localSoundPath);
                // prepare() blocks the calling thread until the file is ready, and throws
                // IOException for a path it cannot read, which the catch below turns back into
                // STATE_INIT.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        status = STATE_INIT;
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            status = STATE_INIT;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            status = STATE_INIT;
            CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerStop::::::" + e.getMessage(), e);
        } catch (IOException e) {
            status = STATE_INIT;
            e.printStackTrace();
        }
    }

    public void onMediaPlayerPause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                status = STATE_PAUSE;
                mediaPlayer.pause();
            }

        } catch (IllegalStateException e) {
            CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerPause:" + e.getMessage());

        }
    }

    /**
     * Use this only to resume after onMediaPlayerPause: a player stopped by onMediaPlayerStop must
     * be prepared again, so replay after a stop needs playRecord.
     */
    public void onMediaPlayerStart() {
        try {
            if (mediaPlayer != null) {
                status = STATE_PLAYING;
                mediaPlayer.start();
            }

        } catch (IllegalStateException e) {
            CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerPause:" + e.getMessage());

        }
    }

    public void onMediaPlayerStop() {
        try {
            if (mediaPlayer != null) {
                status = STATE_STOP;
                mediaPlayer.stop();
            }

        } catch (IllegalStateException e) {
            CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerStop::::::" + e.getMessage(), e);

        }
    }

    /**
     * Call this last: the field keeps the released player and getInstance() keeps returning this
     * object, so playback cannot resume through it afterwards.
     */
    public void onMediaPlayerRelease() {
        try {
            if (mediaPlayer != null) {
                status = STATE_INIT;
                CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerRelease::::::");
                mediaPlayer.release();
            }

        } catch (IllegalStateException e) {
            CLog.e(MainApplication.appTag, "MediaPlayerUtil onMediaPlayerStop::::::" + e.getMessage(), e);

        }
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }
}
