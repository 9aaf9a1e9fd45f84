package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Indicate the status of an item.
 */
@Keep
@KeepPublicClassMembers
public enum MakeupItemStatus {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    UPDATED,

    OUTDATED,

    NOT_FOUND,

    NOT_SUPPORTED,
}
