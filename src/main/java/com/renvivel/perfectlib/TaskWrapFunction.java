/*
 * Stateless singleton that turns each emitted URL string into a new
 * DownloadImageHelper.DownloadTarget. A fresh target is built for every element, even when URLs
 * repeat.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import io.reactivex.functions.Function;

final class TaskWrapFunction implements Function
{

    private static final TaskWrapFunction INSTANCE = new TaskWrapFunction();

    private TaskWrapFunction()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(Object url)
    {
        return new DownloadImageHelper.DownloadTarget((String) url);
    }
}
