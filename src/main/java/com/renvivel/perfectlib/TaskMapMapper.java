/*
 * Combines a GetMakeupItemListResponse captured at creation with each incoming HashMap by passing
 * both to the static ContentPreloader.mapMapper.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import io.reactivex.functions.Function;

final class TaskMapMapper implements Function {
    private final GetMakeupItemListResponse task;

    private TaskMapMapper(GetMakeupItemListResponse task) {
        this.task = task;
    }

    public static Function create(GetMakeupItemListResponse task) {
        return new TaskMapMapper(task);
    }

    @Override
    public Object apply(Object map) {
        // This static two-argument mapMapper is a different call from the instance mapMapper that
        // HashMapMapper uses.
        return ContentPreloader.mapMapper(task, (HashMap)map);
    }
}
