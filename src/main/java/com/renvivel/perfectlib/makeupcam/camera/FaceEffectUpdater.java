/*
 * Defines a single-method updater contract and two implementations that copy per-frame effect
 * settings out of the MakeupEngineState singleton. The eye and reshape updater snapshots enabled
 * flags and intensities into plain fields. The eyebrow updater keeps an immutable EyebrowState
 * that it falls back to a default whenever the eyebrow feature is off. Each update call re-reads
 * the shared engine state, so callers must call update before reading the fields or the state.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.perfectlib.jniproxy.EyebrowEngineMode;
import com.renvivel.perfectlib.ymk.model.MakeupType;

@FunctionalInterface
public interface FaceEffectUpdater
{
    void update();

    @KeepClassMembers
    final class EyeAndReshapeUpdater implements FaceEffectUpdater
    {
        boolean is_face_reshape_enabled;
        int face_reshape_intensity;
        boolean is_enlarge_eye_enabled;
        int enlarge_eye_intensity;

        @Override
        public void update()
        {
            // Intensities are read only for enabled features. A disabled feature gets 0 rather
            // than the -1000 that getIntensity returns for an unset type. For example, if
            // FACE_RESHAPER is off, face_reshape_intensity is 0 even if an intensity of 60 is
            // stored.
            final MakeupEngineState engine = MakeupEngineState.getInstance();

            is_face_reshape_enabled = engine.isFeatureEnabled(MakeupType.FACE_RESHAPER);
            face_reshape_intensity = is_face_reshape_enabled ? engine.getIntensity(MakeupType.FACE_RESHAPER) : 0;
            is_enlarge_eye_enabled = engine.isFeatureEnabled(MakeupType.EYE_ENLARGER);
            enlarge_eye_intensity = is_enlarge_eye_enabled ? engine.getIntensity(MakeupType.EYE_ENLARGER) : 0;
        }

        EyeAndReshapeUpdater()
        {

        }
    }

    final class EyebrowUpdater implements FaceEffectUpdater
    {
        private EyebrowState state = EyebrowState.DEFAULT;

        @Override
        public void update()
        {
            final MakeupEngineState engine = MakeupEngineState.getInstance();
            // Falls back to DEFAULT when the eyebrow feature is off, so a stale engine eyebrow
            // state never leaks through after the feature is disabled.
            if (engine.isFeatureEnabled(MakeupType.EYE_BROW))
            {
                state = engine.getEyebrowState();
            }
            else
            {
                state = EyebrowState.DEFAULT;
            }
        }

        /**
         * Returns the value from the last update call. It is DEFAULT until update has run once.
         */
        public EyebrowState getState()
        {
            return state;
        }

        /**
         * Immutable bundle of an eyebrow engine mode, nine integer levels and two flags. All
         * fields are final and set once in the constructor.
         */
        public static final class EyebrowState
        {
            /**
             * Original mode, every level 0 and both flags false. Used both as the updater's
             * starting state and as the fallback when eyebrows are disabled.
             */
            static final EyebrowState DEFAULT = new EyebrowState(
                    EyebrowEngineMode.EYEBROW_ORIGINAL_MODE,
                    0, 0, 0, 0, 0, 0, 0, 0, 0,
                    false,
                    false);
            final EyebrowEngineMode mode;
            final int level1, level2, level3, level4, level5;
            final int level6, level7, level8, level9;
            final boolean flag1;
            final boolean flag2;

            EyebrowState(
                    EyebrowEngineMode mode,
                    int level1, int level2, int level3, int level4, int level5,
                    int level6, int level7, int level8, int level9,
                    boolean flag1,
                    boolean flag2)
            {
                this.mode = mode;
                this.level1 = level1;
                this.level2 = level2;
                this.level3 = level3;
                this.level4 = level4;
                this.level5 = level5;
                this.level6 = level6;
                this.level7 = level7;
                this.level8 = level8;
                this.level9 = level9;
                this.flag1 = flag1;
                this.flag2 = flag2;
            }

            public int getLevel2()
            {
                return level2;
            }

            public int getLevel3()
            {
                return level3;
            }

            public int getLevel4()
            {
                return level4;
            }

            public int getLevel5()
            {
                return level5;
            }

            public int getLevel6()
            {
                return level6;
            }

            public int getLevel7()
            {
                return level7;
            }

            public int getLevel8()
            {
                return level8;
            }

            public int getLevel9()
            {
                return level9;
            }

            public boolean isFlag1()
            {
                return flag1;
            }

            public boolean isFlag2()
            {
                return flag2;
            }
        }
    }
}
