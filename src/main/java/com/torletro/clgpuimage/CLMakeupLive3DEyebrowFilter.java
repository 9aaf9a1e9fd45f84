package com.torletro.clgpuimage;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class CLMakeupLive3DEyebrowFilter extends CLGPUImageFilterBase {

    public static class LiveEyebrow3DMetadata {
        public boolean is_valid = false;
        public int num_triangles = 0;
        public float[] vertex_array = null;
        public float[] normal_array = null;
        public float[] texcoord_array = null;
        public boolean is_texcoord_changed = true;
        public float[] camera_matrix = new float[9];
        public float[] pnp_matrix = new float[12];
        public float[] normal_pnp_matrix = new float[16];

        public int rotation;
        public boolean is_flip;

        public float[] sample_vector = new float[2];
        public int intensity = 50;
        public int definition = 0;
        public float[] pose_parameter = new float[6];

        public void AllocArray(int numTriangles) {
            if (numTriangles > 0) {
                if (num_triangles != numTriangles) {
                    num_triangles = numTriangles;
                    vertex_array = new float[num_triangles * 3 * 3];
                    normal_array = new float[num_triangles * 3 * 3];
                    texcoord_array = new float[num_triangles * 3 * 2];
                }
            } else {
                num_triangles = 0;
                vertex_array = null;
                normal_array = null;
                texcoord_array = null;
            }
        }

        public void Copy(LiveEyebrow3DMetadata meta) {
            is_valid = meta.is_valid;
            if (is_valid) {
                rotation = meta.rotation;
                is_flip = meta.is_flip;

                AllocArray(meta.num_triangles);
                if (meta.num_triangles > 0) {
                    if (meta.vertex_array != null && meta.normal_array != null && meta.texcoord_array != null) {
                        copyArray(meta.vertex_array, vertex_array, meta.vertex_array.length);
                        copyArray(meta.normal_array, normal_array, meta.normal_array.length);
                        is_texcoord_changed = meta.is_texcoord_changed;
                        if (meta.is_texcoord_changed) {
                            copyArray(meta.texcoord_array, texcoord_array, meta.texcoord_array.length);
                        }
                    }
                }
                copyArray(meta.camera_matrix, camera_matrix, 9);
                copyArray(meta.pnp_matrix, pnp_matrix, 12);
                copyArray(meta.normal_pnp_matrix, normal_pnp_matrix, 16);

                intensity = meta.intensity;
                definition = meta.definition;

                copyArray(meta.sample_vector, sample_vector, 2);

                copyArray(meta.pose_parameter, pose_parameter, 6);
            } else {
                AllocArray(0);
            }
        }
    }

    protected int programId;
    protected int positionLocation, normalLocation, texCoordLocation;
    protected int modelViewProjMatrixLocation, normalTransformMatrixLocation, projectMatrixLocation;

    protected int isDiffuseTextureLocation, diffuseTextureLocation, diffuseColorLocation, ambientColorLocation;
    protected int transparentLocation, transmissionFilterLocation, lightingAngleLowerboundLocation, isLightingAngleClippingLocation;

    protected int leftEyebrowColorLocation, rightEyebrowColorLocation, isEyebrowTextureValidLocation, inputTextureCoordinate2Location, inputImageTexture2Location;

    protected int step3DXLocation, step3DYLocation;
    protected int eyebrowStrengthLocation, eyebrowDefinitionLocation;
    protected int sampleUnitVecLocation;
    protected int algorithmIndexLocation;
    protected int algorithmIndex;

    protected CLMakeupLive3DFilter.Live3DRenderData[] renderData;

    private CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRangeMetadata = new CLMakeupLiveFilter.LiveDynamicRangeMetadata();

    protected float[] pnpMatrix = new float[12];
    protected float[] cameraMatrix = new float[9];
    protected float[] normalPnpMatrix = new float[16];

    protected Object renderDataLock = new Object();

    boolean isValid = false;
    int rotation = 90;
    boolean isFlip = false;
    protected int displayRotation = 90;

    protected float[] modelMatrix = new float[16];      // Model-View matrix
    protected float[] normalMatrix = new float[16];     // Model-View matrix for normal vector
    protected float[] projectMatrix = new float[16];    // Projection matrix

    protected CLMakeupLive3DFilter.Live3DState renderTarget = null;

    protected Object renderTargetLock = new Object();

    private float[] tintColor = {0f, 0f, 0f};
    private float intensity = 50f;
    private float definition = 0f;
    private float[] sampleVector = new float[2];

    protected static final float[] defaultVertexCoords = {0.f, 0.f, 1.f, 0.f,
                                                          0.f, 1.f, 1.f, 1.f,};
    protected static final float[] defaultTexCoords = {
        0.f, 0.f,
        1.f, 0.f,
        0.f, 1.f,
        1.f, 1.f,
    };
    protected static final float[] flippedTexCoords = {
        1.0f, 0.0f,
        0.0f, 0.0f,
        1.0f, 1.0f,
        0.0f, 1.0f,
    };
    protected final FloatBuffer fullTexCoordBuffer = toFloatBuffer(CLMakeupLive3DEyebrowFilter.defaultTexCoords);

    protected static FloatBuffer allocateFloatBuffer(final int size_float) {
        return ByteBuffer.allocateDirect(size_float * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    protected static FloatBuffer toFloatBuffer(final float[] arr) {
        final FloatBuffer buffer = allocateFloatBuffer(arr != null ? arr.length : 0);
        buffer.put(arr);
        buffer.position(0);
        return buffer;
    }

    protected static void copyArray(Object src, Object dst, int length) {
        System.arraycopy(src, 0, dst, 0, length);
    }

    public CLMakeupLive3DEyebrowFilter() {
        super(ShaderDecoder.decode(FilterVertexShader.source), ShaderDecoder.decode(FilterFragmentShader.source));
    }

    @Override
    public void onInit() {
        super.onInit();

        this.programId = ProgramUtils.loadProgram(ShaderDecoder.decode(Live3DVertexShader.source), ShaderDecoder.decode(Live3DFragmentShader.source));
        this.positionLocation = GLES20.glGetAttribLocation(this.programId, "position");
        this.normalLocation = GLES20.glGetAttribLocation(this.programId, "normal");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.modelViewProjMatrixLocation = GLES20.glGetUniformLocation(this.programId, "modelViewProjMatrix");
        this.normalTransformMatrixLocation = GLES20.glGetUniformLocation(this.programId, "normalTransformMatrix");
        this.projectMatrixLocation = GLES20.glGetUniformLocation(this.programId, "projectMatrix");

        this.isDiffuseTextureLocation = GLES20.glGetUniformLocation(this.programId, "isDiffuseTexture");
        this.diffuseTextureLocation = GLES20.glGetUniformLocation(this.programId, "diffuseTexture");
        this.diffuseColorLocation = GLES20.glGetUniformLocation(this.programId, "diffuseColor");
        this.ambientColorLocation = GLES20.glGetUniformLocation(this.programId, "ambientColor");
        this.transparentLocation = GLES20.glGetUniformLocation(this.programId, "transparent");
        this.transmissionFilterLocation = GLES20.glGetUniformLocation(this.programId, "transmissionFilter");
        this.lightingAngleLowerboundLocation = GLES20.glGetUniformLocation(this.programId, "lightingAngleLowerbound");
        this.isLightingAngleClippingLocation = GLES20.glGetUniformLocation(this.programId, "isLightingAngleClipping");

        this.leftEyebrowColorLocation = GLES20.glGetUniformLocation(this.programId, "left_eyebrow_color");
        this.rightEyebrowColorLocation = GLES20.glGetUniformLocation(this.programId, "right_eyebrow_color");
        this.isEyebrowTextureValidLocation = GLES20.glGetUniformLocation(this.programId, "is_eyebrow_texture_valid");

        this.inputImageTexture2Location = GLES20.glGetUniformLocation(this.getProgramId(), "inputImageTexture2");
        this.inputTextureCoordinate2Location = GLES20.glGetAttribLocation(this.getProgramId(), "inputTextureCoordinate2");

        this.step3DXLocation = GLES20.glGetUniformLocation(this.getProgramId(), "step_3D_x");
        this.step3DYLocation = GLES20.glGetUniformLocation(this.getProgramId(), "step_3D_y");

        this.eyebrowStrengthLocation = GLES20.glGetUniformLocation(this.getProgramId(), "eyebrow_strength");
        this.eyebrowDefinitionLocation = GLES20.glGetUniformLocation(this.getProgramId(), "eyebrow_definition");

        this.sampleUnitVecLocation = GLES20.glGetUniformLocation(this.getProgramId(), "sample_unit_vec");

        this.algorithmIndexLocation = GLES20.glGetUniformLocation(this.getProgramId(), "algorithm_index");
        this.algorithmIndex = 0;

        this.rotation = 90;
        this.isFlip = false;
    }

    @Override
    public void onDestroy() {
        GLES20.glDeleteProgram(this.programId);
        super.onDestroy();

        synchronized (this.renderDataLock) {
            this.renderData = null;
        }
    }

    public void setRenderData(CLMakeupLive3DFilter.Live3DRenderData[] data) {
        synchronized (this.renderDataLock) {
            this.renderData = data;
        }
    }

    public void setRenderData(CLMakeupLive3DFilter.Live3DRenderData data) {
        if (data == null) return;
        this.setRenderData(new CLMakeupLive3DFilter.Live3DRenderData[]{ data });
    }

    protected void computeModelMatrix(float[] cameraMat, int angle, float[] modelMat) {
        // Transposed camera matrix, with x and y swapped for 90 and 270 degrees
        float[] matR = new float[9];
        matR[0] = 1.0f; matR[1] = 0.0f; matR[2] = 0.0f;
        matR[3] = 0.0f; matR[4] = 1.0f; matR[5] = 0.0f;
        matR[6] = 0.0f; matR[7] = 0.0f; matR[8] = 1.0f;
        if(angle == 90 || angle == 270) {  // Rotation 90 degrees
            matR[0] = 0.0f; matR[1] = 1.0f; matR[2] = 0.0f;
            matR[3] = 1.0f; matR[4] = 0.0f; matR[5] = 0.0f;
            matR[6] = 0.0f; matR[7] = 0.0f; matR[8] = 1.0f;
        }
        for(int i = 0;  i < 9;  i++) {
            modelMat[i] = 0.0f;
        }
        for(int y = 0;  y < 3;  y++) {
            for(int x = 0;  x < 3;  x++) {
                for(int i = 0;  i < 3;  i++) {
                    modelMat[3 * y + x] += cameraMat[3 * i + y] * matR[3 * i + x];
                }
            }
        }
    }

    protected void computeFlipRotationMatrix(float pose_matrix[], int rotation, float matrix_out[]) {
        // Signs applied to the first and second column for each quarter turn
        float[] xSigns = {1.0f, -1.0f, -1.0f, 1.0f};
        float[] ySigns = {-1.0f, -1.0f, 1.0f, 1.0f};
        int index = (rotation / 90 + 3) % 4;
        copyArray(pose_matrix, matrix_out, 9);
        for(int x = 0;  x < 2;  x++) {
            float sign = x == 0 ? xSigns[index] : ySigns[index];
            for(int y = 0;  y < 3;  y++) {
                matrix_out[3 * y + x] *= sign;
            }
        }
    }

    protected void computeRotationMatrix(float[] m, int rotation){
        float[] matR = new float[9];
        computeModelMatrix(this.cameraMatrix, rotation, matR);
        float ar[] = new float[9];
        ar[0] = 2.0f / outputWidth; ar[1] = 0.0f; ar[2] = 0.0f;
        ar[3] = 0.0f; ar[4] = 2.0f / outputHeight; ar[5] = 0.0f;
        ar[6] = -1.0f; ar[7] = -1.0f; ar[8] = 1.0f;
        float[] matM = new float[9];
        for(int y = 0;  y < 3;  y++) {
            for(int x = 0;  x < 3;  x++) {
                matM[3 * y + x] = 0.0f;
                for(int i = 0;  i < 3;  i++) {
                    matM[3 * y + x] += matR[3 * y + i] * ar[3 * i + x];
                }
            }
        }
        float[] mmm = new float[9];
        computeFlipRotationMatrix(matM, rotation, mmm);
        m[0] = mmm[0]; m[1] = mmm[1]; m[2] = 0.0f; m[3] = mmm[2];
        m[4] = mmm[3]; m[5] = mmm[4]; m[6] = 0.0f; m[7] = mmm[5];
        m[8] = mmm[6]; m[9] = mmm[7]; m[10] = -1.002002f; m[11] = mmm[8];
        m[12] = 0.0f;    m[13] = 0.0f; m[14] = -2.0020008f; m[15] = 0.0f;
    }

    public void setDisplayRotation(int rotation) {
        displayRotation = rotation;
    }

    public void setTintColor(int color) {
        tintColor[0] = (float) Color.red(color) / 255f;
        tintColor[1] = (float) Color.green(color) / 255f;
        tintColor[2] = (float) Color.blue(color) / 255f;
    }

    public void  updateMetadata(LiveEyebrow3DMetadata metadata, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicMetadata) {
        synchronized (renderDataLock) {
            dynamicRangeMetadata.Copy(dynamicMetadata);
            isValid = metadata.is_valid;
            if (isValid == false) return;

            rotation = metadata.rotation;
            isFlip = metadata.is_flip;
            copyArray(metadata.pnp_matrix, pnpMatrix, 12);
            copyArray(metadata.camera_matrix, cameraMatrix, 9);
            copyArray(metadata.normal_pnp_matrix, normalPnpMatrix, 16);

            updateParameters(metadata);

            if (renderData != null) {
                float[] texcoordArray = metadata.texcoord_array;
                renderData[0].UpdateCoordinates(metadata.vertex_array, metadata.normal_array, texcoordArray);
            }
        }
    }

    void updateParameters(LiveEyebrow3DMetadata metadata) {
        intensity = metadata.intensity / 100f * 1.6f;
        definition = Math.min(Math.max(metadata.definition / 100f, 0f), 1f);

        int rotation = 0;
        if (this.rotation == 0 || this.rotation == 90 || this.rotation == 180 || this.rotation == 270) {
            rotation = this.rotation - displayRotation;
            if (rotation < 0) {
                rotation += 360;
            }
        }

        float sampleVectorX = metadata.sample_vector[0];
        float sampleVectorY = metadata.sample_vector[1];
        if (rotation == 90) {
            sampleVector[0] = sampleVectorY;
            sampleVector[1] = -sampleVectorX;
        } else if (rotation == 180) {
            sampleVector[0] = -sampleVectorX;
            sampleVector[1] = -sampleVectorY;
        } else if (rotation == 270) {
            sampleVector[0] = -sampleVectorY;
            sampleVector[1] = sampleVectorX;
        } else {
            sampleVector[0] = sampleVectorX;
            sampleVector[1] = sampleVectorY;
        }
    }

    public void setRenderTarget(CLMakeupLive3DFilter.Live3DState renderTarget) {
        synchronized(renderTargetLock) {
            this.renderTarget = renderTarget;
        }
    }

    private boolean isRenderTargetReady() {
        if (renderTarget == null) {
            return false;
        }
        if (renderTarget.frameBuffers == null || renderTarget.textures == null || renderTarget.renderBuffers == null) {
            return false;
        }
        if (renderTarget.width > 0 && renderTarget.height > 0) {
            return true;
        }
        return false;
    }

    protected void updateMatrices() {
        int rotation = this.rotation - displayRotation;
        if (rotation < 0) {
            rotation += 360;
        }

        for(int y = 0;  y < 4;  y++) {
            for(int x = 0;  x < 3;  x++) {
                modelMatrix[4 * y + x] = pnpMatrix[4 * x + y];
            }
        }
        modelMatrix[3] = modelMatrix[7] = modelMatrix[11] = 0.0f;
        modelMatrix[15] = 1.0f;

        for(int y = 0;  y < 4;  y++) {
            for(int x = 0;  x < 4;  x++) {
                normalMatrix[4 * y + x] = normalPnpMatrix[4 * x + y];
            }
        }

        computeRotationMatrix(projectMatrix, rotation);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
    }

    public boolean renderToTarget(int texId) {
        // Reset Error buffer
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR);

        IntBuffer framebufferIds = IntBuffer.allocate(1024);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebufferIds);
        IntBuffer prevViewport = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, prevViewport);

        GLES20.glUseProgram(this.programId);

        // Bind to input FBO
        GLES20.glViewport(0, 0, renderTarget.width, renderTarget.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderTarget.frameBuffers[0]);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Setup OGL State
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CW);
        GLES20.glCullFace(GLES20.GL_BACK);

        //Bind GL Data Pointer
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glEnableVertexAttribArray(this.normalLocation);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);

        // Bind Render Data
        synchronized (this.renderDataLock) {
            if (this.isValid) {
                int dataCount = (this.renderData != null ? this.renderData.length : 0);
                for(int i = 0;  i < dataCount;  i++) {
                    CLMakeupLive3DFilter.Live3DRenderData data = this.renderData[i];
                    if (data == null || data.vertex_buffer == null || data.normal_buffer == null || data.texcoord_buffer == null) {
                        continue;
                    }
                    int len = Math.min(data.vertex_buffer.capacity() / 3, data.normal_buffer.capacity() / 3);
                    len = Math.min(len, data.texcoord_buffer.capacity() / 2);

                    data.vertex_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, data.vertex_buffer);
                    data.normal_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.normalLocation, 3, GLES20.GL_FLOAT, false, 0, data.normal_buffer);
                    data.texcoord_buffer.position(0);
                    GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, data.texcoord_buffer);

                    drawData(data);

                    // Render eyebrow-3D
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, len);
                }
            }
        }

        // Reset OGL State
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CCW);

        // Reset OGL binding
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.normalLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Rebind to previous FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glViewport(prevViewport.get(0), prevViewport.get(1), prevViewport.get(2), prevViewport.get(3));

        int status;
        while((status = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            if (status == GLES20.GL_OUT_OF_MEMORY || status == GLES20.GL_INVALID_FRAMEBUFFER_OPERATION) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        if (!this.isInitialized()) {
            return;
        }

        synchronized (this.renderTargetLock) {
            if (!this.isRenderTargetReady()) return;

            this.onPreDraw();
            drawEyebrows(textureId, cubeBuffer, textureBuffer);
        }
    }

    private void drawEyebrows(final int texId, final FloatBuffer vertexBuffer, final FloatBuffer texCoordBuffer) {

        // render eyebrow 3D data
        if (!renderToTarget(texId)) {
            // Reduce size
            int width = renderTarget.width >> 1;
            int height = renderTarget.height >> 1;

            renderTarget.release();
            renderTarget.init(width, height);
            renderToTarget(texId);
        }

        // Draw to full screen quad
        GLES20.glUseProgram(this.glProgramId);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribPosition);
        this.fullTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(this.glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, this.fullTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.glAttribTextureCoordinate);

        // texture coordinate 2
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(this.inputTextureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.inputTextureCoordinate2Location);

        if(renderTarget.textures[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderTarget.textures[0]);
            GLES20.glUniform1i(this.glUniformTexture, 6);
        }

        // 3D eyebrow
        if (texId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLES20.glUniform1i(this.inputImageTexture2Location, 0);
        }

        // Set eyebrow shader uniforms
        synchronized(renderDataLock) {
            bindExtraUniforms();
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(this.glAttribPosition);
        GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);
        GLES20.glDisableVertexAttribArray(this.inputTextureCoordinate2Location);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    protected void drawData(CLMakeupLive3DFilter.Live3DRenderData data) {
        setUniforms(data);
    }

    protected void setUniforms(CLMakeupLive3DFilter.Live3DRenderData data) {
        updateMatrices();

        // Apply model matrix to scene
        GLES20.glUniformMatrix4fv(this.modelViewProjMatrixLocation, 1, false, this.modelMatrix, 0);

        // Apply model matrix to normal vector
        GLES20.glUniformMatrix4fv(this.normalTransformMatrixLocation, 1, false, this.normalMatrix, 0);

        // Apply projection matrix
        GLES20.glUniformMatrix4fv(this.projectMatrixLocation, 1, false, this.projectMatrix, 0);

        // Apply Shader attributes
        GLES20.glUniform1f(this.isDiffuseTextureLocation, data.diffuse_texture_id != -1 ? 1.0f : 0.0f);
        if (data.diffuse_texture_id != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, data.diffuse_texture_id);
            GLES20.glUniform1i(this.diffuseTextureLocation, 3);
        }
        GLES20.glUniform3f(this.diffuseColorLocation, data.diffuse_color[0], data.diffuse_color[1], data.diffuse_color[2]);
        GLES20.glUniform3f(this.ambientColorLocation, data.ambient_color[0], data.ambient_color[1], data.ambient_color[2]);
        GLES20.glUniform3f(this.transmissionFilterLocation, data.transmission_filter[0], data.transmission_filter[1], data.transmission_filter[2]);
        GLES20.glUniform1f(this.transparentLocation, data.dissolve);
        GLES20.glUniform1f(this.lightingAngleLowerboundLocation, 0.8f);
        GLES20.glUniform1f(this.isLightingAngleClippingLocation, 0f);

        int size = 3;

        float[] leftMinRgb = dynamicRangeMetadata.left_min_rgb;
        float[] leftMaxRgb = dynamicRangeMetadata.left_max_rgb;
        float[] outLeftColor = new float[size];
        for (int i = 0; i < size; i++) {
            outLeftColor[i] = leftMinRgb[i] + (leftMaxRgb[i] - leftMinRgb[i]) * tintColor[i];
        }
        GLES20.glUniform3fv(this.leftEyebrowColorLocation, 1, FloatBuffer.wrap(outLeftColor));

        float[] rightMinRgb = dynamicRangeMetadata.right_min_rgb;
        float[] rightMaxRgb = dynamicRangeMetadata.right_max_rgb;
        float[] outRightColor = new float[size];
        for (int i = 0; i < size; i++) {
            outRightColor[i] = rightMinRgb[i] + (rightMaxRgb[i] - rightMinRgb[i]) * tintColor[i];
        }
        GLES20.glUniform3fv(this.rightEyebrowColorLocation, 1, FloatBuffer.wrap(outRightColor));
        GLES20.glUniform1f(this.isEyebrowTextureValidLocation, data.diffuse_texture_id != -1 ? 1.0f : 0.0f);
    }

    /**
     * Sets the uniforms of the full screen eyebrow pass; subclasses may add their own.
     */
    protected void bindExtraUniforms() {
        setEyebrowUniforms();
    }

    protected void setEyebrowUniforms() {
        GLES20.glUniform1f(this.step3DXLocation, 0.5f / renderTarget.width);
        GLES20.glUniform1f(this.step3DYLocation, 0.5f / renderTarget.height);

        GLES20.glUniform1f(this.eyebrowStrengthLocation, intensity);
        GLES20.glUniform1f(this.eyebrowDefinitionLocation, definition);

        GLES20.glUniform2f(this.sampleUnitVecLocation, sampleVector[0], sampleVector[1]);

        GLES20.glUniform1i(this.algorithmIndexLocation, algorithmIndex);
    }

    private static class FilterFragmentShader {
        private static final char[] source = {};
    }

    private static class FilterVertexShader {
        private static final char[] source = {};
    }

    private static class Live3DFragmentShader {
        private static final char[] source = {};
    }

    private static class Live3DVertexShader {
        private static final char[] source = {};
    }
}
