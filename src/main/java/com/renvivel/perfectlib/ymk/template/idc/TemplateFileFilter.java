/*
 * Adapts a key to FilenameFilter: create wraps the key, and accept passes it with each directory
 * and name to MakeupTemplate.acceptTemplateFile, whose answer decides which files a listing keeps.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;

final class TemplateFileFilter implements FilenameFilter
{

    private final String fileFilterKey;

    private TemplateFileFilter(@NonNull String fileFilterKey)
    {
        this.fileFilterKey = fileFilterKey;
    }

    public static FilenameFilter create(@NonNull String fileFilterKey)
    {
        return new TemplateFileFilter(fileFilterKey);
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return MakeupTemplate.acceptTemplateFile(fileFilterKey, dir, name);
    }
}
