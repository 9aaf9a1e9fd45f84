package com.renvivel.mcsdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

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
