/*
 * One queued unit of work on CLFlurryAgentHelper's single thread that submits one event to UMA,
 * with or without parameters, and asks UMA to send at once when the test configuration calls for
 * it.
 */
package com.torletro.youcammakeup.clflurry;

import com.torletro.uma.UMA;
import com.torletro.youcammakeup.kernelctrl.TestConfigHelper;
import com.renvivel.common.utility.Logger;

final class EventRecordTask implements Runnable {
    final CLFlurryBaseEvent event;

    EventRecordTask(CLFlurryBaseEvent e) {
        event = e;
    }

    @Override
    public void run() {
        // A null map means the event has no parameters, so it is logged by name alone and its
        // count is not passed.
        if (event.getParameters() == null) {
            Logger.d("CLFlurryAgentHelper", "Parameters is null");
            UMA.logEvent(event.getEventName());
        } else {
            UMA.logEventWithParameters(event.getEventName(), event.getParameters(), event.getCount());
        }
        if (TestConfigHelper.getInstance().shouldSendNow()) {
            UMA.sendNow();
        }
    }
}
