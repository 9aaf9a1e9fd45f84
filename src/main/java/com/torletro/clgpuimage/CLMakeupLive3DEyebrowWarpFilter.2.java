package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Draws eyebrow warping in two passes: a 3D mesh pass into renderData's offscreen framebuffer,
 * then a full-screen quad that samples that mask next to the input frame. metadataLock guards the
 * mesh and the uniform arrays, and bitmapLock guards renderData and rightBrowIndex.
 */
public class CLMakeupLive3DEyebrowWarpFilter extends CLGPUImageFilterBase {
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
    protected int meshProgramId;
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
    protected float[] normalPnpMatrix = new float[16];
    protected float[] mvpMatrix = new float[16];
    protected float[] normalMatrix = new float[16];
    protected float[] projectMatrix = new float[16];
    protected float[] leftRightBrowLuma = new float[2];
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
    protected float[] warpTextureFactors = new float[6];
    protected Object metadataLock = new Object();
    boolean isValid = false;
    int defaultRotation = 90;
    protected CLMakeupLive3DFilter.Live3DState renderData = null;
    protected Object bitmapLock = new Object();
    protected int baseRotation = 90;
    Bitmap leftSkinBitmap = null;
    Bitmap rightSkinBitmap = null;
    int leftSkinTextureId = -1;
    int rightSkinTextureId = -1;
    protected final FloatBuffer vertexBuffer = createFloatBuffer(CLMakeupLive3DEyebrowWarpFilter.FIXED_TEXCOORDS);

