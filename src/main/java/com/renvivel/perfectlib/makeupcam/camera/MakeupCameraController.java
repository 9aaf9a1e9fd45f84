package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.renvivel.perfectlib.makeupcam.camera.info.SdkInfo;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Owns one view and one LiveMakeupSession. The CameraController state comes from that session.
 */
public class MakeupCameraController implements MakeupViewProvider {
    private final CameraController state;
    private final LiveMakeupSession session;
    private final MakeupGpuView view;

    public MakeupCameraController(MakeupGpuView makeupGpuView, CLMakeupLiveFilter cLMakeupLiveFilter, SdkInfo sdkInfo) {
        // The view is set before this object is handed to LiveMakeupSession, so getView() already works
        // inside that constructor. Session and state are still null at that point.
        this.view = makeupGpuView;
        LiveMakeupSession liveSession = new LiveMakeupSession(this, cLMakeupLiveFilter, sdkInfo);
        this.session = liveSession;
        // State is read from the session, so both refer to the same controller.
        this.state = liveSession.getController();
    }

    @Override
    public MakeupGpuView getView() {
        return this.view;
    }

    public com.torletro.clgpuimage.af getGPUImage() {
        return this.view.getGPUImage();
    }

    public LiveMakeupSession getSession() {
        return this.session;
    }

    public CameraController getState() {
        return this.state;
    }

    public ListenableFuture<CameraController.CameraEvent> submit(CameraController.CameraEvent cameraEvent) {
        return submit((Class<?>) null, cameraEvent);
    }

    /**
     * The returned future is the task itself. It completes only after the view runs the queued
     * task, and its value is the event that was passed in.
     */
    public ListenableFuture<CameraController.CameraEvent> submit(Class<?> cls, CameraController.CameraEvent cameraEvent) {
        ListenableFutureTask task = ListenableFutureTask.create(createCallable(cameraEvent));
        post(task);
        return task;
    }

    public Callable<CameraController.CameraEvent> createCallable(CameraController.CameraEvent cameraEvent) {
        return new CaptureCallable(this, cameraEvent);
    }

    /**
     * Applies the config on the view's queue; the future gives the config back once applied.
     */
    public ListenableFuture<CameraController.Config> applyConfig(final CameraController.Config config) {
        ListenableFutureTask<CameraController.Config> task = ListenableFutureTask.create(() -> {
            state.apply(config);
            return config;
        });
        post(task);
        return task;
    }

    /**
     * Nothing runs here; the view's queue decides when the work runs.
     */
    public void post(Runnable runnable) {
        this.view.queueEvent(runnable);
    }
}
