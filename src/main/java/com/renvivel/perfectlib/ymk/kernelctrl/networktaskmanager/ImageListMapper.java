package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import java.util.List;

/**
 * Passes the list of per-image results, with the count fixed at creation, to
 * DownloadImageHelper.toFiles.
 */
final class ImageListMapper implements io.reactivex.functions.Function
{
    private final int count;

    private ImageListMapper(int count)
    {
        this.count = count;
    }

    public static io.reactivex.functions.Function create(int count)
    {
        return new ImageListMapper(count);
    }

    @Override
    public Object apply(Object arg1)
    {
        return DownloadImageHelper.toFiles(count, (List) arg1);
    }
}
