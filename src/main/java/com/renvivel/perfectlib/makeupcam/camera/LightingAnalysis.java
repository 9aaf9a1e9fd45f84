/*
 * Declares the data passed to a face-lighting listener. FaceQualityMetrics has the same nine
 * fields as FaceAnalysis.FaceQualityScores. LightingQuality holds four float lighting measures and
 * an is_valid flag. Each class has a public no-argument constructor and a copy constructor, so a
 * listener can keep a snapshot of a result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

public class LightingAnalysis {

    public interface FaceLightingListener {
        void onAnalysis(FaceQualityMetrics faceQualityMetrics, LightingQuality lightingQuality);
    }

    @KeepClassMembers
    public static class FaceQualityMetrics {
        public int m_face_area_quality;
        public int m_face_center_quality;
        public int m_face_frontal_quality;
        public boolean m_is_face_detected;
        public int m_lighting_quality;
        public int m_naked_eye_quality;
        public float m_pitch;
        public float m_roll;
        public float m_yaw;

        public FaceQualityMetrics() {
        }

        /**
         * Copies all nine fields. Keep this in step with the field list, or copies silently leave
         * new fields at 0 or false.
         */
        public FaceQualityMetrics(FaceQualityMetrics faceQualityMetrics) {
            this.m_face_area_quality = faceQualityMetrics.m_face_area_quality;
            this.m_face_frontal_quality = faceQualityMetrics.m_face_frontal_quality;
            this.m_lighting_quality = faceQualityMetrics.m_lighting_quality;
            this.m_naked_eye_quality = faceQualityMetrics.m_naked_eye_quality;
            this.m_face_center_quality = faceQualityMetrics.m_face_center_quality;
            this.m_is_face_detected = faceQualityMetrics.m_is_face_detected;
            this.m_roll = faceQualityMetrics.m_roll;
            this.m_pitch = faceQualityMetrics.m_pitch;
            this.m_yaw = faceQualityMetrics.m_yaw;
        }
    }

    @KeepClassMembers
    public static class LightingQuality {
        public float backlighting;
        public boolean is_valid;
        public float over_exposure;
        public float uneven_lighting;
        public float under_exposure;

        public LightingQuality() {
        }

        /**
         * Copies all five fields, including is_valid, so a result marked invalid stays marked
         * invalid in the copy.
         */
        public LightingQuality(LightingQuality lightingQuality) {
            this.is_valid = lightingQuality.is_valid;
            this.backlighting = lightingQuality.backlighting;
            this.over_exposure = lightingQuality.over_exposure;
            this.under_exposure = lightingQuality.under_exposure;
            this.uneven_lighting = lightingQuality.uneven_lighting;
        }
    }
}
