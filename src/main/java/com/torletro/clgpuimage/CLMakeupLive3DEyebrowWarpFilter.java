/*
 * Warps eyebrows and eyes in a camera frame using per-frame face-tracking metadata. updateMetadata
 * copies the pose, the mesh and the brow parameters under metadataLock, and rotates each region's
 * affine factors by the angle between the metadata rotation and baseRotation. setRenderState hands
 * over the offscreen target under bitmapLock. Each onRenderFrame runs renderMask and then the quad
 * program, which reads the mask, the input frame and two 3x2 skin-colour textures. If the mask
 * pass reports a memory or framebuffer error, the target is halved and upsampleFactor doubled
 * before one retry. onInit must run on the GL thread before any frame, and release frees the
 * program and textures that onInit created.
 */
package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Draws eyebrow warping in two passes: a 3D mesh pass into renderData's offscreen framebuffer,
 * then a full-screen quad that samples that mask next to the input frame. metadataLock guards the
 * mesh and the uniform arrays, and bitmapLock guards renderData and upsampleFactor.
 */
public class CLMakeupLive3DEyebrowWarpFilter extends CLGPUImageFilterBase {

    /**
     * Unit-square texture corners in the order (0,0), (1,0), (0,1), (1,1), which a four-vertex
     * triangle strip draws as a full quad. flatCoords holds the same values and backs
     * vertexBuffer.
     */
    protected static final float[] defaultCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    protected static final float[] flatCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Swaps the left and right sides of the unit square: each corner (x, y) becomes (1 - x, y).
     */
    protected static final float[] rotatedCoords = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    /**
     * Maps each corner (x, y) to (y, 1 - x), which is a quarter turn of the unit square and not a
     * mirror. For example, (1, 0) becomes (0, 0).
     */
    private static final float[] mirroredCoords = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    /**
     * Uniform locations in the quad program for the per-eye factors, looked up by onInit through
     * getProgram().
     */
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
    /**
     * Holds the id of the mesh program built in onInit, not an intensity value. renderMask binds
     * it and release deletes it.
     */
    protected int warpIntensity;
    /**
     * Value of the global trimming uniform, set by updateBrowData. It runs from 0.05 at intensity
     * 0 to 0.5 at intensity 100.
     */
    protected float intensityScale;

    /**
     * Sent unchanged as algorithm_index. onInit resets it to 0.
     */
    protected int algorithmIndex;
    /**
     * Ratio of output size to mask target size. setRenderState sets it, and each failed mask pass
     * doubles it.
     */
    protected int upsampleFactor;

    /**
     * Attribute locations in the mesh program. The attribute locations further down belong to the
     * quad program.
     */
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

    /**
     * Row-major 3x4 pose copied from metadata. updateMatrices transposes it into the column-major
     * mvpMatrix.
     */
    protected float[] pnpMatrix = new float[12];
    /**
     * 3x3 camera matrix from metadata, which computeMvpMatrix combines with the output size and
     * the rotation.
     */
    protected float[] cameraMatrix = new float[9];
    protected float[] normalPnpMatrix = new float[16];
    /**
     * Mesh holder whose three buffers are given as null here. renderMask draws only once all three
     * are non-null. release sets the holder to null, after which updateMetadata skips the mesh and
     * renderMask skips the draw.
     */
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
    /**
     * 2x3 affine map sent to the mesh program. updateBrowData sets it to the inverse of the
     * rotation applied to the per-region factors.
     */
    protected float[] flipTransform = new float[6];
    /**
     * Guards everything updateMetadata writes, including the skin bitmaps, which uploadUniforms
     * reads under this lock too.
     */
    protected Object metadataLock = new Object();
    /**
     * When false, renderMask does not draw the mesh, but the quad pass still runs with the last
     * stored uniforms.
     */
    boolean isValid = false;
    /**
     * Rotation reported by the last valid metadata. It is subtracted from baseRotation's value to
     * get the rotation delta.
     */
    int defaultRotation = 90;
    boolean isFlip = false;
    protected CLMakeupLive3DFilter.Live3DState renderData = null;

