/*
 * Orders queued tasks by start time, smallest getStartNanos first, so each TaskQueue level hands
 * out its tasks in start order; every element must be a NetworkTask or the cast fails.
 */
package com.renvivel.common.network;

import com.google.common.primitives.Longs;

import java.util.Comparator;

class PriorityComparator implements Comparator<Runnable>
{
    final TaskQueue owner;
    PriorityComparator(TaskQueue owner)
    {
        this.owner = owner;
    }
    @Override
    public int compare(Runnable o1, Runnable o2)
    {
        return compareTasks(o1, o2);
    }

    public int compareTasks(Runnable o1, Runnable o2)
    {
        return Longs.compare(
            ((NetworkTask) o1).getStartNanos(),
            ((NetworkTask) o2).getStartNanos()
        );
    }
}
