package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.color.ColorSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.localization.LocalizationEntry;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookDependencyDao;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfo2;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.mask.MaskInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteRelatedInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTexture;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTextureInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.style.StyleEntry;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.texture.TextureInfoDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;

import io.reactivex.Maybe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NodeList;

/**
 * Makeup templates: the records read from a template file and their storage in the makeup
 * database.
 */
public final class Template2 {

    private static final String TAG = "Template2";

    /**
     * The content format this SDK reads, sent as "contentver" with content requests.
     */
    public static final float VERSION = 2.0f;

    /**
     * The newest makeup template version this SDK reads, sent as "makeupver". Templates from
     * version 5 keep their thumbnails under "thumb/".
     */
    public static final float MAKEUP_VERSION = 5.0f;

    /**
     * The version given to records built outside a versioned template file.
     */
    public static final float DEFAULT_SCALE = 1.0f;

    /**
     * The name of the template file inside an unzipped makeup folder.
     */
    static final String TEMPLATE_FILE_NAME = "makeup_template.xml";

    private Template2() {
    }

    /**
     * A new random guid, in upper case.
     */
    public static String newGuid() {
        return UUID.randomUUID().toString().toUpperCase(Locale.US);
    }

    /**
     * Parses folder + fileName. A folder starting with "assets://" is read from the assets. A
     * failure is kept in the context's error, together with whatever was read before it.
     */
    public static ParseContext parse(String folder, String fileName, ResourceSource mode) {
        final ParseContext context = new ParseContext();
        new TemplateParser(YmkDatabase.getReadableDatabase2(), new TemplateSource(folder, fileName, mode), context).parse2();
        return context;
    }

    /**
     * Seeds a new makeup database from the makeup folders already downloaded to downloadFolder,
     * each holding a makeup_template.xml. A folder whose template fails to parse is skipped.
     */
    public static void initDefaults(SQLiteDatabase db, String downloadFolder) {
        final File[] folders = new File(downloadFolder).listFiles();
        if (folders == null) {
            return;
        }
        for (File folder : folders) {
            if (!new File(folder, TEMPLATE_FILE_NAME).isFile()) {
                continue;
            }
            final ParseContext context = new ParseContext();
            new TemplateParser(db, new TemplateSource(folder.getAbsolutePath() + File.separator, TEMPLATE_FILE_NAME, ResourceSource.DOWNLOAD), context).parse2();
            if (context.getError() != null) {
                Logger.warn(TAG, "[initDefaults] skip " + folder, context.getError());
                continue;
            }
            insertToDatabase(db, context);
        }
    }

    /**
     * Drops the records a stored parse result still holds.
     */
    public static void release(ParseContext context) {
        context.template.clear();
    }

    /**
     * Writes the context's records into the writable makeup database in one transaction.
     */
    public static void insertToDatabase(ParseContext context) {
        final SQLiteDatabase db = YmkDatabase.getWritableDatabase2();
        DbUtility.runRunnableInTransaction(db, () -> insertToDatabase(db, context));
    }

    /**
     * Looks come before effects, because storing a look again removes its earlier effects.
     * Patterns and palettes come before their masks and links, because storing one again removes
     * those. Styles, translations and look categories are not stored.
     */
    static void insertToDatabase(SQLiteDatabase db, ParseContext context) {
        final Template template = context.getTemplate();
        for (LookInfo2 look : template.looks) {
            LookInfoDao.insertLookInfo(db, look);
        }
        for (TemplateParams effect : template.templateParams) {
            LookDependencyDao.insert(db, effect);
        }
        final Set<String> linked = new LinkedHashSet<>();
        for (PatternInfo pattern : template.patterns) {
            PatternInfoDao.insert(db, pattern, linksOf(template.patternPalettes, pattern.getGuid()));
            linked.add(pattern.getGuid());
        }
        for (DownloadItem palette : template.downloadItems) {
            PaletteDao.insert(db, palette, linksOf(template.palettePatterns, palette.getGuid()));
            linked.add(palette.getGuid());
        }
        // Links whose pattern or palette is stored elsewhere, such as in the database already.
        insertLinks(db, template.patternPalettes, linked);
        insertLinks(db, template.palettePatterns, linked);
        for (ColorRecord color : template.colorRecords) {
            ColorSetDao.insert(db, color);
        }
        for (List<ColorRecord> colors : template.colorRecordsByKey.values()) {
            for (ColorRecord color : colors) {
                ColorSetDao.insert(db, color);
            }
        }
        for (PatternMask mask : template.patternMasks) {
            MaskInfoDao.insert(db, mask);
        }
        for (TattooMask mask : template.tattooMasks) {
            TattooMaskDao.insert(db, mask);
        }
        for (TextureEntry texture : template.textures) {
            TextureInfoDao.save(db, texture);
        }
        for (PaletteTexture paletteTexture : template.paletteTextures) {
            PaletteTextureInfoDao.insert(db, paletteTexture);
        }
        for (PaletteStyle paletteStyle : template.paletteStyles) {
            PaletteRelatedInfoDao.insert(db, paletteStyle);
        }
    }

