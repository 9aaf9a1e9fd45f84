/*
 * Adapts a key to FilenameFilter: create wraps the key, and accept passes it with each directory
 * and file name to MakeupTemplate.acceptPaletteFile, whose answer decides which files a listing
 * keeps.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;

final class PaletteFileFilter implements FilenameFilter
{

    private final String fileFilterKey;

    private PaletteFileFilter(@NonNull String fileFilterKey)
    {
        this.fileFilterKey = fileFilterKey;
    }

    public static FilenameFilter create(@NonNull String fileFilterKey)
    {
        return new PaletteFileFilter(fileFilterKey);
    }

    @Override
    public boolean accept(File file, String fileName)
    {
        return MakeupTemplate.acceptPaletteFile(fileFilterKey, file, fileName);
    }
}