    /**
     * Renders the mesh into renderData.frameBuffers[0] and restores the caller's framebuffer,
     * viewport and cull winding. Returns false only when GL reports out of memory or an invalid
     * framebuffer operation; the caller treats that as a cue to shrink the target.
     */
    public boolean renderMask(int textureId) {
        IntBuffer fbo_id_buf;
        IntBuffer v_port_buf;
        // Drain any pending GL errors so the final check only reports this pass
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {

        }
        // Only element 0 is read back; it is used to rebind the caller's framebuffer at the end.
        fbo_id_buf = IntBuffer.allocate(1024);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbo_id_buf);
        v_port_buf = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, v_port_buf);
        GLES20.glUseProgram(this.meshProgramId);
        GLES20.glViewport(0, 0, this.renderData.width, this.renderData.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.renderData.frameBuffers[0]);
        // A transparent clear leaves pixels the mesh does not cover at zero in the mask.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        {
            // Blending is on, but ONE/ZERO makes each fragment overwrite the target.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            // The mesh uses clockwise front faces; the winding is set back to CCW, the GL default,
            // after the draw.
            GLES20.glFrontFace(GLES20.GL_CW);
            GLES20.glCullFace(GLES20.GL_BACK);
        }
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        GLES20.glEnableVertexAttribArray(this.normalAttrib);
        GLES20.glEnableVertexAttribArray(this.textureCoordAttrib);
        if (textureId != -1) {
            // Unit 7 is kept apart from units 0, 4, 5 and 6, which the quad pass binds, so the two
            // passes do not replace each other's textures.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImageTextureUniform, 7);
        }
        synchronized (metadataLock) {
            if (isValid) {
                CLMakeupLive3DFilter.Live3DRenderData mesh = renderMesh;
                if (mesh != null && mesh.vertex_buffer != null && mesh.normal_buffer != null && mesh.texcoord_buffer != null) {
                    // Counts vertices from the shortest buffer so no attribute is read past its
                    // end. For example, 300 position floats, 300 normal floats and 180 texcoord
                    // floats give min(100, 100, 90) = 90 vertices.
                    int vertex_num = Math.min(Math.min(mesh.vertex_buffer.capacity() / 3, mesh.normal_buffer.capacity() / 3), mesh.texcoord_buffer.capacity() / 2);
                    mesh.vertex_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, mesh.vertex_buffer);
                    mesh.normal_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.normalAttrib, 3, GLES20.GL_FLOAT, false, 0, mesh.normal_buffer);
                    mesh.texcoord_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, mesh.texcoord_buffer);
                    this.applyRenderData(mesh);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertex_num);
                }
            }
        }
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
        int err;
        // Errors were drained before the pass, so anything here came from it. Errors other than
        // out of memory and invalid framebuffer operation are drained and skipped; an empty queue
        // counts as success.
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
        // changing rightBrowIndex, between the readiness check and the draw.
        synchronized (bitmapLock) {
            if(!isStateReady()) {
                return;
            }
            onDraw();
            drawWarpedFrame(textureId, vertexBuffer, textureBuffer);
        }
    }

    private void drawWarpedFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!renderMask(textureId)) {
            // Mask pass failed on memory or framebuffer: retry at half resolution
            int halfWidth = this.renderData.width >> 1;
            int halfHeight = this.renderData.height >> 1;
            this.rightBrowIndex >>= 1;
            this.renderData.destroy();
            this.renderData.create(halfWidth, halfHeight);
            renderMask(textureId);
        }
        // This is the second pass, a four-vertex strip. The fixed texcoords come from
        // this.vertexBuffer, and the caller's textureBuffer supplies textureCoordinate2.
        GLES20.glUseProgram(this.programId);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.coordAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.coordAttrib);
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.fixedTexCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.fixedTexCoordAttrib);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordinate2Attrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordinate2Attrib);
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
        // The uniform arrays are read under metadataLock so a concurrent update is not uploaded
        // half written.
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
     * Both values change together under bitmapLock, so a frame sees either the old pair or the new
     * pair.
     */
    public void setRenderState(CLMakeupLive3DFilter.Live3DState state, int rightBrowIndex) {
        synchronized (bitmapLock) {
            this.renderData = state;
            this.rightBrowIndex = rightBrowIndex;
        }
    }

    /**
     * Width and height must be positive because uploadUniforms divides by them and renderMask uses
     * them as the viewport.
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
     * finalRotation is defaultRotation minus baseRotation, wrapped once into non-negative values.
     * With both at 90 it is 0; with baseRotation at 180 it is -90 + 360 = 270.
     */
    protected void updateMatrices() {
        int finalRotation = defaultRotation - baseRotation;
        if (finalRotation < 0) {
            finalRotation += 360;
        }

        // Transposes the row-major 3x4 pnpMatrix into the column-major layout glUniformMatrix4fv
        // expects with transpose false. Element (row j, column i) lands at index i*4+j.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                mvpMatrix[i * 4 + j] = pnpMatrix[j * 4 + i];
            }
        }
        // The bottom row becomes 0 0 0 1, so the affine 3x4 extends to a full 4x4.
        mvpMatrix[11] = mvpMatrix[7] = mvpMatrix[3] = 0f;
        mvpMatrix[15] = 1f;

        // normalPnpMatrix is a full 4x4, so all four rows are transposed.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                normalMatrix[i * 4 + j] = normalPnpMatrix[j * 4 + i];
            }
        }
        computeMvpMatrix(this.projectMatrix, finalRotation);
    }

    protected void applyRenderData(CLMakeupLive3DFilter.Live3DRenderData renderData) {
        applyMatrices(renderData);
    }

    protected void applyMatrices(CLMakeupLive3DFilter.Live3DRenderData renderData) {
        updateMatrices();
        GLES20.glUniformMatrix4fv(modelViewProjMatrixUniform, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(normalTransformMatrixUniform, 1, false, normalMatrix, 0);
        GLES20.glUniformMatrix4fv(projectMatrixUniform, 1, false, projectMatrix, 0);
        GLES20.glUniform3f(warpTextureFactorXUniform, warpTextureFactors[0], warpTextureFactors[1], warpTextureFactors[2]);
        GLES20.glUniform3f(warpTextureFactorYUniform, warpTextureFactors[3], warpTextureFactors[4], warpTextureFactors[5]);
    }

    protected void updateUniforms() {
        uploadUniforms();
    }

    protected void uploadUniforms() {
        // Half a texel of the mask target. For example, a width of 720 gives about 0.000694, and
        // after the half-resolution retry at 360 the step doubles.
        GLES20.glUniform1f(step3DXUniform, 0.5f / renderData.width);
        GLES20.glUniform1f(step3DYUniform, 0.5f / renderData.height);
        GLES20.glUniform1i(upsampleFactorUniform, rightBrowIndex);
        GLES20.glUniform2f(leftRightBrowLumaUniform, leftRightBrowLuma[0], leftRightBrowLuma[1]);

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
        GLES20.glUniform1i(algorithmIndexUniform, leftBrowIndex);
        // The skin bitmap is uploaded again on every frame while its texture id is set, so
        // leftSkinBitmap must be non-null whenever leftSkinTextureId is not -1.
        if (leftSkinTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, leftSkinTextureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, leftSkinBitmap, 0);
            GLES20.glUniform1i(leftSkinTextureUniform, 4);
        }
        // The same rule holds here: rightSkinBitmap must be non-null whenever rightSkinTextureId
        // is not -1.
        if (rightSkinTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rightSkinTextureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, rightSkinBitmap, 0);
            GLES20.glUniform1i(rightSkinTextureUniform, 5);
        }
    }
}
