/*
 * Describes one file download: a URL, a local file name and a cacheable flag, with the base
 * directory supplied by a subclass. It builds both the local cache path and the download request
 * for that file. The static mappers walk makeup, thumbnail and palette templates and produce maps
 * from image URLs to FixedDirTask entries. Each entry's file name is a type prefix plus the last
 * path segment of its URL. buildRequest reads a task's cache path, for which getCachePath creates
 * the directory, and picks a temporary file when the task is cacheable.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.text.TextUtils;

import java.net.URI;

public abstract class NetworkTaskUtils {
    private final String url;
    private final String fileName;
    private final boolean cacheable;

    NetworkTaskUtils(String fileName, String url, boolean cacheable) {
        this.fileName = fileName;
        this.url = url;
        this.cacheable = cacheable;
    }

    public abstract String getBaseDir();

    /**
     * Returns baseDir/rootDir/fileName as an absolute path and creates baseDir/rootDir first. An
     * empty file name yields "" and creates nothing.
     */
    private String getCachePath(String rootDir) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        final java.io.File file = new java.io.File(getBaseDir(), rootDir);
        file.mkdirs();
        return new java.io.File(file, fileName).getAbsolutePath();
    }

    public static String getCachePath(
            String rootDir,
            NetworkTaskUtils task) {
        // A null task or an empty file name short-circuits to "" before any directory is created.
        return (task == null || TextUtils.isEmpty(task.fileName)) ? "" : task.getCachePath(rootDir);
    }

    /**
     * The task must not be null, since its url is read first. The retry limit comes from
     * ThreadCounts.getThreadCount, which is at most 19.
     */
    public static com.renvivel.common.network.DownloadRequests.Builder buildRequest(
            String rootDir,
            NetworkTaskUtils task,
            com.renvivel.common.network.NetworkTaskManager.Priority priority) {
        final com.renvivel.common.network.DownloadRequests.Builder builder =
                new com.renvivel.common.network.DownloadRequests.Builder()
                        .setUri(com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.getHeDomainUri(task.url))
                        .setListener(com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadListeners.noOpListener)
                        .setPriority(priority)
                        .setMaxRetries(ThreadCounts.getThreadCount());

        final String cachePath = getCachePath(rootDir, task);
        // For a cacheable task the download goes to the cache path plus "_tmp", and the target is
        // the cache path itself. For example, a cache path ending in x.obb gives a file ending in
        // x.obb_tmp.
        if (task.cacheable) {
            // cacheable files are first written to a temporary file beside the target
            builder.setFile(new java.io.File(cachePath + "_tmp"))
                    .setTargetDir(new java.io.File(cachePath));
        } else {
            builder.setFile(new java.io.File(cachePath));
        }
        return builder;
    }

    /**
     * Yields at most one entry: the thumbnail URL with the prefix texture_thumbnail, or an empty
     * map when that URL is empty.
     */
    static java.util.Map<String, NetworkTaskUtils> mapThumbnailTemplate(
            com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate template,
            String basedir) {
        final java.util.Map<String, NetworkTaskUtils> taskMap = new java.util.HashMap<>();
        putMapping(taskMap, template.attr_thumbnail, ImageType.TEXTURE_THUMBNAIL.value, basedir);
        return taskMap;
    }

    /**
     * All entries go into one HashMap keyed by URL, so a URL that appears twice keeps only the
     * last task put for it. Mask numbering restarts at 1 for each mask group, so two groups can
     * both produce the prefix pattern_mask_1.
     */
    public static java.util.Map<String, NetworkTaskUtils> mapMakeupTemplate(
            com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate template,
            String basedir) {
        final java.util.Map<String, NetworkTaskUtils> taskMap = new java.util.HashMap<>();
        putMapping(taskMap, template.attr_thumbnail, ImageType.PATTERN_THUMBNAIL.value, basedir);
        // mask name prefixes are numbered from 1
        for (com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate.PatternMask patternMask : template.pattern_mask) {
            for (int i = 0; i < patternMask.mask.size(); i++) {
                // For example, the second item of a pattern group whose URL ends in /eye.png maps
                // to the file name pattern_mask_2_eye.png.
                taskMap.putAll(mapMaskItem(patternMask.mask.get(i), ImageType.PATTERN_MASK.value + "_" + (i + 1), basedir));
            }
        }
        for (com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate.TattooMask tattooMask : template.tattoo_mask) {
            for (int i = 0; i < tattooMask.mask.size(); i++) {
                taskMap.putAll(mapMaskItem(tattooMask.mask.get(i), ImageType.TATTOO_MASK.value + "_" + (i + 1), basedir));
            }
        }
        for (com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate.ColoredMask coloredMask : template.colored_mask) {
            for (int i = 0; i < coloredMask.mask.size(); i++) {
                taskMap.putAll(mapMaskItem(coloredMask.mask.get(i), ImageType.COLORED_MASK.value + "_" + (i + 1), basedir));
            }
        }
        return taskMap;
    }

    static java.util.Map<String, NetworkTaskUtils> mapPaletteTemplate(
            com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate paletteTemplate,
            String basedir) {
        final java.util.Map<String, NetworkTaskUtils> taskMap = new java.util.HashMap<>();
        putMapping(taskMap, paletteTemplate.attr_thumbnail, ImageType.PALETTE_THUMBNAIL.value, basedir);
        return taskMap;
    }

    /**
     * Gathers every image URL of one mask item under the same prefix; only the obb path is marked
     * cacheable.
     */
    private static java.util.Map<String, NetworkTaskUtils> mapMaskItem(
            com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate.MaskItem item,
            String namePrefix,
            String basedir) {
        final java.util.Map<String, NetworkTaskUtils> taskMap = new java.util.HashMap<>();
        putMapping(taskMap, item.attr_src, namePrefix, basedir);
        putMapping(taskMap, item.attr_imagesrc, namePrefix, basedir);
        putMapping(taskMap, item.attr_shapesrc, namePrefix, basedir);
        putMapping(taskMap, item.attr_secondsrc, namePrefix, basedir);
        putMapping(taskMap, item.attr_thumbnail, namePrefix, basedir);
        putMapping(taskMap, item.attr_obb_path, namePrefix, true, basedir);
        // only absolute occluder URIs are downloaded
        if (!TextUtils.isEmpty(item.attr_occluder_path)) {
            // URI.create throws IllegalArgumentException for a malformed string, and that
            // exception propagates out of the template mapping.
            final URI occluderUri = URI.create(item.attr_occluder_path);
            if (occluderUri.isAbsolute()) {
                putMapping(taskMap, item.attr_occluder_path, namePrefix, basedir);
            }
        }
        putMapping(taskMap, item.attr_shapesrc3d, namePrefix, basedir);
        putMapping(taskMap, item.attr_feathersrc3d, namePrefix, basedir);
        return taskMap;
    }

    private static void putMapping(
            java.util.Map<String, NetworkTaskUtils> taskMap,
            String url,
            String namePrefix,
            String basedir) {
        putMapping(taskMap, url, namePrefix, false, basedir);
    }

    private static void putMapping(
            java.util.Map<String, NetworkTaskUtils> taskMap,
            String url,
            String namePrefix,
            boolean cacheable,
            String basedir) {
        // A null or empty URL adds no entry.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // File.getName keeps the text after the last separator. A URL ending in /a/b.png with the
        // prefix tattoo_mask_1 therefore gives tattoo_mask_1_b.png.
        taskMap.put(url, new FixedDirTask(namePrefix + "_" + new java.io.File(url).getName(), url, cacheable, basedir));
    }

    /**
     * Each value is the file-name prefix for one kind of template image.
     */
    enum ImageType {
        PATTERN_THUMBNAIL("pattern_thumbnail"),
        PATTERN_MASK("pattern_mask"),
        TATTOO_MASK("tattoo_mask"),
        COLORED_MASK("colored_mask"),
        TEXTURE_THUMBNAIL("texture_thumbnail"),
        PALETTE_THUMBNAIL("palette_thumbnail");

        final String value;

        ImageType(String value) {
            this.value = value;
        }
    }
}
