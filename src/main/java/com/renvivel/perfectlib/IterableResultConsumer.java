/*
 * Holds six inputs for TagHandler.processTagResponse: a ProgressListener, a SyncType, three lists
 * and a TagResponse. It supplies the last argument, the Iterable a stream emits, when accept()
 * runs. The same three list instances are handed over for every item, so any change
 * processTagResponse makes to them carries over between items.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class IterableResultConsumer implements Consumer {
    private final com.renvivel.common.network.ProgressListener task;
    private final TagHandler.SyncType handler;
    private final List tagList;
    private final List groupList;
    private final List guidList;
    private final com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagResponse taggingTask;

    private IterableResultConsumer(com.renvivel.common.network.ProgressListener task, TagHandler.SyncType handler,
                                   List tagList, List groupList, List guidList, com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagResponse taggingTask) {
        this.task = task;
        this.handler = handler;
        this.tagList = tagList;
        this.groupList = groupList;
        this.guidList = guidList;
        this.taggingTask = taggingTask;
    }

    /**
     * The last parameter is stored as taggingTask and is passed in the position just before the
     * emitted item.
     */
    public static Consumer create(com.renvivel.common.network.ProgressListener task, TagHandler.SyncType handler,
                                                 List tagList, List groupList, List guidList, com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagResponse postProcessFunc) {
        return new IterableResultConsumer(task, handler, tagList, groupList, guidList, postProcessFunc);
    }

    @Override
    public void accept(Object o) {
        // The emitted item must be an Iterable; it becomes the seventh argument.
        TagHandler.processTagResponse(task, handler, tagList, groupList, guidList, taggingTask, (Iterable) o);
    }
}
