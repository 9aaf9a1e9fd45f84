/*
 * Presents two queues to the thread pool as one BlockingQueue. A bounded FIFO queue holds tasks of
 * the current key and is served first; a priority queue ordered by getPriorityValue() holds
 * everything else. New tasks always enter the priority queue, and setCurrentKey() moves matching
 * tasks into the FIFO queue and asks running tasks of other keys to pause. Every method
 * synchronizes on the queue itself, and blocking reads wait on this monitor rather than on the
 * inner queues, so each insert calls notifyAll() to wake them. Keys are compared by identity.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

final class PriorityTaskQueue implements BlockingQueue {
    private final BlockingQueue<Runnable> fifoQueue;
    private final BlockingQueue<Runnable> priorityQueue;
    /**
     * Null until setCurrentKey() is first called; guarded by this queue's monitor.
     */
    private Object currentKey;

    @Override
    public boolean add(Object o) {
        return addTask((Runnable) o);
    }

    @Override
    public Object element() {
        return peekHead();
    }

    @Override
    public boolean offer(Object o) {
        return offerTask((Runnable) o);
    }

    @Override
    public boolean offer(Object o, long timeout, TimeUnit unit) throws InterruptedException {
        return offerTaskTimed((Runnable) o, timeout, unit);
    }

    @Override
    public Object peek() {
        return peekOrNull();
    }

    @Override
    public Object poll() {
        return pollHead();
    }

    @Override
    public Object poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollTask(timeout, unit);
    }

    @Override
    public void put(Object o) throws InterruptedException {
        putTask((Runnable) o);
    }

    @Override
    public Object remove() {
        return removeHead();
    }

    @Override
    public Object take() throws InterruptedException {
        return takeTask();
    }

    PriorityTaskQueue(int capacity) {
        fifoQueue = new ArrayBlockingQueue<Runnable>(capacity);
        // The capacity bounds the FIFO queue; for the PriorityBlockingQueue it is only an initial
        // size, since that queue grows.
        priorityQueue = new PriorityBlockingQueue<Runnable>(capacity, new PriorityComparator(this));
    }

    synchronized void refreshKey(Object key, Iterable<Runnable> activeTasks) {
        // Only a refresh of the key that is already current does anything. Clearing currentKey
        // first makes setCurrentKey() redo the move instead of returning early, so tasks queued
        // since the last call are picked up.
        if (key != currentKey) {
            return;
        }

        currentKey = null;
        setCurrentKey(key, activeTasks);
    }

    synchronized void setCurrentKey(Object key, Iterable<Runnable> activeTasks) {
        ObjectUtils.requireNonNull(key, "key == null");
        if (key == currentKey) {
            return;
        }

        currentKey = key;

        // move task from priority queue to fifo queue
        fifoQueue.drainTo(priorityQueue);
        // All FIFO tasks were first returned to the priority queue, so tasks of a previous key
        // lose their place. Example with capacity 4 and six queued tasks of the new key: four move
        // to the FIFO queue in iteration order, which PriorityBlockingQueue does not sort, and two
        // stay behind.
        for (Iterator<Runnable> it = priorityQueue.iterator(); it.hasNext(); ) {
            AbstractDownloadTask task = (AbstractDownloadTask) it.next();
            if (task.getKey() == key && fifoQueue.offer(task)) {
                // fifoQueue is bounded. Once it is full, the remaining tasks stay in priorityQueue.
                it.remove();
            }
        }

        // pause active task
        for (Runnable activeTask : activeTasks) {
            // A paused task ends its run and is queued again by PriorityThreadPool.afterExecute,
            // behind the FIFO tasks.
            AbstractDownloadTask activeDownloadTask = (AbstractDownloadTask) activeTask;
            if (activeDownloadTask.getKey() != key) {
                activeDownloadTask.requestPause();
            }
        }
    }

    synchronized Collection<Runnable> removeByKey(Object key, Iterable<Runnable> activeTasks) {
        Collection<Runnable> removedTasks = new HashSet<Runnable>();

        // Queued tasks of the key are simply removed; only running ones need the stop handshake
        // below.
        for (Iterator<Runnable> it = priorityQueue.iterator(); it.hasNext(); ) {
            AbstractDownloadTask task = (AbstractDownloadTask) it.next();
            if (task.getKey() == key) {
                removedTasks.add(task);
                it.remove();
            }
        }

        for (Iterator<Runnable> it = fifoQueue.iterator(); it.hasNext(); ) {
            AbstractDownloadTask task = (AbstractDownloadTask) it.next();
            if (task.getKey() == key) {
                removedTasks.add(task);
                it.remove();
            }
        }

        for (Runnable activeTask : activeTasks) {
            AbstractDownloadTask activeDownloadTask = (AbstractDownloadTask) activeTask;
            if (activeDownloadTask.getKey() != key) {
                continue;
            }

            // Waits until the run has left run(). A task whose future completed in the meantime is
            // not reported, while one stopped early is returned along with the removed queued
            // tasks.
            activeDownloadTask.requestStop();
            activeDownloadTask.waitForRelease();
            if (!activeDownloadTask.isDone()) {
                removedTasks.add(activeDownloadTask);
            }
        }

        return removedTasks;
    }

    // All public BlockingQueue methods are synchronized on this queue.
    public synchronized boolean addTask(Runnable runnable) {
        boolean ret = false;
        ret = priorityQueue.add(runnable);
        if (ret) {
            // Wakes threads blocked in takeTask() or pollTask().
            notifyAll();
        }
        return ret;
    }

    @Override
    public synchronized boolean addAll(Collection c) {
        boolean ret = priorityQueue.addAll(c);
        if (ret) {
            notifyAll();
        }
        return ret;
    }

    @Override
    public synchronized void clear() {
        fifoQueue.clear();
        priorityQueue.clear();
    }

    public synchronized boolean offerTask(Runnable runnable) {
        boolean done = priorityQueue.offer(runnable);
        if (done) {
            notifyAll();
        }
        return done;
    }

    public synchronized Runnable removeHead() {
        Runnable runnable;
        if (!fifoQueue.isEmpty()) {
            // The FIFO queue of the current key is always served before the priority queue.
            runnable = fifoQueue.remove();
        } else {
            runnable = priorityQueue.remove();
        }
        return runnable;
    }

    public synchronized Runnable pollHead() {
        Runnable poll = fifoQueue.poll();
        if (poll == null) {
            poll = priorityQueue.poll();
        }
        return poll;
    }

    public synchronized Runnable peekHead() {
        Runnable runnable;
        if (!fifoQueue.isEmpty()) {
            runnable = fifoQueue.element();

        } else {
            runnable = priorityQueue.element();
        }
        return runnable;
    }

    public synchronized Runnable peekOrNull() {
        // peekHead() throws NoSuchElementException when both queues are empty, but peek() must
        // return null instead.
        try {
            return peekHead();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    public synchronized void putTask(Runnable runnable) throws InterruptedException {
        priorityQueue.put(runnable);
        notifyAll();
    }

    public synchronized boolean offerTaskTimed(Runnable runnable, long timeout, TimeUnit unit) throws InterruptedException {
        boolean done = priorityQueue.offer(runnable, timeout, unit);
        if (done) {
            notifyAll();
        }
        return done;
    }

    public synchronized Runnable takeTask() throws InterruptedException {
        // A loop, because notifyAll() wakes every waiter and another thread may take the task
        // first.
        while (isEmpty()) {
            wait();
        }
        return pollHead();
    }

    public synchronized Runnable pollTask(long timeout, TimeUnit unit) throws InterruptedException {
        // Waits on this queue's monitor, which releases the lock so producers can run.
        long nanos = unit.toNanos(timeout);
        long deadline = System.nanoTime() + nanos;
        while (isEmpty()) {
            // nanos is recomputed from the deadline after each wakeup. A 100 ms poll woken after
            // 30 ms waits about 70 ms more, and it returns null once no time is left.
            if (nanos <= 0) {
                return null;
            }
            TimeUnit.NANOSECONDS.timedWait(this, nanos);
            nanos = deadline - System.nanoTime();
        }
        return pollHead();
    }

    @Override
    public synchronized int remainingCapacity() {
        // Reported as unbounded, since inserts go to the PriorityBlockingQueue, which does not
        // fill up.
        return Integer.MAX_VALUE;
    }

    @Override
    public synchronized boolean remove(Object o) {
        boolean removed = fifoQueue.remove(o);
        if (!removed) {
            removed = priorityQueue.remove(o);
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll(Collection c) {
        boolean removed = false;
        removed = fifoQueue.removeAll(c);
        // The operand order makes removeAll run on the priority queue even when the FIFO call
        // already returned true.
        removed = priorityQueue.removeAll(c) || removed;
        return removed;
    }

    @Override
    public synchronized boolean retainAll(@SuppressWarnings("NullableProblems") Collection c) {
        boolean removed = false;
        removed = fifoQueue.retainAll(c);
        removed = priorityQueue.retainAll(c) || removed;
        return removed;
    }

    @Override
    public synchronized int size() {
        return fifoQueue.size() + priorityQueue.size();
    }

    @Override
    public synchronized Object[] toArray() {
        return snapshot().toArray();
    }

    @Override
    public synchronized Object[] toArray(Object[] array) {
        return snapshot().toArray(array);
    }

    /**
     * Lists FIFO tasks before priority tasks. snapshot() does not lock, so its callers hold the
     * monitor.
     */
    private List<Runnable> snapshot() {
        List<Runnable> all = new ArrayList<Runnable>();
        all.addAll(fifoQueue);
        all.addAll(priorityQueue);
        return all;
    }

    @Override
    public synchronized boolean contains(Object o) {
        return fifoQueue.contains(o) || priorityQueue.contains(o);
    }

    @Override
    public synchronized boolean containsAll(Collection c) {
        return snapshot().containsAll(c);
    }

    @Override
    public synchronized boolean isEmpty() {
        return fifoQueue.isEmpty() && priorityQueue.isEmpty();
    }

    @Override
    public synchronized Iterator<Runnable> iterator() {
        // Iterates FIFO tasks first, then priority tasks in the priority queue's own iteration
        // order.
        return Iterators.concat(fifoQueue.iterator(), priorityQueue.iterator());
    }

    @Override
    public synchronized int drainTo(Collection c) {
        return fifoQueue.drainTo(c) + priorityQueue.drainTo(c);
    }

    @Override
    public synchronized int drainTo(Collection c, int maxElements) {
        // The FIFO queue is drained first and the priority queue gets only the remaining
        // allowance, so maxElements 5 with 3 FIFO tasks takes at most 2 priority tasks.
        int drained = fifoQueue.drainTo(c, maxElements);
        return drained + priorityQueue.drainTo(c, maxElements - drained);
    }
}
