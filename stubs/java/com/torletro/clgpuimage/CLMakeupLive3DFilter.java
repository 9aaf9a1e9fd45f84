// Stand-in for CLMakeupLive3DFilter of the GPU image renderer com.torletro.clgpuimage (the renderer
// is not part of the project): only its two nested data holders, which the 3D eyebrow filters use.
// A plain stand-in: no GL objects are made.
package com.torletro.clgpuimage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CLMakeupLive3DFilter {

    /**
     * One mesh to draw: its vertex, normal and texture coordinate buffers and its material, held in
     * Java fields. The last four material values are not used by the callers and are not kept.
     */
    public static class Live3DRenderData {
        public FloatBuffer vertex_buffer;
        public FloatBuffer normal_buffer;
        public FloatBuffer texcoord_buffer;
        public float[] ambient_color;
        public float[] diffuse_color;
        public float[] specular_color;
        public float dissolve;
        public float[] transmission_filter;
        public int diffuse_texture_id = -1;

        public Live3DRenderData(float[] vertices, float[] normals, float[] texcoords,
                float[] ambientColor, float[] diffuseColor, float[] specularColor, float dissolve,
                float[] transmissionFilter, float value1, float value2, float value3, float value4) {
            this.ambient_color = ambientColor;
            this.diffuse_color = diffuseColor;
            this.specular_color = specularColor;
            this.dissolve = dissolve;
            this.transmission_filter = transmissionFilter;
            UpdateCoordinates(vertices, normals, texcoords);
        }

        /**
         * Replaces the buffers with the given arrays; a null array leaves its buffer as it is.
         */
        public void UpdateCoordinates(float[] vertices, float[] normals, float[] texcoords) {
            if (vertices != null) {
                vertex_buffer = toBuffer(vertices);
            }
            if (normals != null) {
                normal_buffer = toBuffer(normals);
            }
            if (texcoords != null) {
                texcoord_buffer = toBuffer(texcoords);
            }
        }

        private static FloatBuffer toBuffer(float[] values) {
            final FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values);
            buffer.position(0);
            return buffer;
        }
    }

    /**
     * The offscreen target the eyebrow mesh is drawn into. No GL framebuffer is made: init only
     * keeps the size and release drops it.
     */
    public static class Live3DState {
        public int[] frameBuffers;
        public int[] textures;
        public int[] renderBuffers;
        public int width;
        public int height;

        public void init(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void release() {
            frameBuffers = null;
            textures = null;
            renderBuffers = null;
            width = 0;
            height = 0;
        }
    }
}
