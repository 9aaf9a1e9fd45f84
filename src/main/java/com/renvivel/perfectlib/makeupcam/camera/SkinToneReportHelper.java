package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Static holder for the default listener's callback body.
 */
public class SkinToneReportHelper {
    // Action of the default listener: the report is ignored.
    static void ignoreReport(SkinToneReport skinToneReport, FaceAnalysis.FaceQualityScores faceQualityScores) {
    }
}
