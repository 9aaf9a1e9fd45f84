// Stand-in for CLGPUImageView, the camera preview view of the GPU image renderer
// com.torletro.clgpuimage (the renderer is not part of the project). A plain stand-in: an ordinary
// view that lays out and shows nothing drawn. It keeps the filter and scale mode it is given; its
// renderer's output size follows the view's size; events queued for the render thread run, in
// order, on one background thread of the view.
package com.torletro.clgpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CLGPUImageView extends View {
    protected CLGPUImage gpuImage = new CLGPUImage();
    private final FilterRenderer renderer = new FilterRenderer();
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "CLGPUImageView");
        thread.setDaemon(true);
        return thread;
    });
    private volatile GpuImageFilter filter;
    private volatile GpuImageRenderer.ScaleMode scaleMode;

    public CLGPUImageView(Context context) {
        super(context);
    }

    public CLGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setFilter(GpuImageFilter filter) {
        this.filter = filter;
    }

    public void setScaleType(GpuImageRenderer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public FilterRenderer getRenderer() {
        return renderer;
    }

    public void queueEvent(Runnable event) {
        renderThread.execute(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        renderer.setOutputSize(width, height);
    }
}
