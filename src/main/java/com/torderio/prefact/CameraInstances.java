/*
 * Hosts a makeup camera preview inside a given content view and sends camera work to a background
 * looper thread. The constructor finds the container, preview surface, focus marker, photo and
 * comparison views, then calls MakeupCam.create. Only its onSuccess sets makeupCam, the sensor
 * focus listener, the looper thread and the CameraHandler, and it tells the caller last. Lifecycle
 * and comparison calls go straight to makeupCam and comparisonView, while recording and focus
 * requests reach cameraHandler as messages or posted runnables. SensorControler holds a focus lock
 * from a started focus until one second after autofocus reports back.
 */
package com.torderio.prefact;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.FocusImageView;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.prefact.widget.CameraContainer;
import com.torderio.prefact.widget.ComparisonView;
import com.renvivel.perfectlib.CameraView;
import com.renvivel.perfectlib.MakeupCam;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraInstances
{
    public static final String TAG="MakeUpActivity";
    /**
     * A single worker thread named "EffectExecutor", so anything submitted runs one task at a time
     * in submission order, off the UI thread.
     */
    final Executor effectExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "EffectExecutor"));
    /**
     * Null until MakeupCam.create reports success, yet the lifecycle forwards and the preview
     * callback dereference it, so they need onSuccess to have run first.
     */
    public MakeupCam makeupCam;
    public ComparisonView comparisonView;
    public final CameraView cameraSurfaceView;
    /**
     * Created in onSuccess on the camera looper, so recording messages, focus runnables and the
     * one-second unlock delay all run on that background thread.
     */
    public CameraHandler cameraHandler;
    final View contentView;
    final Context applicationContext;
    final CameraContainer cameraContainer;
    private int cameraWidth=0;
    private int cameraHeight=0;
    private boolean autoSize = true;
    ImageView photo;
    private FocusImageView mFocusImageView;
    private Looper cameraLooper;
    private SensorControler mSensorControler;
    // For formatting dates in file names
    static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        protected SimpleDateFormat initialValue()
        {
            // ThreadLocal gives each thread its own formatter because SimpleDateFormat is not
            // thread-safe; with milliseconds included, names differ unless two recordings start in
            // the same millisecond.
            return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        }
    };

    /**
     * The layout must already hold cameraContainer, focus_view, camera_photo, cameraSurfaceView
     * and comparisonView, and the application context is kept so no Activity is held through it.
     */
    public CameraInstances(View contentView, final MakeupCam.CreateCallback createCallback)
    {

        this.contentView = contentView;
        applicationContext = contentView.getContext().getApplicationContext();
        cameraContainer = contentView.findViewById(R.id.cameraContainer);
        mFocusImageView=contentView.findViewById(R.id.focus_view);
        cameraContainer.setCameraInstances(this);
        cameraContainer.enableFocus();
        photo = contentView.findViewById(R.id.camera_photo);
        photo.setVisibility(View.GONE);
        cameraSurfaceView = cameraContainer.findViewById(R.id.cameraSurfaceView);
        comparisonView = contentView.findViewById(R.id.comparisonView);
        // cameraHandler, cameraLooper and mSensorControler stay null until onSuccess runs; on
        // failure only the caller's callback learns of it.
        MakeupCam.create(cameraSurfaceView, new MakeupCam.CreateCallback()
        {
            @Override
            public void onSuccess(MakeupCam makeupCam)
            {
                CameraInstances.this.makeupCam = makeupCam;
                CameraInstances.this.makeupCam.setLipstickTransition(400, -1);
                comparisonView.init(CameraInstances.this.makeupCam);
                final int screenWidth = ScreenUtils.getScreenWidth(contentView.getContext());
                mSensorControler = SensorControler.getInstance();
                mSensorControler.setCameraFocusListener(new SensorControler.CameraFocusListener() {
                    @Override
                    public void onFocus() {
                        // With a screen width of 1080 this focuses at (540, 540), half the width
                        // in from both the left and the top edge.
                        Point point = new Point(screenWidth / 2, screenWidth / 2);
                        onCameraFocus(point);
                    }
                });

                cameraLooper = createLooper();
                cameraHandler = new CameraHandler(CameraInstances.this,cameraLooper);
                cameraHandler.setCameraSurfaceView(cameraSurfaceView);
                // The caller hears of success last, so the handler and sensor listener are ready
                // by the time it starts recording or focusing.
                if (createCallback != null)
                {
                    createCallback.onSuccess(makeupCam);
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                if (createCallback != null)
                {
                    createCallback.onFailure(t);
                }
            }
        });
    }

    /**
     * The thread must be started first, since HandlerThread.getLooper waits for a started thread's
     * looper and returns null for one never started.
     */
    private static Looper createLooper() {
        final HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
        handlerThread.start();
        return handlerThread.getLooper();
    }

    /**
     * These lifecycle forwards assume makeupCam was already set by a successful create.
     */
    public void onCreated()
    {
        makeupCam.onCreated();
    }

    public void onStarted()
    {
        makeupCam.onStarted();
    }

    public void onResumed()
    {
        makeupCam.onResumed();
    }

    public void onPaused()
    {
        makeupCam.onPaused();
    }

    public void onStopped()
    {
        makeupCam.onStopped();
    }

    /**
     * Clearing the listener stops sensor focus requests, and quitting the looper ends the thread,
     * after which messages sent to cameraHandler are no longer delivered.
     */
    public void destroy()
    {
        makeupCam.onDestroyed();
        mSensorControler.setCameraFocusListener(null);
        cameraLooper.quit();
    }

    void logD(String message)
    {
        Log.d(TAG, message);
    }

    void logE(String message)
    {
        Log.e(TAG, message);
    }

    public void enterComparisonMode()
    {
        comparisonView.enterComparisonMode();
    }

    public void leaveComparisonMode()
    {
        comparisonView.leaveComparisonMode();
    }

    /**
     * Casting the view's context requires contentView to live in an Activity; a successful focus
     * gets the normal hide, a failed one gets the short hide.
     */
    private final Camera.AutoFocusCallback autoFocusCallback=new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            ((Activity)contentView.getContext()).runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (success) {
                        mFocusImageView.scheduleHide();
                    } else {
                        mFocusImageView.scheduleHideShort();
                    }
                }
            });
            // Unlocking one second later on the camera thread means any focus request arriving
            // during that second is skipped by the isFocusLocked check.
            cameraHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSensorControler.unlockFocus();
                }
            },1000);
        }
    };
    /**
     * Writes to the app cache directory with a timestamped ".mp4" name; the actual start happens
     * later on the camera looper.
     */
    void startRecording()
    {
        final String videoPath = new File(contentView.getContext().getCacheDir(),
                DATE_FORMAT.get().format(System.currentTimeMillis()) +".mp4").getAbsolutePath();


        // The two integers travel as arg1 and arg2 and the output path as obj of the
        // START_RECORDING message.
        final Message msg = cameraHandler.obtainMessage(
                CameraHandler.START_RECORDING,
                3200000,
                64000,
                videoPath);
        msg.sendToTarget();
    }

    public boolean isRecording(){

        // Delegates to the handler, so it needs a successful create to have set cameraHandler.
        return this.cameraHandler.isHasRecordingVideo();
    }
    public void stopRecording(final PerfectApplyUtil.RecordingCallBack recordingCallBack){
        // The callback rides as obj with both integer arguments zero, and runs from the camera
        // looper's handling of STOP_RECORDING.
        final Message msg = cameraHandler.obtainMessage(
                CameraHandler.STOP_RECORDING,
                0,
                0,
                recordingCallBack);
        msg.sendToTarget();
    }

    /**
     * Sensor-driven focus runs with no delay.
     */
    private void onCameraFocus(Point nativePoint) {
        onCameraFocus(nativePoint,false);
    }

    /**
     * Posts to the camera thread after 300 ms when isDelay is set, otherwise at once; the marker
     * is shown only if the handler reports that focus actually started.
     */
    public void onCameraFocus(final Point nativePoint,boolean isDelay) {

        cameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!mSensorControler.isFocusLocked()) {
                    final boolean performed = cameraHandler.onFocus(nativePoint, autoFocusCallback);
                    if (performed)
                    {
                        // Taking the lock only after a performed focus keeps a refused request
                        // from blocking later ones.
                        mSensorControler.lockFocus();
                        ((Activity)contentView.getContext()).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mFocusImageView.showAt(nativePoint);
                            }
                        });
                    }
                }
            }
        },isDelay?300:0);
    }
}
