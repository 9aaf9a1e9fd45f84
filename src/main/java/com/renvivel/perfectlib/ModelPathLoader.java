/*
 * Builds and registers a ModelCache from a ModelPath. load() picks an asset or file-system cache,
 * stores it and passes it to ModelSource.setModelPath.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.core.model.AssetModelCache;
import com.renvivel.perfectlib.core.model.FileModelCache;
import com.renvivel.perfectlib.core.model.ModelCache;

final class ModelPathLoader extends PerfectLib.ModelSource
{
    volatile ModelCache loadedCache;
    final PerfectLib.ModelPath path;

    ModelPathLoader(final PerfectLib.ModelPath path)
    {
        this.path = path;
    }

    @Override
    void load()
    {
        if (this.path.testing)
            return;

        if (this.path.usesAssets) {
            final ModelCache wrapInAssetManager = AssetModelCache.create(this.path.path);
            this.loadedCache = wrapInAssetManager;
        } else {
            final ModelCache wrapInFileSystem = FileModelCache.create(this.path.path);
            this.loadedCache = wrapInFileSystem;
        }

        PerfectLib.ModelSource.setModelPath(this.loadedCache);
    }

    @Override
    String getPathKey()
    {
        // Testing paths never set loadedCache, so they get an empty key; for other paths, calling
        // this before load() throws NullPointerException.
        if (this.path.testing) {
            return "";
        }

        return this.loadedCache.pathKey;
    }
}
