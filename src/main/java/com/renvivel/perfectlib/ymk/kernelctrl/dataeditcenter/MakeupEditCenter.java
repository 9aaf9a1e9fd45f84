/*
 * Gathers the makeup settings of the next photo render as parameter lists keyed by feature name,
 * plus per-feature layer lists, and hands out a merged snapshot of them. Feature methods record
 * through the private set, addLayer and clear helpers, which, like clearAll and getMakeupSetting,
 * lock on the features map, so both maps change together. Bitmaps never enter the maps: dump and
 * dumpAll write them as PNG files first and record in dumpStatus whether every write worked.
 * Create methods return the paths so the same files can later go to the matching apply method.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Pair;

import com.renvivel.common.PfCommon;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.HairDyeMode;
import com.renvivel.perfectlib.jniproxy.IntVector;
import com.renvivel.perfectlib.jniproxy.LipstickEffect;
import com.renvivel.perfectlib.jniproxy.PathVector;
import com.renvivel.perfectlib.jniproxy.QuadPoints;
import com.renvivel.perfectlib.jniproxy.RgbColor;
import com.renvivel.perfectlib.jniproxy.RgbColorVector;
import com.renvivel.perfectlib.jniproxy.ShadeParams;
import com.renvivel.perfectlib.jniproxy.TriPoints;
import com.renvivel.perfectlib.jniproxy.UIFaceTattooColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Collects the makeup settings of the next photo render, feature by feature, in the form the engine
 * takes them. The features set form the makeup setting that {@link BeautifierEditCenter} hands to
 * the engine. Mask bitmaps are handed to the engine as files: the create methods write them to the
 * cache and return their paths, which the apply methods take.
 */
public final class MakeupEditCenter {
    private static final String TAG = "MakeupEditCenter";

    /**
     * Created when the class loads; every caller shares this one collector, so settings stay until
     * cleared.
     */
    private static final MakeupEditCenter INSTANCE = new MakeupEditCenter();

    public static MakeupEditCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The outcome of the last mask dump.
     */
    public enum DumpStatus {
        /**
         * NONE after a dump in which every bitmap was written; FAILED when at least one write gave
         * an empty path, a null bitmap included.
         */
        NONE,
        FAILED
    }

    /**
     * Which side of the face a mask covers.
     */
    public enum MaskSide {
        /**
         * Stored as the first layer parameter, except in eye liner layers, where it follows the
         * upper or lower tag.
         */
        BOTH,
        LEFT,
        RIGHT
    }

    /**
     * Called when the engine reports progress of a render.
     */
    public interface Callback {
        void onProgress(int progress);
    }

    /**
     * Feature name to its parameters, in the order the features were set.
     */
    private final Map<String, List<Object>> features = new LinkedHashMap<>();

    /**
     * Feature name to the layers added for it.
     */
    private final Map<String, List<List<Object>>> layers = new LinkedHashMap<>();

    /**
     * Overwritten by every dump and dumpAll, so it only describes the latest one across all
     * features; create methods that dump twice merge the two results by hand.
     */
    private volatile DumpStatus dumpStatus = DumpStatus.NONE;
    private volatile Callback callback;
    /**
     * Not kept in features: getMakeupSetting adds it under "highQuality" on each snapshot, so
     * clearAll leaves it as it was.
     */
    private volatile boolean highQuality;

    private MakeupEditCenter() {
    }

    /**
     * Replaces the feature's whole parameter list and leaves any layers added for it. The list
     * wraps the fresh varargs array and can't be changed, though the parameter objects inside are
     * shared, not copied. Example: set("gloss", 40) then set("gloss", 60) leaves only [60].
     */
    private void set(String feature, Object... params) {
        synchronized (features) {
            features.put(feature, Collections.unmodifiableList(Arrays.asList(params)));
        }
    }

