/*
 * Maps a File through the static ContentPreloader.mapMakeupFile, paired with the MakeupInfo fixed
 * at creation.
 */
package com.renvivel.perfectlib;

import java.io.File;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupFileMapper implements Function {
    private final MakeupInfo makeup;

    private MakeupFileMapper(MakeupInfo makeup) {
        this.makeup = makeup;
    }

    public static Function create(MakeupInfo makeup) {
        return new MakeupFileMapper(makeup);
    }

    @Override
    public Object apply(Object file) {
        // A non-File input throws ClassCastException.
        return ContentPreloader.mapMakeupFile(makeup, (File)file);
    }
}
