/*
 * Holds fixed integer resource ids in the nested ResourceIds class. Some are compile-time
 * constants and others are assigned in a static block.
 */
package com.torletro.youcammakeup;

public final class AppResources {
    public final static class ResourceIds {
        /**
         * Literal initializers make these compile-time constants, which the compiler copies into
         * calling code. Changing a value therefore means recompiling every user, unlike the fields
         * assigned in the static block below.
         */
        public static final int lipstick_pattern_gloss = 2131689748;
        public static final int lipstick_pattern_matte = 2131689749;
        public static final int lipstick_pattern_metallic = 2131689750;
        public static final int lipstick_pattern_satin = 2131689751;
        public static final int lipstick_pattern_sheer = 2131689752;
        public static final int lipstick_pattern_shimmer = 2131689753;

        public static final int FN_ENABLE_INPUT_SKU_SECRET_IDS;

        public static final int common_perfect_style;
        public static final int common_error_item_does_not_exist = 2131689599;
        public static final int SR_NUMBER;
        public static final int FN_STORE_NAME = 2131689476;
        public static final int BUILD_NUMBER;
        public static final int VERSION_TYPE;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            BUILD_NUMBER = 2131689473;
            FN_ENABLE_INPUT_SKU_SECRET_IDS = 2131689475;
            SR_NUMBER = 2131689486;
            VERSION_TYPE = 2131689493;
            common_perfect_style = 2131689616;
        }
    }
}