    protected Object bitmapLock = new Object();
    /**
     * Reference rotation that the metadata rotation is measured against. setBaseRotation changes
     * it.
     */
    protected int baseRotation = 90;
    Bitmap leftSkinBitmap = null;
    Bitmap rightSkinBitmap = null;
    /**
     * A value of -1 means there is no texture. onInit fills these ids, release resets them, and
     * uploadUniforms binds only ids that are not -1.
     */
    int leftSkinTextureId = -1;
    int rightSkinTextureId = -1;

    /**
     * Unit-square coordinates for the quad pass's fixed texture coordinate attribute. They are
     * independent of the texture buffer passed in for each frame.
     */
    protected final FloatBuffer vertexBuffer = createFloatBuffer(flatCoords);

    /**
     * Allocates a direct, native-order buffer with room for size floats at 4 bytes each, the form
     * that GL vertex pointers read from.
     */
    protected static FloatBuffer createFloatBuffer(int size) {
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    protected static FloatBuffer createFloatBuffer(float[] array) {
        // Copies the values in, then rewinds to position 0 so GL reads from the first float.
        FloatBuffer buffer = createFloatBuffer(array != null ? array.length : 0);
        buffer.put(array);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Copies the first size elements. System.arraycopy throws if either array is shorter than
     * size, so callers pass the fixed lengths the fields were created with.
     */
    protected static void copyArray(Object source, Object destination, int size) {
        System.arraycopy(source, 0, destination, 0, size);
    }

    public CLMakeupLive3DEyebrowWarpFilter() {
        // The quad program's fragment source is the head and tail strings joined together. The
        // mesh program is compiled separately in onInit.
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
        // Compiles the mesh program. The locations up to inputImageTexture come from this program,
        // and the rest come from the base program via getProgram().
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
        // Resets the render options, so a re-initialised filter starts at upsample factor 1,
        // rotation 90 and no flip.
        this.algorithmIndex = 0;
        this.upsampleFactor = 1;
        this.defaultRotation = 90;
        this.isFlip = false;
        // The 3x2 bitmaps receive six skin colours per brow in updateBrowData and are uploaded as
        // textures on every quad pass.
        this.leftSkinBitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        this.rightSkinBitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Creates the two skin textures with the same four parameters on the 2D target. They get
        // their image data only when uploadUniforms calls texImage2D.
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
        // Frees the mesh program and both skin textures. Setting the ids to -1 makes
        // uploadUniforms skip binding them.
        GLES20.glDeleteProgram(this.warpIntensity);
        int[] iArr = {this.leftSkinTextureId};
        GLES20.glDeleteTextures(1, iArr, 0);
        this.leftSkinTextureId = -1;
        iArr[0] = this.rightSkinTextureId;
        GLES20.glDeleteTextures(1, iArr, 0);
        this.rightSkinTextureId = -1;
        super.release();
        // Clearing the mesh under metadataLock means a concurrent updateMetadata or renderMask
        // sees either the old holder or null. Null stops both of them from touching it.
        synchronized (this.metadataLock) {
            this.live3DRenderData = null;
        }
    }

    /**
     * Copies one frame's metadata inside one critical section, so readers holding the same lock
     * never see a mix of two frames. Invalid metadata only clears isValid, and every other stored
     * value stays from the last valid frame.
     */
    public void updateMetadata(LiveEyebrowWarp3DMetadata value) {
        synchronized (this.metadataLock) {
            this.isValid = value.is_valid;
            if (!this.isValid) {
                return;
            }
            this.defaultRotation = value.rotation;
            this.isFlip = value.is_flip;
            copyArray(value.camera_matrix, this.cameraMatrix, 9);
            copyArray(value.pnp_matrix, this.pnpMatrix, 12);
            copyArray(value.normal_pnp_matrix, this.normalPnpMatrix, 16);
            // Mesh coordinates are passed on only while the holder exists, which is until release.
            if (this.live3DRenderData != null) {
                float[] texcoords = value.texcoord_array;
                this.live3DRenderData.UpdateCoordinates(value.vertex_array, value.normal_array, texcoords);
            }
            updateBrowData(value);
        }
    }

    /**
     * Runs with metadataLock held, because its only caller is updateMetadata.
     */
    void updateBrowData(LiveEyebrowWarp3DMetadata value) {
        for (int i = 0; i < 2; i++) {
            // Scales 0..255 grey levels to 0..1; for example, 128 becomes about 0.502.
            this.leftRightBrowGray[i] = value.left_right_brow_gray[i] / 255.0f;
        }
        int[] pixel = new int[3];
        int colors = 0;
        // Colour k of the six goes to column k % 3 and row k / 3, so colours 0-2 fill the top row
        // and 3-5 the bottom row. Alpha is forced to 255.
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
            // For example, metadata rotation 0 with base 90 gives -90, which wraps to 270.
            delta = this.defaultRotation - this.baseRotation;
            if (delta < 0) {
                delta += 360;
            }
        }
        // transformMatrix and flipTransform are 2x3 affine maps stored as (a, b, c, d, e, f),
        // meaning x' = a x + b y + c and y' = d x + e y + f. For each delta, flipTransform undoes
        // transformMatrix.
        float[] transformMatrix = new float[6];
        for (int i4 = 0; i4 < 6; i4++) {
            this.flipTransform[i4] = 0.0f;
        }
        // Delta 90: transformMatrix maps (x, y) to (1 - y, x) and flipTransform maps (x, y) to (y,
        // 1 - x). For example, (0.2, 0.3) goes to (0.7, 0.2) and back to (0.2, 0.3).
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
        // Composes each metadata factor with the rotation, so the shader evaluates
        // factor(transform(p)). Only these factors are rotated; the parabola and thickness values
        // below are copied unchanged.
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
        // After clamping to 0..1, both branches give 0.7 at intensity 0.5, so the curve has no
        // jump. Intensity 25 gives 0.25 * 1.2 + 0.1 = 0.4. Intensity 75 gives t = 0.25 and about 1
        // - 1.2 * 0.0625 = 0.925. Intensity 100 gives 1.
        if (intensity > 0.5f) {
            float t = 1.0f - intensity;
            scale = 1.0f - (-4.7683716e-07f * t * t * t + 1.2000003f * t * t);
        } else {
            scale = intensity * 1.1999999f + 0.1f;
        }
        // Halving gives a uniform range of 0.05 at intensity 0 up to 0.5 at intensity 100.
        this.intensityScale = scale * 0.5f;
    }

    /**
     * Writes the transpose of input, multiplied by a fixed 3x3, into matrix. For 0 or 180 the
     * fixed matrix is the identity, so the result is the plain transpose. For 90 or 270 it swaps
     * the first two columns of that transpose. matrix must hold 9 floats and is zeroed before the
     * sums accumulate.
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
     * Copies the 3x3 and multiplies column 0 by an x sign and column 1 by a y sign. The index
     * ((rotation / 90) + 3) % 4 gives signs (1, 1) for 0, (1, -1) for 90, (-1, -1) for 180 and
     * (-1, 1) for 270.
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

    /**
     * Builds the projection uniform from cameraMatrix, the output size and the rotation.
     * updateMatrices passes projectMatrix as mvpMat, not mvpMatrix.
     */
    protected void computeMvpMatrix(float[] mvpMat, int rotation) {
        float[] rotationMat = new float[9];
        computeRotationMatrix(this.cameraMatrix, rotation, rotationMat);
        float[] projectMat = new float[9];
        // With row vectors, [x y 1] times this matrix gives (2x / width - 1, 2y / height - 1, 1),
        // mapping pixels to -1..1. For example, x = 360 on a 720-wide output gives 0.
        projectMat[0] = 2.0f / this.outputWidth;
        projectMat[1] = 0.0f;
        projectMat[2] = 0.0f;
        projectMat[3] = 0.0f;
        projectMat[4] = 2.0f / this.outputHeight;
        projectMat[5] = 0.0f;
        projectMat[6] = -1.0f;
        projectMat[7] = -1.0f;
        projectMat[8] = 1.0f;
        // cprj is rotationMat times projectMat, both in row-major order.
        float[] cprj = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cprj[(i * 3) + j] = 0.0f;
                for (int n = 0; n < 3; n++) {
                    int idx = (i * 3) + j;
                    cprj[idx] = cprj[idx] + (rotationMat[(i * 3) + n] * projectMat[(n * 3) + j]);
                }
            }
        }
        float[] normalMat = new float[9];
        computeNormalMatrix(cprj, rotation, normalMat);
        // For k = 0..2, row k of the 3x3 fills the first, second and fourth slots of 4-float group
        // k. The third slot is 0 except in group 2, and group 3 holds only a fixed value in its
        // third slot.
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
     * Takes effect at the next updateMetadata for the affine factors and at the next mask pass for
     * the matrices.
     */
    public void setBaseRotation(int i) {
        this.baseRotation = i;
    }

