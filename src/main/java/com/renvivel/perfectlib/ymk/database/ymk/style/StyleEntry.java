/*
 * Holds one feather style's guid, name, inner ratio, feather strength and three extension values,
 * all as the strings given.
 */
package com.renvivel.perfectlib.ymk.database.ymk.style;

/**
 * One feather style read from a template. Palettes name their styles through PaletteStyle.
 */
public final class StyleEntry {

    private final String guid;
    private final String name;
    private final String innerRatio;
    private final String featherStrength;
    private final String ext1;
    private final String ext2;
    private final String ext3;

    /**
     * No parsing or null checks; the class offers no accessors for these values.
     */
    public StyleEntry(String guid, String name, String innerRatio, String featherStrength, String ext1, String ext2, String ext3) {
        this.guid = guid;
        this.name = name;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }
}
