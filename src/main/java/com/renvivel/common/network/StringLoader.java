/*
 * Declares one asynchronous load that yields a string, given a task starter.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

public interface StringLoader {
  ListenableFuture<String> load(NetworkTaskManager.TaskStarter starter);
}
