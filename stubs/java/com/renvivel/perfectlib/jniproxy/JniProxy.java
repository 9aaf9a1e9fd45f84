// Stand-in for JniProxy of the makeup engine's native layer (the native library is not part of the
// project): is64Bit() answers whether this process runs 64-bit, as the native side would.
package com.renvivel.perfectlib.jniproxy;

public final class JniProxy {

    private JniProxy() {
    }

    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }
}
