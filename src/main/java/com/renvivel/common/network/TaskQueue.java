/*
 * A BlockingQueue of NetworkTasks that keeps one PriorityBlockingQueue per priority level, each
 * ordered by task start nanos, and serves only the level chosen by setRunningPriority. Inserts go
 * to the queue of the task's own priority, while take, poll, peek, element and remove() read only
 * the running level, so tasks at other levels wait until that level is chosen. One ReentrantLock
 * guards all the queues and the running level, and its notEmpty condition wakes takers when a task
 * arrives at the running level or the level changes. Size, isEmpty, contains, clear, toArray,
 * iterator and drainTo span every level.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class TaskQueue implements BlockingQueue<Runnable>
{
    /**
     * Level whose queue take and poll serve; it starts at LOW, so until setRunningPriority is
     * called tasks at any other level stay queued.
     */
    private NetworkTaskManager.Priority runningPriority = NetworkTaskManager.Priority.LOW;
    /**
     * One queue per Priority constant, filled in the constructor and never replaced, so queueFor
     * finds a queue for every constant.
     */
    private final Map<NetworkTaskManager.Priority, BlockingQueue<Runnable>>
        queues = new HashMap<NetworkTaskManager.Priority, BlockingQueue<Runnable>>();

    /**
     * Each inner queue is thread-safe on its own, but this lock makes steps across levels, the
     * level switch and the wait on notEmpty atomic.
     */
    private final ReentrantLock lock;

    /**
     * Signalled when a task lands in the running level's queue or the level changes; take and the
     * timed poll wait on it.
     */
    private final Condition
        notEmpty;

    /**
     * Cached queueFor(runningPriority), updated together with runningPriority under the lock;
     * remove() and poll() read it, while the other reads look the level up again, to the same
     * effect.
     */
    private BlockingQueue<Runnable> runningQueue;

    TaskQueue()
    {
        for (final NetworkTaskManager.Priority priority : NetworkTaskManager.Priority.values())
        {
            // 11 is PriorityBlockingQueue's usual initial capacity; the queue is unbounded and
            // grows past it. Each level gets its own comparator instance.
            queues.put(priority, new PriorityBlockingQueue<Runnable>(11, new PriorityComparator(this)));
        }
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
        // Set last because it reads the map filled above.
        runningQueue = queueFor(runningPriority);
    }

    /**
     * Switches which level's queue is served. Tasks queued at the old level stay there untouched
     * and are served again once that level is chosen.
     */
    void setRunningPriority(final NetworkTaskManager.Priority priority)
    {
        Log2.log(Log2.TAG, "[setRunningPriority] start. priority=" + priority);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Level and cached queue change together under the lock, so no taker sees one without
            // the other; all waiters are woken because the new level may already hold several
            // tasks.
            runningPriority = priority;
            runningQueue = queueFor(runningPriority);
            Log2.log(Log2.TAG, "[setRunningPriority] signalAll");
            // in case of runningQueue has new element
            notEmpty.signalAll();
        }
        finally
        {
            lock.unlock();
        }
        Log2.log(Log2.TAG, "[setRunningPriority] end");
    }

    /**
     * Plain map lookup with no locking of its own; callers hold the lock so the level they read
     * and its queue match. A null priority finds no entry and yields null.
     */
    private BlockingQueue<Runnable> queueFor(final NetworkTaskManager.Priority priority)
    {
        return queues.get(priority);
    }

    @Override
    public boolean offer(final Runnable r)
    {
        Log2.log(Log2.TAG, "[offer] start. r=" + r);
        // Each element must be a NetworkTask; the cast throws ClassCastException before the lock
        // is taken.
        final NetworkTask task = (NetworkTask) r;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            Log2.log(Log2.TAG, "[offer] offer");
            // The task goes to its own level's queue, not the running one, so a task of another
            // level is stored but not handed out until that level is chosen.
            final boolean offered = queueFor(task.getPriority()).offer(task);
            Log2.log(Log2.TAG, "[offer] offered=" + offered +
                ", task.getPriority()=" + task.getPriority() +
                ", runningPriority=" + runningPriority
            );
            // Only a task at the running level can satisfy a waiting taker, so other levels skip
            // the signal; one signal suffices because one task was added.
            if (offered && task.getPriority() == runningPriority)
            {
                Log2.log(Log2.TAG, "[offer] signal");
                notEmpty.signal();
            }
            return offered;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[offer] end");
        }
    }

    @Override
    public boolean offer(
        final Runnable r, final long timeout, final TimeUnit unit)
        throws InterruptedException
    {
        Log2.log(Log2.TAG, "[offer] start. r=" + r + ", timeout=" + timeout +
            ", unit=" + unit);
        final NetworkTask task = (NetworkTask) r;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            Log2.log(Log2.TAG, "[offer] offer");
            // The inner queue is unbounded, so this offer does not wait out the timeout, and the
            // lock is held only briefly.
            final boolean offered =
                queueFor(task.getPriority()).offer(task, timeout, unit);
            Log2.log(Log2.TAG, "[offer] offered=" + offered +
                ", task.getPriority()=" + task.getPriority() +
                ", runningPriority=" + runningPriority
            );
            if (offered && task.getPriority() == runningPriority)
            {
                Log2.log(Log2.TAG, "[offer] signal");
                notEmpty.signal();
            }
            return offered;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[offer] end");
        }
    }

    /**
     * The unbounded inner queues accept every task, so put never blocks and offer's result can be
     * dropped.
     */
    @Override
    public void put(final Runnable r)
    {
        Log2.log(Log2.TAG, "[put]");
        offer(r);
    }

    @Override
    public boolean add(final Runnable r)
    {
        Log2.log(Log2.TAG, "[add]");
        return offer(r);
    }

    @Override
    public boolean addAll(final Collection<? extends Runnable> c)
    {
        Log2.log(Log2.TAG, "[addAll] start");
        boolean modified = false;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // offer takes the same lock again, which the reentrant lock allows; holding it across
            // the loop keeps takers from running between the batch's inserts. An empty collection
            // returns false.
            for (final Runnable e : c)
            {
                modified |= offer(e);
            }
        }
        finally
        {
            lock.unlock();
        }
        Log2.log(Log2.TAG, "[addAll] end");
        return modified;
    }

    @Override
    public Runnable remove()
    {
        Log2.log(Log2.TAG, "[remove] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Reads only the running level and throws NoSuchElementException when that queue is
            // empty, even if other levels hold tasks.
            return runningQueue.remove();
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[remove] end");
        }
    }

    @Override
    public Runnable poll()
    {
        Log2.log(Log2.TAG, "[poll] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Returns null when the running level is empty, whatever is queued at other levels.
            return runningQueue.poll();
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[poll] end");
        }
    }

    @Override
    public Runnable element()
    {
        Log2.log(Log2.TAG, "[element] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Same queue as the cached runningQueue, since both are read under the lock; throws
            // NoSuchElementException when the running level is empty.
            final Runnable result = queueFor(runningPriority).element();
            return result;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[element] end");
        }
    }

    @Override
    public Runnable peek()
    {
        Log2.log(Log2.TAG, "[peek] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // The head is the running level's task with the smallest start nanos; null when that
            // level is empty.
            return queueFor(runningPriority).peek();
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[peek] end");
        }
    }

    @Override
    public Runnable take() throws InterruptedException
    {
        Log2.log(Log2.TAG, "[take] start");
        final ReentrantLock lock = this.lock;
        // lockInterruptibly lets an interrupt end the wait for the lock as well as the await
        // below, throwing InterruptedException either way.
        lock.lockInterruptibly();
        Runnable result;
        try
        {
            // Loops because a wakeup does not promise a task: another taker may win it, the level
            // may change again, or the wakeup may be spurious. The running level is looked up on
            // each pass, so a switch made during the wait is seen.
            while ((result = queueFor(runningPriority).poll()) == null)
            {
                Log2.log(Log2.TAG, "[take] await");
                // await releases the lock while waiting and retakes it before returning, so offers
                // and level switches can proceed meanwhile.
                notEmpty.await();
            }
        }
        finally
        {
            lock.unlock();
        }
        Log2.log(Log2.TAG, "[take] end. result=" + result);
        return result;
    }

    @Override
    public Runnable poll(final long timeout, final TimeUnit unit) throws InterruptedException
    {
        Log2.log(Log2.TAG,
            "[poll] start. timeout=" + timeout + ", unit=" + unit
        );
        // Remaining wait is kept in nanoseconds; for example a timeout of 2 SECONDS gives
        // 2,000,000,000.
        long nanos = unit.toNanos(timeout);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        Runnable x;
        try
        {
            for (; ; )
            {
                x = queueFor(runningPriority).poll();
                // Stops on a task or when the budget is spent; a zero or negative timeout polls
                // once without waiting and may return null.
                if (x != null || nanos <= 0)
                {
                    break;
                }
                Log2.log(Log2.TAG, "[poll] awaitNanos");
                // awaitNanos returns the time left, so repeated wakeups shrink the budget instead
                // of restarting it; waking after 0.5 s of a 2 s wait leaves about 1.5 s.
                nanos = notEmpty.awaitNanos(nanos);
            }
        }
        finally
        {
            lock.unlock();
        }
        Log2.log(Log2.TAG, "[poll] end. result=" + x);
        return x;
    }

    @Override
    public int remainingCapacity()
    {
        Log2.log(Log2.TAG, "[remainingCapacity] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Reports the running level's queue only; for the unbounded inner queues that is
            // Integer.MAX_VALUE.
            return queueFor(runningPriority).remainingCapacity();
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[remainingCapacity] end");
        }
    }

    @Override
    public boolean remove(final Object o)
    {
        Log2.log(Log2.TAG, "[remove] start. o=" + o);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Objects that are not tasks, null included, can never be stored here, so they are
            // answered without searching.
            if (!(o instanceof NetworkTask))
            {
                return false;
            }
            final NetworkTask task = (NetworkTask) o;
            // Searches only the queue of the task's current priority, so getPriority must report
            // the level the task had when it was offered for the task to be found.
            return queueFor(task.getPriority()).remove(task);
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[remove] end");
        }
    }

    @Override
    public boolean containsAll(final Collection<?> c)
    {
        Log2.log(Log2.TAG, "[containsAll] start. c=" + c);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            for (final Object e : c)
            {
                // contains retakes the lock, which the reentrant lock allows; an empty collection
                // yields true.
                if (!contains(e)) { return false; }
            }
            return true;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[containsAll] end");
        }
    }

    @Override
    public boolean removeAll(final Collection<?> c)
    {
        Log2.log(Log2.TAG, "[removeAll] start. c=" + c);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            boolean modified = false;
            // Each element goes through remove(Object), so only NetworkTasks at their own level
            // are removed; the result is true if any one was.
            for (final Object e : c)
                modified |= remove(e);
            return modified;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[removeAll] end");
        }
    }

    @Override
    public boolean retainAll(final Collection<?> c)
    {
        Log2.log(Log2.TAG, "[retainAll] start. c=" + c);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            boolean modified = false;
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                // Applied to every level, unlike the single-level reads; |= rather than || keeps
                // the loop going after one level changes, so every level is filtered.
                modified |= queueFor(p).retainAll(c);
            }
            return modified;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[retainAll] end");
        }
    }

    @Override
    public void clear()
    {
        Log2.log(Log2.TAG, "[clear] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Empties every level, not just the running one; no signal is needed since nothing
            // becomes available.
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                queueFor(p).clear();
            }
        }
        finally
        {
            lock.unlock();
        }
        Log2.log(Log2.TAG, "[clear] end");
    }

    @Override
    public int size()
    {
        Log2.log(Log2.TAG, "[size] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            int size = 0;
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                // Counts all levels, so size can be positive while take blocks, for example with 3
                // tasks at a non-running level and none at the running one.
                size += queueFor(p).size();
            }
            Log2.log(Log2.TAG, "[size] size=" + size);
            return size;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[size] end");
        }
    }

    @Override
    public boolean isEmpty()
    {
        Log2.log(Log2.TAG, "[isEmpty] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Returns false as soon as any level holds a task, so it can disagree with poll, which
            // sees only the running level.
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                if (!queueFor(p).isEmpty())
                {
                    return false;
                }
            }
            return true;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[isEmpty] end");
        }
    }

    @Override
    public boolean contains(final Object o)
    {
        Log2.log(Log2.TAG, "[contains] start. o=" + o);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                // Checks levels in enum order and stops at the first one whose queue reports the
                // object.
                if (queueFor(p).contains(o))
                {
                    return true;
                }
            }
            return false;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[contains] end");
        }
    }

    @Override
    public Iterator<Runnable> iterator()
    {
        Log2.log(Log2.TAG, "[iterator] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // Iterates over a copy taken under the lock, so later queue changes don't show and the
            // iterator's remove changes only the copy. toArray retakes the lock through
            // reentrancy.
            final List<Runnable> me = new ArrayList<Runnable>();
            for (final Object o : toArray())
            {
                me.add((Runnable) o);
            }
            return me.iterator();
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[iterator] end");
        }
    }

    @Override
    public Object[] toArray()
    {
        Log2.log(Log2.TAG, "[toArray] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            final List me = new ArrayList();
            // Concatenates levels in enum declaration order; within a level the order is that of
            // the inner queue's toArray, which for a PriorityBlockingQueue need not be sorted.
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                me.addAll(Lists.newArrayList(queueFor(p).toArray()));
            }
            return me.toArray(new Object[0]);
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[toArray] end");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] toArray(final T[] a)
    {
        Log2.log(Log2.TAG, "[toArray(T[])] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            final List me = new ArrayList();
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                me.addAll(Lists.newArrayList(queueFor(p).toArray()));
            }
            // Follows Collection.toArray(T[]): fills a if it is large enough, else allocates a new
            // array of a's runtime type, so every task must be assignable to that type.
            return (T[]) me.toArray(a);
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[toArray(T[])] end");
        }
    }

    @Override
    public int drainTo(final Collection<? super Runnable> c)
    {
        Log2.log(Log2.TAG, "[drainTo] c=" + c);
        // Integer.MAX_VALUE serves as no limit.
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(final Collection<? super Runnable> c, final int maxElements)
    {
        Log2.log(Log2.TAG, "[drainTo] strat. c=" + c + ", maxElements=" + maxElements);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            // With maxElements 5, 3 tasks at the first level and 4 at the second, the loop drains
            // 3 and then at most 2, returning 5; tasks come from every level, not only the running
            // one.
            int result = 0;
            for (NetworkTaskManager.Priority p : NetworkTaskManager.Priority.values())
            {
                // the limit covers all priority queues together
                result += queueFor(p).drainTo(c, maxElements - result);
            }
            return result;
        }
        finally
        {
            lock.unlock();
            Log2.log(Log2.TAG, "[drainTo] end");
        }
    }

    /**
     * Logs only when DebugConfig.current.requestScheduling is set and returns 0 otherwise. Callers
     * build their message strings either way.
     */
    static final class Log2
    {
		/**
		 * Every log call in TaskQueue passes this tag, so all its lines share it.
		 */
		private static final String TAG = "TaskPriorityBlockingQueue";
		public static int log(String tag, String message)
		{
		    // DebugConfig.current is read on each call, so a change to requestScheduling applies
		    // from the next message on.
		    if(DebugConfig.current.requestScheduling)
				return Logger.log(tag, message);
			return 0;
		}
    }
}
