/*
 * Carries one skin-tone result: an id and a time, the skin colour as separate red, green and blue
 * ints, and an adaptive tone as three Lab floats. The package-private constructor leaves all
 * fields at zero for code in this package to fill. The public copy constructor and toString let
 * outside code snapshot and log a report.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
public final class SkinToneReport {
    public float adaptive_skin_tone_lab_a;
    public float adaptive_skin_tone_lab_b;
    public float adaptive_skin_tone_lab_l;
    public int report_id;
    public double report_time;
    public int skin_color_rgb_b;
    public int skin_color_rgb_g;
    public int skin_color_rgb_r;

    SkinToneReport() {
    }

    /**
     * Copies all eight fields. Since they are all primitives, the copy is unaffected by later
     * writes to the source.
     */
    public SkinToneReport(SkinToneReport skinToneReport) {
        this.report_id = skinToneReport.report_id;
        this.report_time = skinToneReport.report_time;
        this.skin_color_rgb_r = skinToneReport.skin_color_rgb_r;
        this.skin_color_rgb_g = skinToneReport.skin_color_rgb_g;
        this.skin_color_rgb_b = skinToneReport.skin_color_rgb_b;
        this.adaptive_skin_tone_lab_l = skinToneReport.adaptive_skin_tone_lab_l;
        this.adaptive_skin_tone_lab_a = skinToneReport.adaptive_skin_tone_lab_a;
        this.adaptive_skin_tone_lab_b = skinToneReport.adaptive_skin_tone_lab_b;
    }

    @Override
    public String toString() {
        // Groups each colour into one field. Example: r=200, g=150, b=120 prints as
        // skin_color_rgb=(200, 150, 120), and the three Lab floats print the same way as
        // adaptive_skin_tone_lab.
        return com.google.common.base.MoreObjects.toStringHelper(SkinToneReport.class).add("report_id", this.report_id).add("report_time", this.report_time).add("skin_color_rgb", "(" + this.skin_color_rgb_r + ", " + this.skin_color_rgb_g + ", " + this.skin_color_rgb_b + ")").add("adaptive_skin_tone_lab", "(" + this.adaptive_skin_tone_lab_l + ", " + this.adaptive_skin_tone_lab_a + ", " + this.adaptive_skin_tone_lab_b + ")").toString();
    }

    @FunctionalInterface
    public interface SkinToneListener {
        /**
         * DEFAULT ignores every report it receives.
         */
        public static final SkinToneListener DEFAULT = DefaultSkinToneListener.getInstance();

        void onReport(SkinToneReport skinToneReport, FaceAnalysis.FaceQualityScores faceQualityScores);
    }
}
