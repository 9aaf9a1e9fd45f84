/*
 * Copies bundled model files from the app's assets into a folder under the app's private files
 * directory and returns a MakeupLib.Model holding their absolute paths. The static copy method
 * drives everything. Instances only carry a file-name prefix, suffix and versioned name to the
 * helpers. For each of the four model files, a file already present under its versioned name is
 * reused. Otherwise older files with the same prefix and suffix are deleted and the asset is
 * copied in through a temporary file.
 */
package com.torderio.prefact.model;

import android.content.Context;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.renvivel.mcsdk.MakeupLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public class MakeupCamModel {
    private static final String ASSET_MODEL_FOLDER = "model/";
    private static final String EXTERNAL_MODEL_FOLDER = "venus_model/";

    private final String prefix;
    private final String postfix;
    private final String versionedName;

    /**
     * Each lookup may throw a RuntimeException if its copy fails. The two empty strings fill the
     * arguments for which no file is copied.
     */
    public static MakeupLib.Model copy(Context context, MakeupLib.Model model) {
        final String cadePath = getPath(context, new MakeupCamModel("YMK_Davinci_", ".cade", model.cade));
        final String regressorPath = getPath(context, new MakeupCamModel("YMK_Venus_", ".regressor", model.regressor));
        final String headPosePath = getPath(context, new MakeupCamModel("pose_", ".mtnet", model.face3DPose));
        final String eyebrowPath = getPath(context, new MakeupCamModel("eyebrow_", ".model", model.eyebrow));
        return new MakeupLib.Model(cadePath, regressorPath, "", headPosePath, "", eyebrowPath);
    }

    private MakeupCamModel(String prefix, String postfix, String versionedName) {
        this.prefix = prefix;
        this.postfix = postfix;
        this.versionedName = versionedName;
    }

    /**
     * Only existence is checked, so an asset whose contents change under the same versioned name
     * is not copied again.
     */
    private static String getPath(Context context, MakeupCamModel model) {
        final Context app = context.getApplicationContext();
        final String assetFilePath = ASSET_MODEL_FOLDER + model.versionedName;
        final String externalPath = getExternalFolder(app) + model.versionedName;
        final File externalFile = new File(externalPath);
        if (externalFile.exists()) {
            return externalPath;
        }

        try {
            // This leaves one file per prefix and suffix pair. For prefix "eyebrow_", suffix
            // ".model" and name "eyebrow_v2.model", a stale "eyebrow_v1.model" is deleted while
            // the target is kept.
            deleteVersionedModel(app, model);
            copyFile(app, assetFilePath, externalFile);
        } catch (IOException e) {
            // The IOException is wrapped so copy needs no throws clause.
            throw new RuntimeException("Cannot copy model. fileName=" + model.versionedName, e);
        }

        return externalPath;
    }

    private static void deleteVersionedModel(Context context, MakeupCamModel model) throws IOException {
        deleteFiles(new File(getExternalFolder(context)), (dir, name) -> name.startsWith(model.prefix) &&
                name.endsWith(model.postfix) &&
                !name.equals(model.versionedName));
    }

    private static void deleteFiles(File dir, FilenameFilter filter) throws IOException {
        File[] files = dir.listFiles(filter);
        // listFiles returns null when the folder does not exist yet, as on the first copy, so
        // nothing is deleted.
        if (files != null) {
            deleteFiles(files);
        }
    }

    private static void deleteFiles(File... files) throws IOException {
        for (File file : files) {
            // A failed delete counts as an error only if the file is still there.
            if (!file.delete() && file.exists()) {
                throw new IOException("Delete file failed. file=" + file.getAbsolutePath());
            }
        }
    }

    private static String getExternalFolder(Context context) {
        return getExternalFolder(context, EXTERNAL_MODEL_FOLDER);
    }

    private static String getExternalFolder(Context context, String folder) {
        return context.getFilesDir().getAbsolutePath() + "/" + folder;
    }

    private static void copyFile(Context context, String assetsFile, File targetFile) throws IOException {
        final File parent = targetFile.getParentFile();
        if (!parent.isDirectory()) {
            if (!parent.mkdirs())
                throw new IOException("Could not create directory at " + parent.getAbsolutePath());
        }

        // A copy that stops partway leaves only the ".tmp" file, which getPath never treats as
        // present. A partial file under the final name would be reused.
        final File tempFile = new File(targetFile.getPath() + ".tmp");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetsFile);
            out = new FileOutputStream(tempFile);
            ByteStreams.copy(in, out);
            // Data reaches the disk before the rename makes the file visible.
            out.getFD().sync();
        } finally {
            // Close errors are swallowed so they cannot hide an exception from the copy.
            Closeables.close(in, true);
            Closeables.close(out, true);
        }
        if (!tempFile.renameTo(targetFile)) {
            throw new IOException("Could not rename " + tempFile.getAbsolutePath());
        }
    }
}
