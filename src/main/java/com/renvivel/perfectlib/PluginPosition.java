package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Where a {@link MakeupPlugin} draws: before the makeup or after it.
 *
 * @see MakeupCam#setPlugin(MakeupPlugin, PluginPosition)
 */
@Keep
@KeepPublicClassMembers
public enum PluginPosition {
    /**
     * Runs in front of the makeup filter.
     */
    FRONT,

    /**
     * Runs behind the makeup filter.
     */
    BACK
}
