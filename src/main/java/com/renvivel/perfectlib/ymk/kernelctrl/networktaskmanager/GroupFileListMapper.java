/*
 * RxJava map step that passes a list, with the handle fixed at creation, to
 * GroupDownloadHandle.collectFiles and emits that method's result.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import java.util.List;

final class GroupFileListMapper implements io.reactivex.functions.Function
{
    private final MakeupDownloads.GroupDownloadHandle handle;

    private GroupFileListMapper(MakeupDownloads.GroupDownloadHandle handle)
    {
        this.handle = handle;
    }

    public static io.reactivex.functions.Function create(MakeupDownloads.GroupDownloadHandle handle)
    {
        return new GroupFileListMapper(handle);
    }

    @Override
    public Object apply(Object arg1)
    {
        // The raw List cast checks no element types, so a mismatched element fails only inside
        // collectFiles.
        return MakeupDownloads.GroupDownloadHandle.collectFiles(this.handle, (List) arg1);
    }
}
