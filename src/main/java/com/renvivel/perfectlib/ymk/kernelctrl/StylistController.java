/*
 * Turns a MakeupSettings snapshot into calls on the MakeupEditCenter singleton, with one Feature
 * object per kind of makeup, and caches the file paths those calls return for each pattern. A
 * caller builds a FeatureRequest, then calls applyFeatures or applyFeaturesKeepCache. That call
 * adds optional shine and overlay features to the default list, queues the list on a single-thread
 * executor and returns futures at once. Each Feature's apply either disables its effect when the
 * setting is absent, or checks the setting, loads masks and layouts through Template2 and sends
 * them to the engine, reusing cached paths on a repeat pattern. The clear and release methods
 * empty the cache maps or delete their files.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.cache.BitmapLruCache;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.BitmapRecycleUtils;
import com.renvivel.common.utility.BitmapUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.LipstickEffect;
import com.renvivel.perfectlib.jniproxy.HairDyeMode;
import com.renvivel.perfectlib.jniproxy.IntPoint;
import com.renvivel.perfectlib.jniproxy.IntVector;
import com.renvivel.perfectlib.jniproxy.PathVector;
import com.renvivel.perfectlib.jniproxy.QuadPoints;
import com.renvivel.perfectlib.jniproxy.RgbColor;
import com.renvivel.perfectlib.jniproxy.RgbColorVector;
import com.renvivel.perfectlib.jniproxy.ShadeParams;
import com.renvivel.perfectlib.jniproxy.TriPoints;
import com.renvivel.perfectlib.jniproxy.UIFaceTattooColor;
import com.renvivel.perfectlib.makeupcam.camera.info.SdkInfo;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupEditCenter;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter.PatternLayout;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.RangeUtils;
import com.google.common.base.Joiner;
import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Single shared controller reached through getInstance; the feature classes that are not static
 * read and write the cache maps declared below.
 */
public final class StylistController {

    /**
     * Root folder for cached data, computed at class load from SdkApplication.getFilesDirPath();
     * the constructor and clearGlobalCacheFiles both create its reserved and temp subfolders.
     */
    private static final String WIG_OFFSET_DATA_FOLDER = SdkApplication.getFilesDirPath() + "/mcsdk/wig_offset_data";
    private static final String reservedFolder = WIG_OFFSET_DATA_FOLDER + "/reserved";
    /**
     * Public so code outside the class can point at the temp subfolder; clearGlobalCacheFiles
     * deletes it and creates it again along with the root.
     */
    public static final String tempFolder = WIG_OFFSET_DATA_FOLDER + "/temp";

    /**
     * Volatile, so a radius set on one thread is seen by whichever thread runs MaskColorFeature,
     * the only reader in this class besides the getter.
     */
    private volatile int detectedIrisRadius;
    /**
     * Reset to null, together with cachedPair and the face contour cache, by clearTransientCache.
     */
    private PathVector cachedFaceData;
    private Pair<String, String> cachedPair;
    /**
     * Volatile quality flag read by configFaceArt, SharpenFeature and LipstickFeature at the
     * moment they run, so a change takes effect for the next feature applied.
     */
    private volatile boolean highQuality;
    private Map<String, PathVector> faceArtPackageCache;
    private Map<String, Pair<String, String>> faceArtPairCache;
    private int threshold = 50;

    /**
     * Result caches: each maps a key to the paths the engine returned for it, so a repeat apply
     * skips rendering. The key is a pattern GUID, or a joined GUID list for makeupResultCache.
     * releaseCaches deletes those files, while clearAllCaches only forgets them.
     */
    private final Map<String, PathVector> makeupResultCache = new NullSafeConcurrentMap<>();
    private final Map<String, PathVector> lipGlossCache = new NullSafeConcurrentMap<>();
    private final Map<String, PathVector> eyeLinerCache = new NullSafeConcurrentMap<>();
    private final Map<String, PathVector> blushOverlayCache = new NullSafeConcurrentMap<>();
    private final Map<String, PathVector> faceContourCache = new NullSafeConcurrentMap<>();
    /**
     * Holds the path pair returned by createEyeShadow, keyed by eye shadow pattern GUID.
     */
    private final Map<String, Pair<String, String>> eyePairCache = new NullSafeConcurrentMap<>();
    private final Map<String, PathVector> eyebrowCache = new NullSafeConcurrentMap<>();
    /**
     * Holds the path and path list returned by createMaskColor, keyed by eye color pattern GUID.
     */
    private final Map<String, Pair<String, List<String>>> maskColorCache = new NullSafeConcurrentMap<>();
    private boolean cacheEnabled = true;
    private final Map<String, PathVector> faceWidgetCache = new NullSafeConcurrentMap<>();
    private boolean flagY = true;
    private final Map<String, PathVector> eyeWidgetCache = new NullSafeConcurrentMap<>();
    private boolean flagAa = true;
    private final Map<String,PathVector> browCache = new NullSafeConcurrentMap<>();
    private boolean flagAc = true;
    private final Map<String, PathVector> shadowCache = new NullSafeConcurrentMap<>();
    private boolean flagAe = true;
    private final Map<String,PathVector> blushCache = new NullSafeConcurrentMap<>();
    private boolean flagAg = true;
    /**
     * Keys of the face art masks sent by the last configFaceArt call; cleared at the start of each
     * call, on a failed bitmap load, and by resetCacheFor.
     */
    private final List<String> faceArtGuids = new ArrayList<>();
    /**
     * Session map of face art mask keys. A key present here makes configFaceArt send a 1x1
     * placeholder instead of loading that mask's bitmap, and resetCacheFor refills the map from
     * faceArtGlobalCacheMap.
     */
    private final Map<String, String> faceArtCacheMap = new NullSafeConcurrentMap<>();
    /**
     * Longer-lived source that resetCacheFor copies into faceArtCacheMap; in this class only
     * clearGlobalCacheFiles empties it.
     */
    private final Map<String, String> faceArtGlobalCacheMap = new NullSafeConcurrentMap<>();
    /**
     * Keys of the widget masks sent by the last configFaceWidget call; cleared at its start and by
     * resetCacheFor.
     */
    private final List<String> faceWidgetGuids = new ArrayList<>();
    /**
     * Session map read by configFaceWidget: a key present here means a 1x1 placeholder is sent
     * instead of the mask bitmap.
     */
    private final Map<String, String> faceWidgetCacheMap = new NullSafeConcurrentMap<>();
    /**
     * Copied into faceWidgetCacheMap by resetCacheFor(MUSTACHE); emptied by clearGlobalCacheFiles.
     */
    private final Map<String, String> faceWidgetGlobalCacheMap = new NullSafeConcurrentMap<>();
    private final Map<String, Object> paramsMapA = new LinkedHashMap<>();
    private final Map<String, Object> paramsMapB = new LinkedHashMap<>();
    private final Map<String, Object> paramsMapC = new LinkedHashMap<>();
    private final Map<String, Object> paramsMapD = new LinkedHashMap<>();
    private final Map<String, Object> paramsMapE = new LinkedHashMap<>();
    private final Map<String, Object> paramsMapF = new LinkedHashMap<>();
    private boolean flagAt = true;
    /**
     * The inner feature classes that are not static need this controller as their enclosing
     * instance, so they can only be created here, one set per controller.
     */
    public final Feature makeupFeature = new MakeupFeature(), //
            facePaintFeature = new FacePaintFeature(), //
            colorAdjustFeature = new ColorAdjustFeature(), //
            intensityFeature = new IntensityFeature(), //
            overlayFeature = new OverlayFeature(), glossFeature = new GlossFeature(), //
            shineFeature = new ShineFeature(), //
            smoothFeature = new SmoothFeature();
    public final Feature fillFeature = new FillFeature();
    public final Feature sharpenFeature = new SharpenFeature();

    public final Feature toggleFeatureB = new ToggleFeatureB(), //
            toggleFeatureA = new ToggleFeatureA();

    public final Feature maskColorFeature = new MaskColorFeature(), //
            modelFeature = new ModelFeature(),

    contourHighlightFeature = new ContourHighlightFeature(), blushFeature = new BlushFeature(),

    eyeShadowFeature = new EyeShadowFeature(), eyebrowFeature = new EyebrowFeature(), emptyFeature = new EmptyFeature(),

    hairDyeFeature = new HairDyeFeature(), faceWidgetFeature = new FaceWidgetFeature(),
            eyeLinerFeature = new EyeLinerFeature(), lipFeature = new LipFeature(),
            lipstickFeature = new LipstickFeature();

    public final Feature idleFeatureA = new IdleFeatureA(), //
            idleFeatureB = new IdleFeatureB(), //
            idleFeatureC = new IdleFeatureC(), //
            idleFeatureD = new IdleFeatureD(), //
            idleFeatureE = new IdleFeatureE();

    /**
     * Features that follow fillFeature in defaultFeatures, in this order.
     */
    private final List<Feature> orderedFeatures = ImmutableList.of(
            makeupFeature, //
            lipFeature, //
            eyeLinerFeature, //
            lipstickFeature,
            eyeShadowFeature, //
            blushFeature, //
            maskColorFeature, //
            eyebrowFeature);

    /**
     * Kept apart from defaultFeatures, so neither applyFeatures method sends hair dye.
     */
    private final List<Feature> singleFeatures = ImmutableList.of(hairDyeFeature);

    /**
     * Built from fillFeature and orderedFeatures, which are both declared above. Field
     * initializers run in textual order, so moving this line higher would hand createFeatures null
     * fields and make construction fail.
     */
    private final List<Feature> defaultFeatures = createFeatures();

    /**
     * Runs once, on the first getInstance call and on the caller's thread, so the mkdirs disk work
     * happens there; each step gets its own DebugTrace span nested inside trace1.
     */
    private StylistController() {
        final DebugTrace.Trace trace1 = DebugTrace.startTrace(TAG, " - " + "construct Stylist");
        final DebugTrace.Trace trace2 = DebugTrace.startTrace(TAG, " - " + "setDetectedIrisRadius");
        // Starts at zero until a caller reports a detected radius.
        setDetectedIrisRadius(0);
        trace2.close();
        final DebugTrace.Trace trace3 = DebugTrace.startTrace(TAG, " - " + "new File(WIG_OFFSET_DATA_RESERVED_FOLDER).mkdirs");
        // mkdirs also creates missing parents, so the root folder appears here; the false return
        // when the folder already exists is ignored.
        new File(reservedFolder).mkdirs();
        trace3.close();
        final DebugTrace.Trace trace4 = DebugTrace.startTrace(TAG, " - " + "new File(WIG_OFFSET_DATA_TEMP_FOLDER).mkdirs");
        new File(tempFolder).mkdirs();
        trace4.close();
        trace1.close();
    }

    /**
     * Deletes each non-null path in the vector, whether a file or a whole folder; a null vector is
     * a no-op.
     */
    private static void deleteFiles(final PathVector pathVector) {
        if (pathVector != null) {
            for (int i = 0; i < pathVector.size(); i++) {
                if (pathVector.get(i) != null) {
                    FileUtils.deleteRecursively(new File(pathVector.get(i)));
                }
            }
        }
    }

    /**
     * Deletes the non-null paths of a pair such as the ones stored in eyePairCache; a null pair is
     * a no-op.
     */
    private static void deletePairFiles(final Pair<String, String> pair) {
        if (pair != null) {
            if (pair.first != null) {
                FileUtils.deleteRecursively(new File(pair.first));
            }
            if (pair.second != null) {
                FileUtils.deleteRecursively(new File(pair.second));
            }
        }
    }

