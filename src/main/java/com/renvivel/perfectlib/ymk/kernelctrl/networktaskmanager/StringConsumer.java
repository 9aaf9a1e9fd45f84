/*
 * RxJava consumer that passes each string it receives to DownloadMakeupHandle.handleStringResult,
 * together with the handle captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class StringConsumer implements io.reactivex.functions.Consumer<java.lang.String> {

    private final DownloadMakeupHandle handle;

    private StringConsumer(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static io.reactivex.functions.Consumer<String> create(DownloadMakeupHandle handle) {
        return new StringConsumer(handle);
    }

    @Override
    public void accept(String cpf) {
        // The handle is fixed, so every string this instance receives is applied to the same
        // handle.
        DownloadMakeupHandle.handleStringResult(handle, cpf);
    }
}