    private static List<PatternPalette> linksOf(Map<String, List<PatternPalette>> links, String guid) {
        final List<PatternPalette> list = links.get(guid);
        return list != null ? list : Collections.<PatternPalette>emptyList();
    }

    private static void insertLinks(SQLiteDatabase db, Map<String, List<PatternPalette>> links, Set<String> stored) {
        for (Map.Entry<String, List<PatternPalette>> entry : links.entrySet()) {
            if (stored.contains(entry.getKey())) {
                continue;
            }
            for (PatternPalette link : entry.getValue()) {
                PatternPaletteInfoDao.insert(db, link);
            }
        }
    }

    /**
     * True when the path names an existing file.
     */
    public static boolean isPathValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * "true" in any case and "1" are true; everything else, null included, is false.
     */
    public static boolean parseBoolean(String value) {
        if (value == null) {
            return false;
        }
        final String trimmed = value.trim();
        return "true".equalsIgnoreCase(trimmed) || "1".equals(trimmed);
    }

    /**
     * The shimmer flag of the color at index, false when the list is null or shorter.
     */
    public static boolean isShimmersValue(NodeList shimmerNodes, int index) {
        return shimmerNodes != null && index < shimmerNodes.getLength()
                && parseBoolean(shimmerNodes.item(index).getTextContent());
    }

