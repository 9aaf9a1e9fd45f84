// Stand-in for Makeup of the video consultation SDK com.renvivel.videoconsultsdk (not part of the
// project): one applied makeup as reported to the consultation, a plain data holder held in Java
// fields.
package com.renvivel.videoconsultsdk.api;

public class Makeup {
    private final String featureType;
    private final String productGuid;
    private final String skuGuid;
    private final String paletteGuid;
    private final String patternGuid;
    private final String extra;

    public Makeup(String featureType, String productGuid, String skuGuid, String paletteGuid,
            String patternGuid, String extra) {
        this.featureType = featureType;
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.paletteGuid = paletteGuid;
        this.patternGuid = patternGuid;
        this.extra = extra;
    }
}
