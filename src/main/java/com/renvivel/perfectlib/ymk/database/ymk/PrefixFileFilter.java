/*
 * FileFilter that accepts files whose names start with a fixed prefix. deleteDatabaseFiles uses it
 * to find leftover journal files.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter
{
    final String prefix;

    PrefixFileFilter(String prefix)
    {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File pathname)
    {
        return pathname.getName().startsWith(prefix);
    }
}
