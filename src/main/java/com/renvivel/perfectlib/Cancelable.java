package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * A task that can be canceled, such as a download started by an apply call.
 */
@Keep
@KeepPublicClassMembers
public interface Cancelable {

    /**
     * Cancels the task.
     */
    void cancel();

    /**
     * @return {@code true} if the task has been canceled.
     */
    boolean isCanceled();
}
