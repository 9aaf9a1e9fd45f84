package com.renvivel.perfectlib.ymk.clflurry;

import android.content.Context;

import com.renvivel.common.PfCommon;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.uma.Uma;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the SDK's analytics events into Uma. Events are recorded one after another on one
 * thread; each waits until {@link #init(Context)} has set up the recorder. Debuggable builds record
 * nothing unless the debug config turns Countly on.
 */
public final class CLFlurryAgentHelper {
    private static final String TAG = "CLFlurryAgentHelper";

    /**
     * A daemon thread: events still waiting for init don't keep the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CLFlurryAgentHelper");
        thread.setDaemon(true);
        return thread;
    });

    private static final AtomicBoolean initStarted = new AtomicBoolean();

    /**
     * Completes once the recorder is set up.
     */
    static final ListenableFutureTask<Void> future = ListenableFutureTask.create(EventCallable.getInstance());

    /**
     * The user id of the SDK configuration; null while the SDK is released.
     */
    public static volatile String userId;

    private static volatile boolean disabled;

    private CLFlurryAgentHelper() {
    }

    /**
     * Sets up the recorder once; later calls do nothing. Events recorded before wait for it.
     */
    public static void init(Context context) {
        if (initStarted.compareAndSet(false, true)) {
            future.run();
        }
    }

    static Void initialize() {
        disabled = PfCommon.isDebuggable() && !DebugConfig.current.countly;
        Logger.debug(TAG, "[initialize] disabled=" + disabled);
        return null;
    }

    static boolean isDisabled() {
        return disabled;
    }

    /**
     * Records the event with a copy of its parameters as they are now.
     */
    static void record(FlurryEvent event) {
        Map<String, String> params = event.getParams();
        executor.execute(new EventRecorder(event, params != null ? new HashMap<>(params) : null));
    }

    public static void onStart() {
        Logger.debug(TAG, "[onStart]");
    }

    /**
     * Sends the events recorded so far.
     */
    public static void onStop() {
        Logger.debug(TAG, "[onStop]");
        executor.execute(CLFlurryAgentHelper::flush);
    }

    public static void flush() {
        if (future.isDone() && !disabled) {
            Uma.flush();
        }
    }
}
