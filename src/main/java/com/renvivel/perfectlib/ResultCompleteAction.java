/*
 * Runs SkuHandler.onResultComplete for the download task captured at creation whenever RxJava
 * invokes this Action. The task is held by reference, so the handler sees its state at run time.
 */
package com.renvivel.perfectlib;

final class ResultCompleteAction implements io.reactivex.functions.Action
{

    private final SkuDataForProtocol.DownloadTask result;

    private ResultCompleteAction(SkuDataForProtocol.DownloadTask result)
    {
        this.result = result;
    }

    public static io.reactivex.functions.Action create(
            final SkuDataForProtocol.DownloadTask result)
    {
        return new ResultCompleteAction(result);
    }

    @Override
    public void run()
    {
        SkuHandler.onResultComplete(result);
    }
}