    /**
     * Appends one layer, creating the feature's list on first use, so repeated calls keep every
     * layer in call order. layers is guarded by the features lock, which any new code touching
     * layers must also take.
     */
    private void addLayer(String feature, Object... params) {
        synchronized (features) {
            List<List<Object>> list = layers.get(feature);
            if (list == null) {
                list = new ArrayList<>();
                layers.put(feature, list);
            }
            list.add(Collections.unmodifiableList(Arrays.asList(params)));
        }
    }

    /**
     * Removes both the parameters and the layers of each name; unknown names are ignored.
     */
    private void clear(String... names) {
        synchronized (features) {
            for (String name : names) {
                features.remove(name);
                layers.remove(name);
            }
        }
    }

    /**
     * @return a copy of the settings collected so far: each feature with its parameters, and the
     * layers of each feature under "name.layers".
     */
    public Map<String, List<Object>> getMakeupSetting() {
        synchronized (features) {
            // Copying the map keeps later changes out of the snapshot; parameter lists are shared
            // as they are unmodifiable.
            final Map<String, List<Object>> result = new LinkedHashMap<>(features);
            for (Map.Entry<String, List<List<Object>>> entry : layers.entrySet()) {
                // Layer lists are copied into new unmodifiable lists, since addLayer keeps
                // appending to the originals. Example: two addLeftLayer calls give "makeup.layers"
                // with two five-item lists of side, zOrder, blendMode, path and polygon.
                result.put(entry.getKey() + ".layers", Collections.unmodifiableList(new ArrayList<Object>(entry.getValue())));
            }
            result.put("highQuality", Collections.<Object>singletonList(highQuality));
            return result;
        }
    }

