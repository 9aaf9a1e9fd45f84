package com.renvivel.mcsdk;

import com.renvivel.common.io.IoUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;
import static com.renvivel.common.java7.ObjectUtils.checkNotNullOrEmpty;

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
        return new Path(true, requireNonNull(path, "path can't be null"));
    }

    private Path(boolean assetsFlat, String path) {
        assetsFlag = assetsFlat;
        this.path = IoUtils.ensureTrailingSlash(checkNotNullOrEmpty(path));
    }
}
