package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Maps each DownloadTarget through DownloadImageHelper.getDownloadImageSingle, using the same
 * cancelable, priority and index for every element.
 */
final class DownloadImageFunction implements io.reactivex.functions.Function
{
    private final int index;
    private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;
    private final com.renvivel.common.network.NetworkTaskManager.Priority priority;

    private DownloadImageFunction(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.NetworkTaskManager.Priority priority, int index)
    {
        // create and the constructor take index last, while getDownloadImageSingle receives it before the
        // target.
        this.index = index;
        this.cancelable = cancelable;
        this.priority = priority;
    }

    public static io.reactivex.functions.Function create(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.NetworkTaskManager.Priority priority, int index)
    {
        return new DownloadImageFunction(cancelable, priority, index);
    }

    @Override
    public Object apply(Object arg1)
    {
        return DownloadImageHelper.getDownloadImageSingle(this.cancelable, this.priority, this.index, (DownloadImageHelper.DownloadTarget) arg1);
    }
}
