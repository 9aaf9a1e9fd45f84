package com.renvivel.common.downloader;

import java.util.Comparator;

/**
 * Orders priorityQueue by getPriorityValue() alone. Every queued Runnable must be an AbstractDownloadTask,
 * or the cast fails.
 */
class PriorityComparator implements Comparator {
    final PriorityTaskQueue queue;

    PriorityComparator(PriorityTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((Runnable) o1, (Runnable) o2);
    }

    public int comparePriority(Runnable r1, Runnable r2) {
        AbstractDownloadTask t1 = (AbstractDownloadTask) r1;
        AbstractDownloadTask t2 = (AbstractDownloadTask) r2;
        long v1 = t1.getPriorityValue();
        long v2 = t2.getPriorityValue();
        return com.google.common.primitives.Longs.compare(v1, v2);
    }
}
