/*
 * Holds plain data carriers for face analysis results and the listener that receives them.
 * FaceQualityScores carries per-face quality values, a detection flag and three head angles.
 * SkinScoreReport carries wrinkle, spot, texture and dark-circle results, each with a score, a
 * report value and a validity flag, plus id, time, total and age values. Both classes expose
 * public fields and a copy constructor. All fields are primitives, so a copy is an independent
 * snapshot that later writes to the source do not change.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

public class FaceAnalysis {

    @KeepClassMembers
    public static class FaceQualityScores {
        /**
         * The no-argument constructor leaves every int and float at 0 and the detection flag false
         * until a producer sets them.
         */
        public int m_face_area_quality;
        public int m_face_center_quality;
        public int m_face_frontal_quality;
        public boolean m_is_face_detected;
        public int m_lighting_quality;
        public int m_naked_eye_quality;
        public float m_pitch;
        public float m_roll;
        public float m_yaw;

        public FaceQualityScores() {
        }

        /**
         * Copies all nine fields one by one. A field added to the class must also be added here,
         * or copies leave it at its default. A null argument throws NullPointerException.
         */
        public FaceQualityScores(FaceQualityScores faceQualityScores) {
            this.m_face_area_quality = faceQualityScores.m_face_area_quality;
            this.m_face_frontal_quality = faceQualityScores.m_face_frontal_quality;
            this.m_lighting_quality = faceQualityScores.m_lighting_quality;
            this.m_naked_eye_quality = faceQualityScores.m_naked_eye_quality;
            this.m_face_center_quality = faceQualityScores.m_face_center_quality;
            this.m_is_face_detected = faceQualityScores.m_is_face_detected;
            this.m_roll = faceQualityScores.m_roll;
            this.m_pitch = faceQualityScores.m_pitch;
            this.m_yaw = faceQualityScores.m_yaw;
        }
    }

    /**
     * Receives one skin score report paired with the face quality scores passed in the same call.
     */
    public interface SkinScoreListener {
        void onAnalysis(SkinScoreReport skinScoreReport, FaceQualityScores faceQualityScores);
    }

    @KeepClassMembers
    public static class SkinScoreReport {
        /**
         * Each of the four categories has three fields: a float score, an int report value and an
         * is_*_valid flag.
         */
        public int dark_circle_report;
        public float dark_circle_score;
        public boolean is_dark_circle_score_valid;
        public boolean is_spot_score_valid;
        public boolean is_texture_score_valid;
        public boolean is_wrinkle_score_valid;
        public int predicted_age;
        public int report_id;
        public double report_time;
        public int skin_age;
        public int spot_report;
        public float spot_score;
        public int texture_report;
        public float texture_score;
        public int total_score;
        public int wrinkle_report;
        public float wrinkle_score;

        public SkinScoreReport() {
        }

        /**
         * Copies all 17 fields, including the four validity flags, so a category marked invalid
         * stays invalid in the copy. A new field must be added here too.
         */
        public SkinScoreReport(SkinScoreReport skinScoreReport) {
            this.report_id = skinScoreReport.report_id;
            this.report_time = skinScoreReport.report_time;
            this.is_wrinkle_score_valid = skinScoreReport.is_wrinkle_score_valid;
            this.is_spot_score_valid = skinScoreReport.is_spot_score_valid;
            this.is_texture_score_valid = skinScoreReport.is_texture_score_valid;
            this.is_dark_circle_score_valid = skinScoreReport.is_dark_circle_score_valid;
            this.wrinkle_score = skinScoreReport.wrinkle_score;
            this.spot_score = skinScoreReport.spot_score;
            this.texture_score = skinScoreReport.texture_score;
            this.dark_circle_score = skinScoreReport.dark_circle_score;
            this.wrinkle_report = skinScoreReport.wrinkle_report;
            this.spot_report = skinScoreReport.spot_report;
            this.texture_report = skinScoreReport.texture_report;
            this.dark_circle_report = skinScoreReport.dark_circle_report;
            this.total_score = skinScoreReport.total_score;
            this.skin_age = skinScoreReport.skin_age;
            this.predicted_age = skinScoreReport.predicted_age;
        }
    }
}
