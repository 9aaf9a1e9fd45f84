/*
 * Lists three photo quality levels, each carrying a fixed event name that toString returns in
 * place of the constant name.
 */
package com.torletro.youcammakeup.setting;

public enum PhotoQuality {
    ULTRA_HIGH("UltraHigh"),
    HIGH("High"),
    NORMAL("Normal");

    private static final PhotoQuality[] NON_ULTRA_HIGH = {HIGH, NORMAL};
    private static final PhotoQuality[] ALL_LEVELS = {ULTRA_HIGH, HIGH, NORMAL};
    private final String eventName;

    private PhotoQuality(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Example: ULTRA_HIGH.toString() yields "UltraHigh". Code that logs or stores toString()
     * therefore gets the event name, while valueOf still needs the constant name.
     */
    @Override
    public String toString() {
        return this.eventName;
    }
}