    /**
     * Deletes the first path and each path in the list of a pair, as stored in maskColorCache; a
     * null pair or null list is skipped.
     */
    private static void deleteListPairFiles(final Pair<String, List<String>> pair) {
        if (pair != null) {
            if (pair.first != null) {
                FileUtils.deleteRecursively(new File(pair.first));
            }
            if (pair.second != null) {
                for (String path : pair.second) {
                    FileUtils.deleteRecursively(new File(path));
                }
            }
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when InstanceHolder is first touched, so construction
     * is lazy and happens once even with concurrent callers.
     */
    public static StylistController getInstance() {
        return StylistController.InstanceHolder.INSTANCE;
    }

    /**
     * The equality check only skips a volatile write that would change nothing.
     */
    public void setHighQuality(final boolean isHighQuality) {
        if (highQuality == isHighQuality) {
            return;
        }
        highQuality = isHighQuality;
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    /**
     * Copies non-null entries from the front, in order, looking at no more than size slots; a
     * skipped null still uses up a slot. Example: [a, null, b, c] with size 3 gives [a, b]. A null
     * vector gives null.
     */
    private static PathVector copyPathsLimit(final PathVector pathVector, final long size) {
        PathVector copiedPaths = null;
        if (pathVector != null) {
            copiedPaths = new PathVector();
            for (int i = 0; i < Math.min(pathVector.size(), size); i++) {
                if (pathVector.get(i) != null) {
                    copiedPaths.add(pathVector.get(i));
                }
            }
        }
        return copiedPaths;
    }

    /**
     * Copies the whole vector with nulls removed; the vector must not be null, because size() is
     * read before copyPathsLimit's null check.
     */
    private static PathVector copyPaths(final PathVector pathVector) {
        return copyPathsLimit(pathVector, pathVector.size());
    }

    /**
     * Fresh Pair holding the same two strings; null in, null out.
     */
    private static Pair<String, String> copyPair(final Pair<String, String> sourcePair) {
        return sourcePair != null ? Pair.create(sourcePair.first, sourcePair.second) : null;
    }

    /**
     * Fresh Pair holding the same path string and the same List object, so a change to that list
     * is also seen through the cached entry.
     */
    private static Pair<String, List<String>> copyListPair(final Pair<String, List<String>> sourcePair) {
        return sourcePair != null ? Pair.create(sourcePair.first, sourcePair.second) : null;
    }

    /**
     * Forgets the contour cache entries and the two cached fields without deleting their files;
     * releaseCaches is the variant that deletes files.
     */
    public void clearTransientCache() {
        faceContourCache.clear();
        cachedFaceData = null;
        cachedPair = null;
    }

    /**
     * Empties each result cache map without touching files on disk, then resets the face art and
     * mustache session maps from their global copies.
     */
    public void clearAllCaches() {
        makeupResultCache.clear();
        lipGlossCache.clear();
        eyeLinerCache.clear();
        faceContourCache.clear();
        blushOverlayCache.clear();
        eyePairCache.clear();
        eyebrowCache.clear();
        maskColorCache.clear();
        faceWidgetCache.clear();
        eyeWidgetCache.clear();
        browCache.clear();
        shadowCache.clear();
        blushCache.clear();
        // Unlike the maps above, these two session maps are refilled from the global maps rather
        // than left empty.
        resetCacheFor(MakeupType.FACE_ART);
        resetCacheFor(MakeupType.MUSTACHE);
    }

    /**
     * Deletes the files behind each entry of the two face art package caches and drops the maps.
     * Setting the fields to null makes a second call a no-op until they are assigned again.
     */
    public void releaseGlobalCaches() {
        if (faceArtPackageCache != null) {
            for (final Map.Entry<String, PathVector> entry : faceArtPackageCache.entrySet()) {
                deleteFiles(entry.getValue());
            }
            faceArtPackageCache = null;
        }

        if (faceArtPairCache != null) {
            for (final Map.Entry<String, Pair<String, String>> entry : faceArtPairCache.entrySet()) {
                deletePairFiles(entry.getValue());
            }
            faceArtPairCache = null;
        }
    }

    /**
     * Clears the GUID list for the type and replaces its session map with the contents of the
     * global map. ForwardingMap passes putAll straight to the backing ConcurrentHashMap. Types
     * other than FACE_ART and MUSTACHE are ignored.
     */
    private void resetCacheFor(final MakeupType makeupType) {
        switch (makeupType) {

        case FACE_ART: {
            faceArtGuids.clear();
            faceArtCacheMap.clear();
            faceArtCacheMap.putAll(faceArtGlobalCacheMap);
            break;
        }

        case MUSTACHE: {
            faceWidgetGuids.clear();
            faceWidgetCacheMap.clear();
            faceWidgetCacheMap.putAll(faceWidgetGlobalCacheMap);
            break;
        }

        default:
            break;
        }
    }

    /**
     * For each cache, deletes the files every entry points to and then empties the map; the
     * deletes must come first, because clearing drops the only references to those paths.
     * Iterating a ConcurrentHashMap during concurrent writes does not throw, but entries added
     * during the loop may be missed.
     */
    public void releaseCaches() {
        for (final Map.Entry<String, PathVector> entry : makeupResultCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        makeupResultCache.clear();
        for (final Map.Entry<String, PathVector> entry : lipGlossCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        lipGlossCache.clear();
        for (final Map.Entry<String, PathVector> entry : eyeLinerCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        eyeLinerCache.clear();
        for (final Map.Entry<String, PathVector> entry : faceContourCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        faceContourCache.clear();
        for (final Map.Entry<String, PathVector> entry : blushOverlayCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        blushOverlayCache.clear();
        for (final Map.Entry<String, Pair<String, String>> entry : eyePairCache.entrySet()) {
            deletePairFiles(entry.getValue());
        }
        eyePairCache.clear();
        for (final Map.Entry<String, PathVector> entry : eyebrowCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        eyebrowCache.clear();
        for (final Map.Entry<String, Pair<String, List<String>>> entry : maskColorCache.entrySet()) {
            deleteListPairFiles(entry.getValue());
        }
        maskColorCache.clear();
        for (final Map.Entry<String, PathVector> entry : faceWidgetCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        faceWidgetCache.clear();
        for (final Map.Entry<String, PathVector> entry : eyeWidgetCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        eyeWidgetCache.clear();
        for (final Map.Entry<String, PathVector> entry : browCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        browCache.clear();
        for (final Map.Entry<String, PathVector> entry : shadowCache.entrySet()) {
            deleteFiles(entry.getValue());
        }
        shadowCache.clear();
    }

    /**
     * Wipes the whole data folder, including reserved and temp, then creates the two subfolders
     * again so the layout matches what the constructor builds. Finally forgets the global face art
     * and mustache keys whose files are now gone.
     */
    public void clearGlobalCacheFiles() {
        final DebugTrace.Trace trace1 = DebugTrace.startTrace(TAG, " - " + "clearGlobalCacheFiles");
        final DebugTrace.Trace trace2 = DebugTrace.startTrace(TAG, " - " + "FileUtils.deleteRecursive");

        FileUtils.deleteRecursively(new File(WIG_OFFSET_DATA_FOLDER));
        trace2.close();
        final DebugTrace.Trace trace4 = DebugTrace.startTrace(TAG, " - " + "new File(WIG_OFFSET_DATA_RESERVED_FOLDER).mkdirs");
        new File(reservedFolder).mkdirs();
        trace4.close();
        final DebugTrace.Trace trace5 = DebugTrace.startTrace(TAG, " - " + "new File(WIG_OFFSET_DATA_TEMP_FOLDER).mkdirs");
        new File(tempFolder).mkdirs();
        trace5.close();
        final DebugTrace.Trace trace6 = DebugTrace.startTrace(TAG, " - " + "faceArtGlobalCacheMap.clear");
        faceArtGlobalCacheMap.clear();
        trace6.close();
        final DebugTrace.Trace trace7 = DebugTrace.startTrace(TAG, " - " + "faceWidgetGlobalCacheMap.clear");
        faceWidgetGlobalCacheMap.clear();
        trace7.close();
        trace1.close();
    }

    /**
     * Loads each face art pattern in order, sorts its masks into one of two list sets by layer,
     * and sends the first set to applyFaceArt. Returns false when a mask bitmap fails to load. The
     * first GUID without a pattern ends the loop, and the masks gathered so far are still applied.
     */
    private boolean configFaceArt(final List<String> styleGUIDs) {
        // Aliases for the shared fields, so the keys gathered here remain in faceArtGuids after
        // the call.
        final Map<String, String> guidMap = faceArtCacheMap;
        final List<String> guidList = faceArtGuids;
        final ArrayList<String> manualMaskList = new ArrayList<>();
        final ArrayList<Bitmap> manualMaskBitmapList = new ArrayList<>();
        final ArrayList<Point> manualMaskPointList = new ArrayList<>();
        final ArrayList<UIFaceTattooColor> manualMaskColorList = new ArrayList<>();

        // One flag per first-layer pattern, saying whether its dimension supports 3D. The mask
        // lists get one entry per mask, so the lengths differ when a pattern has several masks.
        final List<Boolean> maskFlagList = new ArrayList<>();
        final ArrayList<String> manualMaskList2 = new ArrayList<>();
        final ArrayList<Bitmap> manualMaskBitmapList2 = new ArrayList<>();
        final ArrayList<Point> manualMaskPointList2 = new ArrayList<>();
        final ArrayList<UIFaceTattooColor> manualMaskColorList2 = new ArrayList<>();
        guidList.clear();

        for (final String styleGUID : styleGUIDs) {
            final YmkModel.Pattern pattern2 = Template2.loadPattern(styleGUID);
            if (pattern2 == null) {
                break;
            }
            // Patterns of the second face art layer go into the second set of lists. Only the first
            // set and maskFlagList reach applyFaceArt.
            switch (pattern2.getSecondary()) {

            case SECOND:
                if (!configFaceArtLayer(styleGUID, manualMaskList2, guidList, guidMap, manualMaskBitmapList2, manualMaskPointList2, manualMaskColorList2)) {
                    return false;
                }
                break;

            default:
                maskFlagList.add(pattern2.getDimension().supports3D());
                if (!configFaceArtLayer(styleGUID, manualMaskList, guidList, guidMap, manualMaskBitmapList, manualMaskPointList, manualMaskColorList)) {
                    return false;
                }
                break;
            }
        }
        // Quality is pushed right before applyFaceArt, so the engine sees the value current for
        // this call.
        MakeupEditCenter.getInstance().setHighQuality(highQuality);
        MakeupEditCenter.getInstance().applyFaceArt(guidMap, manualMaskList, manualMaskBitmapList, manualMaskPointList, manualMaskColorList, maskFlagList);
        return true;
    }

    /**
     * For each mask of the pattern, appends its key, bitmap, anchor and a default color to the
     * parallel lists, and its key to guidList. A key already in guidMap gets a 1x1 ALPHA_8
     * placeholder instead of a load. On a failed load it recycles the bitmaps gathered in this
     * list, clears them and guidList, logs, and returns false; the key, point and color lists are
     * left as they are.
     */
    private static boolean configFaceArtLayer(final String styleGUID, final Collection<String> manualMaskList, final Collection<String> guidList, final Map<String, String> guidMap,
            final Collection<Bitmap> manualMaskBitmapList, final Collection<Point> manualMaskPointList, final Collection<UIFaceTattooColor> manualMaskColorList) {
        final List<YmkModel.FaceMask> maskList = Template2.loadMasks(styleGUID);
        for (int i = 0; i < maskList.size(); i++) {
            final YmkModel.FaceMask faceMask = maskList.get(i);
            final String feackMaskKey = buildCacheKey(faceMask);
            manualMaskList.add(feackMaskKey);
            guidList.add(feackMaskKey);
            final Bitmap maskBitmap;
            if (guidMap.get(feackMaskKey) == null) {
                maskBitmap = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), faceMask.getSrc());
                if (maskBitmap == null) {
                    for (final Bitmap bitmap : manualMaskBitmapList) {
                        BitmapRecycleUtils.recycle(bitmap);
                    }
                    manualMaskBitmapList.clear();
                    guidList.clear();
                    Logger.e(TAG, "[configFaceArt] " + "BitmapUtils.getBitmap failed." + " GUID: " + feackMaskKey);
                    return false;
                }
            } else {
                maskBitmap = BitmapUtils.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            manualMaskBitmapList.add(maskBitmap);
            manualMaskPointList.add(faceMask.getAnchorLeftTop());
            manualMaskColorList.add(new UIFaceTattooColor());
        }

        return true;
    }

    /**
     * Same scheme as configFaceArt for widgets, without the layer split. Each pattern adds one 3D
     * flag from its PatternInfo label, and each mask adds a key, a bitmap or 1x1 ARGB_8888
     * placeholder, an anchor and a color. A missing PatternInfo ends the loop; a failed bitmap
     * load recycles and clears the bitmaps and faceWidgetGuids and returns false.
     */
    private boolean configFaceWidget(final List<String> styleGUIDs, final YmkModel.ArgbColor settingColor, final int intensity) {

        final Map<String, String> guidMap = faceWidgetCacheMap;
        final List<String> guidList = faceWidgetGuids;
        final List<String> manualMaskList = new ArrayList<>();
        final List<Bitmap> manualMaskBitmapList = new ArrayList<>();
        final List<Point> manualMaskPointList = new ArrayList<>();
        final List<UIFaceTattooColor> manualMaskColorList = new ArrayList<>();
        final List<Boolean> maskFlagList = new ArrayList<>();
        guidList.clear();

        for (final String styleGUID : styleGUIDs) {
            final PatternInfo patternInfo = Template2.getPatternInfo(styleGUID);
            if (patternInfo == null) {
                break;
            }

            maskFlagList.add(YmkModel.DimensionType.fromLabel(patternInfo.getDimensionLabel()).supports3D());

            final List<YmkModel.FaceMask> maskList = Template2.loadMasks(styleGUID);
            for (int i = 0; i < maskList.size(); i++) {
                final YmkModel.FaceMask faceMask = maskList.get(i);
                final String feackMaskKey = buildCacheKey(faceMask);
                manualMaskList.add(feackMaskKey);
                guidList.add(feackMaskKey);
                final Bitmap maskBitmap;
                if (guidMap.get(feackMaskKey) == null) {
                    maskBitmap = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), faceMask.getSrc());
                    if (maskBitmap == null) {
                        for (final Bitmap bitmap : manualMaskBitmapList) {
                            BitmapRecycleUtils.recycle(bitmap);
                        }
                        manualMaskBitmapList.clear();
                        guidList.clear();
                        Logger.e(TAG, "[configFaceWidget] " + "BitmapUtils.getBitmap failed." + " GUID: " + feackMaskKey);
                        return false;
                    }
                } else {
                    maskBitmap = BitmapUtils.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                manualMaskBitmapList.add(maskBitmap);
                manualMaskPointList.add(faceMask.getAnchorLeftTop());

                // Each mask gets its own color object. It keeps its defaults unless the setting
                // color yields exactly eight engine values; these fill the three ratios, the
                // brightness and the four contrast fields in that order, and intensity becomes the
                // luminance parameter.
                final UIFaceTattooColor color = new UIFaceTattooColor();
                final int[] colorArray = settingColor == null ? null : settingColor.getEngineValues();
                if (colorArray != null && colorArray.length == 8) {
                    color.setColorAdjustable(true);
                    color.setRRatio(colorArray[0]);
                    color.setGRatio(colorArray[1]);
                    color.setBRatio(colorArray[2]);
                    color.setBrightness(colorArray[3]);
                    color.setContrastFirstOldy(colorArray[4]);
                    color.setContrastFirstNewy(colorArray[5]);
                    color.setContrastSecondOldy(colorArray[6]);
                    color.setContrastSecondNewy(colorArray[7]);
                    color.setLuminanceParameter(intensity);
                }
                manualMaskColorList.add(color);
            }
        }
        MakeupEditCenter.getInstance().applyFaceWidget(guidMap, manualMaskList, manualMaskBitmapList, manualMaskPointList, manualMaskColorList, maskFlagList);
        return true;
    }

    public int getDetectedIrisRadius() {
        return detectedIrisRadius;
    }

    public void setDetectedIrisRadius(final int detectedIrisRadius) {
        this.detectedIrisRadius = detectedIrisRadius;
    }

    /**
     * The key joins pattern id and mask order with an underscore, so pattern abc with order 2
     * gives abc_2. Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static String buildCacheKey(final YmkModel.FaceMask faceMask) {
        return String.format(Locale.US, "%s_%d", faceMask.getPatternId(), faceMask.getOrder());
    }

    /**
     * Fill first, then orderedFeatures in their order: nine features in all.
     */
    private List<Feature> createFeatures() {
        ImmutableList.Builder<Feature> builder = ImmutableList.builder();
        builder.add(fillFeature);
        builder.addAll(orderedFeatures);
        return builder.build();
    }

    /**
     * Clears the engine callback, then submits the nine defaults plus shine and overlay when
     * SdkInfo enables them. Returns at once; results arrive through the futures in
     * ConfigureResult.
     */
    public ConfigureResult applyFeatures(final FeatureRequest request, final SdkInfo filterFeatureFlags) {
        MakeupEditCenter.getInstance().setCallback(null);
        List<Feature> legacyFeatures = Lists.newArrayList(defaultFeatures);
        addOptionalFeatures(filterFeatureFlags, legacyFeatures);
        return submitFeatures(request, legacyFeatures);
    }

    /**
     * Same submission as applyFeatures; the only difference in the code is that the engine
     * callback is left as it is.
     */
    public ConfigureResult applyFeaturesKeepCache(final FeatureRequest request, final SdkInfo filterFeatureFlags) {
        final List<Feature> legacyFeatures = Lists.newArrayList(defaultFeatures);
        addOptionalFeatures(filterFeatureFlags, legacyFeatures);

        return submitFeatures(request, legacyFeatures);
    }

    /**
     * Appends shine before overlay, so with both flags set the list runs fill, the eight ordered
     * features, shine, overlay.
     */
    private void addOptionalFeatures(final SdkInfo filterFeatureFlags, final Collection<Feature> featureList) {
        if (filterFeatureFlags.shineEnabled) {
            featureList.add(shineFeature);
        }
        if (filterFeatureFlags.overlayEnabled) {
            featureList.add(overlayFeature);
        }
    }

    /**
     * Creates the two futures, wraps them in ConfigureResult and queues a StyleConfigureTask that
     * holds their settable side. The executor has one thread, so submissions run one after another
     * in the order they were queued. One FeatureException object is created here and handed to the
     * task.
     */
    private static ConfigureResult submitFeatures(final FeatureRequest request, final Iterable<Feature> featureList) {
        final SettableFuture<BeautifierRequest> resultFuture = SettableFuture.create();
        final SettableFuture<io.reactivex.Observable<Integer>> progressFuture = SettableFuture.create();
        final ConfigureResult result = new ConfigureResult(resultFuture, progressFuture);
        final FeatureException exception = new FeatureException("Error occurred.");
        styleExecutor.execute(new StyleConfigureTask(request, resultFuture, featureList, exception, progressFuture));
        return result;
    }

    /**
     * Turns the feature list into an Rx stream mapped by StyleConfigureMapper, collects it into a
     * list and passes the resulting future to CallbackUtils.getUnchecked; the collected list
     * itself is not kept.
     */
    static void runFeaturesSync(final Iterable<Feature> featureList, final FeatureRequest request, final FeatureException exception) {
        CallbackUtils.getUnchecked(io.reactivex.Observable.fromIterable(featureList)
                .flatMap(new StyleConfigureMapper(request, exception)).toList().toFuture());
    }

    /**
     * Read-only view of one submission: resultFuture for the finished request and progressFuture
     * for a progress stream. Typed as ListenableFuture so callers cannot complete them; only the
     * queued task holds the settable side.
     */
    public static final class ConfigureResult {
        public final ListenableFuture<BeautifierRequest> resultFuture;
        public final ListenableFuture<io.reactivex.Observable<Integer>> progressFuture;

        ConfigureResult(final ListenableFuture<BeautifierRequest> resultFuture, final ListenableFuture<io.reactivex.Observable<Integer>> progressFuture) {
            this.resultFuture = resultFuture;
            this.progressFuture = progressFuture;
        }
    }

    /**
     * One makeup effect step: apply reads its setting from the request and pushes it to the
     * engine, and disable clears the effect.
     */
    public interface Feature {

        Feature EMPTY_FEATURE = new NoOpFeature();

        void disable();

        void apply(FeatureRequest request);
    }

    /**
     * ConfigFeature, IdleFeature and BooleanFeature add nothing but a private constructor; they
     * only group features by kind.
     */
    private static class ConfigFeature extends DefaultFeature {

        private ConfigFeature() {
            super();
        }
    }

    private static class IdleFeature extends DefaultFeature {

        private IdleFeature() {
            super();
        }
    }

    private static class BooleanFeature extends DefaultFeature {

        private BooleanFeature() {
            super();
        }
    }

    /**
     * Base behavior: apply does nothing and disable throws, so any subclass that may be disabled
     * must override disable. EmptyFeature and the idle features keep the throwing version.
     */
    private static class DefaultFeature implements Feature {

        @Override
        public void disable() {
            throw new FeatureException("Didn't implement disable function!!!");
        }

        @Override
        public void apply(final FeatureRequest argument) {
        }
    }

    /**
     * Unchecked, so Feature.apply can fail without declaring it; the constructors are
     * package-private, so only code in this package creates one.
     */
    public static final class FeatureException extends RuntimeException {

        FeatureException(final String s) {
            super(s);
        }

        FeatureException(final String s, final Throwable exception) {
            super(s, exception);
        }
    }

    /**
     * Immutable pair of the settings to render and the request context; the Builder rejects null
     * for either through ObjectUtils.requireNonNull.
     */
    public static final class FeatureRequest {

        public static final class Builder {

            private final MakeupSettings makeupData;
            private final BeautifierRequest context;

            public Builder(final MakeupSettings makeupData, final BeautifierRequest context) {
                this.makeupData = ObjectUtils.requireNonNull(makeupData);
                this.context = ObjectUtils.requireNonNull(context);
            }

            public FeatureRequest build() {
                return new FeatureRequest(this);
            }
        }

        private FeatureRequest(Builder builder) {
            this.makeupData = builder.makeupData;
            this.context = builder.context;
        }

        private final MakeupSettings makeupData;
        /**
         * Package-visible, unlike makeupData, so other classes in this package can read the
         * context.
         */
        final BeautifierRequest context;
    }

    /**
     * ConcurrentHashMap rejects null keys, so this wrapper makes get with a null key return null
     * and put with a null key a no-op. A null value still reaches ConcurrentHashMap and throws.
     * Methods other than get and put, such as putAll and containsKey, go straight to the backing
     * map.
     */
    private static final class NullSafeConcurrentMap<K, V> extends ForwardingMap<K, V> {

        final Map<K, V> backingMap = new ConcurrentHashMap<>();

        @Override
        protected Map<K, V> delegate() {
            return backingMap;
        }

        @Override
        public V get(Object key) {
            if (key == null) {
                return null;
            } else {
                return super.get(key);
            }
        }

        @Override
        public V put(K key, V value) {
            if (key == null) {
                // Hands back the value passed in rather than a previous mapping, since nothing is
                // stored.
                return value;
            } else {
                return super.put(key, value);
            }
        }
    }

    /**
     * Multi-color eye shadow built from units that each pick one mask of a pattern; the engine
     * output is cached in makeupResultCache under the joined pattern list.
     */
    final class MakeupFeature extends ConfigFeature {

        private MakeupFeature() {
            super();
        }

        /**
         * Appends one color to three parallel vectors: RGB to the colors, intensity as strength
         * and shine intensity as contrast; alpha is not used.
         */
        private void addColor(final RgbColorVector colorList, final IntVector colorStrengthList, final IntVector colorContrastList,
                              final YmkModel.ArgbColor argbColor) {
            RgbColor color = new RgbColor();
            color.setRed(argbColor.getRed());
            color.setGreen(argbColor.getGreen());
            color.setBlue(argbColor.getBlue());
            colorList.add(color);
            colorStrengthList.add(argbColor.getIntensity());
            colorContrastList.add(argbColor.getShineIntensity());
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getEyeShadow() == null) {
                disable();
                return;
            }
            final String styleGUID = advance.getEyeShadow().getPatternId();
            // Both palette and pattern ids must be set; otherwise control falls through to the
            // disable at the end of the method.
            if (!TextUtils.isEmpty(advance.getEyeShadow().getPaletteId()) && !TextUtils.isEmpty(styleGUID)) {
                if (advance.getEyeShadow().getColors().isEmpty()) {
                    throw new FeatureException("colors can't be empty");
                }
                if (advance.getEyeShadow().getColors().get(0) == null) {
                    throw new FeatureException("first color can't be null");
                }
                // masksByPattern loads each pattern's masks once per call; patternGuids keeps the
                // order in which patterns are first seen, without duplicates.
                final Map<String, List<YmkModel.FaceMask>> masksByPattern = new HashMap<>();
                List<YmkModel.FaceMask> maskList = new ArrayList<>();
                final List<String> patternGuids = new ArrayList<>();
                for (final MakeupSettings.EyeShadowSetting.EyeShadowUnit reference : advance.getEyeShadow().getUnits()) {
                    if (!patternGuids.contains(reference.getPatternId())) {
                        patternGuids.add(reference.getPatternId());
                    }
                    List<YmkModel.FaceMask> patternMasks = masksByPattern.get(reference.getPatternId());
                    if (patternMasks == null) {
                        patternMasks = Template2.loadMasks(reference.getPatternId());
                        masksByPattern.put(reference.getPatternId(), patternMasks);
                    }
                    // A unit whose mask index is past the end of its pattern's masks is skipped.
                    // Example: pattern P with 2 masks and units (P,0) and (P,3) yield one mask.
                    if (reference.getMaskIndex() < patternMasks.size()) {
                        maskList.add(patternMasks.get(reference.getMaskIndex()));
                    }
                }
                if (maskList.isEmpty()) {
                    throw new FeatureException("maskList can't be null or empty");
                }
                // use no more masks than there are colors
                if (maskList.size() > advance.getEyeShadow().getColors().size()) {
                    maskList = maskList.subList(0, advance.getEyeShadow().getColors().size());
                }

                // Reference quad from the first mask's eye points: left, top, right and bottom go
                // to top-left, top-right, bottom-left and bottom-right.
                QuadPoints originalPolygon = new QuadPoints();

                IntPoint leftUpIntPoint = new IntPoint();
                leftUpIntPoint.setX(maskList.get(0).getEyeLeft().x);
                leftUpIntPoint.setY(maskList.get(0).getEyeLeft().y);

                IntPoint rightUpIntPoint = new IntPoint();
                rightUpIntPoint.setX(maskList.get(0).getEyeTop().x);
                rightUpIntPoint.setY(maskList.get(0).getEyeTop().y);

                IntPoint leftDownIntPoint = new IntPoint();
                leftDownIntPoint.setX(maskList.get(0).getEyeRight().x);
                leftDownIntPoint.setY(maskList.get(0).getEyeRight().y);

                IntPoint rightDownIntPoint = new IntPoint();
                rightDownIntPoint.setX(maskList.get(0).getEyeBottom().x);
                rightDownIntPoint.setY(maskList.get(0).getEyeBottom().y);

                originalPolygon.setTopLeft(leftUpIntPoint);
                originalPolygon.setTopRight(rightUpIntPoint);
                originalPolygon.setBottomLeft(leftDownIntPoint);
                originalPolygon.setBottomRight(rightDownIntPoint);

                // One side entry per mask: LEFT and RIGHT map to those MaskSide ordinals, and any
                // other mode maps to BOTH.
                final IntVector maskSideList = new IntVector();
                for (final YmkModel.FaceMask faceMask : maskList) {
                    final YmkModel.FaceMask.SideMode side = faceMask.getEyeShadowSide();
                    int ordinal = MakeupEditCenter.MaskSide.BOTH.ordinal();
                    if (side == YmkModel.FaceMask.SideMode.LEFT) {
                        ordinal = MakeupEditCenter.MaskSide.LEFT.ordinal();
                    } else if (side == YmkModel.FaceMask.SideMode.RIGHT) {
                        ordinal = MakeupEditCenter.MaskSide.RIGHT.ordinal();
                    }
                    maskSideList.add(ordinal);
                }

                final IntVector settingColorStrengthList = new IntVector();
                final RgbColorVector settingColorsList = new RgbColorVector();
                final IntVector settingColorContrastList = new IntVector();
                // Every color is added even when masks were trimmed, so the color vectors can be
                // longer than maskSideList; three colors and two masks give three colors and two
                // sides.
                for (final YmkModel.ArgbColor color : advance.getEyeShadow().getColors()) {
                    addColor(settingColorsList, settingColorStrengthList, settingColorContrastList, color);
                }

                // After the loop this holds the layout count of the last pattern in patternGuids,
                // not a total; patterns with 2 and then 1 layouts leave 1.
                int layerCount = 0;
                for (final String patternGuid : patternGuids) {
                    final List<PatternLayout> layers = Template2.getPatternLayouts(patternGuid);
                    layerCount = layers.size();
                    // When a pattern has only one layout, that layer is also added to the other
                    // eye at zorder 0, so both eyes get it.
                    final boolean isSingleLayer = layerCount == 1;
                    if (layers.size() >= 1) {
                        for (int i = 0; i < layers.size(); i++) {
                            QuadPoints polygon2 = new QuadPoints();
                            IntPoint leftUpIntPoint2 = new IntPoint();
                            leftUpIntPoint2.setX(layers.get(i).getTopLeft().x);
                            leftUpIntPoint2.setY(layers.get(i).getTopLeft().y);

                            IntPoint rightUpIntPoint2 = new IntPoint();
                            rightUpIntPoint2.setX(layers.get(i).getTopRight().x);
                            rightUpIntPoint2.setY(layers.get(i).getTopRight().y);

                            IntPoint leftDownIntPoint2 = new IntPoint();
                            leftDownIntPoint2.setX(layers.get(i).getBottomLeft().x);
                            leftDownIntPoint2.setY(layers.get(i).getBottomLeft().y);

                            IntPoint rightDownIntPoint2 = new IntPoint();
                            rightDownIntPoint2.setX(layers.get(i).getBottomRight().x);
                            rightDownIntPoint2.setY(layers.get(i).getBottomRight().y);

                            polygon2.setTopLeft(leftUpIntPoint2);
                            polygon2.setTopRight(rightUpIntPoint2);
                            polygon2.setBottomLeft(leftDownIntPoint2);
                            polygon2.setBottomRight(rightDownIntPoint2);

                            final int zorder = layers.get(i).getLayer();
                            final int blendMode = PatternLayout.blendModeToInt(layers.get(i).getBlendMode());
                            Bitmap layerMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), layers.get(i).getName());
                            if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.LEFT) {
                                MakeupEditCenter.getInstance().addLeftLayer(zorder, blendMode, layerMask, polygon2);
                                if (isSingleLayer) {
                                    MakeupEditCenter.getInstance().addRightLayer(0, blendMode, layerMask, polygon2);
                                }
                            } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.RIGHT) {
                                MakeupEditCenter.getInstance().addRightLayer(zorder, blendMode, layerMask, polygon2);
                                if (isSingleLayer) {
                                    MakeupEditCenter.getInstance().addLeftLayer(0, blendMode, layerMask, polygon2);
                                }
                            } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.BOTH) {
                                MakeupEditCenter.getInstance().addBothLayer(zorder, blendMode, layerMask, polygon2);
                            }
                        }
                    }
                }

                // Cache key is the ordered, de-duplicated pattern list joined with commas. The same
                // patterns in a different order form a different entry.
                final String cacheKey = Joiner.on(',').join(patternGuids);
                // On a hit, the cached paths are reused, cut to one per mask side. On a miss, the
                // mask bitmaps are loaded (failed loads are dropped), rendered and cached. The
                // layout layers above are added in both cases.
                if (makeupResultCache.get(cacheKey) != null) {
                    PathVector beautifyFaceData = copyPathsLimit(makeupResultCache.get(cacheKey), maskSideList.size());
                    MakeupEditCenter.getInstance().applyMakeup(settingColorStrengthList, settingColorContrastList, settingColorsList, maskSideList, beautifyFaceData, originalPolygon, styleGUID, layerCount);
                } else {
                    List<Bitmap> bitmapList = new ArrayList<>();
                    for (int i = 0; i < maskList.size(); i++) {
                        Bitmap mask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskList.get(i).getSrc());
                        if (mask != null) {
                            bitmapList.add(mask);
                        }
                    }
                    PathVector beautifyFaceData = MakeupEditCenter.getInstance().createMakeup(settingColorStrengthList, settingColorContrastList, settingColorsList, maskSideList, bitmapList, originalPolygon, styleGUID, layerCount);

                    // A dump status other than NONE aborts before the put, so a failed render
                    // never becomes a cache entry.
                    if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                        throw new FeatureException("dump cache failed");
                    }

                    makeupResultCache.put(cacheKey, beautifyFaceData);
                }
                return;
            }
            // Reached when the palette id or the pattern id is empty.
            disable();
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearMakeup();
        }
    }

    /**
     * Face art from the setting's pattern list; any failure inside configFaceArt comes out as a
     * FeatureException.
     */
    private final class FacePaintFeature extends ConfigFeature {

        private final String featureName;

        private FacePaintFeature() {
            super();
            featureName = "FacePaintFeature";
        }

        @Override
        public void apply(FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getFaceArt() == null) {
                disable();
                return;
            }
            final List<String> guids = advance.getFaceArt().getPatternIds();
            if (guids.isEmpty()) {
                disable();
                return;
            }
            try {
                // A false return throws inside the try, so the catch wraps that exception again:
                // the caller sees a FeatureException whose cause is the inner one.
                if (!configFaceArt(guids)) {
                    throw new FeatureException("config face art failed");
                }
            } catch (final Throwable exception) {
                Logger.e(featureName, guids.toString(), exception);
                throw new FeatureException("config face art failed", exception);
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearFaceArt();
        }
    }

    /**
     * Writes skin tone strength to the engine's makeup color adjustment; disable writes 0.
     */
    private static final class ColorAdjustFeature extends IntFeature {

        private ColorAdjustFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getSkinToneStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().adjustMakeupColor(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().adjustMakeupColor(0);
        }
    }

    /**
     * Writes the overall strength as makeup intensity; disable writes 0.
     */
    private static final class IntensityFeature extends IntFeature {

        private IntensityFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setMakeupIntensity(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setMakeupIntensity(0);
        }
    }

    /**
     * Writes skin smoothness as overlay progress; added to the list only when
     * SdkInfo.overlayEnabled is set.
     */
    private static final class OverlayFeature extends IntFeature {

        private OverlayFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getSkinSmoothness();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setOverlayProgress(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setOverlayProgress(0);
        }

        /**
         * Lowers the skip threshold, so negative values down to -999 are written and only -1000
         * and below are skipped.
         */
        @Override
        int minValue() {
            return -1000;
        }
    }

    /**
     * Writes lip color strength as the gloss value; disable writes 0.
     */
    private static final class GlossFeature extends IntFeature {

        private GlossFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getLipColorStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setGlossValue(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setGlossValue(0);
        }
    }

    /**
     * Writes eyebrow strength as the shine value; added to the list only when SdkInfo.shineEnabled
     * is set.
     */
    private static final class ShineFeature extends IntFeature {

        private ShineFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getEyebrowStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setShineValue(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setShineValue(0);
        }

        /**
         * Same lowered threshold as OverlayFeature: -999 is written, -1000 is skipped.
         */
        @Override
        int minValue() {
            return -1000;
        }
    }

    /**
     * Writes blush strength as the smoothing value; disable writes 0.
     */
    private static final class SmoothFeature extends IntFeature {

        private SmoothFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getBlushStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setSmoothlyValue(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setSmoothlyValue(0);
        }
    }

    /**
     * Passes the nullable smoothing flag through; null disables, which writes false.
     */
    private static final class ToggleFeatureA extends BooleanFeature {

        private ToggleFeatureA() {
            super();
        }

        @Override
        public void apply(FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getSmoothingEnabled() == null) {
                disable();
                return;
            }
            MakeupEditCenter.getInstance().setSmoothingEnabled(advance.getSmoothingEnabled().booleanValue());
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setSmoothingEnabled(false);
        }
    }

    /**
     * Passes the nullable gloss flag through; null disables, which writes false.
     */
    private static final class ToggleFeatureB extends BooleanFeature {

        private ToggleFeatureB() {
            super();
        }

        @Override
        public void apply(FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getGlossEnabled() == null) {
                disable();
                return;
            }
            MakeupEditCenter.getInstance().setGlossEnabled(advance.getGlossEnabled().booleanValue());
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setGlossEnabled(false);
        }
    }

