// Stand-in for the TuSDK library's image editor fragment base,
// org.lasque.tusdk.impl.activity.TuImageResultFragment (the TuSDK is not served by the registry): holds
// the image being edited, loads it off the main thread and hands an edit result to the subclass.
// No filter is rendered.
package org.lasque.tusdk.impl.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

import java.io.File;

public abstract class TuImageResultFragment extends TuFragment {

    private Bitmap image;
    private File tempFilePath;
    private Object imageSqlInfo;
    private TuSdkComponentErrorListener errorListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Bitmap getImage() {
        return image;
    }

    public File getTempFilePath() {
        return tempFilePath;
    }

    public Object getImageSqlInfo() {
        return imageSqlInfo;
    }

    public void setErrorListener(TuSdkComponentErrorListener listener) {
        errorListener = listener;
    }

    public boolean isShowResultPreview() {
        return false;
    }

    /** True when the result was taken over by a preview; no preview is shown here. */
    protected boolean showResultPreview(TuSdkResult result) {
        return false;
    }

    /**
     * Loads the image (the one set, else the temp file) on a background thread and hands it to
     * asyncLoadImageCompleted on the main thread.
     */
    protected void loadImageWithThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = image;
                if (bitmap == null && tempFilePath != null) {
                    bitmap = BitmapFactory.decodeFile(tempFilePath.getPath());
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        asyncLoadImageCompleted(loaded);
                    }
                });
            }
        }, "TuSdkImageLoad").start();
    }

    protected void asyncLoadImageCompleted(Bitmap bitmap) {
    }

    /** Hands the result to asyncNotifyProcessing, else to notifyProcessing on the main thread. */
    protected void asyncEditWithResult(final TuSdkResult result) {
        if (result.image == null) result.image = image;
        if (asyncNotifyProcessing(result)) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyProcessing(result);
            }
        });
    }

    protected abstract void notifyProcessing(TuSdkResult result);

    protected abstract boolean asyncNotifyProcessing(TuSdkResult result);
}
