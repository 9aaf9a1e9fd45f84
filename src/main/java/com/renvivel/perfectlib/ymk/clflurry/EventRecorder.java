/*
 * Runnable that delivers one analytics event to Uma. It waits for agent initialization, skips the
 * event if analytics is disabled, and records the name, params and count. It flushes at once under
 * test or debug configuration.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigController;
import com.renvivel.uma.Uma;

import java.util.Map;

/**
 * Record event.
 */
final class EventRecorder implements Runnable {
  final FlurryEvent event;
  final Map parameters;

  EventRecorder(final FlurryEvent event, final Map parameters) {
    this.event = event;
    this.parameters = parameters;
  }

  @Override
  public void run() {
    // Blocks the running thread until the initialization future completes, so the disabled check
    // below sees the state as it stands once initialization has finished.
    CallbackUtils.getUnchecked(CLFlurryAgentHelper.future); // ensure FlurryAgent has been initialized.

    if (CLFlurryAgentHelper.isDisabled()) {
      return;
    }

    Logger.debug("CLFlurryAgentHelper", "recordEvent (UMA) name=" + event.getName() + ", Parameters is " + parameters +
        ", Count: " + event.getCount());
    Uma.recordEvent(event.getName(), parameters, event.getCount());

    // In test or debug setups each event is flushed right away instead of waiting for a later
    // flush.
    if (TestConfigController.getInstance().isEnabled() ||
            DebugConfig.current.flushCountly) {
      Uma.flush();
    }
  }
}
