package com.renvivel.perfectlib.core.model;

import android.content.res.AssetManager;

import com.renvivel.common.PfCommon;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Models shipped in the application assets. The engine reads files, so the asset folder is copied
 * to the files directory first.
 */
public final class AssetModelCache extends ModelCache {

    private static final String TAG = "AssetModelCache";

    private AssetModelCache(String assetPath, File directory) {
        super("assets:" + assetPath, directory);
    }

    /**
     * @throws IllegalStateException if the asset folder holds no file or can't be copied.
     */
    public static ModelCache create(String path) {
        String assetPath = trimSlashes(path);
        File directory = new File(PfCommon.getContext().getFilesDir(), "model_cache/" + assetPath);
        int count;
        try {
            count = copyFolder(PfCommon.getContext().getAssets(), assetPath, directory);
        } catch (IOException e) {
            throw new IllegalStateException("Can't copy models from assets: " + assetPath, e);
        }
        if (count == 0) {
            throw new IllegalStateException("No model file in assets: " + assetPath);
        }
        Logger.debug(TAG, "[create] " + count + " files copied to " + directory);
        return new AssetModelCache(assetPath, directory);
    }

    /**
     * Copies the files of an asset folder and its subfolders. An entry that can't be opened as a
     * file is taken as a folder.
     *
     * @return the number of files copied.
     */
    private static int copyFolder(AssetManager assets, String assetPath, File directory) throws IOException {
        String[] names = assets.list(assetPath);
        if (names == null || names.length == 0) {
            return 0;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
        int count = 0;
        for (String name : names) {
            String child = assetPath + "/" + name;
            File target = new File(directory, name);
            if (isFolder(assets, child)) {
                count += copyFolder(assets, child, target);
            } else {
                if (!IoUtils.copy(assets.open(child), new FileOutputStream(target), true)) {
                    throw new IOException("Can't copy " + child);
                }
                count++;
            }
        }
        return count;
    }

    private static boolean isFolder(AssetManager assets, String path) {
        try {
            IoUtils.closeQuietly(assets.open(path));
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
