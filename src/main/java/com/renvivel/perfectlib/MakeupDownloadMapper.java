/*
 * Maps a FilePair through the static ContentPreloader.extractLook, together with a MakeupInfo and
 * File fixed at creation, so each result pairs the incoming FilePair with that same makeup and
 * file.
 */
package com.renvivel.perfectlib;

import java.io.File;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

/**
 * The makeup and file never change after construction, so every apply call passes the same two
 * values.
 */
final class MakeupDownloadMapper implements Function {
    private final MakeupInfo makeup;
    private final File file;

    private MakeupDownloadMapper(MakeupInfo makeup, File file) {
        this.makeup = makeup;
        this.file = file;
    }

    public static Function create(MakeupInfo makeup, File file) {
        return new MakeupDownloadMapper(makeup, file);
    }

    @Override
    public Object apply(Object pair) {
        return ContentPreloader.extractLook(makeup, file, (FilePair)pair);
    }
}
