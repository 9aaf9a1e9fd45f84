/*
 * RxJava consumer bound to one GroupDownloadHandle that reports each downloaded FilePair through
 * the static GroupDownloadHandle.onFileDownloaded, passing the handle as the first argument.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class GroupFileConsumer implements io.reactivex.functions.Consumer
{
    private final MakeupDownloads.GroupDownloadHandle handle;

    private GroupFileConsumer(MakeupDownloads.GroupDownloadHandle handle)
    {
        this.handle = handle;
    }

    public static io.reactivex.functions.Consumer create(MakeupDownloads.GroupDownloadHandle handle)
    {
        return new GroupFileConsumer(handle);
    }

    @Override
    public void accept(Object arg1)
    {
        // Elements that are not FilePair fail this cast with ClassCastException.
        MakeupDownloads.GroupDownloadHandle.onFileDownloaded(this.handle, (com.renvivel.common.network.Pair2.FilePair) arg1);
    }
}
