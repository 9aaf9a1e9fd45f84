/*
 * Holds a directory string with an assets flag for handing to the library. The constructor is
 * private and assets() is the only factory, so every instance has isAssets set to true.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.MoreObjects;

/**
 * A directory path.
 */
@Keep
@KeepPublicClassMembers
public final class Path
{
    final boolean isAssets;
    final String path;

    public static Path assets(final String pathToAssets)
    {
        return new Path(true, pathToAssets);
    }

    private Path(final boolean isAssets, final String path)
    {
        this.isAssets = isAssets;
        // A null path fails here with the given message before ensureTrailingSlash normalizes the
        // string.
        this.path = IoUtils.ensureTrailingSlash(ObjectUtils.requireNonNull(path, "path can't be null"));
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("Path").add("isAssets", isAssets).add("path", path).toString();
    }
}
