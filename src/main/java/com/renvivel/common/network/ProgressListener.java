/*
 * Callback through which progress is reported as a double value.
 */
package com.renvivel.common.network;

public interface ProgressListener
{
    public void onProgress(double progress);
}
