/*
 * Single shared, stateless RxJava Function that casts each input to List and returns whatever the
 * static copyList handler in MakeupDownloads.DownloadMakeupHandle produces for it.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import io.reactivex.functions.Function;

import java.util.List;

final class ListMapper implements Function {
    private static final Function INSTANCE = new ListMapper();

    public static Function instance() {
        return INSTANCE;
    }

    private ListMapper() {
    }

    @Override
    public Object apply(Object input) {
        return MakeupDownloads.DownloadMakeupHandle.copyList((List) input);
    }
}
