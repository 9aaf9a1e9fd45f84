/*
 * Reads makeup data from the local database and template helpers and pushes it into the camera
 * engine state and the live makeup data. A look's layers are filled in on demand: prepareEffects
 * resolves the look's dependency ids on reactive streams, drops placeholder results and restores
 * the id order, then prepareLookEffects groups those layers and prepares camera data per group.
 * prepareMakeupCam writes a pattern's style and then its masks into MakeupEngineState, and
 * applyCamPair and applyCamResult follow that with a SKU write to LiveMakeupData. buildCameraItem
 * turns a camera request into a payload chosen by the ordinal of the request's type. SkuSetHelper
 * reconciles server SKU sets with local tables inside one transaction and reads them back on
 * worker threads, while the nested PatternLayout and the enums parse labels and fall back to
 * defaults on unknown text.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.EyebrowEngineMode;
import com.renvivel.perfectlib.jniproxy.PatternParams;
import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.HighlightContourSettings;
import com.renvivel.perfectlib.makeupcam.camera.IntPoint;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.makeupcam.camera.MakeupRenderItem;
import com.renvivel.perfectlib.makeupcam.camera.SimpleMakeupSettings;
import com.renvivel.perfectlib.makeupcam.camera.StyleSettings;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.color.ColorSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookDependencyDao;
import com.renvivel.perfectlib.ymk.database.ymk.mask.MaskInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPatternDao;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.EyebrowMode;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.LipstickStyle;
import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import com.renvivel.perfectlib.ymk.model.YmkModel.Palette;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.widgetpool.panel.livemakeup.LiveMakeupData;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class PanelDataCenter {

    static final EyebrowMode defaultType = EyebrowMode.ORIGINAL;

    /**
     * Pool size is the processor count minus one, but never below one: eight cores give seven
     * threads, and a single core still gets one thread. Threads are named by a counting factory
     * with the given prefix.
     */
    private static final Executor queryExecutor =
            Executors.newFixedThreadPool(
                    Math.max(1, Runtime.getRuntime().availableProcessors() - 1),
                    NamedThreadFactory.createCounting("LOOK_DATA_QUERY_EXECUTOR"));

    /**
     * Exposes the pool above as an Rx scheduler so streams in this package can move work onto
     * those named query threads.
     */
    static final Scheduler queryScheduler = Schedulers.from(queryExecutor);

    /**
     * Each instance owns its own Template3, and getJson serializes it again on every call rather
     * than caching the JSON.
     */
    @Deprecated
    private static class LegacyJsonProvider {
        private final Template3 store;

        public LegacyJsonProvider() {
            store = new Template3();
        }

        public final JSONObject getJson() {
            return store.toJsonObject();
        }
    }

    /**
     * Adds nothing to the base class and only inherits getJson.
     */
    @Deprecated
    public static class LegacyPanelProvider extends LegacyJsonProvider {

    }

    @Deprecated
    public static class LegacyLookProvider extends LegacyJsonProvider {
    }

    /**
     * Falls back to default resources only when the pack name is null or empty and the type is one
     * of the eight listed types; it then takes the first DEFAULT resource name. If that list is
     * empty, or the type is not listed, masks are loaded for resPack exactly as given, even when
     * it is empty.
     */
    private static List<FaceMask> resolvePatterns(final MakeupType type, final String resPack) {
        if (TextUtils.isEmpty(resPack) &&
                (type == MakeupType.WIG
                        || type == MakeupType.DOUBLE_EYELID
                        || type == MakeupType.EYE_CONTACT
                        || type == MakeupType.EYE_WEAR
                        || type == MakeupType.HAIR_BAND
                        || type == MakeupType.NECKLACE
                        || type == MakeupType.EARRINGS
                        || type == MakeupType.HAT)) {
            final List<String> list = Template2.getResourceNames(type, ResourceSource.DEFAULT);
            if (!CollectionUtils.isEmpty(list)) {
                return Template2.loadMasks(list.get(0));
            }
        }

        return Template2.loadMasks(resPack);
    }

    /**
     * Keeps only the masks whose color set yields no colors, so colored masks are excluded. The
     * database is queried once per mask for its colors.
     */
    public static List<FaceMask> getMasksWithoutColor(final String patternId) {
        final Collection<PatternMask> masks = new ArrayList<>();
        for (final PatternMask mask : MaskInfoDao.getByPatternId(YmkDatabase.getReadableDatabase2(), patternId)) {
            if (ColorSetDao.queryColors(YmkDatabase.getReadableDatabase2(), mask.getColorSetGuid()).isEmpty()) {
                masks.add(mask);
            }
        }
        return convertToLayers(masks);
    }

    /**
     * Converts one mask at a time and keeps the source order.
     */
    private static List<FaceMask> convertToLayers(final Iterable<PatternMask> source) {
        final List<FaceMask> layers = new ArrayList<>();
        for (final PatternMask mask : source) {
            layers.add(Template2.toFaceMask(mask));
        }
        return layers;
    }

    public static Palette getLookDetail(final String patternGuid) {
        return Template2.loadPalette(patternGuid);
    }


    /**
     * The first call for a look may hit the database and block until every layer lookup finishes;
     * later calls reuse the layers already added to the look.
     */
    public static List<LookLayer> getEffects(final MakeupLook look) {
        prepareEffects(look);
        return look.getLayers();
    }

    /**
     * Does nothing once the look reports layers. The placeholder layer is handed both to the
     * lookup and to the filter, so results that stand for it are dropped before sorting.
     * getUnchecked on the future blocks the calling thread until all lookups end. flatMap may emit
     * results in any order, so they are re-sorted by guid against the id list: ids [a, b, c] with
     * results c then a end as [a, c]. Guava's explicit ordering rejects duplicate ids and throws
     * if a layer's guid is not in the list.
     */
    private static void prepareEffects(final MakeupLook look) {
        if (!look.hasLayers) {
            final DebugTrace.Trace trace = DebugTrace.startTrace("PanelDataCenter", "EffectInfoDao::getIdsByLookId");
            final LookLayer defaultEffect = new LookLayer(MakeupType.UNDEFINED, "", Collections.emptyList(), null, "", null);
            final List<String> ids = new ArrayList<>();
            ids.addAll(LookDependencyDao.findByLookId(YmkDatabase.getReadableDatabase2(), look.getId()));
            trace.close();

            final List<LookLayer> sources = CallbackUtils.getUnchecked(
                    io.reactivex.Observable.fromIterable(ids)
                    .flatMap(new EffectLookupFunction(look, defaultEffect))
                    .filter(new NotSameEffectPredicate(defaultEffect))
                    .toList()
                    .toFuture());
            // Keep the found effects in the order of the look's effect ids
            look.addLayers(Ordering.explicit(ids).onResultOf(NameFunctionHolder.getNameFunction()).sortedCopy(sources));
        }
    }

    /**
     * Effects must be prepared first, because the grouping step reads look.getLayers(). Layers are
     * grouped by the key EffectExtractor yields, each group is collected into one value, and that
     * value is passed to MakeupDataPreparer. The call blocks until every group is done. The two
     * traces time the layer loading and the camera preparation separately.
     */
    public static void prepareLookEffects(final MakeupLook look) {
        DebugTrace.Trace trace = DebugTrace.startTrace("PanelDataCenter", "prepareEffectsOfLook");
        prepareEffects(look);
        trace.close();

        trace = DebugTrace.startTrace("PanelDataCenter", "prepareMakeupCamXXX");
        CallbackUtils.getUnchecked(
                io.reactivex.Observable.fromIterable(look.getLayers())
                .groupBy(EffectExtractor.getInstance())
                .flatMapSingle(ObservableValueExtractor.getInstance())
                .flatMap(new MakeupDataPreparer())
                .toList()
                .toFuture());
        trace.close();
    }


    /**
     * Only the five listed types push the pattern into the engine style. Other types load the
     * pattern and then discard it, and a missing pattern changes nothing.
     */
    private static void applyPattern(final MakeupType type, final String patternId) {
        final Pattern pattern = Template2.loadPattern(patternId);


        if (pattern != null) {
            switch (type) {
                case FACE_CONTOUR:
                case FACE_ART:
                case HAIR_DYE:
                case EYE_BROW:
                case LIP_LINER:
                    MakeupEngineState.getInstance().setStyle(patternId, pattern);
                    break;
            }
        }
    }


    /**
     * A null or empty mask list leaves the engine's looks for this pattern untouched, so an
     * earlier value stays in place.
     */
    private static void applyMasks(final MakeupType type, final String patternId) {
        final DebugTrace.Trace trace2 = DebugTrace.startTrace("PanelDataCenter", "TemplateUtils::getPatternMasks");
        final List<FaceMask> patterns = resolvePatterns(type, patternId);
        trace2.close();

        if (!CollectionUtils.isEmpty(patterns)) {
            MakeupEngineState.getInstance().setLooks(patternId, patterns);
        }
    }

    /**
     * SkuDbHelper supplies a default SKU when none matches the guid, and that result goes into
     * LiveMakeupData for the type.
     */
    static void applySkuToLiveMakeup(final MakeupType type, final String itemGuid) {
        LiveMakeupData.setData(type, SkuDbHelper.getSkuOrDefault(itemGuid));
    }

    /**
     * Same as above, but the data is stored for the given sub type.
     */
    static void applySkuToLiveMakeupWith(final MakeupType type, final String itemGuid, final ItemSubType subType) {
        LiveMakeupData.setDataForVariant(type, SkuDbHelper.getSkuOrDefault(itemGuid), subType);
    }

    /**
     * Pattern and masks always come from the primary id. The SKU id is the primary one for
     * pattern-major types and the secondary one otherwise.
     */
    public static void applyCamPair(final MakeupType type, final CameraController.PairRequest pair) {
        prepareMakeupCam(type, pair.primary);
        applySkuToLiveMakeup(type, EffectTypes.isPatternMajor(type) ? pair.primary : pair.secondary);
    }

    /**
     * Highlight and contour are handled on their own, highlight first, and each passes its own
     * model as the sub type. A side that is null is skipped, so when both are null nothing
     * happens.
     */
    public static void applyCamResult(final MakeupType type, final HighlightContourSettings settings) {
        if (settings.getHighlight() != null) {
            prepareMakeupCam(type, settings.getHighlight().getPatternId());
            applySkuToLiveMakeupWith(type,
                    EffectTypes.isPatternMajor(type) ? settings.getHighlight().getPatternId() : settings.getHighlight().getPaletteId(),
                    settings.getHighlight().getModel());
        }

        if (settings.getContour() != null) {
            prepareMakeupCam(type, settings.getContour().getPatternId());
            applySkuToLiveMakeupWith(type,
                    EffectTypes.isPatternMajor(type) ? settings.getContour().getPatternId() : settings.getContour().getPaletteId(),
                    settings.getContour().getModel());
        }
    }

    /**
     * A null id is a no-op. The style is applied before the masks, each step with its own trace.
     */
    public static void prepareMakeupCam(final MakeupType type, final String patternId) {
        if (patternId != null) {
            DebugTrace.Trace trace = DebugTrace.startTrace("PanelDataCenter", "prepareMakeupCamPattern");
            applyPattern(type, patternId);
            trace.close();

            trace = DebugTrace.startTrace("PanelDataCenter", "prepareMakeupCamMasks");
            applyMasks(type, patternId);
            trace.close();
        }
    }

    /**
     * Returns null for a null pattern id whatever the type is, and also for any ordinal not listed
     * below. Because the cases are ordinal numbers, reordering the type enum would send requests
     * to the wrong branch.
     */
    public static Object buildCameraItem(final CameraController.ItemRequest itemRequest) {
        final String patternId = itemRequest.getPatternId();
        if (patternId == null) {
            return null;
        }

        // The cases are ordinals of the request's type
        switch (itemRequest.getType().ordinal()) {
            // Builds a point from the request's x and y only.
            case 1:
                return new IntPoint(itemRequest.getX(), itemRequest.getY());
            case 13:
                return new StyleSettings.Builder().setSettings(itemRequest.getSettings()).build();
            // A value of -1 for thickness or brightness means the palette's database value is used
            // instead: thickness -1 takes getThicknessInt(), while thickness 5 stays 5. Brightness
            // falls back to the smoothness value. The palette info is read even when both values
            // are supplied.
            case 23:
                final PatternPalette.PaletteInfo linerInfo = PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), itemRequest.getPatternId(), itemRequest.getPaletteId());
                return LipLinerPayload.builder()
                        .setLinerType(itemRequest.getLinerType())
                        .setThickness(itemRequest.getLinerThickness() != -1 ? itemRequest.getLinerThickness() : linerInfo.getThicknessInt())
                        .setBrightness(itemRequest.getLinerBrightness() != -1 ? itemRequest.getLinerBrightness() : linerInfo.getSmoothnessInt())
                        .setHue(itemRequest.getLinerHue())
                        .setSaturation(itemRequest.getLinerSaturation())
                        .setOpacity(itemRequest.getLinerOpacity())
                        .setColors(itemRequest.getLinerColors())
                        .build();
            // A cam style is looked up only when the request carries a non-empty style name.
            case 21:
                LipstickStyle camStyle = null;
                if (!TextUtils.isEmpty(itemRequest.getStyleName())) {
                    camStyle = Template2.loadLipstickStyle(itemRequest.getStyleName());
                }

                // This style is looked up by the pattern id, not by the style name.
                LipstickStyle lipstickStyle = Template2.loadLipstickStyleByName(itemRequest.getPatternId());

                if (camStyle != null && lipstickStyle != null) {
                    // keep the style's name but take the size passed from Cam
                    lipstickStyle = new LipstickStyle(lipstickStyle.getName(), camStyle.getSizeX(), camStyle.getSizeY());
                }

                // Gloss and the four shimmer values come from the palette info for this pattern
                // and palette pair.
                final PatternPalette.PaletteInfo lipstickInfo = PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), itemRequest.getPatternId(), itemRequest.getPaletteId());

                final int gloss = lipstickInfo.getGlossInt();
                final PatternParams patternParams = new PatternParams(lipstickInfo.getShimmerColorInt(), lipstickInfo.getShimmerIntensityInt(), lipstickInfo.getShimmerDensityInt(), lipstickInfo.getShimmerGranularityInt());
                // When no style was found for the pattern id, the NULL_PATTERN style is used
                // instead of null.
                final MakeupRenderItem item = new MakeupRenderItem(lipstickStyle == null ? LipstickStyle.NULL_PATTERN : lipstickStyle, gloss, patternParams);
                item.setSize(itemRequest.getWidth(), itemRequest.getHeight());
                return item;
            // Every built color gets the request's single label and category, replacing whatever
            // buildColorsFromIds set.
            case 25:
                final List<HairDyePayload.HairDyeColor> hairDyeColors = HairDyePayload.buildColorsFromIds(itemRequest.getColorIds(), itemRequest.getColorLabels(), itemRequest.getColorCategories());
                for (final HairDyePayload.HairDyeColor hairDyeColor : hairDyeColors) {
                    hairDyeColor.setLabel(itemRequest.getLabel());
                    hairDyeColor.setCategory(itemRequest.getCategory());
                }
                // Enabled is true only when the side text equals the TOP label. A null or empty
                // side gives false.
                return new HairDyePayload.Builder()
                        .setColors(hairDyeColors)
                        .setBrightness(itemRequest.getHairBrightness())
                        .setContrast(itemRequest.getHairContrast())
                        .setColorMode(itemRequest.getHairColorMode())
                        .setEnabled(TextUtils.isEmpty(itemRequest.getSide()) ? false : TextUtils.equals(itemRequest.getSide(), PatternPalette.Side.TOP.getLabel()))
                        .build();
            // Copies the highlight, contour and intensity from the request without any lookup.
            case 7:
                return new HighlightContourSettings.Builder()
                        .setHighlight(itemRequest.getHighlight())
                        .setContour(itemRequest.getContour())
                        .setIntensity(itemRequest.getIntensity())
                        .build();
            // Copies the seven adjustment values from the request as they are.
            case 17:
                return new SimpleMakeupSettings.Builder()
                        .setHue(itemRequest.getHue())
                        .setSaturation(itemRequest.getSaturation())
                        .setBrightness(itemRequest.getBrightness())
                        .setContrast(itemRequest.getContrast())
                        .setOpacity(itemRequest.getOpacity())
                        .setGlow(itemRequest.getGlow())
                        .setThickness(itemRequest.getThickness())
                        .build();
        }

        return null;
    }


    /**
     * Loads the colors lazily and caches them on the palette. If the loaded list is also empty,
     * every later call loads again.
     */
    public static List<ArgbColor> getPatternItems(final Palette palette) {
        List<ArgbColor> colors = palette.getColors();
        if (CollectionUtils.isEmpty(colors)) {
            colors = Template2.loadPaletteColors(palette.getColorSetGuid());
            palette.setColors(colors);
        }
        return colors;
    }

    /**
     * Returns the cached list as it is when it is non-empty. Otherwise the load runs at
     * subscription time on the subscriber's thread, since no scheduler is set. It caches the list
     * on the palette and emits an unmodifiable view, and each new subscription reloads while the
     * cache is still empty.
     */
    public static io.reactivex.Single<List<ArgbColor>> getPatternItemsAsync(final Palette palette) {
        final List<ArgbColor> colors = palette.getColors();

        if (!CollectionUtils.isEmpty(colors)) {
            return io.reactivex.Single.just(colors);
        }

        return io.reactivex.Single.fromCallable(() -> {
            final List<ArgbColor> loadedColors = Template2.loadPaletteColors(palette.getColorSetGuid());
            palette.setColors(loadedColors);
            return Collections.unmodifiableList(loadedColors);
        });
    }

    /**
     * Each read asserts a worker thread or subscribes on the io scheduler, so none of these
     * database calls run on the calling thread unchecked.
     */
    public static final class SkuSetHelper {
        /**
         * The lookup runs on the io scheduler when subscribed.
         */
        public static io.reactivex.Single<List<String>> loadSkuSetIdsAsync(final String id) {
            return io.reactivex.Single.fromCallable(() -> SkuSetDao.findIdsByType(YmkDatabase.getReadableDatabase2(), id))
                    .subscribeOn(Schedulers.io());
        }

        /**
         * The log line is written when this is called, but the work runs only on subscription, on
         * the io scheduler and inside one transaction. For each server set: a set missing locally
         * is inserted; a set the server modified later is deleted and reinserted; an older or
         * equal set that is flagged deleted has its flag cleared; any other set is kept. Example:
         * with local {A, B, C}, server [A newer, B equal] and resetRef true, A is replaced, B is
         * kept, and C is deleted unless it is already flagged deleted.
         */
        public static io.reactivex.Completable syncSkuSetsWithServer(final Iterable<SkuSetsResponse.SkuSetPayload> skuSets, final boolean resetRef) {
            Logger.info("PanelDataCenter", "Start syncSkuSetDBWithServer");
            return io.reactivex.Completable.fromAction(() -> {
                final SQLiteDatabase db = YmkDatabase.getWritableDatabase2();
                DbUtility.runRunnableInTransaction(db, () -> {
                    // This is a key set view, so removing an id from it also removes that entry
                    // from localSkuSets. The entries left after the loop are exactly the local
                    // sets the server did not list.
                    final Map<String, SkuSet> localSkuSets = SkuSetDao.getLastModifiedMap(db);
                    // Ids still in this set after the loop are not in the server's list
                    final Set<String> unsyncedIds = localSkuSets.keySet();
                    for (final SkuSetsResponse.SkuSetPayload skuSet : skuSets) {
                        final SkuSet localSkuSet = localSkuSets.get(skuSet.skuSetId);
                        if (localSkuSet == null) {
                            insertSkuSet(db, skuSet, false);
                            continue;
                        }
                        if (localSkuSet.getLastModified() < skuSet.lastModified) {
                            deleteSkuSet(db, skuSet.skuSetId);
                            insertSkuSet(db, skuSet, false);
                            unsyncedIds.remove(skuSet.skuSetId);
                            continue;
                        }
                        if (localSkuSet.isDeleted()) {
                            SkuSetDao.resetIsDeletedFlags(db, Collections.singletonList(skuSet.skuSetId));
                            unsyncedIds.remove(skuSet.skuSetId);
                            continue;
                        }
                        unsyncedIds.remove(skuSet.skuSetId);
                    }
                    // Only local sets that are not already flagged deleted are removed; flagged
                    // ones stay as they are.
                    if (resetRef) {
                        for (final String skuSetId : unsyncedIds) {
                            final SkuSet localSkuSet = localSkuSets.get(skuSetId);
                            if (!localSkuSet.isDeleted()) {
                                deleteSkuSet(db, skuSetId);
                            }
                        }
                    }
                });
            }).subscribeOn(Schedulers.io());
        }

        /**
         * Must run off the main thread, because the assertion checks for a worker thread.
         */
        public static com.google.common.base.Optional<SkuSet> findSkuSet(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            return SkuSetDao.findById(YmkDatabase.getReadableDatabase2(), skuSetId);
        }

        /**
         * Runs the lookup on the io scheduler when subscribed.
         */
        public static io.reactivex.Single<List<SkuSet>> loadSkuSetsAsync(final List<String> ids) {
            return io.reactivex.Single.fromCallable(() -> SkuSetDao.findByIds(YmkDatabase.getReadableDatabase2(), ids))
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Must run on a worker thread and returns the items stored under this set id.
         */
        public static Collection<SkuSetItem> getSkuSetItems(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            return SkuSetItemDao.findBySkuSetId(YmkDatabase.getReadableDatabase2(), skuSetId);
        }

        /**
         * Only the first supported pattern's color references are used. The result is immutable
         * and follows the order of those references. Each reference is matched by a linear search
         * for the item whose item guid equals its palette guid. A reference with no match is
         * logged and skipped, and a missing pattern or missing metadata gives an empty list.
         */
        public static List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>> getSkuSetItemColorPairs(final String skuSetId) {
            ThreadChecks.assertWorkerThread();

            // Only the first pattern's metadata is used
            final List<SkuSetSupportedPattern> suppotredPatterns = getSupportedPatterns(skuSetId);
            if (CollectionUtils.isEmpty(suppotredPatterns)) {
                Logger.error("PanelDataCenter", "[getSkuSetItemAndColorReferencePairs] suppotredPatterns is empty, skuSetId=" + skuSetId);
                return Collections.emptyList();
            }
            final SkuSetSupportedPattern.SkuSetPatternMetadata metadata = suppotredPatterns.get(0).getMetadata();
            if (metadata == null) {
                Logger.error("PanelDataCenter", "[getSkuSetItemAndColorReferencePairs] supportedPattern.getMetadata() is null, skuSetId=" + skuSetId);
                return Collections.emptyList();
            }

            final Collection<SkuSetItem> skuSetItems = SkuSetItemDao.findBySkuSetId(YmkDatabase.getReadableDatabase2(), skuSetId);
            final ImmutableList.Builder<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>> skuSetItemAndColorReferencePair = ImmutableList.builder();

            for (final SkuSetSupportedPattern.ColorReference colorReference : metadata.colorReferences) {
                SkuSetItem skuSetItem = null;

                for (final SkuSetItem _skuSetItem : skuSetItems) {
                    if (colorReference.paletteGuid.equals(_skuSetItem.getItemGuid())) {
                        skuSetItem = _skuSetItem;
                        break;
                    }
                }

                if (skuSetItem == null) {
                    Logger.error("PanelDataCenter", "skuSetId guid=" + skuSetId + " without skuSetItem guid=" + colorReference.getPaletteGuid() + " which in supportedPattern");
                } else {
                    skuSetItemAndColorReferencePair.add(Pair.create(skuSetItem, colorReference));
                }
            }

            return skuSetItemAndColorReferencePair.build();
        }

        /**
         * Must run on a worker thread and returns the supported pattern rows stored under this set
         * id.
         */
        public static List<SkuSetSupportedPattern> getSupportedPatterns(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            return SkuSetSupportedPatternDao.findBySkuSetId(YmkDatabase.getReadableDatabase2(), skuSetId);
        }

        /**
         * Removes the set row, its item rows and its supported pattern rows in one transaction,
         * all keyed by the set guid, so a partial delete is not left behind.
         */
        public static void deleteSkuSet(final SQLiteDatabase db, final String skuSetGuid) {
            ThreadChecks.assertWorkerThread();
            DbUtility.runRunnableInTransaction(db, () -> {
                SkuSetDao.deleteById(db, skuSetGuid);
                SkuSetItemDao.deleteById(db, skuSetGuid);
                SkuSetSupportedPatternDao.deleteById(db, skuSetGuid);
            });
        }

        /**
         * Writes the set row first, then one item row per item reference, then one row per
         * supported pattern. It opens no transaction of its own, so atomicity depends on the
         * caller. Item metadata is Gson's serialization of an empty map, "{}".
         */
        public static void insertSkuSet(final SQLiteDatabase db, final SkuSetsResponse.SkuSetPayload skuSet, final boolean deleted) {
            SkuSetDao.insert(db, new SkuSet.SkuSetBuilder(skuSet.skuSetId)
                    .setType(skuSet.type)
                    .setVendor(skuSet.vendor)
                    .setCustomerId(skuSet.customerId)
                    .setLastModified(skuSet.lastModified)
                    .setMakeupVersion(skuSet.makeupVersion)
                    .setMetadata(buildSkuSetInfo(skuSet))
                    .setDeleted(deleted)
                    .build());

            for (final SkuSetsResponse.SkuItemRef skuItemRef : skuSet.getItems()) {
                SkuSetItemDao.insert(db, new SkuSetItem.SkuSetItemBuilder(skuSet.skuSetId)
                        .setItemId(skuItemRef.skuGuid)
                        .setItemGuid(skuItemRef.itemGuid)
                        .setMetadata(JsonHelper.GSON.toJson(Collections.emptyMap()))
                        .build());
            }

            for (SkuSetsResponse.SupportedPattern supportedPattern : skuSet.getSupportedPatterns()) {
                SkuSetSupportedPatternDao.insert(db, new SkuSetSupportedPattern.SkuSetSupportedPatternBuilder(skuSet.skuSetId)
                        .setPatternGuid(supportedPattern.patternGuid)
                        .setMetadata(buildPatternMetadata(supportedPattern))
                        .build()
                );
            }
        }

        /**
         * Copies only the name, thumbnail and shopping link from the payload.
         */
        public static SkuSet.SkuSetMetadata buildSkuSetInfo(final SkuSetsResponse.SkuSetPayload skuSetPayload) {
            final SkuSet.SkuSetMetadata metadata = new SkuSet.SkuSetMetadata();
            metadata.name = skuSetPayload.name;
            metadata.thumbnail = skuSetPayload.thumbnail;
            metadata.shoppingUrl = skuSetPayload.shoppingUrl;
            return metadata;
        }

        /**
         * Copies the thumbnail, color references and the two ombre values from the server pattern.
         */
        private static SkuSetSupportedPattern.SkuSetPatternMetadata buildPatternMetadata(final SkuSetsResponse.SupportedPattern supportedPattern) {
            final SkuSetSupportedPattern.SkuSetPatternMetadata metadata = new SkuSetSupportedPattern.SkuSetPatternMetadata();
            metadata.thumbnail = supportedPattern.thumbnail;
            metadata.colorReferences = supportedPattern.getColorReferences();
            metadata.ombreRange = supportedPattern.ombreRange;
            metadata.ombreLineOffset = supportedPattern.ombreLineOffset;
            return metadata;
        }
    }

    /**
     * Immutable value holder. Its fields are set once in the constructor and never change.
     */
    public static class PatternLayout {
        private final String id;
        private final String name;
        private final Side side;
        private final Point topLeft;
        private final Point topRight;
        private final Point bottomLeft;
        private final Point bottomRight;
        private final EyeSide browSide;
        private final Point chinPoint;
        private final Point nosePoint;
        private final Point mouthPoint;
        private final int order;
        private final EyeSide eyeSide;
        private final BlendMode blendMode;
        private final int layer;

        public PatternLayout(final String id, final String name, final Side side, final Point topLeft, final Point topRight, final Point bottomLeft, final Point bottomRight, final EyeSide browSide,
                final Point chinPoint, final Point nosePoint, final Point mouthPoint,
                final int order, final EyeSide eyeSide, final BlendMode blendMode, final int layer) {
            this.id = id;
            this.name = name;
            this.side = side;
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
            this.browSide = browSide;
            this.chinPoint = chinPoint;
            this.nosePoint = nosePoint;
            this.mouthPoint = mouthPoint;
            this.order = order;
            this.eyeSide = eyeSide;
            this.blendMode = blendMode;
            this.layer = layer;
        }

        public enum Side {
            LEFT,
            RIGHT,
            UPPER,
            LOWER,
            NONE,
        }

        public enum EyeSide {
            BOTH,
            LEFT,
            RIGHT,
        }

        public enum BlendMode {
            NORMAL_ON_SKIN,
            NORMAL,
            MULTIPLY_ON_SKIN,
            MULTIPLY,
            NATURE_ON_SKIN,
            NATURE,
        }

        /**
         * Matches names case-insensitively, so "upper" gives UPPER. Unknown text gives NONE, and a
         * null value throws because equalsIgnoreCase is called on it.
         */
        public static Side parseSide(final String value) {
            if (value.equalsIgnoreCase(Side.LEFT.name())) {
                return Side.LEFT;
            } else if (value.equalsIgnoreCase(Side.RIGHT.name())) {
                return Side.RIGHT;
            } else if (value.equalsIgnoreCase(Side.UPPER.name())) {
                return Side.UPPER;
            } else if (value.equalsIgnoreCase(Side.LOWER.name())) {
                return Side.LOWER;
            }
            return Side.NONE;
        }

        /**
         * Unknown text falls back to BOTH, the same result as an explicit "both". A null value
         * throws.
         */
        public static EyeSide parseEyeSide(final String value) {
            if (value.equalsIgnoreCase(EyeSide.BOTH.name())) {
                return EyeSide.BOTH;
            } else if (value.equalsIgnoreCase(EyeSide.LEFT.name())) {
                return EyeSide.LEFT;
            } else if (value.equalsIgnoreCase(EyeSide.RIGHT.name())) {
                return EyeSide.RIGHT;
            }
            return EyeSide.BOTH;
        }

        /**
         * Unknown text falls back to NORMAL_ON_SKIN, and a null value throws.
         */
        public static BlendMode parseBlendMode(final String value) {
            if (value.equalsIgnoreCase(BlendMode.NORMAL_ON_SKIN.name())) {
                return BlendMode.NORMAL_ON_SKIN;
            } else if (value.equalsIgnoreCase(BlendMode.NORMAL.name())) {
                return BlendMode.NORMAL;
            } else if (value.equalsIgnoreCase(BlendMode.MULTIPLY_ON_SKIN.name())) {
                return BlendMode.MULTIPLY_ON_SKIN;
            } else if (value.equalsIgnoreCase(BlendMode.MULTIPLY.name())) {
                return BlendMode.MULTIPLY;
            } else if (value.equalsIgnoreCase(BlendMode.NATURE_ON_SKIN.name())) {
                return BlendMode.NATURE_ON_SKIN;
            } else if (value.equalsIgnoreCase(BlendMode.NATURE.name())) {
                return BlendMode.NATURE;
            }
            return BlendMode.NORMAL_ON_SKIN;
        }

        /**
         * Numbers follow the declaration order from 0 to 5. A null mode maps to 0, the same as
         * NORMAL_ON_SKIN.
         */
        public static int blendModeToInt(final BlendMode blendMode) {
            if (blendMode == BlendMode.NORMAL_ON_SKIN) {
                return 0;
            } else if (blendMode == BlendMode.NORMAL) {
                return 1;
            } else if (blendMode == BlendMode.MULTIPLY_ON_SKIN) {
                return 2;
            } else if (blendMode == BlendMode.MULTIPLY) {
                return 3;
            } else if (blendMode == BlendMode.NATURE_ON_SKIN) {
                return 4;
            } else if (blendMode == BlendMode.NATURE) {
                return 5;
            }

            return 0;
        }

        public String getName() {
            return this.name;
        }

        public Side getSide() {
            return this.side;
        }

        public Point getTopLeft() {
            return this.topLeft;
        }

        public Point getTopRight() {
            return this.topRight;
        }

        public Point getBottomLeft() {
            return this.bottomLeft;
        }

        public Point getBottomRight() {
            return this.bottomRight;
        }

        public Point getChinPoint() {
            return this.chinPoint;
        }

        public Point getNosePoint() {
            return this.nosePoint;
        }

        public Point getMouthPoint() {
            return this.mouthPoint;
        }

        public EyeSide getEyeSide() {
            return this.eyeSide;
        }

        public BlendMode getBlendMode() {
            return this.blendMode;
        }

        public int getLayer() {
            return this.layer;
        }
    }

    public enum PanelMode {
        EDIT("Edit"),
        LIVE("Live"),
        ALL("All");

        private final String label;

        PanelMode(final String label) {
            this.label = label;
        }

        /**
         * Compares labels case-insensitively, so "live" gives LIVE. Null or unknown text gives
         * EDIT.
         */
        public static PanelMode fromLabelIgnoreCase(final String str) {
            for (final PanelMode value : values()) {
                if (value.label.equalsIgnoreCase(str)) {
                    return value;
                }
            }
            return EDIT;
        }
    }

    /**
     * Supplies the guid key that prepareEffects sorts layers by. The enum holds a single stateless
     * instance.
     */
    private static final class NameFunctionHolder {
        public static Function<LookLayer, String> getNameFunction() {
            return NameExtractor.INSTANCE;
        }

        private enum NameExtractor implements Function<LookLayer, String> {
            INSTANCE;

            @Override
            public String apply(final LookLayer source) {
                return source.getGuid();
            }
        }
    }

    public enum LookCategory {
        NATURAL("Natural"),
        COSTUME("Costume"),
        USERMADE("UserMade"),
        NONE("None");

        private final String label;

        LookCategory(final String categoryLabel) {
            label = categoryLabel;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Needs an exact, case-sensitive match: "usermade" gives NONE, and null also gives NONE.
         */
        public static LookCategory fromLabel(final String categoryLabel) {
            for (final LookCategory category : LookCategory.values()) {
                if (category.getLabel().equals(categoryLabel)) {
                    return category;
                }
            }
            return LookCategory.NONE;
        }
    }

    /**
     * A strength above 17 returns false without any database work: 17.5 is false, while 17 goes on
     * to check the pattern. A missing pattern also gives false.
     */
    public static boolean isEyebrowOriginalMode(final float strength, final String styleName) {
        if (strength > 17) {
            return false;
        }
        final Pattern pattern2 = Template2.loadPattern(styleName);
        if (pattern2 == null) {
            return false;
        }
        return pattern2.getMode().getEyebrowMode() == EyebrowEngineMode.EYEBROW_ORIGINAL_MODE;
    }
}
