/*
 * Thin wrappers over a few GLES20 calls that check glGetError right after each call, logging and
 * throwing GLException on any error. Each wrapper makes the GL call first and then calls
 * checkError. isEnabled reads its result before the check, so a failing call throws instead of
 * returning the value.
 */
package com.renvivel.common.debug.opengl;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.opengl.GLException;

import com.renvivel.common.utility.Logger;

@SuppressLint("NewApi")
public class CheckedGLES20 extends GLES20 {
    static void checkError(String glOperation) {
        // glGetError returns one recorded error and clears it, so only that code is logged and
        // thrown. An error left by an earlier unchecked call is reported under this operation's
        // name.
        final int gl_error = glGetError();
        if (gl_error != GLES20.GL_NO_ERROR) {
            Logger.error("GLES20DebugWrapper", glOperation + ": glError " + gl_error);
            throw new GLException(gl_error);
        }
    }

    public static void blendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
        GLES20.glBlendFuncSeparate(srcRGB, dstRGB, srcAlpha, dstAlpha);
        checkError("glBlendFuncSeparate");
    }

    public static void deleteTextures(int n, int[] textures, int offset) {
        GLES20.glDeleteTextures(n, textures, offset);
        checkError("glDeleteTextures");
    }

    public static void disable(int texture) {
        GLES20.glDisable(texture);
        checkError("glDisable");
    }

    public static void enable(int texture) {
        GLES20.glEnable(texture);
        checkError("glEnable");
    }

    public static void getIntegerv(int pname, int[] params, int offset) {
        GLES20.glGetIntegerv(pname, params, offset);
        checkError("glGetIntegerv");
    }

    public static boolean isEnabled(int texture) {
        final boolean enabled = GLES20.glIsEnabled(texture);
        checkError("glIsEnabled");
        return enabled;
    }
}
