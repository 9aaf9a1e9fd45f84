/*
 * Provides the one shared skin-tone listener behind SkinToneListener.DEFAULT. Each report it gets
 * goes to SkinToneReportHelper.ignoreReport, whose body is empty, so the report is dropped.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class DefaultSkinToneListener implements SkinToneReport.SkinToneListener {
    private static final DefaultSkinToneListener INSTANCE = new DefaultSkinToneListener();

    private DefaultSkinToneListener() {
    }

    public static SkinToneReport.SkinToneListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReport(SkinToneReport skinToneReport, FaceAnalysis.FaceQualityScores faceQualityScores) {
        SkinToneReportHelper.ignoreReport(skinToneReport, faceQualityScores);
    }
}
