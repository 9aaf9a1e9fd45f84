/*
 * Weights that place every FOREGROUND task ahead of BACKGROUND tasks in queue order, since lower
 * values run first.
 */
package com.renvivel.common.downloader;

public enum TaskPriority {
    FOREGROUND(10L * 1000L * 1000L * 1000L * 1000L * 1000L),
    BACKGROUND(20L * 1000L * 1000L * 1000L * 1000L * 1000L),
    ;

    final long weight;

    TaskPriority(long weight) {
        this.weight = weight;
    }
}