    /**
     * Composes two 2x3 affine maps as 3x3 matrices with an implicit last row (0, 0, 1): result =
     * matrix1 times matrix2, so matrix2 is applied first. For example, an identity matrix1 with
     * the delta-90 map returns that map unchanged.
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
        // Bits above the lowest 24 are ignored. For example, 0x12345678 gives 0x34, 0x56 and 0x78,
        // because the mask keeps only the low byte of each shifted value.
        int val = color >> 8;
        rgb[offset] = (val >> 8) & 255;
        rgb[offset + 1] = val & 255;
        rgb[offset + 2] = color & 255;
    }

    @Override
    protected void onDraw() {
        super.onDraw();
    }

    /**
     * Draws the mesh into renderData's first framebuffer, then restores the caller's framebuffer
     * and viewport. It returns false only if GL reports out-of-memory or an invalid framebuffer
     * operation afterwards. When nothing is drawn it still returns true and leaves the target
     * cleared to transparent.
     */
    public boolean renderMask(int textureId) {
        IntBuffer fbo_id_buf;
        IntBuffer v_port_buf;
        // Drain any pending GL errors so the final check only reports this pass
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {

        }
        // Saves the caller's framebuffer binding and viewport so they can be restored at the end.
        fbo_id_buf = IntBuffer.allocate(1024);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbo_id_buf);
        v_port_buf = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, v_port_buf);
        GLES20.glUseProgram(this.warpIntensity);
        GLES20.glViewport(0, 0, this.renderData.width, this.renderData.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.renderData.frameBuffers[0]);
        // Clearing to transparent black leaves zero in the mask wherever the mesh does not cover.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        {
            // ONE, ZERO blending overwrites the target instead of mixing into it. With clockwise
            // front faces, back-face culling drops triangles that are wound counter-clockwise on
            // screen.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glFrontFace(GLES20.GL_CW);
            GLES20.glCullFace(GLES20.GL_BACK);
        }
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        GLES20.glEnableVertexAttribArray(this.normalAttrib);
        GLES20.glEnableVertexAttribArray(this.textureCoordAttrib);
        if (textureId != -1) {
            // The input frame goes on texture unit 7, apart from units 0 and 4-6, which the quad
            // pass uses.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImageTextureUniform, 7);
        }
        synchronized (metadataLock) {
            if (isValid) {
                CLMakeupLive3DFilter.Live3DRenderData mesh = live3DRenderData;
                if (mesh != null && mesh.vertex_buffer != null && mesh.normal_buffer != null && mesh.texcoord_buffer != null) {
                    // The draw count is the smallest vertex count the three buffers can supply.
                    // For example, 90 position floats, 90 normal floats and 60 texcoord floats
                    // give 30 vertices, or ten triangles.
                    int vertex_num = Math.min(Math.min(mesh.vertex_buffer.capacity() / 3, mesh.normal_buffer.capacity() / 3), mesh.texcoord_buffer.capacity() / 2);
                    // Each buffer is rewound because glVertexAttribPointer reads from the buffer's
                    // current position.
                    mesh.vertex_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, mesh.vertex_buffer);
                    mesh.normal_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.normalAttrib, 3, GLES20.GL_FLOAT, false, 0, mesh.normal_buffer);
                    mesh.texcoord_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, mesh.texcoord_buffer);
                    // Sets the matrix and flip uniforms while metadataLock is still held, so they
                    // match the mesh being drawn.
                    this.applyRenderData(mesh);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertex_num);
                }
            }
        }
        // Turns depth test, blending and culling back off and returns the winding to
        // counter-clockwise before the quad pass.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glDisableVertexAttribArray(this.positionAttrib);
        GLES20.glDisableVertexAttribArray(this.normalAttrib);
        GLES20.glDisableVertexAttribArray(this.textureCoordAttrib);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo_id_buf.get(0));
        GLES20.glViewport(v_port_buf.get(0), v_port_buf.get(1), v_port_buf.get(2), v_port_buf.get(3));
        // Walks the error queue. Other error codes are skipped, an empty queue returns true, and
        // out-of-memory or an invalid framebuffer operation returns false. For example, a queue
        // holding one invalid-value error and nothing else returns true.
        int err;
        do {
            err = GLES20.glGetError();
            if (err == GLES20.GL_NO_ERROR) return true;
        } while (err != GLES20.GL_OUT_OF_MEMORY && err != GLES20.GL_INVALID_FRAMEBUFFER_OPERATION);
        return false;
    }

    @Override
    public void onRenderFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!isReady()) {
            return;
        }
        // Holding bitmapLock for the whole frame keeps setRenderState from swapping renderData, or
        // changing upsampleFactor, between the readiness check and the draw.
        synchronized (bitmapLock) {
            if(!isStateReady()) {
                return;
            }
            // onDraw runs before the warp draws; here it only forwards to the base class.
            onDraw();
            drawWarpedFrame(textureId, vertexBuffer, textureBuffer);
        }
    }

    /**
     * Runs the mask pass, then draws the quad program into the framebuffer the caller had bound.
     * Its only caller is onRenderFrame, with bitmapLock held and renderData already checked by
     * isStateReady.
     */
    private void drawWarpedFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!renderMask(textureId)) {
            // Mask pass failed on memory or framebuffer: retry at half resolution
            int halfWidth = this.renderData.width >> 1;
            int halfHeight = this.renderData.height >> 1;
            // The smaller target persists for later frames. For example, 720x1280 at factor 1
            // becomes 360x640 at factor 2, and a failure on a later frame halves it again.
            this.upsampleFactor <<= 1;
            this.renderData.destroy();
            this.renderData.create(halfWidth, halfHeight);
            renderMask(textureId);
        }
        GLES20.glUseProgram(this.programId);
        // Sets up three attributes: screen positions from the caller, fixed unit-square
        // coordinates from this.vertexBuffer, and the caller's texture coordinates for the input
        // frame.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.coordAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.coordAttrib);
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.fixedTexCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.fixedTexCoordAttrib);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordinate2Attrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordinate2Attrib);
        // The mask goes on unit 6 and the input frame on unit 0; uploadUniforms puts the skin
        // textures on units 4 and 5.
        if (this.renderData.textures[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.renderData.textures[0]);
            GLES20.glUniform1i(maskTextureUniform, 6);
        }
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImageTexture2Uniform, 0);
        }
        // Uniforms are read under metadataLock, so all of them come from a single updateMetadata
        // call.
        synchronized (metadataLock) {
            updateUniforms();
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.coordAttrib);
        GLES20.glDisableVertexAttribArray(this.fixedTexCoordAttrib);
        GLES20.glDisableVertexAttribArray(this.textureCoordinate2Attrib);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Swaps the offscreen target and its upsample factor together under bitmapLock, so a frame in
     * progress finishes with the old pair.
     */
    public void setRenderState(CLMakeupLive3DFilter.Live3DState state, int upsampleFactor) {
        synchronized (bitmapLock) {
            this.renderData = state;
            this.upsampleFactor = upsampleFactor;
        }
    }

    /**
     * Requires a target with all three GL name arrays and a positive width and height. Called with
     * bitmapLock held.
     */
    private boolean isStateReady() {
        if(renderData == null) {
            return false;
        }
        if(renderData.frameBuffers == null || renderData.textures == null || renderData.renderBuffers == null) {
            return false;
        }
        if(renderData.width <= 0 || renderData.height <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Fills mvpMatrix and normalMatrix from the pose, and projectMatrix from the camera matrix.
     * applyMatrices calls it on every mask pass.
     */
    protected void updateMatrices() {
        // For example, rotation 0 with base 90 gives -90, which wraps to 270.
        int finalRotation = defaultRotation - baseRotation;
        if (finalRotation < 0) {
            finalRotation += 360;
        }

        // Transposes the row-major 3x4 pose into a column-major 4x4. Pose column i becomes the
        // first three entries of group i, so pnp[3], pnp[7] and pnp[11] land in slots 12-14 as the
        // translation.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                mvpMatrix[i * 4 + j] = pnpMatrix[j * 4 + i];
            }
        }
        // The loop never writes slots 3, 7 and 11. Zeroing them and setting slot 15 to 1 gives the
        // last row (0, 0, 0, 1).
        mvpMatrix[11] = mvpMatrix[7] = mvpMatrix[3] = 0f;
        mvpMatrix[15] = 1f;

        // A plain 4x4 transpose, because the uniform is uploaded with transpose false and GL reads
        // the array as column-major.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                normalMatrix[i * 4 + j] = normalPnpMatrix[j * 4 + i];
            }
        }
        computeMvpMatrix(this.projectMatrix, finalRotation);
    }

    /**
     * Per-draw uniform hook that renderMask calls while holding metadataLock.
     */
    protected void applyRenderData(CLMakeupLive3DFilter.Live3DRenderData renderData) {
        applyMatrices(renderData);
    }

    protected void applyMatrices(CLMakeupLive3DFilter.Live3DRenderData renderData) {
        updateMatrices();
        GLES20.glUniformMatrix4fv(modelViewProjMatrixUniform, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(normalTransformMatrixUniform, 1, false, normalMatrix, 0);
        GLES20.glUniformMatrix4fv(projectMatrixUniform, 1, false, projectMatrix, 0);
        // flipTransform's first row (a, b, c) goes to the x uniform and its second row (d, e, f)
        // to the y uniform.
        GLES20.glUniform3f(warpTextureFactorXUniform, flipTransform[0], flipTransform[1], flipTransform[2]);
        GLES20.glUniform3f(warpTextureFactorYUniform, flipTransform[3], flipTransform[4], flipTransform[5]);
    }

    /**
     * Uniform hook that drawWarpedFrame calls while holding metadataLock.
     */
    protected void updateUniforms() {
        uploadUniforms();
    }

    protected void uploadUniforms() {
        // Half a texel of the mask target, for example 0.5 / 360 ≈ 0.00139 for a 360-wide target.
        // It reflects any halving done earlier in the same frame.
        GLES20.glUniform1f(step3DXUniform, 0.5f / renderData.width);
        GLES20.glUniform1f(step3DYUniform, 0.5f / renderData.height);
        // Tells the shader how many times smaller the mask is than the output.
        GLES20.glUniform1i(upsampleFactorUniform, upsampleFactor);
        GLES20.glUniform2f(leftRightBrowLumaUniform, leftRightBrowGray[0], leftRightBrowGray[1]);

        GLES20.glUniform3f(leftTransformFactorXUniform, leftTransformFactors[0], leftTransformFactors[1], leftTransformFactors[2]);
        GLES20.glUniform3f(leftTransformFactorYUniform, leftTransformFactors[3], leftTransformFactors[4], leftTransformFactors[5]);
        GLES20.glUniform4f(leftParabolaOuterInnerUniform, leftParabolaOuterInner[0], leftParabolaOuterInner[1], leftParabolaOuterInner[2], leftParabolaOuterInner[3]);
        GLES20.glUniform2f(leftUpperLowerThicknessUniform, leftUpperLowerThickness[0], leftUpperLowerThickness[1]);

        GLES20.glUniform3f(rightTransformFactorXUniform, rightTransformFactors[0], rightTransformFactors[1], rightTransformFactors[2]);
        GLES20.glUniform3f(rightTransformFactorYUniform, rightTransformFactors[3], rightTransformFactors[4], rightTransformFactors[5]);
        GLES20.glUniform4f(rightParabolaOuterInnerUniform, rightParabolaOuterInner[0], rightParabolaOuterInner[1], rightParabolaOuterInner[2], rightParabolaOuterInner[3]);
        GLES20.glUniform2f(rightUpperLowerThicknessUniform, rightUpperLowerThickness[0], rightUpperLowerThickness[1]);

        GLES20.glUniform3f(leftEyeTransformFactorXUniform, leftEyeTransformFactors[0], leftEyeTransformFactors[1], leftEyeTransformFactors[2]);
        GLES20.glUniform3f(leftEyeTransformFactorYUniform, leftEyeTransformFactors[3], leftEyeTransformFactors[4], leftEyeTransformFactors[5]);
        GLES20.glUniform4f(leftEyeParabolaOuterInnerUniform, leftEyeParabolaOuterInner[0], leftEyeParabolaOuterInner[1], leftEyeParabolaOuterInner[2], leftEyeParabolaOuterInner[3]);
        GLES20.glUniform2f(leftEyeProtectDegradeThicknessUniform, leftEyeProtectDegradeThickness[0], leftEyeProtectDegradeThickness[1]);

        GLES20.glUniform3f(rightEyeTransformFactorXUniform, rightEyeTransformFactors[0], rightEyeTransformFactors[1], rightEyeTransformFactors[2]);
        GLES20.glUniform3f(rightEyeTransformFactorYUniform, rightEyeTransformFactors[3], rightEyeTransformFactors[4], rightEyeTransformFactors[5]);
        GLES20.glUniform4f(rightEyeParabolaOuterInnerUniform, rightEyeParabolaOuterInner[0], rightEyeParabolaOuterInner[1], rightEyeParabolaOuterInner[2], rightEyeParabolaOuterInner[3]);
        GLES20.glUniform2f(rightEyeProtectDegradeThicknessUniform, rightEyeProtectDegradeThickness[0], rightEyeProtectDegradeThickness[1]);

        GLES20.glUniform1f(globalTrimmingStrengthUniform, intensityScale);
        GLES20.glUniform1i(algorithmIndexUniform, algorithmIndex);
        // The skin bitmaps are re-uploaded every frame, so colours written by updateBrowData reach
        // the textures. This is skipped once release has set the ids to -1.
        if (leftSkinTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, leftSkinTextureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, leftSkinBitmap, 0);
            GLES20.glUniform1i(leftSkinTextureUniform, 4);
        }
        if (rightSkinTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rightSkinTextureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, rightSkinBitmap, 0);
            GLES20.glUniform1i(rightSkinTextureUniform, 5);
        }
    }

    /**
     * Holder for one frame of tracking output. Each array field has the fixed size the filter
     * copies by, except the mesh arrays, which AllocArray sizes.
     */
    public static class LiveEyebrowWarp3DMetadata {
        public boolean is_valid = false;
        public int rotation = 90;
        public boolean is_flip = false;
        public int num_triangles = 0;
        public float vertex_array[] = null;
        public float normal_array[] = null;
        public float texcoord_array[] = null;
        public float[] camera_matrix = new float[9];
        public float[] pnp_matrix = new float[12];
        public float[] normal_pnp_matrix = new float[16];
        public float[] left_right_brow_gray = new float[2];
        public int[] left_brow_skin_color = new int[6];
        public int[] right_brow_skin_color = new int[6];
        public float[] left_transform_factors = new float[6];
        public float[] left_parabola_outer_inner_xy = new float[4];
        public float[] left_upper_lower_thickness = new float[2];
        public float[] right_transform_factors = new float[6];
        public float[] right_parabola_outer_inner_xy = new float[4];
        public float[] right_upper_lower_thickness = new float[2];
        public float[] left_eye_transform_factors = new float[6];
        public float[] left_eye_parabola_outer_inner_xy = new float[4];
        public float[] left_eye_protect_degrade_thickness = new float[2];
        public float[] right_eye_transform_factors = new float[6];
        public float[] right_eye_parabola_outer_inner_xy = new float[4];
        public float[] right_eye_protect_degrade_thickness = new float[2];
        public int intensity;

        /**
         * Reallocates the mesh arrays only when the triangle count changes, so reusing the holder
         * keeps the same arrays; a count of zero or less drops them. Each triangle takes 9
         * position, 9 normal and 6 texcoord floats, so 10 triangles give 90, 90 and 60.
         */
        public void AllocArray(int _num_triangles) {
            if (_num_triangles > 0) {
                if (num_triangles != _num_triangles) {
                    num_triangles = _num_triangles;
                    vertex_array = new float[num_triangles * 9];        // 9: 3 vertices xyz
                    normal_array = new float[num_triangles * 9];        // 9: 3 vertices normal xyz
                    texcoord_array = new float[num_triangles * 6];        // 6: 3 vertices xy
                }
            } else {
                num_triangles = 0;
                vertex_array = null;
                normal_array = null;
                texcoord_array = null;
            }
        }

        /**
         * Deep-copies src into this holder. An invalid src clears the mesh and returns, leaving
         * the other fields as they were. Mesh values are copied only when src has triangles and
         * all three arrays, and those arrays must not be longer than its triangle count implies.
         */
        public void Copy(LiveEyebrowWarp3DMetadata src)
        {
            is_valid = src.is_valid;
            if (!is_valid) {
                AllocArray(0);
                return;
            }

            rotation = src.rotation;
            is_flip = src.is_flip;
            intensity = src.intensity;
            AllocArray(src.num_triangles);
            if (src.num_triangles > 0 &&
                 src.vertex_array != null &&
                 src.normal_array != null &&
                 src.texcoord_array != null) {
                copyArray(src.vertex_array, vertex_array, src.vertex_array.length);
                copyArray(src.normal_array, normal_array, src.normal_array.length);
                copyArray(src.texcoord_array, texcoord_array, src.texcoord_array.length);
            }

            copyArray(src.camera_matrix, this.camera_matrix, 9);
            copyArray(src.pnp_matrix, this.pnp_matrix, 12);
            copyArray(src.normal_pnp_matrix, this.normal_pnp_matrix, 16);
            copyArray(src.left_right_brow_gray, this.left_right_brow_gray, 2);
            copyArray(src.left_brow_skin_color, this.left_brow_skin_color, 6);
            copyArray(src.right_brow_skin_color, this.right_brow_skin_color, 6);
            copyArray(src.left_transform_factors, this.left_transform_factors, 6);
            copyArray(src.left_parabola_outer_inner_xy, this.left_parabola_outer_inner_xy, 4);
            copyArray(src.left_upper_lower_thickness, this.left_upper_lower_thickness, 2);
            copyArray(src.right_transform_factors, this.right_transform_factors, 6);
            copyArray(src.right_parabola_outer_inner_xy, this.right_parabola_outer_inner_xy, 4);
            copyArray(src.right_upper_lower_thickness, this.right_upper_lower_thickness, 2);
            copyArray(src.left_eye_transform_factors, this.left_eye_transform_factors, 6);
            copyArray(src.left_eye_parabola_outer_inner_xy, this.left_eye_parabola_outer_inner_xy, 4);
            copyArray(src.left_eye_protect_degrade_thickness, this.left_eye_protect_degrade_thickness, 2);
            copyArray(src.right_eye_transform_factors, this.right_eye_transform_factors, 6);
            copyArray(src.right_eye_parabola_outer_inner_xy, this.right_eye_parabola_outer_inner_xy, 4);
            copyArray(src.right_eye_protect_degrade_thickness, this.right_eye_protect_degrade_thickness, 2);
        }
    }

    /**
     * Characters of the quad program's vertex shader, read through ShaderStrings in the
     * constructor, with the two fragment parts below joined after it.
     */
    private static class FilterVertexShader {
        private static final char[] source = {};
    }

    private static class FilterFragmentShaderHead {
        private static final char[] source = {};
    }

    private static class FilterFragmentShaderTail {
        private static final char[] source = {};
    }

    /**
     * Characters of the mesh program's vertex and fragment shaders, which onInit reads and
     * compiles.
     */
    private static class WarpVertexShader {
        private static final char[] source = {};
    }

    private static class WarpFragmentShader {
        private static final char[] source = {};
    }
}
