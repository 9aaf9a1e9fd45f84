/*
 * Runs beauty effects through the native engine core, one AsyncTask per request on a single-thread
 * executor. While the engine renders, a separate handler thread reads engine progress every 100 ms
 * and feeds it into a per-task subject, and callers observe that stream as steadily rising values
 * ending at 100. When the render finishes, the worker thread attaches the output bitmap to
 * auto-apply requests. onPostExecute then records the applied flag and notifies every registered
 * listener. A single shared instance is reached through getInstance.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.utility.ListenerRegistry;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.core.BitmapBridge;
import com.renvivel.perfectlib.core.ModelPreprocessor;
import com.renvivel.perfectlib.jniproxy.NativeBitmapEncoder;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.BeautifierSetting;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BeautifierManager {

    private static final String TAG = "BeautifierManager";

    public interface BeautifierListener extends ListenerRegistry.Listener {
        void onBeautifierResult(BeautifierRequest task);
    }

    /* package */
    interface ResultProvider {
        Bitmap getVenusBitmap();
        Bitmap getAccessoryBitmap();
    }

    /**
     * With one worker thread, tasks from applyAsync run strictly one after another in submission
     * order, so engine calls never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(NamedThreadFactory.createFixed("BeautifierManager"));
    /**
     * Started in the constructor. Its Looper backs each task's Handler, so the thread must be
     * running before any task is built.
     */
    private final HandlerThread progressThread = new HandlerThread("QueryVenusProgressThread");
    private final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Raised in onPreExecute and lowered in onTaskFinished, one pair per BeautifierTask.
     */
    private int activeTaskCount;
    /**
     * True only while applyEffect is running; read and written under the manager's monitor.
     */
    private boolean applying;

    abstract static class ProgressAsyncTask<RESULT> extends AsyncTask<BeautifierSetting, Void, RESULT> {
        /**
         * A replay size of 1 keeps only the latest value, so a late subscriber still gets the
         * current progress. The subject is serialized because the constructor, the handler thread
         * and the worker thread all emit into it.
         */
        final io.reactivex.subjects.Subject<Integer> progressSubject = io.reactivex.subjects.ReplaySubject.<Integer>createWithSize(1).toSerialized();
        /**
         * scan keeps the running maximum and distinctUntilChanged drops repeats. For example,
         * readings 0, 40, 35, 60 become 0, 40, 40, 60 and reach subscribers as 0, 40, 60. hide
         * stops callers from casting back to the subject.
         */
        private final io.reactivex.Observable<Integer> progressObservable = progressSubject
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .scan(MaxIntegerFunction.getInstance()).distinctUntilChanged().hide();
        final ModelPreprocessor engineCore = VenusHelper.getVenusCore();
        private final Runnable pollRunnable = ProgressPoller.create(this);
        final BeautifierRequest request;
        private final Handler handler;
        /**
         * Volatile because the worker thread writes it and the handler thread reads it. It is true
         * only between startPolling and stopPolling.
         */
        volatile boolean cancelRequested;

        /*package*/ProgressAsyncTask(BeautifierRequest request, HandlerThread progressThread) {
            this.request = request;
            // Seeds 0 so any subscriber sees a starting value before the first poll.
            progressSubject.onNext(0);
            handler = new Handler(progressThread.getLooper());
        }

        // Publishes the current progress and keeps polling while active and not yet complete.
        static void pollProgress(ProgressAsyncTask<?> task) {
            // A poll that fires after stopPolling returns without emitting or rescheduling.
            if (!task.cancelRequested) {
                return;
            }
            task.publishProgress(task.engineCore.getMakeupImageProgress());
            // Both conditions are checked again because stopPolling or completeProgress may have
            // run while progress was being read. Once completion is emitted, no further poll is
            // scheduled.
            if (task.cancelRequested && !task.progressSubject.hasComplete()) {
                task.schedulePoll();
            }
        }

        final io.reactivex.Observable<Integer> getProgressObservable() {
            return progressObservable;
        }

        /*package*/final void startPolling() {
            // A failed reset is only logged; polling still starts.
            if (!engineCore.resetMakeupImageProgress()) {
                Logger.e(TAG, "ResetGetMakeupImageProgress failed.");
            }
            // The flag is set before scheduling, so the first poll is not dropped by the check in
            // pollProgress.
            cancelRequested = true;
            schedulePoll();
        }

        private void schedulePoll() {
            // Each poll posts the next one after 100 ms, giving roughly ten progress reads per
            // second.
            handler.postDelayed(pollRunnable, 100L);
        }

        final void stopPolling() {
            cancelRequested = false;
            // Drops a pending poll. A poll already running stops at its flag check.
            handler.removeCallbacks(pollRunnable);
        }

        private void publishProgress(int progress) {
            progressSubject.onNext(progress);
        }

        /*package*/final void completeProgress() {
            // 100 is emitted before completion, so the scanned maximum always ends at 100 even if
            // the engine's last reading was lower.
            progressSubject.onNext(100);
            progressSubject.onComplete();
        }
    }

    private abstract class AbstractBeautifierTask extends ProgressAsyncTask<Boolean> {
        /*package*/AbstractBeautifierTask(BeautifierRequest request) {
            super(request, BeautifierManager.this.progressThread);
        }

        @Override
        protected Boolean doInBackground(BeautifierSetting... taskInfo) {
            final DebugTrace.Trace trace = DebugTrace.startTrace(TAG, "AbstractBeautifierTask::doInBackground");
            boolean b_okay = false;
            final DebugTrace.Trace ct = DebugTrace.startTrace(TAG, "AbstractBeautifierTask::apply");
            try {
                // Only the first setting passed to executeOnExecutor is used.
                b_okay = applyEffect(taskInfo[0]);
            } catch (Throwable ex) {
                Logger.e(TAG, "Venus failed to apply effect", ex);
            } finally {
                stopPolling();
                completeProgress();
            }
            ct.close();
            final DebugTrace.Trace ti = DebugTrace.startTrace(TAG, "AbstractBeautifierTask::prepareTaskInfoResultBuffer");
            // Runs on the worker thread before onPostExecute, so an auto-apply request already
            // carries its bitmap when listeners are notified.
            deliverBitmap(request, createResultProvider());
            ti.close();
            trace.close();
            return b_okay;
        }

        /*package*/
        abstract boolean applyEffect(BeautifierSetting effect);

        /*package*/
        abstract ResultProvider createResultProvider();

        @Override
        protected void onPostExecute(Boolean result) {
            onTaskFinished(result);
        }

        protected void onTaskFinished(Boolean result) {
            // Uses the same monitor as the applying flag, so the applied flag is set and listeners
            // run as one guarded step.
            synchronized (BeautifierManager.this) {
                request.setApplied(result);
                dispatchToListeners(request);
            }
        }
    }

    class BeautifierTask extends AbstractBeautifierTask {
        Bitmap resultBitmap;

        BeautifierTask(BeautifierRequest request) {
            super(request);
        }

        @Override
        boolean applyEffect(BeautifierSetting effect) {
            final DebugTrace.Trace trace = DebugTrace.startTrace(TAG, "BeautifierTask::apply(BeautifierSetting)");
            synchronized (BeautifierManager.this) {
                applying = true;
            }

            DebugTrace.Trace ct = DebugTrace.startTrace(TAG, "get mSrcImageBufferWrapper");
            final ViewEngineHost srcImageBufferWrapper = request.getSourceBuffer();
            // The request must have been built with setSourceBuffer. Otherwise this throws,
            // doInBackground catches it, and the run reports false.
            if (srcImageBufferWrapper == null) {
                throw new IllegalStateException("srcBuffer == null");
            }
            ct.close();

            NativeBitmapEncoder srcBitmap = srcImageBufferWrapper.getImageBuffer();
            ct = DebugTrace.startTrace(TAG, "ImageBufferBridge.newBitmap(srcVenus)");
            // The output bitmap is created from the source image and then wrapped as the engine's
            // destination, so the engine's result ends up in resultBitmap.
            resultBitmap = BitmapBridge.toBitmap(srcBitmap);
            ct.close();
            NativeBitmapEncoder dstBitmap = BitmapBridge.wrapAndSwap(resultBitmap);

            // With reuseResult the engine cache is refreshed both before and after the render
            // call.
            if (request.isReuseResult()) {
                engineCore.refreshCache();
            }

            // Polling covers only the getMakeupImage call. The finally block in doInBackground
            // stops it again if anything throws.
            startPolling();
            ct = DebugTrace.startTrace(TAG, "VENUS_PROXY.GetMakeupImage");
            final boolean success = engineCore.getMakeupImage(srcBitmap, dstBitmap, effect.makeupSetting);
            ct.close();
            stopPolling();

            if (request.isReuseResult()) {
                engineCore.refreshCache();
            }

            // Both steps run after the engine call and before applyEffect returns, ahead of
            // deliverBitmap reading resultBitmap.
            dstBitmap.flush();
            BitmapBridge.swapAndRelease(dstBitmap);

            synchronized (BeautifierManager.this) {
                applying = false;
            }
            trace.close();
            return success;
        }

        @Override
        final ResultProvider createResultProvider() {
            return new TaskResultProvider(this);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the thread that calls applyAsync, before the task is queued on the executor.
            ++activeTaskCount;
        }

        @Override
        protected void onTaskFinished(Boolean result) {
            --activeTaskCount;
            super.onTaskFinished(result);
        }
    }

    public BeautifierManager() {
        final DebugTrace.Trace trace = DebugTrace.startTrace(TAG, " - construct BeautifierManager");
        progressThread.start();
        trace.close();
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once.
     */
    public static BeautifierManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void dispatchToListeners(final BeautifierRequest request) {
        // The registry hands each registered listener to ListenerNotifier, which passes it this
        // request.
        listenerRegistry.dispatch(BeautifierListener.class, new ListenerNotifier(this, request));
    }

    public void addListener(BeautifierListener listener) {
        listenerRegistry.add(BeautifierListener.class, listener);
    }

    public void removeListener(BeautifierListener listener) {
        listenerRegistry.remove(BeautifierListener.class, listener);
    }

    /**
     * Returns at once. The returned observable reports this task's progress, and the finished
     * request goes to listeners.
     */
    public io.reactivex.Observable<Integer> applyAsync(BeautifierSetting effect, BeautifierRequest request) {
        final BeautifierTask task = new BeautifierTask(request);
        task.executeOnExecutor(executor, effect);
        return task.getProgressObservable();
    }

    public void cancel() {
        cancelled.set(true);
    }

    private static void deliverBitmap(BeautifierRequest requestRawInfo, ResultProvider resultProvider) {
        // For a null request, or one without autoApply, the bitmap is left untouched.
        if (requestRawInfo == null || !requestRawInfo.isAutoApply()) {
            return;
        }

        final Bitmap bitmapToDisplay;
        // The bitmap is chosen by the request's source. If that source has no bitmap,
        // setBitmap(null) clears any earlier value.
        if (requestRawInfo.getSource() == BeautifierRequest.BitmapSource.VENUS && resultProvider.getVenusBitmap() != null) {
            bitmapToDisplay = resultProvider.getVenusBitmap();
        } else if (requestRawInfo.getSource() == BeautifierRequest.BitmapSource.ACCESSORY && resultProvider.getAccessoryBitmap() != null) {
            bitmapToDisplay = resultProvider.getAccessoryBitmap();
        } else {
            bitmapToDisplay = null;
        }
        requestRawInfo.setBitmap(bitmapToDisplay);
    }

    private static class InstanceHolder {
        private static final BeautifierManager INSTANCE = new BeautifierManager();
    }
}