    /**
     * Not static, because writeValue reads the controller's quality flag; the value comes from
     * eyeliner strength.
     */
    private final class SharpenFeature extends IntFeature {

        private SharpenFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getEyelinerStrength();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setSharpenValue(value, isHighQuality());
        }

        @Override
        public void disable() {
            // Disable sends false for quality whatever the current flag is.
            MakeupEditCenter.getInstance().setSharpenValue(0, false);
        }
    }

    /**
     * Writes the style id as the fill value; this feature comes first in defaultFeatures.
     */
    private static final class FillFeature extends IntFeature {

        private FillFeature() {
            super();
        }

        @Override
        protected int readValue(MakeupSettings request) {
            return request.getStyleId();
        }

        @Override
        protected void writeValue(int value) {
            MakeupEditCenter.getInstance().setfillValue(value);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().setfillValue(0);
        }
    }

    /**
     * Eye color: the masks of one pattern each get a color, and results are cached in
     * maskColorCache by pattern GUID.
     */
    private final class MaskColorFeature extends ConfigFeature {

        private MaskColorFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getEyeColor() == null) {
                disable();
                return;
            }
            final String styleGUID = advance.getEyeColor().getPatternId();
            if (TextUtils.isEmpty(styleGUID)) {
                disable();
                return;
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(styleGUID);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            final List<YmkModel.ArgbColor> settingColors = advance.getEyeColor().getColors();
            if (settingColors == null) {
                throw new FeatureException("settingColors can't be null");
            }
            // Extra colors are allowed but ignored; only the first maskTemplateList.size() colors
            // are used.
            if (settingColors.size() < maskTemplateList.size()) {
                throw new FeatureException("size of settingColors can't be less than maskList's");
            }
            final RgbColorVector settingColorsList = new RgbColorVector();
            for (int i = 0; i < maskTemplateList.size(); i++) {
                settingColorsList.add(new RgbColor(settingColors.get(i).getRed(), settingColors.get(i).getGreen(), settingColors.get(i).getBlue()));
            }

            final MakeupSettings.EyeColorSetting item = advance.getEyeColor();
            final float makeupPercent;
            if (!TextUtils.isEmpty(styleGUID)) {
                makeupPercent = RangeUtils.mapRange(0.0F, 100.0F, 1.0F, 1.5F, item.getSizeStrength());
            } else {
                makeupPercent = 0.0F;
            }
            // A hit reuses the cached paths with the current strength, size percent and iris
            // radius.
            if (maskColorCache.get(styleGUID) != null) {
                final Pair<String, List<String>> pair = copyListPair(maskColorCache.get(styleGUID));
                MakeupEditCenter.getInstance().applyMaskColor(item.getStrength(), makeupPercent, getDetectedIrisRadius(), settingColorsList, pair.first, pair.second);
            } else {
                final List<Bitmap> bitmapList = new ArrayList<>();
                Bitmap faceBitmap = null;
                // The first mask also supplies the face image. Each mask's source is loaded and
                // added even when the load yields null, so list positions stay aligned with the
                // masks.
                for (int j = 0; j < maskTemplateList.size(); j++) {
                    if (j == 0) {
                        String faceMask = maskTemplateList.get(j).getImageSrc();
                        faceBitmap = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), faceMask);
                    }
                    String maskPath = maskTemplateList.get(j).getSrc();
                    bitmapList.add(com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskPath));
                }
                final Pair<String, List<String>> pair = MakeupEditCenter.getInstance().createMaskColor(item.getStrength(), makeupPercent, getDetectedIrisRadius(), settingColorsList, faceBitmap, bitmapList);

                if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                    throw new FeatureException("dump cache failed");
                }

                maskColorCache.put(styleGUID, pair);
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearMaskColor();
        }
    }

    /**
     * Double eyelid: the first mask's eye points and bitmap and the first color go to applyModel;
     * nothing is cached.
     */
    private static final class ModelFeature extends ConfigFeature {

        private ModelFeature() {
            super();
        }

        @Override
        public void apply(FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.DoubleEyelidSetting doubleEyelidSetting = advance.getDoubleEyelid();
            if (doubleEyelidSetting == null) {
                disable();
                return;
            }
            final String styleGUID = doubleEyelidSetting.getPatternId();
            if (TextUtils.isEmpty(styleGUID)) {
                disable();
                return;
            }
            if (doubleEyelidSetting.getFirstColor() == null) {
                throw new FeatureException("color can't be null");
            }
            YmkModel.Pattern pattern2 = Template2.loadPattern(styleGUID);
            if (pattern2 == null) {
                throw new FeatureException("pattern can't be null");
            }
            RgbColor settingColor = new RgbColor();
            settingColor.setRed(advance.getDoubleEyelid().getFirstColor().getRed());
            settingColor.setGreen(advance.getDoubleEyelid().getFirstColor().getGreen());
            settingColor.setBlue(advance.getDoubleEyelid().getFirstColor().getBlue());
            final List<YmkModel.FaceMask> maskList = Template2.loadMasks(styleGUID);

            QuadPoints originalPolygon = new QuadPoints();

            IntPoint leftUpIntPoint = new IntPoint();
            leftUpIntPoint.setX(maskList.get(0).getEyeLeft().x);
            leftUpIntPoint.setY(maskList.get(0).getEyeLeft().y);

            IntPoint rightUpIntPoint = new IntPoint();
            rightUpIntPoint.setX(maskList.get(0).getEyeTop().x);
            rightUpIntPoint.setY(maskList.get(0).getEyeTop().y);

            IntPoint leftDownIntPoint = new IntPoint();
            leftDownIntPoint.setX(maskList.get(0).getEyeRight().x);
            leftDownIntPoint.setY(maskList.get(0).getEyeRight().y);

            IntPoint rightDownIntPoint = new IntPoint();
            rightDownIntPoint.setX(maskList.get(0).getEyeBottom().x);
            rightDownIntPoint.setY(maskList.get(0).getEyeBottom().y);

            originalPolygon.setTopLeft(leftUpIntPoint);
            originalPolygon.setTopRight(rightUpIntPoint);
            originalPolygon.setBottomLeft(leftDownIntPoint);
            originalPolygon.setBottomRight(rightDownIntPoint);

            Bitmap firstBitmap = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskList.get(0).getSrc());

            if (firstBitmap == null){
                throw new FeatureException("model can't be null");
            }

            MakeupEditCenter.getInstance().applyModel(doubleEyelidSetting.getStrength(), settingColor, firstBitmap, originalPolygon, styleGUID);

            if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                throw new FeatureException("dump cache failed");
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearModel();
        }
    }

    /**
     * Hair dye with one or more colors and per-color intensities; ONE_COLOR_OMBRE adds one extra
     * slot.
     */
    private static final class HairDyeFeature extends ConfigFeature {

        private HairDyeFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.HairDyeSetting hairDyeSetting = advance.getHairDye();
            if (hairDyeSetting == null) {
                disable();
                return;
            }
            final List<YmkModel.ArgbColor> colors = hairDyeSetting.getColors();
            if (CollectionUtils.isEmpty(colors) || CollectionUtils.isEmpty(hairDyeSetting.getIntensities()) || CollectionUtils.isEmpty(hairDyeSetting.getShineIntensities())) {
                throw new FeatureException("makeupColors / strengths / contrasts can't be empty");
            }
            // Ombre adds a slot, so one color gives colorCount 2; the length check that follows
            // applies only outside ombre mode.
            int colorCount = hairDyeSetting.getColorMode() == YmkModel.ShadowStyle.ONE_COLOR_OMBRE ? colors.size() + 1 : colors.size();
            if ((hairDyeSetting.getIntensities().size() != colorCount || hairDyeSetting.getShineIntensities().size() != colorCount)
                    && hairDyeSetting.getColorMode() != YmkModel.ShadowStyle.ONE_COLOR_OMBRE) {
                throw new FeatureException("hairdye strengths / contrasts length doesn't sync with makeupColors");
            }
            // The dye mode is taken from the first color only.
            final HairDyeMode mode = colors.get(0).getHairDyeMode();
            final IntVector strengths = new IntVector();
            final IntVector contrasts = new IntVector();
            final RgbColorVector colorList = new RgbColorVector();
            // Enabled settings fill the vectors from the last slot down, disabled ones from the
            // first slot up. Example, ombre with one color: enabled gives strengths [first
            // intensity, 0], disabled gives [0, first intensity].
            if (hairDyeSetting.isEnabled()) {
                for (int i = colorCount - 1; i >= 0; --i) {
                    applyHairDyeLayer(hairDyeSetting, colors, strengths, contrasts, colorList, i);
                }
            } else {
                for (int i = 0; i < colorCount; ++i) {
                    applyHairDyeLayer(hairDyeSetting, colors, strengths, contrasts, colorList, i);
                }
            }
            // Brightness and contrast go in as single values for the whole dye.
            MakeupEditCenter.getInstance().applyHairDye(strengths, contrasts, colorList, mode, hairDyeSetting.getBrightness(), hairDyeSetting.getContrast());
        }

        /**
         * Adds one slot. In ombre mode each slot uses the first color; slots past the last color
         * index take the first intensity and shine, and the rest get 0. Otherwise slot i takes the
         * color, intensity and shine at index i.
         */
        private static void applyHairDyeLayer(final MakeupSettings.HairDyeSetting hairDyeSetting, final List<YmkModel.ArgbColor> colors, final IntVector strengths, final IntVector contrasts, final RgbColorVector colorList, int i) {
            if (hairDyeSetting.getColorMode() == YmkModel.ShadowStyle.ONE_COLOR_OMBRE) {
                final YmkModel.ArgbColor color = colors.get(0);
                colorList.add(new RgbColor(color.getRed(), color.getGreen(), color.getBlue()));
                if (i > colors.size() - 1) {
                    strengths.add(hairDyeSetting.getIntensities().get(0).intValue());
                    contrasts.add(hairDyeSetting.getShineIntensities().get(0).intValue());
                } else {
                    strengths.add(0);
                    contrasts.add(0);
                }
            } else {
                final YmkModel.ArgbColor color = colors.get(i);
                colorList.add(new RgbColor(color.getRed(), color.getGreen(), color.getBlue()));
                strengths.add(hairDyeSetting.getIntensities().get(i).intValue());
                contrasts.add(hairDyeSetting.getShineIntensities().get(i).intValue());
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearHairDye();
        }
    }

    /**
     * Lip liner: layout layers go to the engine by side, then the masks are rendered or cached
     * paths are reused, keyed by pattern GUID in lipGlossCache.
     */
    private final class LipFeature extends ConfigFeature {

        private LipFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.LipLinerSetting lipLinerSetting = advance.getLipLiner();
            if (lipLinerSetting == null) {
                disable();
                return;
            }
            final String paletteId = lipLinerSetting.getPaletteId();
            if (TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }
            final String styleGUID = lipLinerSetting.getPatternId();
            if (styleGUID == null) {
                throw new FeatureException("patternGuid can't be null");
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(styleGUID);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            if (lipLinerSetting.getFirstColor() == null) {
                throw new FeatureException("color can't be null");
            }

            RgbColor settingColor = new RgbColor();
            settingColor.setRed(lipLinerSetting.getFirstColor().getRed());
            settingColor.setGreen(lipLinerSetting.getFirstColor().getGreen());
            settingColor.setBlue(lipLinerSetting.getFirstColor().getBlue());
            // Quad built from the first mask's eye points in the same corner order as
            // MakeupFeature.
            QuadPoints originalPolygon = new QuadPoints();

            IntPoint leftUpIntPoint = new IntPoint();
            leftUpIntPoint.setX(maskTemplateList.get(0).getEyeLeft().x);
            leftUpIntPoint.setY(maskTemplateList.get(0).getEyeLeft().y);

            IntPoint rightUpIntPoint = new IntPoint();
            rightUpIntPoint.setX(maskTemplateList.get(0).getEyeTop().x);
            rightUpIntPoint.setY(maskTemplateList.get(0).getEyeTop().y);

            IntPoint leftDownIntPoint = new IntPoint();
            leftDownIntPoint.setX(maskTemplateList.get(0).getEyeRight().x);
            leftDownIntPoint.setY(maskTemplateList.get(0).getEyeRight().y);

            IntPoint rightDownIntPoint = new IntPoint();
            rightDownIntPoint.setX(maskTemplateList.get(0).getEyeBottom().x);
            rightDownIntPoint.setY(maskTemplateList.get(0).getEyeBottom().y);

            originalPolygon.setTopLeft(leftUpIntPoint);
            originalPolygon.setTopRight(rightUpIntPoint);
            originalPolygon.setBottomLeft(leftDownIntPoint);
            originalPolygon.setBottomRight(rightDownIntPoint);

            List<PatternLayout> layers = Template2.getPatternLayouts(styleGUID);

            if (layers != null && layers.size() >= 1) {
                for (int i = 0; i < layers.size(); i++) {
                    QuadPoints polygon2 = new QuadPoints();
                    IntPoint leftUpIntPoint2 = new IntPoint();
                    leftUpIntPoint2.setX(layers.get(i).getTopLeft().x);
                    leftUpIntPoint2.setY(layers.get(i).getTopLeft().y);

                    IntPoint rightUpIntPoint2 = new IntPoint();
                    rightUpIntPoint2.setX(layers.get(i).getTopRight().x);
                    rightUpIntPoint2.setY(layers.get(i).getTopRight().y);

                    IntPoint leftDownIntPoint2 = new IntPoint();
                    leftDownIntPoint2.setX(layers.get(i).getBottomLeft().x);
                    leftDownIntPoint2.setY(layers.get(i).getBottomLeft().y);

                    IntPoint rightDownIntPoint2 = new IntPoint();
                    rightDownIntPoint2.setX(layers.get(i).getBottomRight().x);
                    rightDownIntPoint2.setY(layers.get(i).getBottomRight().y);

                    polygon2.setTopLeft(leftUpIntPoint2);
                    polygon2.setTopRight(rightUpIntPoint2);
                    polygon2.setBottomLeft(leftDownIntPoint2);
                    polygon2.setBottomRight(rightDownIntPoint2);

                    final int zorder = layers.get(i).getLayer();
                    final int blendMode = PatternLayout.blendModeToInt(layers.get(i).getBlendMode());
                    Bitmap layerMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), layers.get(i).getName());
                    if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.LEFT) {
                        MakeupEditCenter.getInstance().applyLipLinerLeft(zorder, blendMode, layerMask, polygon2);
                    } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.RIGHT) {
                        MakeupEditCenter.getInstance().applyLipLinerRight(zorder, blendMode, layerMask, polygon2);
                    } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.BOTH) {
                        MakeupEditCenter.getInstance().applyLipLinerBoth(zorder, blendMode, layerMask, polygon2);
                    }
                }
            }

            // Makes a null layout list fail here, since layers.size() is read in both branches
            // below.
            ObjectUtils.requireNonNull(layers);

            if (lipGlossCache.get(styleGUID) != null) {
                PathVector beautifyFaceData = copyPaths(lipGlossCache.get(styleGUID));

                MakeupEditCenter.getInstance().applyLipLiner(lipLinerSetting.getStrength(), settingColor, beautifyFaceData, originalPolygon, styleGUID, layers.size());

            } else {

                Bitmap upperMask = null;
                Bitmap lowerMask = null;
                Bitmap mask = null;
                List<Bitmap> maskList = new ArrayList<>();
                // A later mask with the same position replaces an earlier one; UPPER and NONE both
                // count as upper.
                for (int i = 0; i < maskTemplateList.size(); i++) {
                    mask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskTemplateList.get(i).getSrc());

                    if (mask != null) {
                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.UPPER
                                || maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.NONE) {
                            upperMask = mask;
                        }

                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.LOWER) {
                            lowerMask = mask;
                        }
                    }
                }

                if (upperMask == null && lowerMask == null) {
                    throw new FeatureException("upperMask or lowerMask can't be null");
                }

                // Upper goes first, then lower: masks NONE and LOWER give [upper, lower], and
                // LOWER alone gives one entry.
                if (upperMask != null) {
                    maskList.add(upperMask);
                }

                if (lowerMask != null) {
                    maskList.add(lowerMask);
                }

                PathVector beautifyFaceData = MakeupEditCenter.getInstance().createLipLiner(lipLinerSetting.getStrength(), settingColor, maskList, originalPolygon, styleGUID, layers.size());

                if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                    throw new FeatureException("dump cache failed");
                }

                lipGlossCache.put(styleGUID, beautifyFaceData);
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearLipLiner();
        }
    }

    /**
     * Two-sided eye shadow: LEFT and RIGHT masks are rendered into a path pair, cached by pattern
     * GUID in eyePairCache.
     */
    private final class EyeShadowFeature extends ConfigFeature {

        private EyeShadowFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.EyeShadowSetting eyeshadowSetting = advance.getEyeShadow();
            if (eyeshadowSetting == null) {
                disable();
                return;
            }
            final String paletteId = eyeshadowSetting.getPaletteId();
            if (TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }
            final String styleGUID = eyeshadowSetting.getPatternId();
            if (styleGUID == null) {
                throw new FeatureException("patternGuid can't be null");
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(styleGUID);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            final YmkModel.ArgbColor firstColor = eyeshadowSetting.getFirstColor();
            if (firstColor == null) {
                throw new FeatureException("makeupColor can't be null");
            }
            RgbColor settingColor = new RgbColor();
            settingColor.setRed(firstColor.getRed());
            settingColor.setGreen(firstColor.getGreen());
            settingColor.setBlue(firstColor.getBlue());

            // A hit applies the copied path pair; the last argument is true on both paths.
            if (eyePairCache.get(styleGUID) != null) {
                Pair<String, String> beautifyFaceData = copyPair(eyePairCache.get(styleGUID));
                MakeupEditCenter.getInstance().applyEyeShadow(eyeshadowSetting.getStrength(), settingColor, beautifyFaceData.first, beautifyFaceData.second, true);
            } else {
                Bitmap bitmapLeft = null;
                Bitmap bitmapRight = null;
                Bitmap mask;
                for (int i = 0; i < maskTemplateList.size(); i++) {
                    mask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskTemplateList.get(i).getSrc());

                    if (mask != null) {
                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.LEFT) {
                            bitmapLeft = mask;
                        }
                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.RIGHT) {
                            bitmapRight = mask;
                        }

                    }

                }
                // Both sides are required, so a pattern with only one side fails the feature.
                if (bitmapLeft == null || bitmapRight == null) {
                    throw new FeatureException("bitmapLeft or bitmapRight can't be null");
                }
                Pair<String, String> beautifyFaceData = MakeupEditCenter.getInstance().createEyeShadow(eyeshadowSetting.getStrength(), settingColor, bitmapLeft, bitmapRight, true);

                if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                    throw new FeatureException("dump cache failed");
                }

                eyePairCache.put(styleGUID, beautifyFaceData);
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearEyeShadow();
        }
    }

    /**
     * Contour and highlight: masks are loaded through the shared ALPHA_8 cache, each with its own
     * shade mode; no path cache is used.
     */
    private static final class ContourHighlightFeature extends GrayscaleMaskBase {

        private ContourHighlightFeature() {
            super();
        }

        /**
         * Like MakeupFeature.addColor, but throws on a negative intensity.
         */
        private static void addColorLayer(final RgbColorVector colorList, final IntVector colorStrengthList, final IntVector colorContrastList, final YmkModel.ArgbColor argbColor) {
            if (argbColor.getIntensity() < 0) {
                throw new FeatureException("intensity can't be negative");
            }
            RgbColor color = new RgbColor();
            color.setRed(argbColor.getRed());
            color.setGreen(argbColor.getGreen());
            color.setBlue(argbColor.getBlue());
            colorList.add(color);
            colorStrengthList.add(argbColor.getIntensity());
            colorContrastList.add(argbColor.getShineIntensity());
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            if (advance.getContour() == null) {
                disable();
                return;
            }
            // paletteId holds the contour pattern id here; both it and the palette id must be
            // non-empty, or the effect is disabled.
            final String paletteId = advance.getContour().getPatternId();
            if (TextUtils.isEmpty(advance.getContour().getPaletteId()) || TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }
            if (advance.getContour().getColors().isEmpty()) {
                throw new FeatureException("color list can't be empty");
            }
            final List<YmkModel.ArgbColor> colorList = advance.getContour().getColors();
            if (colorList.get(0) == null) {
                throw new FeatureException("first color can't be null");
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(paletteId);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            final IntVector settingColorStrengthList = new IntVector();
            final RgbColorVector settingColorsList = new RgbColorVector();
            final IntVector settingColorContrastList = new IntVector();
            for (final YmkModel.ArgbColor color : advance.getContour().getColors()) {
                addColorLayer(settingColorsList, settingColorStrengthList, settingColorContrastList, color);
            }
            final IntVector maskShadingList = new IntVector();
            final List<Bitmap> maskBitmapList = new ArrayList<Bitmap>();
            final List<Point> maskPointLists = new ArrayList<Point>();
            // Masks that fail to load are skipped, and the bitmap, anchor and shade lists grow
            // together so they stay the same length. A CONTOUR position gives CONTOUR shading; any
            // other position gives HIGHLIGHT.
            for (int i = 0; i < maskTemplateList.size(); i++) {
                final Bitmap maskBitmap = loadMask(maskTemplateList.get(i).getSrc());
                if (maskBitmap != null) {
                    maskBitmapList.add(maskBitmap);
                    maskPointLists.add(maskTemplateList.get(i).getAnchorLeftTop());
                    maskShadingList.add((maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.CONTOUR ? YmkModel.FaceMask.ShadeMode.CONTOUR //
                            : YmkModel.FaceMask.ShadeMode.HIGHLIGHT).ordinal());
                }
            }

            final int makeupPercent = advance.getContour().getStrength();
            MakeupEditCenter.getInstance().applyContourHighlight(
                    makeupPercent,
                    settingColorStrengthList,
                    settingColorContrastList,
                    settingColorsList,
                    maskShadingList,
                    maskBitmapList,
                    maskPointLists,
                    paletteId);
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearContourHighlight();
        }
    }

    private static class GrayscaleMaskBase extends ConfigFeature {

        /**
         * Static, so decoded masks are shared by all instances and kept across requests; 2048 is
         * the capacity argument given to BitmapLruCache.
         */
        private static final BitmapLruCache<String> bitmapCache = new BitmapLruCache<>(2048, "GrayscaleMaskFeature");

        private GrayscaleMaskBase() {
            super();
        }

        /**
         * Returns the cached bitmap unless it was recycled. Otherwise it decodes a mutable bitmap
         * asking for ALPHA_8, converts it if the decoder chose another config, and caches it when
         * path and bitmap are both non-null.
         */
        static Bitmap loadMask(final String path) {
            final Bitmap cachedBitmap = bitmapCache.getIfNotRecycled(path);
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            // toAlpha8 calls setPixel, which needs a mutable bitmap.
            options.inMutable = true;
            Bitmap maskBitmap = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), path, options);
            if (maskBitmap != null) {
                toAlpha8(maskBitmap);
            }
            if (path != null && maskBitmap != null) {
                bitmapCache.put(path, maskBitmap);
            }
            return maskBitmap;
        }

        // copies the red channel into alpha and all colour channels
        static void toAlpha8(final Bitmap bitmap) {
            // A bitmap already in ALPHA_8 carries only alpha and needs no conversion.
            if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                return;
            }
            for (int i = 0; i < bitmap.getWidth(); i++) {
                for (int j = 0; j < bitmap.getHeight(); j++) {
                    // Example: a pixel with red 200 becomes ARGB (200, 200, 200, 200).
                    final int grayscale = Color.red(bitmap.getPixel(i, j));
                    bitmap.setPixel(i, j, Color.argb(grayscale, grayscale, grayscale, grayscale));
                }
            }
        }
    }

    /**
     * Eyebrow: requires a 3D pattern and sends three point triples and brow layers with the
     * pattern's opacity and glow; rendered paths are cached by pattern GUID.
     */
    private final class EyebrowFeature extends ConfigFeature {

        private EyebrowFeature() {
            super();
        }

        @Override
        public void apply(FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.EyebrowSetting eyebrowSetting = advance.getEyebrow();
            if (eyebrowSetting == null) {
                disable();
                return;
            }
            final String paletteId = eyebrowSetting.getPaletteId();
            if (TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }
            final String styleGUID = eyebrowSetting.getPatternId();
            if (styleGUID == null) {
                throw new FeatureException("patternGuid can't be null");
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(styleGUID);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            if (eyebrowSetting.getFirstColor() == null) {
                throw new FeatureException("color can't be null");
            }
            // requireNonNull makes a missing pattern fail here rather than at getDimension.
            final YmkModel.Pattern pattern = ObjectUtils.requireNonNull(Template2.loadPattern(styleGUID));
            if (!pattern.getDimension().supports3D()) {
                throw new FeatureException("Eyebrow pattern isn't 3D.");
            }

            RgbColor settingColor = new RgbColor();
            settingColor.setRed(eyebrowSetting.getFirstColor().getRed());
            settingColor.setGreen(eyebrowSetting.getFirstColor().getGreen());
            settingColor.setBlue(eyebrowSetting.getFirstColor().getBlue());
            final YmkModel.FaceMask faceMask = maskTemplateList.get(0);
            final TriPoints firstDeterminePolygon = new TriPoints();
            final TriPoints secondDeterminePolygon = new TriPoints();
            final TriPoints thirdDeterminePolygon = new TriPoints();
            // The triples are brow anchors A to C, then the upper and the lower head, middle and
            // tail points in 3D.
            addTriPoints(firstDeterminePolygon, faceMask.getBrowAnchorA(), faceMask.getBrowAnchorB(), faceMask.getBrowAnchorC());
            addTriPoints(secondDeterminePolygon, faceMask.getUpperHead3d(), faceMask.getUpperMiddle3d(), faceMask.getUpperTail3d());
            addTriPoints(thirdDeterminePolygon, faceMask.getLowerHead3d(), faceMask.getLowerMiddle3d(), faceMask.getLowerTail3d());

            List<PatternLayout> layers = Template2.getPatternLayouts(styleGUID);
            addLayers(layers);
            applyEyebrowWith(eyebrowSetting, styleGUID, maskTemplateList, settingColor, firstDeterminePolygon, secondDeterminePolygon, thirdDeterminePolygon, layers, new ShadeParams(pattern.getOpacity(), pattern.getGlow()));
        }

        /**
         * A hit applies copied cached paths. A miss loads the left mask from extraSrc and the
         * right mask from featherSrc3d of the first mask, then creates the eyebrow.
         */
        private void applyEyebrowWith(final MakeupSettings.EyebrowSetting eyebrowSetting,
                                      final String styleGUID,
                                      final List<YmkModel.FaceMask> maskTemplateList,
                                      final RgbColor groundedColor,
                                      final TriPoints firstDeterminePolygon,
                                      final TriPoints secondDeterminePolygon,
                                      final TriPoints thirdDeterminePolygon,
                                      final List<PatternLayout> layers,
                                      final ShadeParams shadeParams) {
            if (eyebrowCache.get(styleGUID) != null) {

                final PathVector eyebrowPaths = copyPaths(eyebrowCache.get(styleGUID));
                MakeupEditCenter.getInstance().applyEyebrow(
                        eyebrowSetting,
                        groundedColor,
                        eyebrowPaths,
                        firstDeterminePolygon,
                        secondDeterminePolygon,
                        thirdDeterminePolygon,
                        shadeParams,
                        layers.size());

            } else {

                final Bitmap leftMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskTemplateList.get(0).getExtraSrc());
                final Bitmap rightMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskTemplateList.get(0).getFeatherSrc3d());
                PathVector eyebrowDumpPaths = MakeupEditCenter.getInstance().createEyebrow(
                        eyebrowSetting,
                        groundedColor,
                        leftMask,
                        rightMask,
                        firstDeterminePolygon,
                        secondDeterminePolygon,
                        thirdDeterminePolygon,
                        shadeParams,
                        layers.size());
                // A null result is not stored, because NullSafeConcurrentMap passes null values on
                // to ConcurrentHashMap, which throws.
                if (eyebrowDumpPaths != null) {
                    eyebrowCache.put(styleGUID, eyebrowDumpPaths);
                }
            }
        }

        private void addTriPoints(final TriPoints polygon, final Point leftUp, final Point rightUp, final Point leftDown) {
            final IntPoint leftUpInt = new IntPoint();
            leftUpInt.setX(leftUp.x);
            leftUpInt.setY(leftUp.y);
            final IntPoint rightUpInt = new IntPoint();
            rightUpInt.setX(rightUp.x);
            rightUpInt.setY(rightUp.y);
            final IntPoint leftDownInt = new IntPoint();
            leftDownInt.setX(leftDown.x);
            leftDownInt.setY(leftDown.y);
            polygon.setPointA(leftUpInt);
            polygon.setPointB(rightUpInt);
            polygon.setPointC(leftDownInt);
        }

        /**
         * Each layer's chin, nose and mouth points fill the top-left, top-right and bottom-left of
         * a quad; bottom-right keeps its default. Layers are routed by eye side, and a null or
         * empty list adds nothing.
         */
        private void addLayers(final List<PatternLayout> layers) {
            if (layers != null && layers.size() >= 1) {
                for (int i = 0; i < layers.size(); i++) {
                    final QuadPoints polygon3 = new QuadPoints();
                    final IntPoint leftUpInt = new IntPoint();
                    leftUpInt.setX(layers.get(i).getChinPoint().x);
                    leftUpInt.setY(layers.get(i).getChinPoint().y);
                    final IntPoint rightUpInt = new IntPoint();
                    rightUpInt.setX(layers.get(i).getNosePoint().x);
                    rightUpInt.setY(layers.get(i).getNosePoint().y);
                    final IntPoint leftDownInt = new IntPoint();
                    leftDownInt.setX(layers.get(i).getMouthPoint().x);
                    leftDownInt.setY(layers.get(i).getMouthPoint().y);

                    polygon3.setTopLeft(leftUpInt);
                    polygon3.setTopRight(rightUpInt);
                    polygon3.setBottomLeft(leftDownInt);

                    final int zorder = layers.get(i).getLayer();
                    final int blendMode = PatternLayout.blendModeToInt(layers.get(i).getBlendMode());
                    Bitmap layerMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), layers.get(i).getName());
                    if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.LEFT) {
                        MakeupEditCenter.getInstance().addLeftBrow(zorder, blendMode, layerMask, polygon3);
                    } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.RIGHT) {
                        MakeupEditCenter.getInstance().addRightBrow(zorder, blendMode, layerMask, polygon3);
                    } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.BOTH) {
                        MakeupEditCenter.getInstance().addBothBrow(zorder, blendMode, layerMask, polygon3);
                    }
                }
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearEyebrow();
        }
    }

    /**
     * Does nothing on apply and keeps the throwing disable from DefaultFeature.
     */
    private final class EmptyFeature extends ConfigFeature {

        private EmptyFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    /**
     * Reads the foundation setting and applies its first color with the strength and coverage
     * intensity; nothing is cached.
     */
    private static final class BlushFeature extends ConfigFeature {

        private BlushFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.FoundationSetting foundationSetting = advance.getFoundation();
            if (foundationSetting == null) {
                disable();
                return;
            }
            if (TextUtils.isEmpty(foundationSetting.getPaletteId())) {
                disable();
                return;
            }
            final YmkModel.ArgbColor firstColor = foundationSetting.getFirstColor();
            if (foundationSetting.getFirstColor() == null) {
                throw new FeatureException("color can't be null");
            }

            RgbColor settingColor = new RgbColor();
            settingColor.setRed(firstColor.getRed());
            settingColor.setGreen(firstColor.getGreen());
            settingColor.setBlue(firstColor.getBlue());
            MakeupEditCenter.getInstance().applyFoundation(foundationSetting.getStrength(), settingColor, firstColor.getCoverageIntensity());
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearFoundation();
        }
    }

    /**
     * Eye liner: layers are routed by eye and by upper or lower side, then masks are rendered or
     * cached paths are reused, keyed by pattern GUID in eyeLinerCache.
     */
    private final class EyeLinerFeature extends ConfigFeature {

        private EyeLinerFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.MakeupItem eyelinerProp = advance.getEyelashes();
            if (eyelinerProp == null) {
                disable();
                return;
            }
            final String paletteId = eyelinerProp.getPaletteId();
            if (TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }
            final String styleGUID = eyelinerProp.getPatternId();
            if (styleGUID == null) {
                throw new FeatureException("patternGuid can't be null");
            }
            final List<YmkModel.FaceMask> maskTemplateList = Template2.loadMasks(styleGUID);
            if (maskTemplateList == null || maskTemplateList.size() < 1) {
                throw new FeatureException("maskList can't be null or empty");
            }
            if (eyelinerProp.getFirstColor() == null) {
                throw new FeatureException("color can't be null");
            }

            RgbColor settingColor = new RgbColor();
            settingColor.setRed(eyelinerProp.getFirstColor().getRed());
            settingColor.setGreen(eyelinerProp.getFirstColor().getGreen());
            settingColor.setBlue(eyelinerProp.getFirstColor().getBlue());

            QuadPoints originalPolygon = new QuadPoints();

            IntPoint leftUpIntPoint = new IntPoint();
            leftUpIntPoint.setX(maskTemplateList.get(0).getEyeLeft().x);
            leftUpIntPoint.setY(maskTemplateList.get(0).getEyeLeft().y);

            IntPoint rightUpIntPoint = new IntPoint();
            rightUpIntPoint.setX(maskTemplateList.get(0).getEyeTop().x);
            rightUpIntPoint.setY(maskTemplateList.get(0).getEyeTop().y);

            IntPoint leftDownIntPoint = new IntPoint();
            leftDownIntPoint.setX(maskTemplateList.get(0).getEyeRight().x);
            leftDownIntPoint.setY(maskTemplateList.get(0).getEyeRight().y);

            IntPoint rightDownIntPoint = new IntPoint();
            rightDownIntPoint.setX(maskTemplateList.get(0).getEyeBottom().x);
            rightDownIntPoint.setY(maskTemplateList.get(0).getEyeBottom().y);

            originalPolygon.setTopLeft(leftUpIntPoint);
            originalPolygon.setTopRight(rightUpIntPoint);
            originalPolygon.setBottomLeft(leftDownIntPoint);
            originalPolygon.setBottomRight(rightDownIntPoint);

            List<PatternLayout> layers = Template2.getPatternLayouts(styleGUID);

            // True when the pattern has exactly one layout; that layer is then also added to both
            // liners of the other eye at zorder 0.
            final boolean isLeftEyeBoth = layers.size() == 1;

            if (layers.size() >= 1) {
                for (int i = 0; i < layers.size(); i++) {
                    QuadPoints polygon2 = new QuadPoints();
                    IntPoint leftUpIntPoint2 = new IntPoint();
                    leftUpIntPoint2.setX(layers.get(i).getTopLeft().x);
                    leftUpIntPoint2.setY(layers.get(i).getTopLeft().y);

                    IntPoint rightUpIntPoint2 = new IntPoint();
                    rightUpIntPoint2.setX(layers.get(i).getTopRight().x);
                    rightUpIntPoint2.setY(layers.get(i).getTopRight().y);

                    IntPoint leftDownIntPoint2 = new IntPoint();
                    leftDownIntPoint2.setX(layers.get(i).getBottomLeft().x);
                    leftDownIntPoint2.setY(layers.get(i).getBottomLeft().y);

                    IntPoint rightDownIntPoint2 = new IntPoint();
                    rightDownIntPoint2.setX(layers.get(i).getBottomRight().x);
                    rightDownIntPoint2.setY(layers.get(i).getBottomRight().y);

                    polygon2.setTopLeft(leftUpIntPoint2);
                    polygon2.setTopRight(rightUpIntPoint2);
                    polygon2.setBottomLeft(leftDownIntPoint2);
                    polygon2.setBottomRight(rightDownIntPoint2);

                    final int zorder = layers.get(i).getLayer();
                    final int blendMode = PatternLayout.blendModeToInt(layers.get(i).getBlendMode());
                    Bitmap layerMask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), layers.get(i).getName());

                    if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.LEFT) {
                        if (layers.get(i).getSide() == PatternLayout.Side.UPPER) {
                            MakeupEditCenter.getInstance().addLeftUpperLiner(zorder, blendMode, layerMask, polygon2);

                        } else if (layers.get(i).getSide() == PatternLayout.Side.LOWER) {
                            MakeupEditCenter.getInstance().addLeftLowerLiner(zorder, blendMode, layerMask, polygon2);
                        }
                        if (isLeftEyeBoth) {
                            MakeupEditCenter.getInstance().addRightUpperLiner(0, blendMode, layerMask, polygon2);
                            MakeupEditCenter.getInstance().addRightLowerLiner(0, blendMode, layerMask, polygon2);

                        }
                    } else if (layers.get(i).getEyeSide() == PatternLayout.EyeSide.RIGHT) {
                        if (layers.get(i).getSide() == PatternLayout.Side.UPPER) {
                            MakeupEditCenter.getInstance().addRightUpperLiner(zorder, blendMode, layerMask, polygon2);
                        } else if (layers.get(i).getSide() == PatternLayout.Side.LOWER) {
                            MakeupEditCenter.getInstance().addRightLowerLiner(zorder, blendMode, layerMask, polygon2);
                        }
                        if (isLeftEyeBoth) {
                            MakeupEditCenter.getInstance().addLeftUpperLiner(0, blendMode, layerMask, polygon2);
                            MakeupEditCenter.getInstance().addLeftLowerLiner(0, blendMode, layerMask, polygon2);
                        }
                    } else if (layers.get(i).getSide() == PatternLayout.Side.UPPER) {
                        MakeupEditCenter.getInstance().addUpperLiner(zorder, blendMode, layerMask, polygon2);
                    } else if (layers.get(i).getSide() == PatternLayout.Side.LOWER) {
                        MakeupEditCenter.getInstance().addLowerLiner(zorder, blendMode, layerMask, polygon2);
                    }
                }
            }

            // Same cache scheme as LipFeature, with the same upper-then-lower mask order.
            if (eyeLinerCache.get(styleGUID) != null) {

                PathVector beautifyFaceData = copyPaths(eyeLinerCache.get(styleGUID));

                MakeupEditCenter.getInstance().applyEyeLiner(eyelinerProp.getStrength(), settingColor, beautifyFaceData, originalPolygon, styleGUID, layers.size());

            } else {
                Bitmap upperMask = null;
                Bitmap lowerMask = null;
                Bitmap mask;
                List<Bitmap> maskList = new ArrayList<>();
                for (int i = 0; i < maskTemplateList.size(); i++) {
                    mask = com.renvivel.perfectlib.ymk.utility.BitmapUtils.loadBitmap(SdkApplication.getInstance(), maskTemplateList.get(i).getSrc());

                    if (mask != null) {
                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.UPPER
                                || maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.NONE) {
                            upperMask = mask;
                        }

                        if (maskTemplateList.get(i).getPosition() == YmkModel.FaceMask.ContourPart.LOWER) {
                            lowerMask = mask;
                        }
                    }
                }

                if (upperMask == null && lowerMask == null) {
                    throw new FeatureException("upperMask or lowerMask can't be null");
                }

                if (upperMask != null) {
                    maskList.add(upperMask);
                }

                if (lowerMask != null) {
                    maskList.add(lowerMask);
                }

                PathVector beautifyFaceData = MakeupEditCenter.getInstance().createEyeLiner(eyelinerProp.getStrength(), settingColor, maskList, originalPolygon, styleGUID, layers.size());

                if (MakeupEditCenter.getInstance().getDumpStatus() != MakeupEditCenter.DumpStatus.NONE) {
                    throw new FeatureException("dump cache failed");
                }

                eyeLinerCache.put(styleGUID, beautifyFaceData);
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearEyeLiner();
        }
    }

    /**
     * Lipstick: one color gives a single-tone call, and two colors give a dual-tone call using a
     * named style.
     */
    private final class LipstickFeature extends ConfigFeature {

        private LipstickFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.LipColorSetting lipColor = advance.getLipColor();
            if (lipColor == null) {
                disable();
                return;
            }
            if (TextUtils.isEmpty(lipColor.getPaletteId())) {
                disable();
                return;
            }
            final String styleGUID = lipColor.getPatternId();
            if (styleGUID == null) {
                throw new FeatureException("patternGuid can't be null");
            }
            final YmkModel.Pattern pattern2 = Template2.loadPattern(styleGUID);
            if (pattern2 == null) {
                throw new FeatureException("pattern can't be null, patternGUID=" + styleGUID);
            }

            final List<YmkModel.ArgbColor> colorList = lipColor.getColors();

            // Uses the pattern's lipstick type when it has a lipstick reference, else the NONE
            // type.
            final LipstickEffect effect = pattern2.getLipstickRef() != null ? pattern2.getLipstickRef().getType().getLipstickType()
                    : YmkModel.LipstickType.NONE.getLipstickType();

            // A color list of any other size, including empty, applies nothing and leaves the
            // previous lipstick state in place.
            if (colorList.size() == 1) {
                final int targetRgbColor = colorList.get(0).getArgb();
                // A missing SKU sends an empty string in place of its GUID.
                MakeupEditCenter.getInstance().applyLipstick(lipColor.getStrength(), isHighQuality(), effect, targetRgbColor,
                        colorList.get(0).getShineIntensity(), colorList.get(0).getShimmerIntensity(), lipColor.getSku() == null ? "" : lipColor.getSku().getSkuGuid(), lipColor.getPaletteId());
            } else if (colorList.size() == 2) {
                final int targetStrength = lipColor.getStrength();
                // The palette id names the style here; a missing style is logged and fails the
                // feature.
                final YmkModel.LipstickStyle lipstickStyle = Template2.loadLipstickStyleByName(lipColor.getPaletteId());
                if (lipstickStyle == null) {
                    Logger.e(TAG, "LipStickFeature#Configure lipstickStyle is null.", new Throwable("lipstickStyle is null."));
                    throw new FeatureException("lipstickStyle can't be null");
                }

                // A style found by the style id (its name) supplies both strengths. Otherwise they
                // come from the palette-id style, which must exist.
                YmkModel.LipstickStyle lipstickStyleHelper = null;
                if (!TextUtils.isEmpty(lipColor.getStyleId())) {
                    lipstickStyleHelper = Template2.loadLipstickStyle(lipColor.getStyleId());
                }
                final int strengthX = lipstickStyleHelper != null ? lipstickStyleHelper.getSizeX() : lipstickStyle.getSizeX();
                final int strengthY = lipstickStyleHelper != null ? lipstickStyleHelper.getSizeY() : lipstickStyle.getSizeY();
                final int upperTargetRgbColor = colorList.get(0).getArgb();
                final int lowerTargetRgbColor = colorList.get(1).getArgb();
                MakeupEditCenter.getInstance().applyLipstickDual(targetStrength, strengthX, strengthY, //
                        isHighQuality(), effect, lipstickStyle.getStyle().getValue(), //
                        upperTargetRgbColor, lowerTargetRgbColor, //
                        colorList.get(0).getShineIntensity(), colorList.get(1).getShineIntensity(), //
                        colorList.get(0).getShimmerIntensity(), colorList.get(1).getShimmerIntensity(),//
                        lipColor.getSku() == null ? "" : lipColor.getSku().getSkuGuid(), lipColor.getPaletteId());
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearLipstick();
        }
    }

    /**
     * Template for features driven by one integer: read it from the settings and write it to the
     * engine unless it is at or below minValue. A skipped value leaves the engine untouched;
     * disable is not called.
     */
    private abstract static class IntFeature extends DefaultFeature {

        private IntFeature() {
            super();
        }

        @Override
        public final void apply(final FeatureRequest request) {
            int progress = readValue(request.makeupData);
            // With the default minValue of -1, -1 and lower are skipped and 0 is written. Example:
            // readValue 0 calls writeValue(0), while -5 returns without a call.
            if (progress <= minValue()) {
                return;
            }
            writeValue(progress);
        }

        abstract protected int readValue(final MakeupSettings request);

        abstract protected void writeValue(final int value);

        int minValue() {
            return -1;
        }
    }

    /**
     * The idle features accept any request and do nothing; their disable is the throwing one from
     * DefaultFeature.
     */
    private final class IdleFeatureA extends IdleFeature {

        private IdleFeatureA() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    private final class IdleFeatureB extends IdleFeature {

        private IdleFeatureB() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    private final class IdleFeatureC extends IdleFeature {

        private IdleFeatureC() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    private final class IdleFeatureD extends IdleFeature {

        private IdleFeatureD() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    private final class IdleFeatureE extends IdleFeature {

        private IdleFeatureE() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
        }
    }

    /**
     * Face widgets: every pattern GUID of the accent group, with the first pattern's color and
     * intensity applied to each mask.
     */
    private final class FaceWidgetFeature extends DefaultFeature {

        private FaceWidgetFeature() {
            super();
        }

        @Override
        public void apply(final FeatureRequest request) {
            final MakeupSettings advance = request.makeupData;
            final MakeupSettings.ColorGroup accentColors = advance.getAccentColors();
            if (accentColors == null) {
                disable();
                return;
            }

            final String paletteId = accentColors.getPatternId();
            if (TextUtils.isEmpty(paletteId)) {
                disable();
                return;
            }

            final List<String> styleGUIDs = accentColors.getPatternIds();
            if (styleGUIDs.isEmpty()) {
                throw new FeatureException("guid list can't be empty");
            }
            final YmkModel.ArgbColor settingColor = accentColors.getColor(styleGUIDs.get(0));
            // The first pattern's intensity is used for all patterns in the call.
            final int intensity = settingColor.getIntensity();

            if (!configFaceWidget(styleGUIDs, settingColor, intensity)) {
                throw new FeatureException("config face widget failed");
            }
        }

        @Override
        public void disable() {
            MakeupEditCenter.getInstance().clearFaceWidget();
        }
    }

    /**
     * Loaded only by getInstance, which delays construction until then.
     */
    private static class InstanceHolder {

        private static final StylistController INSTANCE = new StylistController();
    }

    /**
     * Shared decode options asking for ARGB_8888, set once in the static block at class load.
     */
    static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    static {
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * A single thread, so queued style tasks run strictly one after another.
     */
    private static final Executor styleExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.createCounting("CONFIGURE_STYLE_EXECUTOR"));
    /**
     * Leaves one core free: 8 processors give 7 threads, and one processor gives max(1, 0) = 1.
     */
    private static final Executor featureExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1), NamedThreadFactory.createCounting("CONFIGURE_FEATURE_EXECUTOR"));
    /**
     * Rx Scheduler backed by featureExecutor, so work scheduled on it runs on that pool.
     */
    static final Scheduler featureScheduler = Schedulers.from(featureExecutor);
    /**
     * A compile-time constant, so the constructor and methods above can use it even though it is
     * declared last.
     */
    private static final String TAG = "Stylist";
}
