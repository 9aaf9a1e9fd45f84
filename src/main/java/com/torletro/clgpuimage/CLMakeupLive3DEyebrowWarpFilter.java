package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CLMakeupLive3DEyebrowWarpFilter extends CLGPUImageFilterBase {

    protected static final float[] defaultCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    protected static final float[] flatCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    protected static final float[] rotatedCoords = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    private static final float[] mirroredCoords = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    protected int leftEyeTransformFactorXUniform;
    protected int leftEyeTransformFactorYUniform;
    protected int leftEyeParabolaOuterInnerUniform;
    protected int leftEyeProtectDegradeThicknessUniform;
    protected int rightEyeTransformFactorXUniform;
    protected int rightEyeTransformFactorYUniform;
    protected int rightEyeParabolaOuterInnerUniform;
    protected int rightEyeProtectDegradeThicknessUniform;
    protected int globalTrimmingStrengthUniform;
    protected int algorithmIndexUniform;
    protected int warpIntensity;
    protected float intensityScale;

    protected int leftBrowIndex;
    protected int rightBrowIndex;

    protected int positionAttrib;
    protected int normalAttrib;
    protected int textureCoordAttrib;

    protected int inputImageTextureUniform;

    protected int modelViewProjMatrixUniform;
    protected int normalTransformMatrixUniform;
    protected int projectMatrixUniform;

    protected int warpTextureFactorXUniform;
    protected int warpTextureFactorYUniform;

    protected int textureCoordinate2Attrib;
    protected int inputImageTexture2Uniform;
    protected int leftSkinTextureUniform;
    protected int rightSkinTextureUniform;
    protected int step3DXUniform;
    protected int step3DYUniform;
    protected int upsampleFactorUniform;
    protected int leftRightBrowLumaUniform;
    protected int leftTransformFactorXUniform;
    protected int leftTransformFactorYUniform;
    protected int leftParabolaOuterInnerUniform;
    protected int leftUpperLowerThicknessUniform;
    protected int rightTransformFactorXUniform;
    protected int rightTransformFactorYUniform;
    protected int rightParabolaOuterInnerUniform;
    protected int rightUpperLowerThicknessUniform;

    protected float[] pnpMatrix = new float[12];
    protected float[] cameraMatrix = new float[9];
    protected float[] normalPnpMatrix = new float[16];
    protected CLMakeupLive3DFilter.Live3DRenderData live3DRenderData = new CLMakeupLive3DFilter.Live3DRenderData(null, null, null, new float[]{0.0f, 0.0f, 0.0f}, new float[]{0.2f, 0.6f, 0.6f}, new float[]{0.0f, 0.0f, 0.0f}, 1.0f, new float[]{1.0f, 1.0f, 1.0f}, 0.0f, 1.0f, 1.0f, 1.0f);
    protected float[] mvpMatrix = new float[16];
    protected float[] normalMatrix = new float[16];
    protected float[] projectMatrix = new float[16];
    protected float[] leftRightBrowGray = new float[2];
    protected float[] leftBrowPositions = new float[18];
    protected float[] rightBrowPositions = new float[18];
    protected float[] leftTransformFactors = new float[6];
    protected float[] leftParabolaOuterInner = new float[4];
    protected float[] leftUpperLowerThickness = new float[2];
    protected float[] rightTransformFactors = new float[6];
    protected float[] rightParabolaOuterInner = new float[4];
    protected float[] rightUpperLowerThickness = new float[2];
    protected float[] leftEyeTransformFactors = new float[6];
    protected float[] leftEyeParabolaOuterInner = new float[4];
    protected float[] leftEyeProtectDegradeThickness = new float[2];
    protected float[] rightEyeTransformFactors = new float[6];
    protected float[] rightEyeParabolaOuterInner = new float[4];
    protected float[] rightEyeProtectDegradeThickness = new float[2];
    protected float[] flipTransform = new float[6];
    protected Object metadataLock = new Object();
    boolean isValid = false;
    int defaultRotation = 90;
    boolean isFlip = false;
    protected CLMakeupLive3DFilter.Live3DState renderData = null;

    protected Object bitmapLock = new Object();
    protected int baseRotation = 90;
    Bitmap leftSkinBitmap = null;
    Bitmap rightSkinBitmap = null;
    int leftSkinTextureId = -1;
    int rightSkinTextureId = -1;

    protected final FloatBuffer vertexBuffer = createFloatBuffer(flatCoords);

    /**
     * Allocates 4 bytes per float in direct, native-order memory, the form GLES20 buffer arguments
     * expect.
     */
    protected static FloatBuffer createFloatBuffer(int size) {
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    protected static FloatBuffer createFloatBuffer(float[] array) {
        FloatBuffer buffer = createFloatBuffer(array != null ? array.length : 0);
        buffer.put(array);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Only the first size elements are copied. System.arraycopy throws if either array is shorter
     * than size, or if the two are not arrays of the same primitive type.
     */
    protected static void copyArray(Object source, Object destination, int size) {
        System.arraycopy(source, 0, destination, 0, size);
    }

    public CLMakeupLive3DEyebrowWarpFilter() {
        super(ShaderStrings.read(FilterVertexShader.source), ShaderStrings.read(FilterFragmentShaderHead.source) + ShaderStrings.read(FilterFragmentShaderTail.source));
    }

    @Override
    public void onInitTextures() {
        super.onInitTextures();
    }

    @Override
    public void onInit() {
        super.onInit();

        int[] onInitInt = new int[1];
        // warpIntensity holds the id of a second program. The position, normal, texture coordinate
        // and matrix locations come from that program, while the remaining uniforms and
        // inputTextureCoordinate2 come from the program returned by getProgram().
        this.warpIntensity = ProgramUtils.createProgram(ShaderStrings.read(WarpVertexShader.source), ShaderStrings.read(WarpFragmentShader.source));
        this.positionAttrib = GLES20.glGetAttribLocation(this.warpIntensity, "position");
        this.normalAttrib = GLES20.glGetAttribLocation(this.warpIntensity, "normal");
        this.textureCoordAttrib = GLES20.glGetAttribLocation(this.warpIntensity, "inputTextureCoordinate");
        this.modelViewProjMatrixUniform = GLES20.glGetUniformLocation(this.warpIntensity, "modelViewProjMatrix");
        this.normalTransformMatrixUniform = GLES20.glGetUniformLocation(this.warpIntensity, "normalTransformMatrix");
        this.projectMatrixUniform = GLES20.glGetUniformLocation(this.warpIntensity, "projectMatrix");
        this.warpTextureFactorXUniform = GLES20.glGetUniformLocation(this.warpIntensity, "warp_texture_factor_x");
        this.warpTextureFactorYUniform = GLES20.glGetUniformLocation(this.warpIntensity, "warp_texture_factor_y");
        this.inputImageTextureUniform = GLES20.glGetUniformLocation(this.warpIntensity, "inputImageTexture");
        this.inputImageTexture2Uniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        this.textureCoordinate2Attrib = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        this.leftSkinTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputLeftSkinTexture");
        this.rightSkinTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputRightSkinTexture");
        this.step3DXUniform = GLES20.glGetUniformLocation(getProgram(), "step_3D_x");
        this.step3DYUniform = GLES20.glGetUniformLocation(getProgram(), "step_3D_y");
        this.upsampleFactorUniform = GLES20.glGetUniformLocation(getProgram(), "upsample_factor");
        this.leftRightBrowLumaUniform = GLES20.glGetUniformLocation(getProgram(), "left_right_brow_luma");
        this.leftTransformFactorXUniform = GLES20.glGetUniformLocation(getProgram(), "left_transform_factor_x");
        this.leftTransformFactorYUniform = GLES20.glGetUniformLocation(getProgram(), "left_transform_factor_y");
        this.leftParabolaOuterInnerUniform = GLES20.glGetUniformLocation(getProgram(), "left_parabola_outer_inner");
        this.leftUpperLowerThicknessUniform = GLES20.glGetUniformLocation(getProgram(), "left_upper_lower_thickness");
        this.rightTransformFactorXUniform = GLES20.glGetUniformLocation(getProgram(), "right_transform_factor_x");
        this.rightTransformFactorYUniform = GLES20.glGetUniformLocation(getProgram(), "right_transform_factor_y");
        this.rightParabolaOuterInnerUniform = GLES20.glGetUniformLocation(getProgram(), "right_parabola_outer_inner");
        this.rightUpperLowerThicknessUniform = GLES20.glGetUniformLocation(getProgram(), "right_upper_lower_thickness");
        this.leftEyeTransformFactorXUniform = GLES20.glGetUniformLocation(getProgram(), "left_eye_transform_factor_x");
        this.leftEyeTransformFactorYUniform = GLES20.glGetUniformLocation(getProgram(), "left_eye_transform_factor_y");
        this.leftEyeParabolaOuterInnerUniform = GLES20.glGetUniformLocation(getProgram(), "left_eye_parabola_outer_inner");
        this.leftEyeProtectDegradeThicknessUniform = GLES20.glGetUniformLocation(getProgram(), "left_eye_protect_degrade_thickness");
        this.rightEyeTransformFactorXUniform = GLES20.glGetUniformLocation(getProgram(), "right_eye_transform_factor_x");
        this.rightEyeTransformFactorYUniform = GLES20.glGetUniformLocation(getProgram(), "right_eye_transform_factor_y");
        this.rightEyeParabolaOuterInnerUniform = GLES20.glGetUniformLocation(getProgram(), "right_eye_parabola_outer_inner");
        this.rightEyeProtectDegradeThicknessUniform = GLES20.glGetUniformLocation(getProgram(), "right_eye_protect_degrade_thickness");
        this.globalTrimmingStrengthUniform = GLES20.glGetUniformLocation(getProgram(), "global_trimming_strength");
        this.algorithmIndexUniform = GLES20.glGetUniformLocation(getProgram(), "algorithm_index");
        GLES20.glEnableVertexAttribArray(this.normalAttrib);
        GLES20.glEnableVertexAttribArray(this.vertexAttribLocation);
        this.leftBrowIndex = 0;
        this.rightBrowIndex = 1;
        this.defaultRotation = 90;
        this.isFlip = false;
        // These 3x2 bitmaps hold the six colours per brow written in updateBrowData, so they must
        // exist before the first metadata update.
        this.leftSkinBitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        this.rightSkinBitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Both skin textures use linear filtering and clamp-to-edge wrapping. onInitInt is reused,
        // so each id is stored before the next glGenTextures call overwrites it.
        GLES20.glGenTextures(1, onInitInt, 0);
        GLES20.glBindTexture(3553, onInitInt[0]);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        this.leftSkinTextureId = onInitInt[0];
        GLES20.glGenTextures(1, onInitInt, 0);
        GLES20.glBindTexture(3553, onInitInt[0]);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        this.rightSkinTextureId = onInitInt[0];
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(this.warpIntensity);
        int[] iArr = {this.leftSkinTextureId};
        GLES20.glDeleteTextures(1, iArr, 0);
        this.leftSkinTextureId = -1;
        iArr[0] = this.rightSkinTextureId;
        GLES20.glDeleteTextures(1, iArr, 0);
        this.rightSkinTextureId = -1;
        super.release();
        // Clearing live3DRenderData under metadataLock makes later updateMetadata calls skip the
        // coordinate update.
        synchronized (this.metadataLock) {
            this.live3DRenderData = null;
        }
    }

    public void updateMetadata(LiveEyebrowWarp3DMetadata value) {
        synchronized (this.metadataLock) {
            // When the metadata is invalid, only isValid changes and the previous matrices and
            // brow data are kept. Everything below, including updateBrowData, runs while
            // metadataLock is held.
            this.isValid = value.is_valid;
            if (!this.isValid) {
                return;
            }
            this.defaultRotation = value.rotation;
            this.isFlip = value.is_flip;
            // The source arrays need at least 9, 12 and 16 entries respectively.
            copyArray(value.camera_matrix, this.cameraMatrix, 9);
            copyArray(value.pnp_matrix, this.pnpMatrix, 12);
            copyArray(value.normal_pnp_matrix, this.normalPnpMatrix, 16);
            if (this.live3DRenderData != null) {
                float[] texcoords = value.texcoord_array;
                this.live3DRenderData.UpdateCoordinates(value.vertex_array, value.normal_array, texcoords);
            }
            updateBrowData(value);
        }
    }

    void updateBrowData(LiveEyebrowWarp3DMetadata value) {
        for (int i = 0; i < 2; i++) {
            // Brow gray levels arrive as 0..255 and are normalised to 0..1; for example, 204
            // becomes 0.8.
            this.leftRightBrowGray[i] = value.left_right_brow_gray[i] / 255.0f;
        }
        int[] pixel = new int[3];
        int colors = 0;
        // Colours fill the 3x2 bitmap row by row: entry k goes to x = k % 3, y = k / 3. Each
        // colour array therefore needs at least 6 entries, and the bitmaps from onInit must
        // already exist.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                writeRgbBytes(value.left_brow_skin_color[colors], pixel, 0);
                this.leftSkinBitmap.setPixel(j, i, Color.argb(255, pixel[0], pixel[1], pixel[2]));
                colors++;
            }
        }
        int colors2 = 0;
        for (int i2 = 0; i2 < 2; i2++) {
            for (int i3 = 0; i3 < 3; i3++) {
                writeRgbBytes(value.right_brow_skin_color[colors2], pixel, 0);
                this.rightSkinBitmap.setPixel(i3, i2, Color.argb(255, pixel[0], pixel[1], pixel[2]));
                colors2++;
            }
        }
        // Rotation of the metadata relative to the base rotation; unsupported angles count as 0.
        int delta = 0;
        if (this.defaultRotation == 0 || this.defaultRotation == 90 || this.defaultRotation == 180 || this.defaultRotation == 270) {
            // For example, metadata rotation 0 with baseRotation 90 gives -90, which wraps to 270,
            // and 270 with 90 gives 180. baseRotation is not range-checked, so any result other
            // than 90, 180 or 270 falls through to the identity branch.
            delta = this.defaultRotation - this.baseRotation;
            if (delta < 0) {
                delta += 360;
            }
        }
        // transformMatrix is a row-major 2x3 affine [a b c; d e f] that maps (x, y) to (a*x + b*y
        // + c, d*x + e*y + f) in the unit square, and flipTransform is always set to its inverse.
        // For example, with delta 90 the matrix maps (x, y) to (1 - y, x), and flipTransform maps
        // (x, y) to (y, 1 - x), which undoes it.
        float[] transformMatrix = new float[6];
        for (int i4 = 0; i4 < 6; i4++) {
            this.flipTransform[i4] = 0.0f;
        }
        if (delta == 90) {
            transformMatrix[1] = -1.0f;
            transformMatrix[2] = 1.0f;
            transformMatrix[3] = 1.0f;
            this.flipTransform[1] = 1.0f;
            this.flipTransform[3] = -1.0f;
            this.flipTransform[5] = 1.0f;
        } else if (delta == 180) {
            transformMatrix[0] = -1.0f;
            transformMatrix[2] = 1.0f;
            transformMatrix[4] = -1.0f;
            transformMatrix[5] = 1.0f;
            this.flipTransform[0] = -1.0f;
            this.flipTransform[2] = 1.0f;
            this.flipTransform[4] = -1.0f;
            this.flipTransform[5] = 1.0f;
        } else if (delta == 270) {
            transformMatrix[1] = 1.0f;
            transformMatrix[5] = 1.0f;
            transformMatrix[3] = -1.0f;
            this.flipTransform[1] = -1.0f;
            this.flipTransform[2] = 1.0f;
            this.flipTransform[3] = 1.0f;
        } else {
            transformMatrix[4] = 1.0f;
            transformMatrix[0] = 1.0f;
            this.flipTransform[0] = 1.0f;
            this.flipTransform[4] = 1.0f;
        }
        // Each coordinate is rotated by transformMatrix first and then mapped by the metadata
        // factors. Each source array needs at least 6 entries.
        multiplyAffine(value.left_transform_factors, transformMatrix, this.leftTransformFactors);
        multiplyAffine(value.right_transform_factors, transformMatrix, this.rightTransformFactors);
        multiplyAffine(value.left_eye_transform_factors, transformMatrix, this.leftEyeTransformFactors);
        multiplyAffine(value.right_eye_transform_factors, transformMatrix, this.rightEyeTransformFactors);
        copyArray(value.left_parabola_outer_inner_xy, this.leftParabolaOuterInner, this.leftParabolaOuterInner.length);
        copyArray(value.left_upper_lower_thickness, this.leftUpperLowerThickness, this.leftUpperLowerThickness.length);
        copyArray(value.right_parabola_outer_inner_xy, this.rightParabolaOuterInner, this.rightParabolaOuterInner.length);
        copyArray(value.right_upper_lower_thickness, this.rightUpperLowerThickness, this.rightUpperLowerThickness.length);
        copyArray(value.left_eye_parabola_outer_inner_xy, this.leftEyeParabolaOuterInner, this.leftEyeParabolaOuterInner.length);
        copyArray(value.left_eye_protect_degrade_thickness, this.leftEyeProtectDegradeThickness, this.leftEyeProtectDegradeThickness.length);
        copyArray(value.right_eye_parabola_outer_inner_xy, this.rightEyeParabolaOuterInner, this.rightEyeParabolaOuterInner.length);
        copyArray(value.right_eye_protect_degrade_thickness, this.rightEyeProtectDegradeThickness, this.rightEyeProtectDegradeThickness.length);
        // Maps the 0..100 intensity onto a piecewise curve: linear below 0.5, quadratic ease above.
        float intensity = Math.min(Math.max(value.intensity / 100.0f, 0.0f), 1.0f);
        float scale;
        // Both branches give 0.7 at intensity 0.5, so the curve is continuous. Intensity 0 gives
        // 0.1 and intensity 1 gives 1.0, so intensityScale stays within 0.05..0.5. Inputs outside
        // 0..100 are clamped first.
        if (intensity > 0.5f) {
            float t = 1.0f - intensity;
            scale = 1.0f - (-4.7683716e-07f * t * t * t + 1.2000003f * t * t);
        } else {
            scale = intensity * 1.1999999f + 0.1f;
        }
        this.intensityScale = scale * 0.5f;
    }

    /**
     * Computes the transpose of input times S. input is read column by column, which is where the
     * transpose comes from. S is the identity for 0 and 180 and swaps the first two axes for 90
     * and 270. Any other rotation is treated like 0.
     */
    protected void computeRotationMatrix(float[] input, int rotation, float[] matrix) {
        float[] source = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        if (rotation == 90 || rotation == 270) {
            source[4] = 0.0f;
            source[0] = 0.0f;
            source[3] = 1.0f;
            source[1] = 1.0f;
        }
        for (int i2 = 0; i2 < 9; i2++) {
            matrix[i2] = 0.0f;
        }
        for (int i3 = 0; i3 < 3; i3++) {
            for (int i4 = 0; i4 < 3; i4++) {
                for (int i5 = 0; i5 < 3; i5++) {
                    int i6 = (i3 * 3) + i4;
                    matrix[i6] = matrix[i6] + (input[i3 + (i5 * 3)] * source[(i5 * 3) + i4]);
                }
            }
        }
    }

    /**
     * Copies the 3x3 and flips the sign of columns 0 and 1 according to rotation. 0 keeps both, 90
     * negates column 1, 180 negates both and 270 negates column 0. The index uses integer
     * division, so 45 behaves like 0, and a rotation of -360 or less gives a negative index and
     * throws.
     */
    protected void computeNormalMatrix(float[] matrix, int rotation, float[] result) {
        float[] xSigns = new float[]{1.0f, -1.0f, -1.0f, 1.0f};
        float[] ySigns = new float[]{-1.0f, -1.0f, 1.0f, 1.0f};
        int index = ((rotation / 90) + 3) % 4;
        copyArray(matrix, result, 9);
        for (int i = 0; i < 2; i++) {
            float sign = i == 0 ? xSigns[index] : ySigns[index];
            for (int row = 0; row < 3; row++) {
                int element = (i + (row * 3));
                result[element] = result[element] * sign;
            }
        }
    }

    protected void computeMvpMatrix(float[] mvpMat, int rotation) {
        float[] rotationMat = new float[9];
        computeRotationMatrix(this.cameraMatrix, rotation, rotationMat);
        float[] projectMat = new float[9];
        // projectMat maps pixels to clip space in row-vector form, with the translation in the
        // last row: x' = 2x / outputWidth - 1. With a width of 720, x = 0 maps to -1 and x = 720
        // maps to 1. A zero output size gives an infinite scale.
        projectMat[0] = 2.0f / this.outputWidth;
        projectMat[1] = 0.0f;
        projectMat[2] = 0.0f;
        projectMat[3] = 0.0f;
        projectMat[4] = 2.0f / this.outputHeight;
        projectMat[5] = 0.0f;
        projectMat[6] = -1.0f;
        projectMat[7] = -1.0f;
        projectMat[8] = 1.0f;
        float[] cprj = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cprj[(i * 3) + j] = 0.0f;
                for (int n = 0; n < 3; n++) {
                    int idx = (i * 3) + j;
                    // rotationMat is the left operand here, and swapping the operands changes the
                    // result.
                    cprj[idx] = cprj[idx] + (rotationMat[(i * 3) + n] * projectMat[(n * 3) + j]);
                }
            }
        }
        float[] normalMat = new float[9];
        computeNormalMatrix(cprj, rotation, normalMat);
        // Expands the 3x3 into a row-major 4x4 (index row*4 + col). The 3x3's third column moves
        // to column 3, the w slot, while column 2 and row 3 carry only the fixed depth constants.
        mvpMat[0] = normalMat[0];
        mvpMat[1] = normalMat[1];
        mvpMat[2] = 0.0f;
        mvpMat[3] = normalMat[2];
        mvpMat[4] = normalMat[3];
        mvpMat[5] = normalMat[4];
        mvpMat[6] = 0.0f;
        mvpMat[7] = normalMat[5];
        mvpMat[8] = normalMat[6];
        mvpMat[9] = normalMat[7];
        mvpMat[10] = -1.002002f;
        mvpMat[11] = normalMat[8];
        mvpMat[12] = 0.0f;
        mvpMat[13] = 0.0f;
        mvpMat[14] = -2.0020008f;
        mvpMat[15] = 0.0f;
    }

    /**
     * baseRotation is read only in updateBrowData, so a change takes effect at the next metadata
     * update.
     */
    public void setBaseRotation(int i) {
        this.baseRotation = i;
    }

    /**
     * Treats both 2x3 affines as 3x3 matrices with an implicit bottom row [0 0 1] and computes
     * result = matrix1 * matrix2, so result(p) = matrix1(matrix2(p)). result must be a different
     * array from both inputs, because entries are written while the inputs are still being read.
     */
    private void multiplyAffine(float[] matrix1, float[] matrix2, float[] result) {
        result[0] = (matrix1[0] * matrix2[0]) + (matrix1[1] * matrix2[3]);
        result[1] = (matrix1[0] * matrix2[1]) + (matrix1[1] * matrix2[4]);
        result[2] = (matrix1[0] * matrix2[2]) + (matrix1[1] * matrix2[5]) + matrix1[2];
        result[3] = (matrix1[3] * matrix2[0]) + (matrix1[4] * matrix2[3]);
        result[4] = (matrix1[3] * matrix2[1]) + (matrix1[4] * matrix2[4]);
        result[5] = (matrix1[3] * matrix2[2]) + (matrix1[4] * matrix2[5]) + matrix1[5];
    }

    // Splits a packed RGB colour into its red, green and blue bytes.
    protected void writeRgbBytes(int color, int[] rgb, int offset) {
        // Bits 16-23 become red, bits 8-15 green and bits 0-7 blue. The masks drop the top byte,
        // so negative ints decode the same way. For example, 0xFF336699 gives 0x33, 0x66 and 0x99.
        int val = color >> 8;
        rgb[offset] = (val >> 8) & 255;
        rgb[offset + 1] = val & 255;
        rgb[offset + 2] = color & 255;
    }

    @Override
    protected void onDraw() {
        super.onDraw();
    }

}
