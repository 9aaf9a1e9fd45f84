package com.renvivel.common.downloader;

import java.util.Comparator;

/**
 * Orders priorityQueue by getPriorityValue() alone. Every queued Runnable must be a DownloadTask2,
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
        DownloadTask2 t1 = (DownloadTask2) r1;
        DownloadTask2 t2 = (DownloadTask2) r2;
        long v1 = t1.getPriorityValue();
        long v2 = t2.getPriorityValue();
        return com.google.common.primitives.Longs.compare(v1, v2);
    }
}
