package com.torletro.clgpuimage;

public class CLMakeupLive3DEyebrowWarpFilter extends CLGPUImageFilterBase {

    int defaultRotation = 90;
    protected int warpIntensity;

	private static class EmptyCharHolder {
		private static final char[] emptyChars = new char[]{};
	}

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


}
