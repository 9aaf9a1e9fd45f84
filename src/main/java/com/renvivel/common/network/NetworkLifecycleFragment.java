/*
 * Attaches one view-less fragment per activity to tie network tasks to that activity's lifetime.
 * Tasks are posted to the main thread, added to the fragment's pending set, removed when their
 * future finishes, and cancelled if the fragment is destroyed first. Lookup uses the fragment
 * manager's tag plus a weak-keyed map that covers fragments already committed but not yet
 * attached. The remaining lifecycle overrides only report fragment sessions to the imported
 * instrumentation library.
 */
package com.renvivel.common.network;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.google.common.collect.MapMaker;
import com.renvivel.common.PfCommon;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

@NBSInstrumented
public final class NetworkLifecycleFragment extends Fragment {

    /**
     * Weak keys let a fragment manager be collected along with its activity, and MapMaker compares
     * weak keys by identity.
     */
    private static final Map<FragmentManager, NetworkLifecycleFragment> fragmentsByManager = new MapMaker().weakKeys().makeMap();

    /**
     * Tasks whose futures have not finished yet; TaskRemovalCallback removes each one when its
     * future completes.
     */
    final Collection<NetworkTask<?>> pendingTasks = new HashSet<>();

    private boolean destroyed;

    /**
     * A fragment that is being removed or is already destroyed accepts no new tasks.
     */
    private boolean isActive() {
        return !isRemoving() && !destroyed;
    }

    @Override
    public void onDestroy() {
        // Setting the flag before cancelling makes isActive false from this point on, so any later
        // addTask call throws.
        destroyed = true;
        cancelPendingTasks();
        unregister(this);
        super.onDestroy();
    }

    private void cancelPendingTasks() {
        // Iterates a copy because cancelling can fire TaskRemovalCallback, which removes entries
        // from pendingTasks. cancel(false) does not interrupt work already running.
        for (final NetworkTask<?> task : new HashSet<NetworkTask<?>>(pendingTasks)) {
            task.cancel(false);
        }
        pendingTasks.clear();
    }

    final void addTask(NetworkTask<?> networkTask) {
        ObjectUtils.requireNonNull(networkTask, "networkTask must not be null");

        // An inactive fragment throws FragmentStateException, which StartTaskRunnable turns into
        // cancelling the task.
        if (isActive()) {
            CallbackUtils.addCallback(networkTask.getFuture(), new TaskRemovalCallback(this, networkTask));
            pendingTasks.add(networkTask);
        } else {
            throw new FragmentStateException("Fragment has been destroyed");
        }
    }

    private static void checkMainThread() {
        if (!PfCommon.isOnMainThread()) {
            throw new IllegalStateException("Must run on main thread");
        }
    }

    /**
     * Searches by value because the map is keyed by manager, not by fragment. fm stays null when
     * the fragment was never registered or has already been removed.
     */
    private static void unregister(NetworkLifecycleFragment fragment) {
        FragmentManager fm = null;
        for (Map.Entry<FragmentManager, NetworkLifecycleFragment> entry : fragmentsByManager.entrySet()) {
            if (entry.getValue() == fragment) {
                fm = entry.getKey();
                break;
            }
        }
        fragmentsByManager.remove(fm);
    }

    /**
     * Must be called on the main thread. commitAllowingStateLoss runs later, so until it does the
     * tag lookup finds nothing and the map returns the instance created earlier; two quick calls
     * therefore do not add two fragments.
     */
    static NetworkLifecycleFragment getOrCreateFragment(Activity activity) {
        checkMainThread();

        if (isActivityAlive(activity)) {
            final FragmentManager fm = activity.getFragmentManager();
            NetworkLifecycleFragment fragment = (NetworkLifecycleFragment) fm.findFragmentByTag("NetworkLifecycleFragment");
            if (fragment == null) {
                fragment = fragmentsByManager.get(fm);
                if (fragment == null) {
                    fragment = new NetworkLifecycleFragment();
                    fm.beginTransaction().add(fragment, "NetworkLifecycleFragment").commitAllowingStateLoss();
                    fragmentsByManager.put(fm, fragment);
                }
            }
            return fragment;
        } else {
            throw new FragmentStateException("Activity has been destroyed");
        }
    }

    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !isActivityDestroyed(activity);
    }

    /**
     * isDestroyed exists from API 17 onward; on older versions this returns false and only
     * isFinishing decides.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isActivityDestroyed(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Arguments are checked on the caller's thread so nulls fail fast. The rest happens later on
     * the main thread, where StartTaskRunnable handles any failure.
     */
    static void addTaskToActivity(NetworkTask<?> networkTask, Activity activity) {
        ObjectUtils.requireNonNull(networkTask, "networkTask must not be null");
        ObjectUtils.requireNonNull(activity, "activity must not be null");

        PfCommon.runOnMainThread(new StartTaskRunnable(activity, networkTask));
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

    /**
     * Signals that an activity or fragment can no longer accept tasks; StartTaskRunnable catches
     * exactly this type and cancels the task.
     */
    static class FragmentStateException extends IllegalStateException {
        FragmentStateException(String message) {
            super(message);
        }
    }
}
