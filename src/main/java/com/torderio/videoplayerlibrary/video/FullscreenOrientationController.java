/*
 * Keeps the activity's requested screen orientation and the player's fullscreen icon in step with
 * how the device is physically held. A sensor listener, enabled in the constructor, sorts each
 * reading into portrait, landscape or reverse-landscape bands and requests the matching
 * orientation. toggleFullscreen and exitFullscreen request an orientation directly and set
 * orientationChanging. While that flag is set, the listener ignores readings until the device is
 * actually held in the requested orientation, so the sensor does not undo a button press.
 * orientationState is 0 for portrait, 1 for landscape and 2 for reverse landscape.
 */
package com.torderio.videoplayerlibrary.video;

import android.app.Activity;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;

public class FullscreenOrientationController {
    private Activity activity;
    private MKBaseVideoPlayer player;
    private OrientationEventListener orientationListener;
    private int orientationMode = 1;
    /**
     * Current band: 0 portrait (requests 1), 1 landscape (requests 0), 2 reverse landscape
     * (requests 8); toggleFullscreen only tests whether it is 0.
     */
    private int orientationState;
    /**
     * True from a button-driven change until a sensor reading confirms it; while true the listener
     * only updates flags and never requests an orientation.
     */
    private boolean orientationChanging = false;
    /**
     * Confirmation flags for a change: a portrait reading sets portraitReached and a landscape
     * reading sets landscapeReached. Going to portrait clears portraitReached and entering
     * fullscreen clears landscapeReached, so readings from the opposite band are ignored until the
     * target is seen.
     */
    private boolean portraitReached;
    private boolean landscapeReached = false;
    private boolean autoRotateEnabled = true;
    /**
     * When true, every reading is dropped while the system auto-rotate setting is off.
     */
    private boolean requireSystemAutoRotate = true;

    public FullscreenOrientationController(Activity activity, MKBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        initOrientationListener();
    }

