// Stand-in for MakeupEngine, the SWIG wrapper of the makeup engine's native core (the native
// library is not part of the project; core/ModelPreprocessor extends it). A plain stand-in: no face
// tracking or drawing is done. Model set-up calls report success (status 0, true) and the engine is
// always ready; detectFaces finds no face; the per-face queries report status 0 and leave their out
// parameters as constructed; no mouth is open. A makeup render leaves the image as it came:
// getMakeupImage keeps the destination unchanged and getResultImage hands back the prepared image.
package com.renvivel.perfectlib.jniproxy;

public class MakeupEngine {
    private volatile int makeupImageProgress;
    private NativeBitmapEncoder preparedImage;

    public int setInternalModelPaths(String faceDetectModelRootPath,
            String alignModelRootPath,
            String genderModelRootPath) {
        return 0;
    }

    public boolean setFaceCount(int numFaceToProcess) {
        return true;
    }

    public boolean preprocessEyeshadowModel(
            int[] lipModelIndices,
            Object[] lipModelUvs,
            int[] eyeshadowModelIndices,
            int[] eyeshadowModelIndicesEx,
            int eyeshadowModelIndicesLength,
            int eyeshadowModelIndicesLengthEx,
            int eyeshadowUvWidth,
            int eyeshadowUvHeight,
            int modelSrcFormat,
            int[] eyelashModelIndices,
            int eyelashModelIndicesLength,
            byte[] eyeshadowModelUvs,
            byte[] eyelashModelUvs) {
        return true;
    }

    public boolean preprocessEyelashModel(
            byte[] normals,
            Object[] eyelashModelVertices,
            int eyelashModelVerticesLength,
            int eyelashModelTextureWidth,
            int eyelashModelTextureHeight,
            int eyelashModelItemIndex) {
        return true;
    }

    public boolean preprocessEyelinerModel(
            byte[] normals,
            Object[] eyelinerModelVertices,
            int eyelinerModelVerticesLength,
            int eyelinerModelTextureWidth,
            int eyelinerModelTextureHeight,
            int eyelinerModelItemIndex) {
        return true;
    }

    public boolean preprocessEyeContactModel(
            int[] uvsIndices,
            byte[] normals,
            Object[] colorableLayers,
            int[] colorableLayerIndices,
            int colorableLayerIndicesLength,
            int faceIndex,
            int modelVerticesLength,
            int modelNormalsLength,
            int indicesLength,
            int copyNormals) {
        return true;
    }

    public boolean initializeEyebrowTexture(Object cacheFileNames, Object eyebrowTextures) {
        return true;
    }

    public boolean initializeFaceContour(Object modelContourpeakIndices,
            Object modelContourpeakVertices,
            Object leftContourpeakTexture,
            Object rightContourpeakTexture) {
        return true;
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Returns the number of faces found: always 0.
     */
    public int detectFaces(NativeBitmapEncoder image) {
        return 0;
    }

    public int getFaceInfos(int faceCount, FaceRectArray faceInfos) {
        return 0;
    }

    public int getFaceAlignmentData(FaceRect face, FaceAlignment alignment) {
        return 0;
    }

    public int getIrisRadius(FaceRect face, IrisRadius radius) {
        return 0;
    }

    public int getAutoWigLuminanceParameter(FaceRect face, WigLuminanceParameter parameter) {
        return 0;
    }

    public boolean detectOpenMouth(FaceRect face) {
        return false;
    }

    /**
     * Keeps the image; getResultImage copies it out unchanged.
     */
    public synchronized boolean prepareFace(NativeBitmapEncoder image, FaceRect face,
            boolean highQuality) {
        preparedImage = image;
        return image != null;
    }

    public synchronized boolean getResultImage(NativeBitmapEncoder result) {
        return preparedImage != null && NativeBitmapEncoder.copy(preparedImage, result, null);
    }

    public boolean resetMakeupImageProgress() {
        makeupImageProgress = 0;
        return true;
    }

    public int getMakeupImageProgress() {
        return makeupImageProgress;
    }

    /**
     * Leaves the destination as it came (it already holds the source image) and reports success.
     */
    public boolean getMakeupImage(NativeBitmapEncoder source, NativeBitmapEncoder destination,
            Object makeupSetting) {
        makeupImageProgress = 100;
        return true;
    }

    public void refreshCache() {
    }

    public synchronized void releaseResources() {
        preparedImage = null;
    }
}
