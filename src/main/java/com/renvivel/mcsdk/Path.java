package com.renvivel.mcsdk;

import com.pf.common.io.IO;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

import static com.pf.common.check.Checks.checkNotNull;
import static com.pf.common.check.Checks.checkNotNullOrEmpty;

/**
 * Path for loading image
 */
@Keep
@KeepPublicClassMembers
public final class Path {
    final boolean assetsFlag;
    final String path;

    /**
     * Wrap the path for loading image from Assets.
     *
     * @param path a path inside the assets
     */
    public static Path assets(String path) {
        // This is the only factory, so assetsFlag is always true. Null gets a named message here;
        // an empty path is rejected in the constructor, before normalization.
        return new Path(true, checkNotNull(path, "path can't be null"));
    }

    private Path(boolean assetsFlat, String path) {
        assetsFlag = assetsFlat;
        this.path = IO.normalizePath(checkNotNullOrEmpty(path));
    }
}