    private void initOrientationListener() {
        this.orientationListener = new OrientationEventListener(this.activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean systemAutoRotate = true;
                // Read again on every reading, so toggling auto-rotate in settings takes effect at
                // once; a missing value counts as 0, meaning off.
                if (Settings.System.getInt(FullscreenOrientationController.this.activity.getContentResolver(), "accelerometer_rotation", 0) != 1) {
                    systemAutoRotate = false;
                }
                if (!systemAutoRotate && FullscreenOrientationController.this.requireSystemAutoRotate) {
                    return;
                }
                // Readings are ignored while the player reports its orientation as locked.
                if (FullscreenOrientationController.this.player == null || !FullscreenOrientationController.this.player.isOrientationLocked()) {
                    // Portrait band is 0–30 or 330 and above; anything else goes on to the
                    // landscape checks. ORIENTATION_UNKNOWN (-1, device lying flat) also lands
                    // there but matches neither range, so nothing changes. Examples: 340 is
                    // portrait, 270 landscape, 60 reverse landscape, 150 nothing.
                    if ((orientation < 0 || orientation > 30) && orientation < 330) {
                        if (orientation >= 230 && orientation <= 310) {
                            if (FullscreenOrientationController.this.orientationChanging) {
                                // While changing, landscape is accepted only if it is the band
                                // just requested, or if portrait was confirmed. After
                                // toggleFullscreen (state 1), a reading of 270 clears the flag.
                                // After exitFullscreen (state 0), a reading of 270 is ignored
                                // until a portrait reading sets portraitReached.
                                if (FullscreenOrientationController.this.orientationState != 1 && !FullscreenOrientationController.this.portraitReached) {
                                    return;
                                }
                                FullscreenOrientationController.this.landscapeReached = true;
                                FullscreenOrientationController.this.orientationChanging = false;
                                FullscreenOrientationController.this.orientationState = 1;
                            } else if (FullscreenOrientationController.this.orientationState != 1) {
                                // Free rotation into landscape without a button press: only the
                                // icon changes, and the player's fullscreen flag is left as it is.
                                FullscreenOrientationController.this.orientationMode = 0;
                                FullscreenOrientationController.this.activity.setRequestedOrientation(0);
                                if (FullscreenOrientationController.this.player.getFullscreenButton() != null) {
                                    FullscreenOrientationController.this.player.getFullscreenButton().setImageResource(FullscreenOrientationController.this.player.getShrinkImageRes());
                                }
                                FullscreenOrientationController.this.orientationState = 1;
                                FullscreenOrientationController.this.orientationChanging = false;
                            }
                        } else if (orientation > 30 && orientation < 95) {
                            if (FullscreenOrientationController.this.orientationChanging) {
                                if (FullscreenOrientationController.this.orientationState != 2 && !FullscreenOrientationController.this.portraitReached) {
                                    return;
                                }
                                FullscreenOrientationController.this.landscapeReached = true;
                                FullscreenOrientationController.this.orientationChanging = false;
                                FullscreenOrientationController.this.orientationState = 2;
                            } else if (FullscreenOrientationController.this.orientationState != 2) {
                                FullscreenOrientationController.this.orientationMode = 0;
                                // 8 requests reverse landscape for the 31–94 band; the
                                // confirmation rules match the 230–310 case.
                                FullscreenOrientationController.this.activity.setRequestedOrientation(8);
                                if (FullscreenOrientationController.this.player.getFullscreenButton() != null) {
                                    FullscreenOrientationController.this.player.getFullscreenButton().setImageResource(FullscreenOrientationController.this.player.getShrinkImageRes());
                                }
                                FullscreenOrientationController.this.orientationState = 2;
                                FullscreenOrientationController.this.orientationChanging = false;
                            }
                        }
                    } else if (FullscreenOrientationController.this.orientationChanging) {
                        // While changing toward landscape, portrait readings are ignored until
                        // landscape was confirmed, so an upright phone right after pressing
                        // fullscreen does not bounce back.
                        if (FullscreenOrientationController.this.orientationState > 0 && !FullscreenOrientationController.this.landscapeReached) {
                            return;
                        }
                        FullscreenOrientationController.this.portraitReached = true;
                        FullscreenOrientationController.this.orientationChanging = false;
                        FullscreenOrientationController.this.orientationState = 0;
                    } else if (FullscreenOrientationController.this.orientationState > 0) {
                        FullscreenOrientationController.this.orientationMode = 1;
                        // Back to portrait; the icon is chosen from the player's fullscreen flag,
                        // which this path does not clear.
                        FullscreenOrientationController.this.activity.setRequestedOrientation(1);
                        if (FullscreenOrientationController.this.player.getFullscreenButton() != null) {
                            if (FullscreenOrientationController.this.player.isIfCurrentIsFullscreen()) {
                                FullscreenOrientationController.this.player.getFullscreenButton().setImageResource(FullscreenOrientationController.this.player.getShrinkImageRes());
                            } else {
                                FullscreenOrientationController.this.player.getFullscreenButton().setImageResource(FullscreenOrientationController.this.player.getEnlargeImageRes());
                            }
                        }
                        FullscreenOrientationController.this.orientationState = 0;
                        FullscreenOrientationController.this.orientationChanging = false;
                    }
                }
            }
        };
        // The listener runs from construction until disableListener or
        // setAutoRotateEnabled(false).
        this.orientationListener.enable();
    }

    public void toggleFullscreen() {
        // Entering fullscreen is refused while the player is locked, but leaving it is not.
        if (this.orientationState == 0 && this.player != null && this.player.isOrientationLocked()) {
            return;
        }
        // Set before requesting the orientation, so the listener waits for the device to match
        // instead of reverting it.
        this.orientationChanging = true;
        // From portrait, go to landscape and mark the player fullscreen; from either landscape
        // band, return to portrait.
        if (this.orientationState == 0) {
            this.orientationMode = 0;
            this.player.setIfCurrentIsFullscreen(true);
            if (this.player.getFullscreenButton() != null) {
                this.player.getFullscreenButton().setImageResource(this.player.getShrinkImageRes());
            }
            if (this.player.getTitleTextView() != null) {
                this.player.getTitleTextView().setVisibility(View.INVISIBLE);
            }
            if (this.player.getShare() != null) {
                this.player.getShare().setVisibility(View.VISIBLE);
            }
            this.activity.setRequestedOrientation(0);
            this.orientationState = 1;
            this.landscapeReached = false;
            return;
        }
        this.orientationMode = 1;
        this.player.setIfCurrentIsFullscreen(false);
        if (this.player.getFullscreenButton() != null) {
            // Checked after the flag was just cleared, so the icon follows whatever the player now
            // reports.
            if (this.player.isIfCurrentIsFullscreen()) {
                this.player.getFullscreenButton().setImageResource(this.player.getShrinkImageRes());
            } else {
                this.player.getFullscreenButton().setImageResource(this.player.getEnlargeImageRes());
            }
        }
        if (this.player.getTitleTextView() != null) {
            this.player.getTitleTextView().setVisibility(View.INVISIBLE);
        }
        if (this.player.getShare() != null) {
            this.player.getShare().setVisibility(View.GONE);
        }
        this.activity.setRequestedOrientation(1);
        this.orientationState = 0;
        this.portraitReached = false;
    }

    /**
     * Returns 500 when it requested portrait and 0 when the state was already portrait, so callers
     * can tell whether a rotation started. Unlike toggleFullscreen, it leaves the player's
     * fullscreen flag and the title and share views untouched.
     */
    public int exitFullscreen() {
        if (this.orientationState <= 0) {
            return 0;
        }
        this.orientationChanging = true;
        this.activity.setRequestedOrientation(1);
        if (!(this.player == null || this.player.getFullscreenButton() == null)) {
            this.player.getFullscreenButton().setImageResource(this.player.getEnlargeImageRes());
        }
        this.orientationState = 0;
        this.portraitReached = false;
        return 500;
    }

    /**
     * Takes effect immediately, whatever the current orientation state.
     */
    public void setAutoRotateEnabled(boolean enabled) {
        this.autoRotateEnabled = enabled;
        if (this.autoRotateEnabled) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }
    }

    /**
     * Stops sensor readings; setAutoRotateEnabled(true) can re-enable the same listener.
     */
    public void disableListener() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    public int getOrientationState() {
        return this.orientationState;
    }

    /**
     * Overwrites the band without requesting an orientation or touching orientationChanging or the
     * reached flags. The listener and the toggles act on the new value from their next call.
     */
    public void setOrientationState(int orientationState) {
        this.orientationState = orientationState;
    }
}