    /**
     * A color as stored in the database: hex digits in upper case without "#" or "0x". For
     * example, "#ff8000" gives "FF8000".
     */
    public static String parseEffectColor(String color) {
        String value = color.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        } else if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        return value.toUpperCase(Locale.US);
    }

    /**
     * The guids of the stored patterns of a type from a source, in the order they were stored.
     */
    public static List<String> getResourceNames(MakeupType type, ResourceSource source) {
        return new ArrayList<>(PatternInfoDao.getIdsByType(YmkDatabase.getReadableDatabase2(),
                TemplateConsts.modelTypeToName(type), source.name(), false));
    }

    /**
     * The stored palette, or null when there is none. Its colors are loaded separately, through
     * loadPaletteColors.
     */
    public static YmkModel.Palette loadPalette(String paletteGuid) {
        final DownloadItem item = PaletteDao.getById(YmkDatabase.getReadableDatabase2(), paletteGuid);
        if (item == null) {
            return null;
        }
        return new YmkModel.Palette(item.getGuid(), item.getColorSetGuid(), item.getColorCount(),
                new TemplateFile(item.getThumbnail(), localizedText(item.getName()), item.getColorNumber()),
                item.getSubType(), item.getSource(), toResourceSource(item.getSource()), item.getVersion(), true,
                item.getSkuGuid(), null, TemplateConsts.parseModelType(item.getModelType() == null ? "" : item.getModelType()));
    }

    /**
     * The colors of a color set in stored order. Each color's guid becomes its tag.
     */
    public static List<YmkModel.ArgbColor> loadPaletteColors(String colorSetGuid) {
        final List<YmkModel.ArgbColor> colors = new ArrayList<>();
        for (ColorRecord record : ColorSetDao.queryColors(YmkDatabase.getReadableDatabase2(), colorSetGuid)) {
            colors.add(toArgbColor(record));
        }
        return colors;
    }

    private static YmkModel.ArgbColor toArgbColor(ColorRecord record) {
        JSONObject params;
        try {
            params = new JSONObject(TextUtils.isEmpty(record.getParams()) ? "{}" : record.getParams());
        } catch (JSONException e) {
            Logger.warn(TAG, "unreadable color params: " + record.getParams(), e);
            params = new JSONObject();
        }
        final String engineColor = params.optString("engine_color");
        return new YmkModel.ArgbColor(
                0xFF000000 | (int) Long.parseLong(record.getColor(), 16),
                TemplateConsts.parseInt(record.getIntensity()),
                record.getGuid(),
                TemplateConsts.parseInt(params.optString("level_max")),
                TemplateConsts.parseInt(params.optString("level_default")),
                parseBoolean(params.optString("is_shimmer")),
                TemplateConsts.parseInt(params.optString("shimmer_intensity")),
                TextUtils.isEmpty(engineColor) ? null : YmkModel.ArgbColor.ColorParams.parseEngineColor(engineColor),
                TemplateConsts.parseInt(params.optString("shine_intensity")),
                params.optString("hair_dye_mode"),
                TemplateConsts.parseInt(params.optString("glow_intensity"), -1000),
                TemplateConsts.parseInt(params.optString("coverage_intensity")),
                TemplateConsts.parseInt(params.optString("skin_smooth_intensity"), -1000));
    }

    /**
     * The stored pattern, or null when there is none. The pattern element's "type" attribute
     * names both its dimension and, for eye shadows, its shadow style.
     */
    public static YmkModel.Pattern loadPattern(String patternGuid) {
        final PatternInfo info = PatternInfoDao.getById(YmkDatabase.getReadableDatabase2(), patternGuid);
        if (info == null) {
            return null;
        }
        final PatternInfo.Settings settings = info.getSettings();
        return new YmkModel.Pattern(info.getGuid(), info.getVersion(), TemplateConsts.parseModelType(info.getCategory() == null ? "" : info.getCategory()),
                toResourceSource(info.getSource()), true, info.getDefaultColorGuid(), info.getSkuGuid(),
                new YmkModel.LipstickRef(YmkModel.LipstickType.fromLabel(settings.getLipstickType())),
                new TemplateFile(info.getThumbnailPath(), localizedText(info.getName()), ""),
                YmkModel.EyebrowMode.fromKey(settings.getEyebrowMode()), info.getName(),
                YmkModel.DimensionType.fromLabel(settings.getItemType()),
                YmkModel.BooleanFlag.fromValue(info.getHiddenInRoom()), true,
                YmkModel.SecondaryMode.fromValue(settings.getFaceArtLayer2()),
                YmkModel.YesNoFlag.fromValue(settings.getWigModelMode()),
                YmkModel.ColorizeMode.fromValue(settings.getWigColoringMode()),
                YmkModel.EyebrowMode.fromKey(settings.getEyebrow3dMode()),
                TemplateConsts.parseInt(settings.getWidthEnlarge()),
                TemplateConsts.parseInt(settings.getUpperEnlarge()),
                TemplateConsts.parseInt(settings.getLowerEnlarge()),
                YmkModel.ShadowStyle.fromValue(settings.getItemType()),
                TemplateConsts.parseFloat(settings.getOmbreRange()),
                TemplateConsts.parseFloat(settings.getOmbreLineOffset()));
    }

    /**
     * The stored look with its stored effects as layers, or null when the look is not stored.
     * The look's version serves as its scale.
     */
    public static YmkModel.MakeupLook getMakeupLook(String lookGuid) {
        final SQLiteDatabase db = YmkDatabase.getReadableDatabase2();
        final LookInfo2 info = LookInfoDao.getLookInfo(db, lookGuid);
        if (info == null) {
            return null;
        }
        final List<YmkModel.LookLayer> layers = new ArrayList<>();
        for (String effectGuid : LookDependencyDao.findByLookId(db, lookGuid)) {
            layers.add(TemplateEffects.getEffectInfo(effectGuid));
        }
        return new YmkModel.MakeupLook(info.getGuid(), info.getThumbnail(), String.valueOf(info.getVersion()), info.getVersion(),
                new TemplateFile(info.getThumbnail(), localizedText(info.getName()), ""),
                new TemplateFile(info.getPreviewImage(), "", ""), toResourceSource(info.getSource()), true, layers);
    }

    /**
     * The stored pattern record, or null when there is none.
     */
    public static PatternInfo getPatternInfo(String patternGuid) {
        return PatternInfoDao.getById(YmkDatabase.getReadableDatabase2(), patternGuid);
    }

    /**
     * The color intensities the pattern gives the palette, in color order; empty when the two
     * are not linked or the link has none.
     */
    public static List<Integer> getIntensities(String patternGuid, String paletteGuid) {
        return PatternPalette.parseIntList(PatternPaletteInfoDao.getColorIntensities(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid));
    }

    /**
     * The hidden (secondary) intensity of the pattern and palette link, or -1 when not given.
     */
    public static int getSecondaryIntensity(String patternGuid, String paletteGuid) {
        return TemplateConsts.parseInt(PatternPaletteInfoDao.getHiddenIntensity(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid));
    }

    /**
     * The radius of the pattern and palette link, or -1 when not given.
     */
    public static int getRadiusIntensity(String patternGuid, String paletteGuid) {
        return TemplateConsts.parseInt(PatternPaletteInfoDao.getRadius(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid));
    }

    /**
     * The extra settings (gloss, shimmer, eyebrow) of the pattern and palette link.
     */
    public static PatternPalette.PaletteInfo getPaletteInfo(String patternGuid, String paletteGuid) {
        return PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid);
    }

    /**
     * The masks of a stored pattern in stored order; empty when the pattern has none.
     */
    public static List<YmkModel.FaceMask> loadMasks(String patternGuid) {
        final List<YmkModel.FaceMask> masks = new ArrayList<>();
        for (PatternMask mask : MaskInfoDao.getByPatternId(YmkDatabase.getReadableDatabase2(), patternGuid)) {
            masks.add(toFaceMask(mask));
        }
        return masks;
    }

    /**
     * Reads the mask's anchor JSON, as TemplateParser writes it, into a FaceMask. Points are
     * stored as "x,y"; a missing point reads as (-1, -1) and a missing number as -1, or 999 for the
     * brow settings, the value the 1.14 upgrade gave stored masks.
     */
    public static YmkModel.FaceMask toFaceMask(PatternMask mask) {
        JSONObject extra;
        try {
            extra = new JSONObject(TextUtils.isEmpty(mask.getExtra()) ? "{}" : mask.getExtra());
        } catch (JSONException e) {
            Logger.warn(TAG, "unreadable mask extra: " + mask.getExtra(), e);
            extra = new JSONObject();
        }
        return new YmkModel.FaceMask(mask.getId(), first(mask.getSrcPaths()),
                first(extra.optJSONArray("shapesrc")), first(extra.optJSONArray("imagesrc")),
                first(extra.optJSONArray("secondsrc")), toContourPart(extra.optString("position")),
                point(extra, "eyeleft"), point(extra, "eyetop"), point(extra, "eyeright"), point(extra, "eyebottom"),
                toSideMode(extra.optString("eyeshadowside")),
                point(extra, "browhead"), point(extra, "browtop"), point(extra, "browtail"),
                point(extra, "basicbrowhead"), point(extra, "basicbrowtop"), point(extra, "basicbrowtail"),
                point(extra, "basiceyehead"), point(extra, "basiceyetop"), point(extra, "basiceyetail"),
                point(extra, "modelanchorleft"), point(extra, "modelanchorright"),
                point(extra, "modelanchorlefttop"), point(extra, "modelanchorleftbottom"),
                point(extra, "modelanchorrighttop"), point(extra, "modelanchorrightbottom"),
                extra.optString("eyewearwidth"), TemplateConsts.parseInt(mask.getMaskIndex()),
                first(mask.getThumbnails()), mask.getColorSetGuid(),
                point(extra, "modelanchorlefteye"), point(extra, "modelanchorrighteye"),
                point(extra, "modelanchorleftface"), point(extra, "modelanchorrightface"),
                first(extra.optJSONArray("shapesrc3d")), first(mask.getModelPaths()), first(mask.getOccluderPaths()),
                mask.getHairWarpingStrength(), "",
                point(extra, "browhead3d"), point(extra, "browtop3d"), point(extra, "browtail3d"),
                TemplateConsts.parseInt(extra.optString("browpositionx"), 999),
                TemplateConsts.parseInt(extra.optString("browpositiony"), 999),
                TemplateConsts.parseInt(extra.optString("browthickness"), 999),
                TemplateConsts.parseInt(extra.optString("browcurvature"), 999),
                TemplateConsts.parseInt(extra.optString("browdefinition"), 999),
                TemplateConsts.parseInt(extra.optString("oversizedratio")),
                point(extra, "upperhead3d"), point(extra, "uppermiddle3d"), point(extra, "uppertail3d"),
                point(extra, "lowerhead3d"), point(extra, "lowermiddle3d"), point(extra, "lowertail3d"),
                extra.optString("feathersrc3d"),
                parseBoolean(extra.optString("browgoldenratio")), parseBoolean(extra.optString("browmatchthickness")),
                TemplateConsts.parseInt(extra.optString("browheadlocation")),
                TemplateConsts.parseInt(extra.optString("browtaillocation")));
    }

    /**
     * The layouts (extra layer masks) of a stored pattern. No template file or ID-system template
     * carries pattern layouts, so every pattern has none.
     */
    public static List<PanelDataCenter.PatternLayout> getPatternLayouts(String patternGuid) {
        return Collections.emptyList();
    }

    /**
     * The lipstick style of the given name with the default size, or null for an empty name.
     */
    public static YmkModel.LipstickStyle loadLipstickStyle(String styleName) {
        if (TextUtils.isEmpty(styleName)) {
            return null;
        }
        return new YmkModel.LipstickStyle(styleName, YmkModel.LipstickStyle.NULL_PATTERN.getSizeX(),
                YmkModel.LipstickStyle.NULL_PATTERN.getSizeY());
    }

    /**
     * The lipstick style named by a stored pattern's lipstick profile, or null when the pattern is
     * not stored or has none.
     */
    public static YmkModel.LipstickStyle loadLipstickStyleByName(String patternGuid) {
        final PatternInfo info = PatternInfoDao.getById(YmkDatabase.getReadableDatabase2(), patternGuid);
        return info == null ? null : loadLipstickStyle(info.getSettings().getLipstickType());
    }

    private static ResourceSource toResourceSource(String source) {
        for (ResourceSource value : ResourceSource.values()) {
            if (value.name().equals(source)) {
                return value;
            }
        }
        return ResourceSource.DEFAULT;
    }

    /**
     * The English text of a multi-language name JSON, else its default text, else the text as
     * given when it is not such JSON.
     */
    private static String localizedText(String nameJson) {
        try {
            final JSONObject json = new JSONObject(nameJson);
            final String english = json.optString(TemplateConsts.LanguageCode.enu.name());
            return !TextUtils.isEmpty(english) ? english : json.optString(TemplateConsts.LanguageCode.def.name());
        } catch (Throwable e) {
            return nameJson == null ? "" : nameJson;
        }
    }

    private static String first(List<String> values) {
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static String first(JSONArray values) {
        return values == null ? "" : values.optString(0);
    }

    private static Point point(JSONObject extra, String key) {
        final String[] parts = extra.optString(key).split(",");
        if (parts.length == 2) {
            return new Point(TemplateConsts.parseInt(parts[0]), TemplateConsts.parseInt(parts[1]));
        }
        return new Point(-1, -1);
    }

    private static YmkModel.FaceMask.ContourPart toContourPart(String label) {
        for (YmkModel.FaceMask.ContourPart part : YmkModel.FaceMask.ContourPart.values()) {
            if (part.name().equalsIgnoreCase(label)) {
                return part;
            }
        }
        return YmkModel.FaceMask.ContourPart.NONE;
    }

    private static YmkModel.FaceMask.SideMode toSideMode(String label) {
        for (YmkModel.FaceMask.SideMode side : YmkModel.FaceMask.SideMode.values()) {
            if (side.name().equalsIgnoreCase(label)) {
                return side;
            }
        }
        return YmkModel.FaceMask.SideMode.BOTH;
    }

    /**
     * Where a template file is read from. baseUrl prefixes the relative paths in the file.
     */
    static final class TemplateSource {
        final String baseUrl;
        final String path;
        final ResourceSource mode;

        TemplateSource(String baseUrl, String path, ResourceSource mode) {
            this.baseUrl = baseUrl;
            this.path = path;
            this.mode = mode;
        }
    }

    /**
     * The records of one or more template files, before they are stored.
     */
    public static final class Template {
        public final Set<String> skuGuids = new LinkedHashSet<>();
        public final List<PatternInfo> patterns = new ArrayList<>();
        public final List<PatternMask> patternMasks = new ArrayList<>();
        public final List<TattooMask> tattooMasks = new ArrayList<>();
        /**
         * Pattern-palette links keyed by the pattern's guid.
         */
        public final Map<String, List<PatternPalette>> patternPalettes = new HashMap<>();
        /**
         * Pattern-palette links keyed by the palette's guid.
         */
        public final Map<String, List<PatternPalette>> palettePatterns = new HashMap<>();
        /**
         * The palettes.
         */
        public final List<DownloadItem> downloadItems = new ArrayList<>();
        public final List<ColorRecord> colorRecords = new ArrayList<>();
        /**
         * Effect colors keyed by the effect's guid.
         */
        public final Map<String, List<ColorRecord>> colorRecordsByKey = new HashMap<>();
        public final List<PaletteStyle> paletteStyles = new ArrayList<>();
        public final List<StyleEntry> styles = new ArrayList<>();
        public final List<TextureEntry> textures = new ArrayList<>();
        public final List<PaletteTexture> paletteTextures = new ArrayList<>();
        /**
         * The effects of the looks.
         */
        public final List<TemplateParams> templateParams = new ArrayList<>();
        public final List<LocalizationEntry> localizations = new ArrayList<>();
        public final List<LookEntry> lookEntries = new ArrayList<>();
        public final List<LookInfo2> looks = new ArrayList<>();
        /**
         * Resources the template refers to but does not define, keyed by guid. They are fetched
         * from the ID system.
         */
        public final Map<String, ColorEntry> colorEntries = new HashMap<>();

        void clear() {
            skuGuids.clear();
            patterns.clear();
            patternMasks.clear();
            tattooMasks.clear();
            patternPalettes.clear();
            palettePatterns.clear();
            downloadItems.clear();
            colorRecords.clear();
            colorRecordsByKey.clear();
            paletteStyles.clear();
            styles.clear();
            textures.clear();
            paletteTextures.clear();
            templateParams.clear();
            localizations.clear();
            lookEntries.clear();
            looks.clear();
            colorEntries.clear();
        }
    }

    /**
     * A template being read, with the error that ended the reading, if any.
     */
    public static final class ParseContext {
        final Template template;
        Throwable error;

        public ParseContext() {
            this(new Template());
        }

        public ParseContext(Template template) {
            this.template = template;
        }

        public Template getTemplate() {
            return template;
        }

        public Throwable getError() {
            return error;
        }

        public Map<String, ColorEntry> getColorEntries() {
            return template.colorEntries;
        }
    }

    /**
     * A resource a template refers to by guid without defining it.
     */
    public static final class ColorEntry {
        public enum ResourceType {
            /**
             * Fetched from the ID system by guid.
             */
            ID_SYSTEM
        }

        private final String id;
        private final ResourceType type;
        private final MakeupType makeupType;
        private final ResourceSource source;

        public ColorEntry(String id, ResourceType type, MakeupType makeupType, ResourceSource source) {
            this.id = id;
            this.type = type;
            this.makeupType = makeupType;
            this.source = source;
        }

        public String getId() {
            return id;
        }

        public ResourceType getType() {
            return type;
        }

        /**
         * Fetches this resource from the ID system and parses it, referenced by groupId. Completes
         * empty when the resource is stored already.
         */
        public Maybe<Pair<IdSystemInfo, ParseContext>> getDownloadMaybe(String groupId, Priority priority,
                                                                        DownloadTaskCancelable session) {
            return IdSystemDataHelper.getIdSystemData2(Collections.singletonList(id), groupId, makeupType, source,
                    -1, priority, session)
                    .map(result -> Pair.create(result.first.get(0), result.second));
        }
    }
}
