/*
 * Turns one palette description, held in these public fields, into records appended to a Template:
 * colour records, styles, textures, pattern links, a download item and resource mappings. Callers
 * use one of the toProcessData overloads, and all of them end in buildPaletteTemplate on a worker
 * thread. Passing the same Template to several calls collects several palettes in it. A palette
 * whose guid is empty, or which is already stored with a matching source, adds only its SKU guid.
 * Each wrapper list field is read only at index 0, and the result always comes from
 * TemplateLoader.load.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTexture;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette.PaletteInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor.ColorParams;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.ColorRecord;
import com.renvivel.perfectlib.ymk.template.DownloadItem;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Gsonlizable
@NBSInstrumented
public class PaletteTemplate
{

    /**
     * Default instance whose guids are empty, so converting it only logs an error and passes the
     * Template unchanged to TemplateLoader.load.
     */
    public static final PaletteTemplate INSTANCE = new PaletteTemplate();

    private static final String TAG = "IDC-Palette";

    // ====================================================================================================
    // for template parse by gson
    // ====================================================================================================

    public final String attr_guid;

    public final String attr_sku_guid;

    public final String attr_thumbnail;

    public final String attr_color_number;

    public final String attr_subtype;

    /**
     * Comma-separated values where entry i belongs to plain colour i; a colour with no entry gets
     * -1.
     */
    public final String attr_color_intensities;

    /**
     * Same comma-separated, index-aligned layout as attr_color_intensities, applied to shine
     * intensity.
     */
    public final String attr_shine_intensities;

    public final String attr_hair_dye_mode;

    public final List<MultiLangText> name;

    /**
     * Only the first ColorList is used: its color entries become plain colour records and its
     * level_color entries become level records.
     */
    public final List<ColorList> colors;

    public final List<EngineColorList> engine_colors;

    public final List<ShimmerIntensityList> shimmer_intensities;

    public final List<ShimmerFlagList> color_is_shimmers;

    public final List<StyleGuidList> styles;

    public final List<TextureList> textures;

    public final List<PatternGuidList> patterns;

    public final List<SupportedPatternList> supported_patterns;

    /**
     * Every field starts empty rather than null, so the isEmpty checks in the build code treat
     * unset data as absent.
     */
    private PaletteTemplate()
    {
        this.attr_guid = "";
        this.attr_sku_guid = "";
        this.attr_thumbnail = "";
        this.attr_color_number = "";
        this.attr_subtype = "";
        this.attr_color_intensities = "";
        this.attr_shine_intensities = "";
        this.attr_hair_dye_mode = "";
        this.name = Collections.emptyList();
        this.patterns = Collections.emptyList();
        this.colors = Collections.emptyList();
        this.engine_colors = Collections.emptyList();
        this.shimmer_intensities = Collections.emptyList();
        this.color_is_shimmers = Collections.emptyList();
        this.styles = Collections.emptyList();
        this.supported_patterns = Collections.emptyList();
        this.textures = Collections.emptyList();
    }

    /**
     * An empty or null guid answers false without reading the database; otherwise PaletteDao
     * reports whether the palette is available.
     */
    private static boolean isPaletteInDb(@Nullable String guid)
    {
        ThreadChecks.assertWorkerThread();
        return !TextUtils.isEmpty(guid) && PaletteDao.isAvailable(YmkDatabase.getReadableDatabase2(), guid);
    }

    /**
     * True only when the palette is in the database and its stored source, read back through
     * ResourceSource.valueOf, matches newResSource under isSourceMatch; an empty stored source is
     * treated as null.
     */
    public static boolean isPaletteStoredWithMatchingSource(@Nullable String paletteGuid, @NonNull ResourceSource newResSource)
    {
        ThreadChecks.assertWorkerThread();
        if (isPaletteInDb(paletteGuid))
        {
            final String preSourceStr = PaletteDao.getSource(YmkDatabase.getReadableDatabase2(), paletteGuid, true);
            final ResourceSource preResSource = !TextUtils.isEmpty(preSourceStr) ? ResourceSource.valueOf(preSourceStr) : null;
            return isSourceMatch(preResSource, newResSource);
        }
        return false;
    }

    /**
     * Matches when the stored source is DEFAULT or the new source is anything but SKU. For
     * example, a stored DOWNLOAD palette arriving again as SKU does not match and is rebuilt,
     * while the same palette arriving as DOWNLOAD matches and is skipped; a null stored source
     * matches unless the new source is SKU.
     */
    private static boolean isSourceMatch(ResourceSource source1, ResourceSource source2)
    {
        return source1 == ResourceSource.DEFAULT || source2 != ResourceSource.SKU;
    }

    /**
     * Starts from a fresh Template and uses IdSystemData.EMPTY for the thumbnail task lookup.
     */
    public Optional<Template> toProcessDataDefault(@NonNull String modelType, @NonNull ResourceSource newSource)
    {
        return toProcessDataWith(null, modelType, newSource, IdSystemData.EMPTY);
    }

    /**
     * Appends to the given Template, or to a new one when it is null, using IdSystemData.EMPTY.
     */
    public Optional<Template> toProcessData(@Nullable Template template, @NonNull String modelType, @NonNull ResourceSource newSource)
    {
        return toProcessDataWith(template, modelType, newSource, IdSystemData.EMPTY);
    }

    /**
     * idSystemData supplies the download task whose cache path becomes the palette's thumbnail
     * path.
     */
    public Optional<Template> toProcessDataWith(@Nullable Template template, @NonNull String modelType, @NonNull ResourceSource newSource, IdSystemData idSystemData)
    {
        return buildPaletteTemplate(this, template, modelType, newSource, idSystemData);
    }

    @NonNull
    private static Optional<Template> buildPaletteTemplate(@NonNull PaletteTemplate template, @Nullable Template processData, @NonNull String modelType, @NonNull ResourceSource newSource, IdSystemData idSystemData)
    {
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(template);
        // processData is the accumulator: when it is null a new Template is made, otherwise
        // records go after whatever earlier calls left in it.
        processData = processData == null ? new Template() : processData;
        // Recorded before the guid and stored-palette checks, so a palette that is skipped still
        // contributes its SKU guid.
        if (!TextUtils.isEmpty(template.attr_sku_guid))
        {
            processData.skuGuids.add(template.attr_sku_guid);
        }
        // Without a palette guid nothing else is built, but the Template is still passed to
        // TemplateLoader.load together with the SKU guid added above.
        if (TextUtils.isEmpty(template.attr_guid))
        {
            Logger.error(TAG, "[toProcessData] palette guid is empty");
            return TemplateLoader.load(processData);
        }
        // Already stored with a matching source, so nothing is rebuilt and only what has
        // accumulated is loaded.
        if (isPaletteStoredWithMatchingSource(template.attr_guid, newSource))
        {
            Logger.debug(TAG, "[toProcessData] skip add palette guid=" + template.attr_guid);
            return TemplateLoader.load(processData);
        }

        // A fresh guid for each call keys this palette's colour records and download item, while
        // styles, textures and pattern links below use attr_guid. The DownloadItem holds both
        // guids.
        String newResGuid = Template2.newGuid();

        final List<String> engineLevelColors;

        if (!CollectionUtils.isEmpty(template.engine_colors))
        {
            // Copied from the first EngineColorList so the index lookups below read a list of
            // their own; null when there are no engine colours.
            engineLevelColors = new ArrayList<>(template.engine_colors.get(0).engine_color);
        }
        else
        {
            engineLevelColors = null;
        }
        int colorCount = 0;
        if (!CollectionUtils.isEmpty(template.colors))
        {
            // colorCount is the larger of the two list sizes, e.g. 3 colors and 5 level colours
            // give 5. It stays 0 without colors and is passed to every PatternPalette and to the
            // DownloadItem.
            final int colorSize = colorCount = Math.max(template.colors.get(0).color.size(), template.colors.get(0).level_color.size());
            final String attrColorIntensity = template.attr_color_intensities;
            // An empty attribute gives an empty array, so every lookup below falls back to -1.
            // String.split drops trailing empty entries, so "80,60," yields two values.
            final String[] colorIntensitys = TextUtils.isEmpty(attrColorIntensity) ? new String[0] : attrColorIntensity.split(",");
            final String attrShineIntensities = template.attr_shine_intensities;
            final String[] shineIntensities = TextUtils.isEmpty(attrShineIntensities) ? new String[0] : attrShineIntensities.split(",");

            // This only logs a warning: missing flags read as false in isShimmer, and flags past
            // colorSize are never reached.
            if (!CollectionUtils.isEmpty(template.color_is_shimmers) && template.color_is_shimmers.get(0).color_is_shimmer.size() != colorSize)
            {
                Logger.warning(TAG, "parse() warning. colorCount(" + colorSize + ") != isShimmerCount(" + template.color_is_shimmers.get(0).color_is_shimmer.size() + ") (paletteGuid=" + template.attr_guid + ")");
            }

            // One record per plain colour, where index i picks entry i from each parallel list.
            // Out-of-range entries become -1 for intensities and null for the engine colour; e.g.
            // with 3 colours and attr_color_intensities "80,60", colour 2 gets intensity -1.
            for (int i = 0; i < template.colors.get(0).color.size(); i++)
            {
                final boolean isShimmer = isShimmer(template.color_is_shimmers, i);
                final int shimmer_intensity_i = (!CollectionUtils.isEmpty(template.shimmer_intensities) && i < template.shimmer_intensities.get(0).shimmer_intensity.size()) ? TemplateConsts.parseInt(template.shimmer_intensities.get(0).shimmer_intensity.get(i)) : -1;
                final int colorIntensity = i < colorIntensitys.length ? TemplateConsts.parseInt(colorIntensitys[i]) : -1;
                final int shineIntensity = shineIntensities.length > i ? TemplateConsts.parseInt(shineIntensities[i]) : -1;
                final String engineColor;
                if (engineLevelColors == null || engineLevelColors.size() <= i)
                {
                    engineColor = null;
                }
                else
                {
                    engineColor = engineLevelColors.get(i);
                }
                ColorParams params = null;
                final String paramJson2 = params.formatEngineColor(engineColor);
                // Passes the shimmer flag, shimmer intensity, formatted engine colour, shine
                // intensity and hair-dye mode as strings, leaving the other string arguments
                // empty.
                final JSONObject paramObject = params.toJsonFromStrings("", "", String.valueOf(isShimmer), String.valueOf(shimmer_intensity_i), paramJson2, String.valueOf(shineIntensity), template.attr_hair_dye_mode, "", "", "");
                final String paramJson = paramObject.toString();
                // The colour text is trimmed before Template2.parseEffectColor turns it into the
                // stored hex colour.
                final String hexColor = Template2.parseEffectColor(template.colors.get(0).color.get(i).trim());
                // Intensity is stored as text, so a missing one becomes "-1"; the source is
                // recorded by its enum name.
                final ColorRecord cr = new ColorRecord(newResGuid, modelType, hexColor, String.valueOf(colorIntensity), newSource.name(), paramJson, "", "");
                processData.colorRecords.add(cr);
            }
            // Level colours go after the plain colours in the same colorRecords list, so their
            // position there is offset by the number of plain colours.
            for (int i = 0; i < template.colors.get(0).level_color.size(); i++)
            {
                final ColorRecord levelCr;
                String levelColor = template.colors.get(0).level_color.get(i).trim();
                // A level colour must be exactly 12 characters after trimming. Anything else
                // becomes a black placeholder with intensity -1 and "{}" params, which keeps one
                // record per entry.
                if (levelColor.length() != 12)
                {
                    levelCr = new ColorRecord(newResGuid, modelType, "000000", String.valueOf(-1), newSource.name(), "{}", "", "");
                }
                else
                {
                    // The last six characters are the stored colour, and the first two character
                    // pairs are parsed as hex integers. For example, "0A1400FF8800" stores FF8800
                    // and passes 10 and 20, and characters 4 and 5 are not read. Non-hex
                    // characters make Integer.parseInt throw NumberFormatException.
                    final String colorHex2 = levelColor.substring(6).toUpperCase(Locale.getDefault());
                    // The shimmer flag uses the same index as the level colour, so level colour 0
                    // shares flag 0 with plain colour 0.
                    final boolean isShimmer = isShimmer(template.color_is_shimmers, i);
                    ColorParams params = null;

                    final JSONObject jsonObject = params.toJsonFromInts(Integer.parseInt(levelColor.substring(0, 2), 16), Integer.parseInt(levelColor.substring(2, 4), 16), isShimmer, 0, "", 0, "", -1000, -1, -1000);
                    levelCr = new ColorRecord(newResGuid, modelType, colorHex2, String.valueOf(-1), newSource.name(), jsonObject.toString(), "", "");
                }
                processData.colorRecords.add(levelCr);
            }
        }
        if (!CollectionUtils.isEmpty(template.styles))
        {
            for (final StyleGuid styleGuid : template.styles.get(0).style_guid)
            {
                final String strInnerRatio = styleGuid.attr_inner_ratio;
                final String strFeatherStrength = styleGuid.attr_feather_strength;

                // Fractions are truncated toward zero, e.g. "37.9" becomes 37. Float.parseFloat
                // throws NumberFormatException on an empty or non-numeric value, and this method
                // does not catch it.
                final int innerRatio = (int) Float.parseFloat(strInnerRatio);
                final int featherStrength = (int) Float.parseFloat(strFeatherStrength);
                final String strNumOuterRatio = "100";
                final int numOuterRatio = (int) Float.parseFloat(strNumOuterRatio);
                // Styles are keyed by the palette's attr_guid, with the trimmed style guid and an
                // outer ratio that is always 100.
                final PaletteStyle ps = new PaletteStyle(template.attr_guid, styleGuid.inner_text.trim(), innerRatio, featherStrength, numOuterRatio);
                processData.paletteStyles.add(ps);
            }
        }

        if (!CollectionUtils.isEmpty(template.textures))
        {
            for (String texture : template.textures.get(0).texture)
            {
                // Textures are stored untrimmed under attr_guid; the same list is registered again
                // as resource mappings near the end.
                final PaletteTexture pt = new PaletteTexture(template.attr_guid, texture, "");
                processData.paletteTextures.add(pt);
            }
        }
        final List<PatternPalette> patternPalettes = new ArrayList<>();
        // The list is registered before it is filled, so the pattern and supported-pattern links
        // added below show up through palettePatterns. An empty list is registered even when the
        // palette has neither kind.
        processData.palettePatterns.put(template.attr_guid, patternPalettes);
        if (!CollectionUtils.isEmpty(template.patterns))
        {
            for (final PatternGuid patternGuid : template.patterns.get(0).pattern_guid)
            {

                final String innerText = patternGuid.inner_text;
                final String attrColorIntensity = patternGuid.attr_color_intensities;
                final String hiddenAlpha = patternGuid.attr_hidden_intensity;
                // Gloss, shimmer and eyebrow attributes are passed through as strings without any
                // parsing here.
                final PaletteInfo paletteInfo = new PaletteInfo.Builder()
                        .setGloss(patternGuid.attr_gloss)
                        .setShimmerColor(patternGuid.attr_shimmer_color)
                        .setShimmerIntensity(patternGuid.attr_shimmer_intensity)
                        .setShimmerDensity(patternGuid.attr_shimmer_density)
                        .setShimmerGranularity(patternGuid.attr_shimmer_granularity)
                        .setEyebrowCurvature(patternGuid.attr_browcurvature)
                        .setEyebrowThickness(patternGuid.attr_browthickness)
                        .setEyebrowPositionX(patternGuid.attr_browpositionx)
                        .setEyebrowPositionY(patternGuid.attr_browpositiony)
                        .setEyebrowDefinition(patternGuid.attr_browdefinition)
                        .setOversizedRatio(patternGuid.attr_oversizedratio)
                        .setEyebrowHeadPosition(patternGuid.attr_browheadlocation)
                        .setEyebrowTailPosition(patternGuid.attr_browtaillocation)
                        .build();
                // inner_text is the pattern guid. An empty one still produces a link, but
                // addResourceMapping skips it later.
                final PatternPalette pp = new PatternPalette(innerText, template.attr_guid, newSource.name(), colorCount, attrColorIntensity, "", hiddenAlpha, paletteInfo);
                patternPalettes.add(pp);
            }
        }
        if (!CollectionUtils.isEmpty(template.supported_patterns))
        {
            for (final SupportedPattern supportedPattern : template.supported_patterns.get(0).pattern)
            {
                // A supported pattern without a pattern guid is skipped entirely.
                if (TextUtils.isEmpty(supportedPattern.attr_pattern_guid))
                {
                    continue;
                }
                String colorIndex = "";
                String colorIntensities = "";
                String shineIntensities = "";
                String ombreRange = "";
                String ombreLineOffset = "";
                String coloringSection = "";

                // Each attribute is joined across the colour references with ", ", e.g. indexes
                // "0" and "2" give "0, 2". The separator is added only when the joined text so far
                // is non-empty, so "" followed by "3" gives "3", not ", 3".
                for (final ColorReference cr : supportedPattern.color_references.get(0).color_reference)
                {
                    colorIndex = colorIndex + (TextUtils.isEmpty(colorIndex) ? "" : ", ") + cr.attr_palette_color_index;
                    colorIntensities = colorIntensities + (TextUtils.isEmpty(colorIntensities) ? "" : ", ") + cr.attr_color_intensity;
                    shineIntensities = shineIntensities + (TextUtils.isEmpty(shineIntensities) ? "" : ", ") + cr.attr_shine_intensity;
                    ombreRange = ombreRange + (TextUtils.isEmpty(ombreRange) ? "" : ", ") + cr.attr_ombre_range;
                    ombreLineOffset = ombreLineOffset + (TextUtils.isEmpty(ombreLineOffset) ? "" : ", ") + cr.attr_ombre_line_offset;
                    coloringSection = coloringSection + (TextUtils.isEmpty(coloringSection) ? "" : ", ") + cr.attr_coloring_section;
                }
                final PaletteInfo.Builder tmpPaletteInfo = new PaletteInfo.Builder()
                        .setThickness(supportedPattern.attr_thickness)
                        .setSmoothness(supportedPattern.attr_smoothness)
                        .setShineIntensities(shineIntensities)
                        .setOmbreRange(ombreRange)
                        .setOmbreLineOffset(ombreLineOffset)
                        .setColoringSection(coloringSection);
                final PaletteInfo paletteInfo = tmpPaletteInfo.build();
                // A supported pattern carries the joined colour indexes and intensities plus the
                // palette's colorCount.
                final PatternPalette pp = new PatternPalette(supportedPattern.attr_pattern_guid, template.attr_guid, colorIndex,
                        newSource.name(), colorCount, colorIntensities, "", "", paletteInfo);
                patternPalettes.add(pp);
            }
        }
        // The thumbnail path is the cache location that NetworkTaskUtils derives from the palette
        // guid and from the task idSystemData holds under attr_thumbnail.
        final String thumbnailPath = NetworkTaskUtils.getCachePath(template.attr_guid, idSystemData.tasks.get(template.attr_thumbnail));
        final String commonName = template.attr_guid;

        final String multiLangText;
        // Only the first localized name set is serialized to JSON; with no names an empty string
        // is stored.
        if (!CollectionUtils.isEmpty(template.name))
        {
            final JSONObject jsonObject = MultiLangText.toJsonObject(template.name.get(0));
            multiLangText = jsonObject.toString();
        }
        else
            multiLangText = "";

        final String updateSrc = newSource.name();
        final float newScale = Template2.DEFAULT_SCALE;
        // True only for the DOWNLOAD source.
        final boolean isDownloadResource = newSource == ResourceSource.DOWNLOAD;
        final String skuGuid = template.attr_sku_guid;
        final String colorNumber = template.attr_color_number;
        final String subType = template.attr_subtype;
        // One DownloadItem per built palette links attr_guid to newResGuid and records the colour
        // count, name JSON, thumbnail, source, SKU, model type, colour number and subtype.
        final DownloadItem downloadItem = new DownloadItem(commonName, newResGuid, colorCount, multiLangText, thumbnailPath, updateSrc, newScale, isDownloadResource, skuGuid, modelType, colorNumber, subType);
        processData.downloadItems.add(downloadItem);

        // Covers supported patterns too, since both kinds of link share patternPalettes; each guid
        // gets an ID_SYSTEM colour entry.
        for (PatternPalette patternPalette : patternPalettes)
        {
            addResourceMapping(processData, patternPalette.getPatternGuid(), modelType, newSource);
        }

        // Only this palette's textures are registered, not textures added by earlier calls that
        // shared the same Template.
        if (!CollectionUtils.isEmpty(template.textures))
        {
            for (String texture : template.textures.get(0).texture)
            {
                addResourceMapping(processData, texture, modelType, newSource);
            }
        }

        // Each return in this method hands the accumulated Template to TemplateLoader.load.
        return TemplateLoader.load(processData);
    }

    /**
     * Maps a pattern or texture guid to an ID_SYSTEM ColorEntry with the parsed model type and the
     * source; an empty guid is ignored.
     */
    private static void addResourceMapping(@NonNull Template processData, @Nullable String guid, @NonNull String modelType, @NonNull ResourceSource source)
    {
        if (TextUtils.isEmpty(guid))
        {
            return;
        }
        processData.colorEntries.put(guid,
                new ColorEntry(guid, ColorEntry.ResourceType.ID_SYSTEM, TemplateConsts.parseModelType(modelType), source));
    }

    /**
     * False when there is no flag list, the index is past its end, or Template2.parseBoolean
     * rejects the flag; e.g. with a single flag, index 1 is always false.
     */
    private static boolean isShimmer(List<ShimmerFlagList> shimmerFlags, int index)
    {
        return !CollectionUtils.isEmpty(shimmerFlags) && index < shimmerFlags.get(0).color_is_shimmer.size()
                && Template2.parseBoolean(shimmerFlags.get(0).color_is_shimmer.get(index));
    }

    /**
     * Per-colour shimmer flags as text, aligned by index with both colour lists.
     */
    @Gsonlizable
    public static class ShimmerFlagList
    {
        public final List<String> color_is_shimmer = Collections.emptyList();

        private ShimmerFlagList()
        {
        }
    }

    /**
     * Per-colour shimmer intensities as text; a colour beyond the end of this list gets -1.
     */
    @Gsonlizable
    public static class ShimmerIntensityList
    {
        public final List<String> shimmer_intensity = Collections.emptyList();

        private ShimmerIntensityList()
        {
        }
    }

    /**
     * Engine colours aligned by index with the plain colours; a missing one is passed as null to
     * formatEngineColor.
     */
    @Gsonlizable
    public static class EngineColorList
    {
        public final List<String> engine_color = Collections.emptyList();

        private EngineColorList()
        {
        }
    }

    /**
     * level_color entries are expected as 12-character strings, and color entries go through
     * Template2.parseEffectColor.
     */
    @Gsonlizable
    public static class ColorList
    {
        public final List<String> level_color = Collections.emptyList();
        public final List<String> color = Collections.emptyList();

        private ColorList()
        {
        }
    }

    @Gsonlizable
    public static class StyleGuidList
    {
        public final List<StyleGuid> style_guid = Collections.emptyList();

        private StyleGuidList()
        {
        }
    }

    /**
     * Style reference whose two ratio attributes must parse as floats and whose inner_text is the
     * style guid.
     */
    @Gsonlizable
    public static class StyleGuid
    {
        public final String attr_inner_ratio;

        public final String attr_feather_strength;

        public final String inner_text;

        private StyleGuid()
        {
            this.attr_inner_ratio = "";
            this.attr_feather_strength = "";
            this.inner_text = "";
        }
    }

    @Gsonlizable
    public static class TextureList
    {

        /**
         * Texture guids, stored and mapped exactly as given.
         */
        public final List<String> texture = Collections.emptyList();

        private TextureList()
        {
        }
    }

    @Gsonlizable
    public static class PatternGuidList
    {

        public final List<PatternGuid> pattern_guid = Collections.emptyList();

        private PatternGuidList()
        {
        }
    }

    /**
     * Pattern reference whose inner_text is the pattern guid and whose attributes go unchanged
     * into PaletteInfo.
     */
    @Gsonlizable
    public static class PatternGuid
    {

        public final String attr_color_intensities;

        public final String attr_gloss;

        public final String attr_hidden_intensity;

        public final String attr_shimmer_color;

        public final String attr_shimmer_intensity;

        public final String attr_shimmer_density;

        public final String attr_shimmer_granularity;

        public final String attr_browcurvature;

        public final String attr_browthickness;
        public final String attr_browpositionx;
        public final String attr_browpositiony;
        public final String attr_browdefinition;
        public final String attr_oversizedratio;
        public final String attr_browheadlocation;
        public final String attr_browtaillocation;

        public final String inner_text;

        private PatternGuid()
        {
            this.attr_color_intensities = "";
            this.attr_gloss = "";
            this.attr_hidden_intensity = "";
            this.attr_shimmer_color = "";
            this.attr_shimmer_intensity = "";
            this.attr_shimmer_density = "";
            this.attr_shimmer_granularity = "";
            this.attr_browcurvature = "";
            this.attr_browthickness = "";
            this.attr_browpositionx = "";
            this.attr_browpositiony = "";
            this.attr_browdefinition = "";
            this.attr_oversizedratio = "";
            this.attr_browheadlocation = "";
            this.attr_browtaillocation = "";
            this.inner_text = "";
        }
    }

    @Gsonlizable
    public static class SupportedPatternList
    {
        public final List<SupportedPattern> pattern = Collections.emptyList();

        private SupportedPatternList()
        {
        }
    }

    @Gsonlizable
    public static class SupportedPattern
    {
        public final String attr_pattern_guid;
        public final String attr_thickness;
        public final String attr_smoothness;

        /**
         * Only the first ColorReferenceList is read.
         */
        public final List<ColorReferenceList> color_references;

        private SupportedPattern()
        {
            this.attr_pattern_guid = "";
            this.attr_thickness = "";
            this.attr_smoothness = "";
            this.color_references = Collections.emptyList();
        }
    }

    @Gsonlizable
    public static class ColorReferenceList
    {

        private final List<ColorReference> color_reference = Collections.emptyList();

    }

    /**
     * One colour reference; each of its attributes is joined with the same attribute of its
     * siblings.
     */
    @Gsonlizable
    public static class ColorReference
    {
        public final String attr_palette_color_index;
        public final String attr_color_intensity;
        public final String attr_shine_intensity;
        public final String attr_ombre_range;
        public final String attr_ombre_line_offset;
        public final String attr_coloring_section;

        private ColorReference()
        {
            this.attr_palette_color_index = "";
            this.attr_color_intensity = "";
            this.attr_shine_intensity = "";
            this.attr_ombre_range = "";
            this.attr_ombre_line_offset = "";
            this.attr_coloring_section = "";
        }
    }

}
