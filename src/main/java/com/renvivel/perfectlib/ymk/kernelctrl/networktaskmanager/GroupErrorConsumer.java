/*
 * RxJava error consumer bound to one GroupDownloadHandle; each Throwable it receives goes to the
 * static GroupDownloadHandle.onDownloadError together with that handle.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class GroupErrorConsumer implements io.reactivex.functions.Consumer
{
    private final MakeupDownloads.GroupDownloadHandle handle;

    private GroupErrorConsumer(MakeupDownloads.GroupDownloadHandle handle)
    {
        this.handle = handle;
    }

    public static io.reactivex.functions.Consumer create(MakeupDownloads.GroupDownloadHandle handle)
    {
        return new GroupErrorConsumer(handle);
    }

    @Override
    public void accept(Object arg1)
    {
        // An argument that is not a Throwable fails this cast.
        MakeupDownloads.GroupDownloadHandle.onDownloadError(this.handle, (Throwable) arg1);
    }
}
