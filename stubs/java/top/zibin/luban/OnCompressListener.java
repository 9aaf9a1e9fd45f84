// Stand-in for Luban's top.zibin.luban.OnCompressListener (the library is not served by the
// registry): results of a compression, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
