/*
 * Extends the native MakeupEngine so that failure results become exceptions: a nonzero code from
 * setInternalModelPaths, or false from any preprocess or initialize step, throws instead of being
 * returned. It also clamps the face count, offers a blocking wait for readiness, and adds argument
 * checks before the eye-contact step.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.TimeUnit;

/**
 * The preprocess overrides are final, so subclasses cannot change their throw-on-false rule.
 */
public class ModelPreprocessor
        extends com.renvivel.perfectlib.jniproxy.MakeupEngine {

    /**
     * Polls isReady every 10 ms with no time limit, blocking the calling thread until the engine
     * reports ready. The sleep ignores interrupts, so an interrupt cannot end the wait.
     */
    public final void waitUntilReady() {
        while (!isReady()) {
            Uninterruptibles.sleepUninterruptibly(10L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final int setInternalModelPaths(String faceDetectModelRootPath,
            String alignModelRootPath,
            String genderModelRootPath) {

        final int result = super.setInternalModelPaths(faceDetectModelRootPath,
                alignModelRootPath,
                genderModelRootPath);

        // Any nonzero code throws, so a normal return is always 0; the code is shown in hex next
        // to the three paths, so 255 appears as result=ff.
        if (result != 0) {
            throw new RuntimeException("SetInternalModelPaths failed. "
                    + "result=" + Integer.toHexString(result) + ", "
                    + "detect=" + faceDetectModelRootPath + ", "
                    + "align=" + alignModelRootPath + ", "
                    + "gender=" + genderModelRootPath);
        }

        return result;
    }

    @Override
    public boolean setFaceCount(int numFaceToProcess) {
        // Values outside 0..3 fall back to a single face.
        if (numFaceToProcess < 0 || numFaceToProcess >= 4) {
            numFaceToProcess = 1;
        }

        // For example, 4 and -1 both become 1, while 0 and 3 pass through unchanged.
        return super.setFaceCount(numFaceToProcess);
    }

    @Override
    public final boolean preprocessEyeshadowModel(
            int[] lip_model_indices,
            Object[] lip_model_uvs,
            int[] eyeshadow_model_indices,
            int[] eyeshadow_model_indices_ex,
            int eyeshadow_model_indices_length,
            int eyeshadow_model_indices_length_ex,
            int eyeshadow_uv_width,
            int eyeshadow_uv_height,
            int modelSrcFormat,
            int[] eyelash_model_indices,
            int eyelash_model_indices_length,
            byte[] eyeshadow_model_uvs,
            byte[] eyelash_model_uvs
    ) {
        // A false result throws IllegalArgumentException, so this override returns only true and
        // callers never see false; the arguments go to the native side unchecked.
        if (!super.preprocessEyeshadowModel(lip_model_indices,
                lip_model_uvs,
                eyeshadow_model_indices,
                eyeshadow_model_indices_ex,
                eyeshadow_model_indices_length,
                eyeshadow_model_indices_length_ex,
                eyeshadow_uv_width,
                eyeshadow_uv_height,
                modelSrcFormat,
                eyelash_model_indices,
                eyelash_model_indices_length,
                eyeshadow_model_uvs,
                eyelash_model_uvs)) {

            throw new IllegalArgumentException("PreprocessEyeshadowModel failed.");
        }
        return true;
    }

    @Override
    public final boolean preprocessEyelashModel(
            byte[] normals,
            Object[] eyelash_model_vertices,
            int eyelash_model_vertices_length,
            int eyelash_model_texture_width,
            int eyelash_model_texture_height,
            int eyelash_model_item_index) {

        // Same pattern as the eyeshadow step: false becomes IllegalArgumentException, and true is
        // the only value returned.
        if (!super.preprocessEyelashModel(normals,
                eyelash_model_vertices,
                eyelash_model_vertices_length,
                eyelash_model_texture_width,
                eyelash_model_texture_height,
                eyelash_model_item_index)) {

            throw new IllegalArgumentException("PreprocessEyelashModel failed.");
        }
        return true;
    }

    @Override
    public final boolean preprocessEyelinerModel(
            byte[] normals,
            Object[] eyeliner_model_vertices,
            int eyeliner_model_vertices_length,
            int eyeliner_model_texture_width,
            int eyeliner_model_texture_height,
            int eyeliner_model_item_index) {

        // Again, false throws, so reaching the return means the native eyeliner step succeeded.
        if (!super.preprocessEyelinerModel(normals,
                eyeliner_model_vertices,
                eyeliner_model_vertices_length,
                eyeliner_model_texture_width,
                eyeliner_model_texture_height,
                eyeliner_model_item_index)) {

            throw new IllegalArgumentException("PreprocessEyelinerModel failed.");
        }
        return true;
    }

    @Override
    public final boolean preprocessEyeContactModel(
            int[] uvs_indices,
            byte[] normals,
            Object[] colorable_layers,
            int[] colorable_layer_indices,
            int colorable_layer_indices_length,
            int face_index,
            int model_vertices_length,
            int model_normals_length,
            int indices_length,
            int copy_normals
    ) {
        // Before the native call, uvs_indices, normals and colorable_layer_indices must be
        // non-null, and colorable_layers must be non-null with exactly
        // colorable_layer_indices_length non-null entries. Checks run left to right, so the first
        // failure is the one reported and the native step is skipped; with a length of 3 and only
        // two layers, the call throws before reaching native code.
        if (!super.preprocessEyeContactModel(
                ObjectUtils.requireNonNull(uvs_indices, "intermediate_model == null"),
                ObjectUtils.requireNonNull(normals, "static_model == null"),
                ArgsChecker.checkArrayLength(colorable_layers, "colorable_layers",
                        colorable_layer_indices_length),
                ObjectUtils.requireNonNull(colorable_layer_indices, "colors == null"),
                colorable_layer_indices_length,
                face_index,
                model_vertices_length,
                model_normals_length,
                indices_length,
                copy_normals
        )) {
            throw new IllegalArgumentException("PreprocessEyeContactModel failed.");
        }
        return true;
    }

    /**
     * Unlike the preprocess overrides, this method is not final, so a subclass can override it and
     * replace the throw-on-false behavior.
     */
    @Override
    public boolean initializeEyebrowTexture(
            Object cacheFileNames,
            Object eyebowTextures) {

        if (!super.initializeEyebrowTexture(
                cacheFileNames,
                eyebowTextures
        )) {
            throw new IllegalArgumentException("InitializeEyebrowTexture failed.");
        }
        return true;
    }

    /**
     * Also not final; a false result throws IllegalArgumentException, so a normal return is always
     * true.
     */
    @Override
    public boolean initializeFaceContour(
            Object model_contourpeak_indices,
            Object model_contourpeak_vertices,
            Object left_contourpeak_texture,
            Object right_contourpeak_texture) {

        if (!super.initializeFaceContour(
                model_contourpeak_indices,
                model_contourpeak_vertices,
                left_contourpeak_texture,
                right_contourpeak_texture
        )) {
            throw new IllegalArgumentException("InitializeFaceContour failed.");
        }
        return true;
    }
}
