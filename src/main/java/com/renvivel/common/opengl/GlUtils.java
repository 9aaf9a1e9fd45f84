/*
 * Gathers small GL helpers for reading one integer of GL state and draining the GL error queue,
 * with an assertion form of the latter. A static block tries to load native libraries and only
 * logs if that fails.
 */
package com.renvivel.common.opengl;

import android.opengl.GLES20;
import android.opengl.GLU;

import com.renvivel.common.CommonWorkarounds;
import com.renvivel.common.debug.opengl.CheckedGLES20;
import com.renvivel.common.utility.Logger;

/** {@code GL}、{@link GLU} 的補充 */
public final class GlUtils {
  static {
    if (!CommonWorkarounds.loadNativeLibraries()) {
      Logger.d("GLMoreUtils", "Could not load native libraries.");
    }
  }

  public static int genId(int name) {
    // glGetIntegerv writes into an array, so a one-element array holds the single value.
    final int[] out = new int[1];
    CheckedGLES20.getIntegerv(name, out, 0);
    return out[0];
  }

  /** @return 如果沒有 GL error 就會是 true 哦 */
  public static boolean checkError(String tag) {
    int error = CheckedGLES20.glGetError();
    if (error == GLES20.GL_NO_ERROR) {
      return true;
    }
    // glGetError returns one queued error per call, so the loop logs each one until GL_NO_ERROR
    // and then returns false.
    for (;;) {
      Logger.e(tag, "Unchecked OpenGL error: " + error + ": " + GLU.gluErrorString(error));
      error = CheckedGLES20.glGetError();
      if (error == GLES20.GL_NO_ERROR) {
        return false;
      }
    }
  }

  public static void assertNoError(String tag) {
    if (!GlUtils.checkError(tag)) {
      throw new IllegalStateException("There were unchecked GL errors.");
    }
  }
}
