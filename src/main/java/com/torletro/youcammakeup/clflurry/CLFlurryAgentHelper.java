/*
 * Sends analytics events through the UMA library. init sets up UMA logging and starts UMA once per
 * process, and recordEvent merges an event's default parameters, adds it to the local event
 * history and logs it before handing it to one background thread that submits it. In debuggable
 * builds events still reach the history and the log, but they are not submitted, and flush and end
 * do nothing. The shared state is the one-shot initialized flag and the single-thread executor.
 */
package com.torletro.youcammakeup.clflurry;

import android.content.Context;

import com.torletro.uma.Printer;
import com.torletro.uma.UMA;
import com.torletro.youcammakeup.AppKeys;
import com.torletro.youcammakeup.tracing.Tracer;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.pf.common.utility.EventHistory;
import com.renvivel.common.utility.Logger;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An enum with no constants, so it cannot be instantiated and only serves as a holder of static
 * members.
 */
public enum CLFlurryAgentHelper {
    ;
    private static final String appKey = AppKeys.Uma.APP_KEY;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * A single worker thread runs each EventRecordTask one at a time, in the order recordEvent
     * queued them.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor(NamedThreadFactory.newFactory("CLFlurryAgentHelper"));

    public static void init(Context context) {
        // compareAndSet lets only the first caller through, even when threads race, and every
        // later call returns at once.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        final Tracer.Scope scope = Tracer.trace("CLFlurryAgentHelper", " - init - setup UMA log");
        // Debug builds send UMA's output to Logger, while release builds use WTF, which drops
        // ordinary lines and prints only errors.
        if (PfCommon.isDebuggable()) {
            UMA.setDebugMode(true);
            UMA.setPrinter(LogPrinter.DEBUG);
        } else {
            UMA.setPrinter(LogPrinter.WTF);
        }
        scope.close();
        final Tracer.Scope scope1 = Tracer.trace("CLFlurryAgentHelper", " - init - UMA.init(context, UMA.URL_DEFAULT, APP_KEY, null)");
        UMA.init(context, "https://analytics.example", appKey, null);
        scope1.close();
    }

    public static void flush() {
        if (PfCommon.isDebuggable()) {
            return;
        }

        UMA.flush();
    }

    public static void end() {
        if (PfCommon.isDebuggable()) {
            return;
        }

        // Any Throwable from UMA.end is logged at debug level and swallowed, so a failure there
        // does not escape to the caller.
        try {
            UMA.end();
        } catch (Throwable e) {
            Logger.d("CLFlurryAgentHelper", "", e);
        }
    }

    private static void appendDefaults(CLFlurryBaseEvent event) {
        final Map<String, String> defaults = event.getDefaultParams();
        event.addParameters(defaults);
    }

    static void recordEvent(CLFlurryBaseEvent event) {
        // Defaults are merged before the history entry and the log line are built, so both show
        // the full parameter set. Merged keys replace same-named values already on the event.
        appendDefaults(event);
        EventHistory.add(EventHistory.getDefault(), new EventHistory.Entry(System.currentTimeMillis(), event.getEventName()).setParameters(event.getParameters()).setCount(event.getCount()));
        Logger.i("CLFlurryAgentHelper", "recordEvent name=" + event.getEventName() + ", Parameters is " + event.getParameters() + ", Count: " + event.getCount());
        // The debug return comes after the history and the log, so debug builds still see events
        // locally without submitting them.
        if (PfCommon.isDebuggable()) {
            return;
        }
        executor.execute(new EventRecordTask(event));
    }

    /**
     * Adapts Logger to UMA's Printer interface: DEBUG forwards both kinds of output, and WTF
     * discards println output (returning 0) and prints only errors.
     */
    private enum LogPrinter implements Printer {
        DEBUG {
            @Override
            public int println(int priority, String tag, String msg) {
                return Logger.println(priority, tag, msg);
            }

            @Override
            public int printError(String tag, String msg, Throwable tr) {
                return Logger.d(tag, msg, tr);
            }
        },
        WTF {
            @Override
            public int println(int priority, String tag, String msg) {
                return 0;
            }

            @Override
            public int printError(String tag, String msg, Throwable tr) {
                return Logger.Printers.DEFAULT.print(tag, msg, tr);
            }
        };
    }
}