    /**
     * Reflects only the most recent dump by any method, so read it straight after the call it
     * should judge.
     */
    public DumpStatus getDumpStatus() {
        return dumpStatus;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    // Face art and face widgets.

    public void applyFaceArt(Map<String, String> guidMap, List<String> masks, List<Bitmap> maskBitmaps,
            List<Point> maskPoints, List<UIFaceTattooColor> maskColors, List<Boolean> maskFlags) {
        set("faceArt", guidMap, dumpIfNeeded(masks, maskBitmaps), maskPoints, maskColors, maskFlags);
    }

    public void clearFaceArt() {
        clear("faceArt");
    }

    public void applyFaceWidget(Map<String, String> guidMap, List<String> masks, List<Bitmap> maskBitmaps,
            List<Point> maskPoints, List<UIFaceTattooColor> maskColors, List<Boolean> maskFlags) {
        set("faceWidget", guidMap, dumpIfNeeded(masks, maskBitmaps), maskPoints, maskColors, maskFlags);
    }

    public void clearFaceWidget() {
        clear("faceWidget");
    }

    // Makeup patterns (eye shadow style, blush) and their layers.

    public void addLeftLayer(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        // A failed dump still adds the layer, with an empty path.
        addLayer("makeup", MaskSide.LEFT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addRightLayer(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("makeup", MaskSide.RIGHT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addBothLayer(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("makeup", MaskSide.BOTH, zOrder, blendMode, dump(mask), polygon);
    }

    /**
     * Each call writes new PNG files under new names, even for identical bitmaps, and nothing here
     * deletes them; passing the returned paths to applyMakeup reuses the files.
     */
    public PathVector createMakeup(IntVector strengths, IntVector contrasts, RgbColorVector colors, IntVector maskSides,
            List<Bitmap> masks, QuadPoints polygon, String patternGuid, int layerCount) {
        final PathVector paths = dumpAll(masks);
        applyMakeup(strengths, contrasts, colors, maskSides, paths, polygon, patternGuid, layerCount);
        return paths;
    }

    public void applyMakeup(IntVector strengths, IntVector contrasts, RgbColorVector colors, IntVector maskSides,
            PathVector maskPaths, QuadPoints polygon, String patternGuid, int layerCount) {
        set("makeup", strengths, contrasts, colors, maskSides, maskPaths, polygon, patternGuid, layerCount);
    }

    public void clearMakeup() {
        clear("makeup");
    }

    /**
     * Stored as its own feature, so clearMakeup leaves it in place; only clearAll removes it, as
     * with the other single-value settings below.
     */
    public void adjustMakeupColor(int value) {
        set("makeupColorAdjust", value);
    }

    public void setMakeupIntensity(int value) {
        set("makeupIntensity", value);
    }

    public void setOverlayProgress(int value) {
        set("overlay", value);
    }

    public void setGlossValue(int value) {
        set("gloss", value);
    }

    public void setGlossEnabled(boolean enabled) {
        set("glossEnabled", enabled);
    }

    public void setShineValue(int value) {
        set("shine", value);
    }

    public void setSmoothlyValue(int value) {
        set("smooth", value);
    }

    public void setSmoothingEnabled(boolean enabled) {
        set("smoothEnabled", enabled);
    }

    /**
     * This highQuality flag travels with the sharpen value and is separate from the field set by
     * setHighQuality.
     */
    public void setSharpenValue(int value, boolean highQuality) {
        set("sharpen", value, highQuality);
    }

    public void setfillValue(int value) {
        set("fill", value);
    }

    // Eye color (mask colors).

    public Pair<String, List<String>> createMaskColor(int strength, float level, float irisRadius, RgbColorVector colors,
            Bitmap face, List<Bitmap> masks) {
        // Saves the face dump's status before dumpAll overwrites it. Example: the face write fails
        // and the masks succeed; dumpAll sets NONE and the check below restores FAILED. If the
        // face succeeds and a mask fails, dumpAll's FAILED stays.
        final String facePath = dump(face);
        final DumpStatus faceStatus = dumpStatus;
        final Pair<String, List<String>> paths = Pair.create(facePath, toList(dumpAll(masks)));
        if (faceStatus == DumpStatus.FAILED) {
            dumpStatus = DumpStatus.FAILED;
        }
        // The stored paths are the ones returned, so a caller can reapply them with applyMaskColor
        // without writing again.
        applyMaskColor(strength, level, irisRadius, colors, paths.first, paths.second);
        return paths;
    }

    public void applyMaskColor(int strength, float level, float irisRadius, RgbColorVector colors, String facePath,
            List<String> maskPaths) {
        set("maskColor", strength, level, irisRadius, colors, facePath, maskPaths);
    }

    public void clearMaskColor() {
        clear("maskColor");
    }

    // Double eyelid model.

    public void applyModel(int strength, RgbColor color, Bitmap model, QuadPoints polygon, String patternGuid) {
        set("model", strength, color, dump(model), polygon, patternGuid);
    }

    public void clearModel() {
        clear("model");
    }

    // Hair dye.

    public void applyHairDye(IntVector strengths, IntVector contrasts, RgbColorVector colors, HairDyeMode mode,
            float colorStrength, float colorBlend) {
        set("hairDye", strengths, contrasts, colors, mode, colorStrength, colorBlend);
    }

    public void clearHairDye() {
        clear("hairDye");
    }

    // Lip liner.

    public void applyLipLinerLeft(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        // Lip liner layers use the same five-item layout as makeup layers, under
        // "lipLiner.layers".
        addLayer("lipLiner", MaskSide.LEFT, zOrder, blendMode, dump(mask), polygon);
    }

    public void applyLipLinerRight(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("lipLiner", MaskSide.RIGHT, zOrder, blendMode, dump(mask), polygon);
    }

    public void applyLipLinerBoth(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("lipLiner", MaskSide.BOTH, zOrder, blendMode, dump(mask), polygon);
    }

    public PathVector createLipLiner(int strength, RgbColor color, List<Bitmap> masks, QuadPoints polygon,
            String patternGuid, int layerCount) {
        final PathVector paths = dumpAll(masks);
        applyLipLiner(strength, color, paths, polygon, patternGuid, layerCount);
        return paths;
    }

    public void applyLipLiner(int strength, RgbColor color, PathVector maskPaths, QuadPoints polygon,
            String patternGuid, int layerCount) {
        set("lipLiner", strength, color, maskPaths, polygon, patternGuid, layerCount);
    }

    public void clearLipLiner() {
        clear("lipLiner");
    }

    // Eye shadow.

    public Pair<String, String> createEyeShadow(int strength, RgbColor color, Bitmap left, Bitmap right, boolean is3d) {
        // Same merge as in createMaskColor: without saving leftStatus, a successful right dump
        // would hide a failed left one.
        final String leftPath = dump(left);
        final DumpStatus leftStatus = dumpStatus;
        final Pair<String, String> paths = Pair.create(leftPath, dump(right));
        if (leftStatus == DumpStatus.FAILED) {
            dumpStatus = DumpStatus.FAILED;
        }
        applyEyeShadow(strength, color, paths.first, paths.second, is3d);
        return paths;
    }

    public void applyEyeShadow(int strength, RgbColor color, String leftPath, String rightPath, boolean is3d) {
        set("eyeShadow", strength, color, leftPath, rightPath, is3d);
    }

    public void clearEyeShadow() {
        clear("eyeShadow");
    }

    // Face contour and highlight.

    public void applyContourHighlight(int strength, IntVector strengths, IntVector contrasts, RgbColorVector colors,
            IntVector maskSides, List<Bitmap> masks, List<Point> maskPoints, String patternGuid) {
        set("contourHighlight", strength, strengths, contrasts, colors, maskSides, toList(dumpAll(masks)), maskPoints,
                patternGuid);
    }

    public void clearContourHighlight() {
        clear("contourHighlight");
    }

    // Eyebrow.

    public void addLeftBrow(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyebrow", MaskSide.LEFT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addRightBrow(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyebrow", MaskSide.RIGHT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addBothBrow(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyebrow", MaskSide.BOTH, zOrder, blendMode, dump(mask), polygon);
    }

    public PathVector createEyebrow(MakeupSettings.EyebrowSetting setting, RgbColor color, Bitmap left, Bitmap right,
            TriPoints leftPoints, TriPoints rightPoints, TriPoints modelPoints, ShadeParams shade, int mode) {
        // Index 0 holds the left brow's path and index 1 the right's; a null bitmap gives an empty
        // path and FAILED.
        final PathVector paths = dumpAll(Arrays.asList(left, right));
        applyEyebrow(setting, color, paths, leftPoints, rightPoints, modelPoints, shade, mode);
        return paths;
    }

    public void applyEyebrow(MakeupSettings.EyebrowSetting setting, RgbColor color, PathVector maskPaths,
            TriPoints leftPoints, TriPoints rightPoints, TriPoints modelPoints, ShadeParams shade, int mode) {
        set("eyebrow", setting, color, maskPaths, leftPoints, rightPoints, modelPoints, shade, mode);
    }

    public void clearEyebrow() {
        clear("eyebrow");
    }

    // Foundation.

    public void applyFoundation(int strength, RgbColor color, float coverage) {
        set("foundation", strength, color, coverage);
    }

    public void clearFoundation() {
        clear("foundation");
    }

    // Eye liner.

    public void addUpperLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        // Eye liner layers carry "upper" or "lower" before the side, so they have six items where
        // other layers have five.
        addLayer("eyeLiner", "upper", MaskSide.BOTH, zOrder, blendMode, dump(mask), polygon);
    }

    public void addLowerLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyeLiner", "lower", MaskSide.BOTH, zOrder, blendMode, dump(mask), polygon);
    }

    public void addLeftUpperLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyeLiner", "upper", MaskSide.LEFT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addLeftLowerLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyeLiner", "lower", MaskSide.LEFT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addRightUpperLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyeLiner", "upper", MaskSide.RIGHT, zOrder, blendMode, dump(mask), polygon);
    }

    public void addRightLowerLiner(int zOrder, int blendMode, Bitmap mask, QuadPoints polygon) {
        addLayer("eyeLiner", "lower", MaskSide.RIGHT, zOrder, blendMode, dump(mask), polygon);
    }

    public PathVector createEyeLiner(int strength, RgbColor color, List<Bitmap> masks, QuadPoints polygon,
            String patternGuid, int layerCount) {
        final PathVector paths = dumpAll(masks);
        applyEyeLiner(strength, color, paths, polygon, patternGuid, layerCount);
        return paths;
    }

    public void applyEyeLiner(int strength, RgbColor color, PathVector maskPaths, QuadPoints polygon,
            String patternGuid, int layerCount) {
        set("eyeLiner", strength, color, maskPaths, polygon, patternGuid, layerCount);
    }

    public void clearEyeLiner() {
        clear("eyeLiner");
    }

    // Lipstick.

    public void applyLipstick(int strength, boolean highQuality, LipstickEffect effect, int color, float gloss,
            float shimmer, String skuGuid, String skuItemGuid) {
        set("lipstick", strength, highQuality, effect, color, gloss, shimmer, skuGuid, skuItemGuid);
    }

    /**
     * Shares the "lipstick" key with applyLipstick, so whichever was called last replaces the
     * other's parameters.
     */
    public void applyLipstickDual(int strength, int upperStrength, int lowerStrength, boolean highQuality,
            LipstickEffect effect, String textureMode, int upperColor, int lowerColor, float upperGloss, float lowerGloss,
            float upperShimmer, float lowerShimmer, String skuGuid, String skuItemGuid) {
        set("lipstick", strength, upperStrength, lowerStrength, highQuality, effect, textureMode, upperColor, lowerColor,
                upperGloss, lowerGloss, upperShimmer, lowerShimmer, skuGuid, skuItemGuid);
    }

    public void clearLipstick() {
        clear("lipstick");
    }

    /**
     * Removes every feature.
     */
    public void clearAll() {
        // Resets neither dumpStatus, highQuality nor callback, and leaves mask files on disk.
        synchronized (features) {
            features.clear();
            layers.clear();
        }
    }

    // Mask dumps.

    private List<String> dumpIfNeeded(List<String> paths, List<Bitmap> bitmaps) {
        // Non-empty paths win, the bitmaps are ignored and dumpStatus keeps its old value; for
        // null or empty paths the bitmaps are dumped, so they must then be non-null.
        if (paths != null && !paths.isEmpty()) {
            return paths;
        }
        return toList(dumpAll(bitmaps));
    }

    private PathVector dumpAll(List<Bitmap> bitmaps) {
        final PathVector paths = new PathVector();
        boolean failed = false;
        // Every bitmap is written even after a failure, so the paths match the bitmaps in count
        // and order. Example: three bitmaps with the second null give a path, "", a path, and
        // FAILED.
        for (Bitmap bitmap : bitmaps) {
            final String path = write(bitmap);
            failed |= path.isEmpty();
            paths.add(path);
        }
        // An empty list writes nothing and sets NONE.
        dumpStatus = failed ? DumpStatus.FAILED : DumpStatus.NONE;
        return paths;
    }

    private String dump(Bitmap bitmap) {
        final String path = write(bitmap);
        // A null bitmap also sets FAILED, since write returns "" for it.
        dumpStatus = path.isEmpty() ? DumpStatus.FAILED : DumpStatus.NONE;
        return path;
    }

    /**
     * Writes the bitmap as PNG into the cache; "" for a null bitmap or a failed write.
     */
    private static String write(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // Masks go under makeup_masks in the app's cache dir; a random UUID name keeps each dump
        // from overwriting an earlier file that another setting may still point to.
        final File dir = new File(PfCommon.getContext().getCacheDir(), "makeup_masks");
        final File file = new File(dir, UUID.randomUUID() + ".png");
        // mkdirs is tried only when the folder is missing; if it can't be made, nothing is
        // written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.error(TAG, "[dump] can't create " + dir);
            return "";
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a false from compress gives ""
            // and leaves the opened file in place. try-with-resources closes the stream either
            // way.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            Logger.error(TAG, "[dump] failed", e);
            return "";
        }
    }

    /**
     * Copies a PathVector into a Java list in the same order, for features stored with List paths.
     */
    private static List<String> toList(PathVector paths) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            list.add(paths.get(i));
        }
        return list;
    }
}
