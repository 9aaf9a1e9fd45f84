/*
 * RxJava Function that binds a DownloadTaskCancelable and maps each List to what the static
 * LookHandler.mergeLookList returns for that task and list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.List;

final class LookListMapper2 implements Function {
    private final DownloadTaskCancelable task;

    private LookListMapper2(DownloadTaskCancelable task) {
        this.task = task;
    }

    public static Function create(DownloadTaskCancelable task) {
        return new LookListMapper2(task);
    }

    @Override
    public Object apply(Object obj) {
        // The raw List cast does not check element types.
        return LookHandler.mergeLookList(this.task, (List) obj);
    }
}
