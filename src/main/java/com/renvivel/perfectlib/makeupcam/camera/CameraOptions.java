/*
 * Holds camera configuration types: a callback that receives face quality metrics from the
 * lighting analysis, and a chainable skin care options object whose checker flag starts off false.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

public class CameraOptions
{
    public interface ResultListener
    {
        void onResult(LightingAnalysis.FaceQualityMetrics faceQualityMetrics);
    }

    @KeepClassMembers
    public static class SkinCareOptions
    {
        boolean is_skin_care_checker_enabled = false;

        /**
         * Returns a fresh instance on every call, so options objects are never shared between
         * callers.
         */
        public static SkinCareOptions create()
        {
            return new SkinCareOptions();
        }

        /**
         * Returns this so calls can be chained after create().
         */
        public SkinCareOptions setSkinCareCheckerEnabled(boolean is_skin_care_checker_enabled)
        {
            this.is_skin_care_checker_enabled = is_skin_care_checker_enabled;
            return this;
        }
    }
}
