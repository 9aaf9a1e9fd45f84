// Stand-in for MakeupVideoSource of the video consultation SDK com.renvivel.videoconsultsdk (not
// part of the project): the makeup side of a video source, the calls the SDK's makeup source
// implements. A plain stand-in.
package com.renvivel.videoconsultsdk.api;

import java.util.List;
import java.util.Map;

public interface MakeupVideoSource {

    void downloadAndApplySkuGuid(String productGuid, String skuGuid, String paletteGuid,
            String patternGuid, ProgressResultCallback<Void, Throwable> callback);

    void downloadAndApplyLookGuid(String lookGuid, ProgressResultCallback<Void, Throwable> callback);

    void getCurrentMakeups(ProgressResultCallback<List<Makeup>, Throwable> callback);

    void clearEffect(String featureType, String subType, ProgressResultCallback<Void, Throwable> callback);

    void clearAllEffects(ProgressResultCallback<Void, Throwable> callback);

    void getEffectNameWithSkuGuid(String guid, ProgressResultCallback<List<String>, Throwable> callback);

    Map<String, Integer> getSupportedFeaturesWithProtocolVer();

    List<String> getPeerSupportedFeatures(List<String> features, String version);

    String getMakeupVer();
}
