/*
 * Snapshots and sets the GL blend state, meaning whether blending is on plus the four separate
 * blend factors. createSeparate captures the current state before applying the new one and returns
 * that earlier snapshot. A caller can then draw and call restore to put things back.
 */
package com.renvivel.common.opengl;

import android.opengl.GLES20;

import com.renvivel.common.debug.opengl.CheckedGLES20;

public final class BlendState {
  private final boolean blendEnabled;
  private final int srcRgb;
  private final int dstRgb;
  private final int srcAlpha;
  private final int dstAlpha;

  private BlendState(boolean blendEnabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    this.blendEnabled = blendEnabled;
    this.srcRgb = srcRgb;
    this.dstRgb = dstRgb;
    this.srcAlpha = srcAlpha;
    this.dstAlpha = dstAlpha;
  }

  public static BlendState create(boolean blendEnabled, int src, int dst) {
    // Uses the same factors for colour and alpha, e.g. GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA for
    // both.
    return createSeparate(blendEnabled, src, dst, src, dst);
  }

  public static BlendState createSeparate(
    boolean blendEnabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    // Capture must come before apply, or the snapshot would hold the new state.
    final BlendState ret = capture();
    apply(blendEnabled, srcRgb, dstRgb, srcAlpha, dstAlpha);
    return ret;
  }

  public static BlendState capture() {
    return new BlendState(
      CheckedGLES20.isEnabled(GLES20.GL_BLEND),
      GlUtils.genId(GLES20.GL_BLEND_SRC_RGB),
      GlUtils.genId(GLES20.GL_BLEND_DST_RGB),
      GlUtils.genId(GLES20.GL_BLEND_SRC_ALPHA),
      GlUtils.genId(GLES20.GL_BLEND_DST_ALPHA));
  }

  public void restore() {
    apply(blendEnabled, srcRgb, dstRgb, srcAlpha, dstAlpha);
  }

  private static void apply(
    boolean blendEnabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    if (blendEnabled) {
      CheckedGLES20.enable(GLES20.GL_BLEND);
    } else {
      CheckedGLES20.disable(GLES20.GL_BLEND);
    }
    CheckedGLES20.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
  }
}
