/*
 * Builds a Template2.Template from the shared makeup configuration. toProcessData hands the shared
 * instance to convertPreset on a worker thread. convertPreset reads only the first preset of the
 * first preset group, adds a look entry and localization rows for each look category, and passes
 * the palettes of fifteen makeup categories to PaletteTemplate.toProcessData. It then calls
 * addEffect once per effect, or once per palette of each pattern, and appends the look info last.
 * addEffect fills the template's color records, styles, download items, palette patterns and
 * template parameters, and collects pattern/palette pairs that TemplateParser.mergeColorPatterns
 * merges. The nested MakeupConfig classes hold the parsed values, most of them wrapped in lists of
 * which only element zero is read.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfo2;
import com.renvivel.perfectlib.ymk.database.ymk.localization.LocalizationEntry;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.style.StyleEntry;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.ColorRecord;
import com.renvivel.perfectlib.ymk.template.DownloadItem;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.template.TemplateParams;
import com.renvivel.perfectlib.ymk.template.TemplateParser;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.idc.MultiLangText;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Converts the parsed makeup JSON into template data.
 */
@NBSInstrumented
@Gsonlizable
public final class MakeupConverter {
    /**
     * Single shared converter; the private constructor leaves this as the only instance.
     */
    public static final MakeupConverter instance = new MakeupConverter();
    /**
     * Configuration that every conversion reads; convertPreset takes all preset, effect and
     * category data from this object.
     */
    public final MakeupConfig makeup = MakeupConfig.instance;

    private MakeupConverter() {
    }

    /**
     * Entry point, to be called on a worker thread; returns absent when the configuration has no
     * preset or the chosen preset has no effect, otherwise a newly built template.
     */
    public Optional<Template2.Template> toProcessData(final YmkModel.ResourceSource source) {
        return MakeupConverter.convertPreset(this, source);
    }

    /**
     * Builds the template in a fixed order: look entries and localizations, then category palette
     * colors, then effects, then the look info. The category palettes go in before the effects, so
     * the containsDownloadItemById check inside addEffect already sees whatever those palette
     * conversions added to the template.
     */
    private static Optional<Template2.Template> convertPreset(final MakeupConverter converter,
                                                              final YmkModel.ResourceSource source) {
        // Fails fast when run off a worker thread; the null checks that follow reject a missing
        // converter or source before any template state is built.
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(converter);
        ObjectUtils.requireNonNull(source);

        final MakeupConfig makeup = converter.makeup;

        // Both list levels are checked because only presets[0].preset[0] is converted; for
        // example, with two preset groups the second is ignored entirely.
        if (CollectionUtils.isEmpty(makeup.presets) || CollectionUtils.isEmpty(makeup.presets.get(0).preset)) {
            Logger.error("ZipInfo", "[toProcessData] preset is empty");
            return Optional.absent();
        }

        // The same attr_version string is read twice: as a float here for download items and look
        // configs, and with parseInt for the look info version below.
        final float contentVersion = TemplateConsts.parseFloat(makeup.attr_version);
        final MakeupConfig.Preset preset = makeup.presets.get(0).preset.get(0);

        // A preset without effects yields absent, even when it has look categories that could have
        // been converted.
        if (CollectionUtils.isEmpty(preset.effect)) {
            Logger.error("ZipInfo", "[toProcessData] effect is empty");
            return Optional.absent();
        }

        // Convert presets[0].preset[0]
        final String guid = preset.attr_guid;
        // Fresh template per call; every list and map filled below belongs to this instance only.
        final Template2.Template template = new Template2.Template();

        // Each look category adds 21 localization rows and one LookEntry built from its first
        // MultiLangText; a category whose look_category list is empty adds nothing.
        for (final MakeupConfig.Preset.LookCategory category : preset.look_categories) {
            if (CollectionUtils.isEmpty(category.look_category)) continue;

            addLocalizations(template, category.look_category.get(0));

            // The trimmed first default-language name, or "" when absent; the same value keys the
            // localization rows added just above.
            final String def_name = firstOrEmpty(category.look_category.get(0).def);

            // The look entry links the preset guid and look type to the category's default name;
            // its last four arguments are left null.
            template.lookEntries.add(new LookEntry(
                guid,
                preset.attr_look_type,
                def_name, null, null, null, null
            ));
        }

        // Fifteen category lists are converted, each tagged with its effect type string; empty
        // lists add nothing because the loops in addPaletteColors do not run.
        addPaletteColors(makeup.eye_line, "eye_line", template);
        addPaletteColors(makeup.eye_lash, "eye_lash", template);
        addPaletteColors(makeup.eye_shadow, "eye_shadow", template);
        addPaletteColors(makeup.eye_brow, "eye_brow", template);
        addPaletteColors(makeup.eye_contact, "eye_contact", template);
        addPaletteColors(makeup.skin_toner, "skin_toner", template);
        addPaletteColors(makeup.blush, "blush", template);
        addPaletteColors(makeup.skin_smooth, "skin_smooth", template);
        addPaletteColors(makeup.lipstick, "lipstick", template);
        addPaletteColors(makeup.eye_wear, "eye_wear", template);
        addPaletteColors(makeup.hair_band, "hair_band", template);
        addPaletteColors(makeup.hair_dye, "hair_dye", template);
        addPaletteColors(makeup.face_art, "face_art", template);
        addPaletteColors(makeup.lip_liner, "lip_liner", template);
        addPaletteColors(makeup.face_contour_pattern, "face_contour_pattern", template);

        // k is the effect's zero-based position; addEffect stores it one-based as the template
        // parameter index.
        for (int k = 0; k < preset.effect.size(); ++k) {
            // Convert each effect/[n]
            final MakeupConfig.Preset.Effect effect = preset.effect.get(k);

            // With patterns, only the first pattern group is used, and each palette of a pattern's
            // first palette group becomes a separate addEffect call; a pattern with three palettes
            // therefore yields three effect conversions, each with its own fx guids.
            if (!CollectionUtils.isEmpty(effect.patterns)) {
                final List<List<Pair<Integer, PatternPalette>>> jEntryList = new ArrayList<>();

                // Convert each pattern with the palettes of its first palette group
                for (final MakeupConfig.Preset.Effect.Pattern2.PatternEntry pattern : effect.patterns.get(0).pattern) {
                    final ArrayList<Pair<Integer, PatternPalette>> jEntriesPerPattern = new ArrayList<>();
                    // The per-pattern list is added before the empty-palette check, so jEntryList
                    // keeps one slot per pattern in order, even for patterns with no palettes.
                    jEntryList.add(jEntriesPerPattern);
                    if (CollectionUtils.isEmpty(pattern.palettes)) continue;
                    for (final MakeupConfig.Preset.Effect.Pattern2.PatternEntry.PaletteGroup.PaletteEntry palette
                        : pattern.palettes.get(0).palette) {
                        addEffect(source, template, effect, guid, contentVersion, k, pattern,
                            palette, jEntriesPerPattern);
                    }
                }

                // Runs once per effect, after all of that effect's patterns and palettes have
                // added their pairs.
                TemplateParser.mergeColorPatterns(template, jEntryList);

            } else {
                // Without patterns, a single conversion runs with no pattern or palette, so
                // addEffect falls back to the effect's own pattern_guid and palette_guid values.
                addEffect(source, template, effect, guid, contentVersion, k, null, null, null);
            }

        }

        // Look info is added last. Name and description are the JSON of the first MultiLangText,
        // or "" when the list is empty. The downloaded flag is true only for DOWNLOAD sources.
        template.looks.add(
            new LookInfo2.Builder(guid)
                .setVersion(TemplateConsts.parseInt(makeup.attr_version))
                .setName(CollectionUtils.isEmpty(preset.name) ? "" : preset.name.get(0).toJson())
                .setDescription(CollectionUtils.isEmpty(preset.description) ? "" : preset.description.get(0).toJson())
                .setThumbnail(preset.attr_thumbnail)
                .setPreviewImage(preset.attr_preview_image)
                .setSource(source.name())
                .setSupportedMode(preset.attr_supported_mode)
                .setDownloaded(source == YmkModel.ResourceSource.DOWNLOAD)
                .setExtra("")
                .build()
        );

        return Optional.of(template);
    }

    /**
     * Converts one effect, optionally for one pattern and palette, into template rows. Explicit
     * colors and level colors become ColorRecords. The optional feather style becomes a StyleEntry
     * and PaletteStyle. A DownloadItem is added when the palette guid is new, and a TemplateParams
     * row always carries the serialized level range and look config. pattern, palette and jEntries
     * are null together when the effect has no patterns.
     */
    private static void addEffect(
        final YmkModel.ResourceSource source,
        final Template2.Template template,
        final MakeupConfig.Preset.Effect effect,
        final String guid,
        final float contentVersion,
        final int k,
        final MakeupConfig.Preset.Effect.Pattern2.PatternEntry pattern,
        final MakeupConfig.Preset.Effect.Pattern2.PatternEntry.PaletteGroup.PaletteEntry palette,
        final List<Pair<Integer, PatternPalette>> jEntries) {

        // Only source, template and effect must be non-null; pattern, palette and jEntries may be
        // null.
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(source);
        ObjectUtils.requireNonNull(template);
        ObjectUtils.requireNonNull(effect);

        // fxGuid keys this effect's color record list and its TemplateParams row. fxInstanceId is
        // stored in each ColorRecord and DownloadItem, and it is the fallback palette guid. Both
        // are new on every call.
        final String fxGuid = Template2.newGuid();
        final String fxInstanceId = Template2.newGuid();
        // A chosen pattern's guid wins; otherwise the effect's first pattern_guid, or "" when
        // absent.
        final String patternGuid = pattern != null ? pattern.attr_pattern_guid : firstOrEmpty(effect.pattern_guid);
        // A chosen palette's guid wins; otherwise the effect's first palette_guid, or null when
        // absent, which later forces the fxInstanceId fallback if a download item is needed.
        final String initPaletteGuid = palette != null ? palette.attr_palette_guid : firstOrNull(effect.palette_guid);
        final String effectType = firstOrNull(effect.effect_type); // null when missing

        // parameters
        final String global_intensity = firstOrEmpty(effect.global_intensity);
        final String colored_mask_index = firstOrEmpty(effect.colored_mask_index);
        final String position = firstOrEmpty(effect.position);
        // Values read with firstOrNull stay null when missing and are passed to the look config
        // builder as null. Values read with firstOrEmpty become "" and are later handed to
        // TemplateConsts.parseInt.
        final String sku_set = firstOrNull(effect.sku_set);
        final String ombre_range = firstOrNull(effect.ombre_range);
        final String ombre_line_offset = firstOrNull(effect.ombre_line_offset);
        final String coloring_section = firstOrNull(effect.coloring_section);
        final String thickness = firstOrEmpty(effect.thickness);
        final String smoothness = firstOrEmpty(effect.smoothness);

        // Level range
        final String intensity = firstOrEmpty(effect.intensity);
        final String hidden_intensity = firstOrEmpty(effect.hidden_intensity);
        final String radius = firstOrEmpty(effect.radius);
        final String foundation_intensity_mode = firstOrEmpty(effect.foundation_intensity_mode);

        // eyebrow
        final String browdefinition = firstOrEmpty(effect.browdefinition);
        final String browcurvature = firstOrEmpty(effect.browcurvature);
        final String browthickness = firstOrEmpty(effect.browthickness);
        final String browpositionx = firstOrEmpty(effect.browpositionx);
        final String browpositiony = firstOrEmpty(effect.browpositiony);
        final String browheadlocation = firstOrEmpty(effect.browheadlocation);
        final String browtaillocation = firstOrEmpty(effect.browtaillocation);

        // Get colors (tag<color>)
        final int preColorCount = effect.colors.isEmpty() ? 0 : effect.colors.get(0).color.size();
        // Get color pane size (tag<level_color>)
        final int colorPaneSize = effect.colors.isEmpty() ? 0 : effect.colors.get(0).level_color.size();

        // A count mismatch between colors and shimmer flags is only logged at debug level;
        // isShimmerOn treats any color without a flag as off.
        if (!CollectionUtils.isEmpty(effect.color_is_shimmers)) {
            final int iCsCount = effect.color_is_shimmers.get(0).color_is_shimmer.size();

            if (preColorCount != iCsCount) {
                Logger.debug("ZipInfo", "parse() warning. colorCount(" + preColorCount + ") != isShimmerCount(" + iCsCount + ") (presetGUID=" + guid + ")");
            }
        }

        // The list is registered under fxGuid before it is filled, so records added below by
        // either color branch end up in the template through the same list reference.
        final List<ColorRecord> colorRecords = new ArrayList<>();
        String strColors = null;

        template.colorRecordsByKey.put(fxGuid, colorRecords);
        // needAddEntry, strColorCount and paletteGuid are recomputed by each color branch that
        // runs; when both branches run, the level-color branch's values are the ones used.
        boolean needAddEntry = false;
        String strColorCount = null;
        String paletteGuid = initPaletteGuid;

        // Explicit colors branch: one ColorRecord per color item of the first color set.
        if (preColorCount > 0) {
            strColorCount = String.valueOf(preColorCount);

            for (int i = 0; i < preColorCount; i++) {
                // -1 marks a color with no matching intensity; for example, with three colors and
                // two intensities, the third color gets -1.
                final int colorIntensity =
                    (CollectionUtils.isEmpty(effect.color_intensities) || i >= effect.color_intensities.get(0).color_intensity.size())
                        ? -1 : TemplateConsts.parseInt(effect.color_intensities.get(0).color_intensity.get(i).trim());
                final boolean isShimmerOn = isShimmerOn(effect.color_is_shimmers, i);
                final int shimmerIntensity =
                    (CollectionUtils.isEmpty(effect.shimmer_intensities) || i >= effect.shimmer_intensities.get(0).shimmer_intensity.size())
                        ? -1 : TemplateConsts.parseInt(effect.shimmer_intensities.get(0).shimmer_intensity.get(i));
                final int shine_intensity =
                    (CollectionUtils.isEmpty(effect.shine_intensities) || i >= effect.shine_intensities.get(0).shine_intensity.size())
                        ? -1 : TemplateConsts.parseInt(effect.shine_intensities.get(0).shine_intensity.get(i));
                final String colorGuid = effect.colors.get(0).color.get(i).attr_guid.trim();
                // Only the shimmer flag, shimmer intensity and shine intensity are filled in the
                // color parameter JSON; the other slots are passed as "" or null.
                final JSONObject colorParameter = ((YmkModel.ArgbColor.ColorParams) null).toJsonFromStrings(
                    "",
                    "",
                    String.valueOf(isShimmerOn),
                    String.valueOf(shimmerIntensity),
                    "",
                    String.valueOf(shine_intensity),
                    null,
                    "",
                    "",
                    "");
                final String innerText = effect.colors.get(0).color.get(i).inner_text.trim();

                // The record carries the instance id, effect type, trimmed color text, intensity,
                // source name, serialized parameters and color guid, with "" as the last value.
                final ColorRecord colorRecord = new ColorRecord(
                    fxInstanceId,
                    effectType,
                    innerText,
                    String.valueOf(colorIntensity),
                    source.name(),
                    !(colorParameter instanceof JSONObject) ? colorParameter.toString()
                        : NBSJSONObjectInstrumentation.toString((JSONObject) colorParameter),
                    colorGuid,
                    ""
                );
                // Joins the records' colors in order with commas; for two colors "FF0000" and
                // "00FF00" the result is "FF0000,00FF00", later stored in the PatternPalette.
                strColors = strColors == null ? colorRecord.getColor() : strColors + "," + colorRecord.getColor();
                // A non-empty color guid replaces the palette guid, so the last color that has a
                // guid wins; guids "", "A", "B" leave paletteGuid as "B".
                if (!colorRecord.getGuid().isEmpty()) {
                    paletteGuid = colorRecord.getGuid();
                }
                colorRecords.add(colorRecord);
            }

            // A download entry is needed only when the palette guid is neither among the
            // template's download items nor in the palette database.
            needAddEntry = !IdSystemDataHelper.containsDownloadItemById(template, paletteGuid)
                && !IdSystemDataHelper.isPaletteInDatabase(paletteGuid);
        }

        // Level-color branch; it can run after the explicit-color branch and appends to the same
        // record list.
        if (colorPaneSize > 0) {
            strColorCount = String.valueOf(preColorCount);

            for (int i = 0; i < colorPaneSize; i++) {
                // The intensity is parsed as a float with -1 as the fallback, then truncated
                // toward zero; "45.7" gives 45.
                final int colorIntensity =
                    (!effect.color_intensities.isEmpty() && effect.color_intensities.get(0).color_intensity.size() > i)
                        ? (int) TemplateConsts.parseFloat(effect.color_intensities.get(0).color_intensity.get(i).trim(), -1f) : -1;
                final ColorRecord colorRecord;

                // Entries that are not exactly 12 characters after trimming become a black
                // "000000" record with "{}" parameters. For "1E5000ff8000", characters 0–1 give
                // 30, characters 2–3 give 80, characters 4–5 are not read, and characters 6–11
                // give "FF8000". Non-hex digits in the first four characters make Integer.parseInt
                // throw NumberFormatException.
                if (effect.colors.get(0).level_color.get(i).trim().length() != 12) {
                    colorRecord = new ColorRecord(
                        fxInstanceId,
                        effectType,
                        "000000",
                        String.valueOf(colorIntensity),
                        source.name(),
                        "{}",
                        "",
                        ""
                    );
                } else {
                    final String strArgb = effect.colors.get(0).level_color.get(i).trim();
                    // Upper-cased with the device's default locale.
                    final String innerText = strArgb.substring(6).toUpperCase(Locale.getDefault());
                    final JSONObject colorParameter = ((YmkModel.ArgbColor.ColorParams) null).toJsonFromInts(
                        Integer.parseInt(strArgb.substring(0, 2), 16),
                        Integer.parseInt(strArgb.substring(2, 4), 16),
                        false,
                        0,
                        "",
                        0,
                        "",
                        -1000,
                        -1,
                        -1000);
                    colorRecord = new ColorRecord(
                        fxInstanceId,
                        effectType,
                        innerText,
                        String.valueOf(colorIntensity),
                        source.name(),
                        !(colorParameter instanceof JSONObject) ? colorParameter.toString()
                            : NBSJSONObjectInstrumentation.toString((JSONObject) colorParameter),
                        "",
                        ""
                    );
                    if (!colorRecord.getGuid().isEmpty()) {
                        paletteGuid = colorRecord.getGuid();
                    }
                }

                colorRecords.add(colorRecord);
            }

            needAddEntry = !IdSystemDataHelper.containsDownloadItemById(template, paletteGuid)
                && !IdSystemDataHelper.isPaletteInDatabase(paletteGuid);
        }

        // style_id stays null unless both feather strength and inner ratio are present, and
        // TemplateParams receives that null as its style guid.
        String style_id = null;

        // Adds a feather style and links it to the palette guid, or to fxInstanceId when there is
        // none yet. Inner ratio and feather strength are parsed as ints, and the last argument is
        // always 100.
        if (!effect.feather_strength.isEmpty() && !effect.inner_ratio.isEmpty()) {
            style_id = Template2.newGuid();
            final String feather_strength = firstOrEmpty(effect.feather_strength);
            final String inner_ratio = firstOrEmpty(effect.inner_ratio);

            // add feather style
            template.styles.add(new StyleEntry(
                style_id,
                "",
                inner_ratio,
                feather_strength,
                "", "", ""
            ));

            template.paletteStyles.add(new PaletteStyle(
                paletteGuid != null ? paletteGuid : fxInstanceId,
                style_id,
                TemplateConsts.parseInt(inner_ratio),
                TemplateConsts.parseInt(feather_strength),
                TemplateConsts.parseInt("100")
            ));
        }

        // Textures come from the first texture group only; otherwise an empty list is used.
        final List<String> textures = effect.textures.isEmpty() ? Collections.<String>emptyList() : effect.textures.get(0).texture;
        // Download items are marked as a pack only when the caller's source is DOWNLOAD.
        final boolean isPack = (source == YmkModel.ResourceSource.DOWNLOAD);

        // add color paletteGuid
        if (needAddEntry) {

            // With a known palette guid, the download item is keyed by it. Otherwise fxInstanceId
            // serves as both ids and becomes paletteGuid, so the look config, palettePatterns and
            // addPaletteIfAbsent below all use that id.
            if (paletteGuid != null) {
                template.downloadItems.add(new DownloadItem(
                    paletteGuid,
                    fxInstanceId,
                    preColorCount,
                    "",
                    "",
                    source.name(),
                    contentVersion,
                    isPack,
                    "",
                    effectType,
                    "",
                    ""
                ));
            } else {
                template.downloadItems.add(new DownloadItem(
                    fxInstanceId,
                    fxInstanceId,
                    preColorCount,
                    "",
                    "",
                    source.name(),
                    contentVersion,
                    isPack,
                    "",
                    effectType,
                    "",
                    ""
                ));
                paletteGuid = fxInstanceId;
            }

            // Gives the palette an empty pattern list; put replaces any list already stored under
            // the same guid.
            template.palettePatterns.put(paletteGuid, new ArrayList<>());
        }

        // Brow definition uses parseInt's plain default, while the other six brow values fall back
        // to -1000 when empty or unparsable.
        final TemplateParams.LevelRange intensityConfig = new TemplateParams.LevelRange.Builder()
            .setIntensity(TemplateConsts.parseInt(intensity))
            .setShineIntensity(TemplateConsts.parseInt(hidden_intensity))
            .setRadius(TemplateConsts.parseInt(radius))
            .setEyebrowParams(
                TemplateConsts.parseInt(browdefinition),
                TemplateConsts.parseInt(browcurvature, -1000),
                TemplateConsts.parseInt(browthickness, -1000),
                TemplateConsts.parseInt(browpositionx, -1000),
                TemplateConsts.parseInt(browpositiony, -1000),
                TemplateConsts.parseInt(browheadlocation, -1000),
                TemplateConsts.parseInt(browtaillocation, -1000)
            )
            .build();
        // The builder stays open so the pattern and palette indexes can be added conditionally
        // before the remaining fields are set and it is built.
        final TemplateParams.LookConfig.Builder lookParams = new TemplateParams.LookConfig.Builder()
            .setPaletteGuid(paletteGuid)
            .setVersion(contentVersion)
            .setGlobalIntensity(TemplateConsts.parseInt(global_intensity))
            .setColoredMaskIndex(TemplateConsts.parseInt(colored_mask_index))
            .setPosition(position)
            .setFoundationMode(foundation_intensity_mode)
            .setColoringSection(coloring_section);

        // Pattern and palette indexes are recorded only for a chosen pattern whose mask index is
        // non-empty and a palette whose color index is non-empty, with a list to collect into.
        // Otherwise no pair is produced for the merge. For mask "2" and color index "1", the pair
        // is (2, PatternPalette).
        final boolean isChosen = pattern != null;

        if (isChosen
            && !TextUtils.isEmpty(pattern.attr_pattern_mask_index)
            && palette != null
            && !TextUtils.isEmpty(palette.attr_palette_color_index)
            && jEntries != null) {
            lookParams
                .setPatternMaskIndex(TemplateConsts.parseInt(pattern.attr_pattern_mask_index))
                .setPaletteColorIndex(TemplateConsts.parseInt(palette.attr_palette_color_index));
            // The pair key is the parsed mask index; the PatternPalette keeps the color index as a
            // string, plus the joined colors and the explicit color count.
            final Pair<Integer, PatternPalette> jp = new Pair<>(
                TemplateConsts.parseInt(pattern.attr_pattern_mask_index),
                new PatternPalette(
                    patternGuid,
                    paletteGuid,
                    palette.attr_palette_color_index,
                    source.name(),
                    preColorCount,
                    strColors,
                    "",
                    "",
                    null
                )
            );

            jEntries.add(jp);
        }

        // Finishes the look config, which may or may not carry the pattern indexes set above.
        final TemplateParams.LookConfig lookConfig = lookParams
            .setSkuSet(sku_set)
            .setOmbreRange(ombre_range)
            .setOmbreLineOffset(ombre_line_offset)
            .setTextures(textures)
            .setThickness(TemplateConsts.parseInt(thickness))
            .setSmoothness(TemplateConsts.parseInt(smoothness))
            .build();
        // Both configs are serialized to JSON strings before being stored in the TemplateParams
        // row.
        final JSONObject levelRangeJson = intensityConfig.toJson();
        final JSONObject lookConfigJson = lookConfig.toJson();
        // One row per call, keyed by fxGuid and the preset guid. The index is one-based, so the
        // first effect gets "1", and every palette conversion of the same effect shares that
        // index.
        template.templateParams.add(
            new TemplateParams.Builder(fxGuid, guid, patternGuid, effectType)
                .setColors(fxInstanceId, strColorCount)
                .setLevelRange(!(levelRangeJson instanceof JSONObject) ? levelRangeJson.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) levelRangeJson))
                .setIndex(String.valueOf(k + 1))
                .setLookConfig(!(lookConfigJson instanceof JSONObject) ? lookConfigJson.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) lookConfigJson))
                .setStyleGuid(style_id)
                .build());

        // check missing patterns and palettes.
        IdSystemDataHelper.addIfAbsent(template, patternGuid, effectType, source);
        // Together with addIfAbsent above, ensures the pattern and palette guids this effect
        // refers to are registered; paletteGuid can still be null here when no guid was found and
        // no download entry was needed.
        IdSystemDataHelper.addPaletteIfAbsent(template, paletteGuid, effectType, source);
    }

    /**
     * True only when a flag list exists, the index is within the first group's flags, and
     * Template2.parseBoolean accepts the flag; any missing flag counts as off.
     */
    private static boolean isShimmerOn(final List<MakeupConfig.Preset.Effect.ColorIsShimmer> colorless, final int index) {
        return !CollectionUtils.isEmpty(colorless) && index < colorless.get(0).color_is_shimmer.size()
            && Template2.parseBoolean(colorless.get(0).color_is_shimmer.get(index));
    }

    /**
     * Returns null for a null or empty list, otherwise the trimmed first element.
     */
    private static String firstOrNull(final List<String> l) {
        return firstOrDefault(l, null);
    }

    /**
     * Returns "" for a null or empty list, otherwise the trimmed first element.
     */
    private static String firstOrEmpty(final List<String> l) {
        return firstOrDefault(l, "");
    }

    /**
     * Only element zero is read and trimmed; [" a ", "b"] gives "a", and later elements are
     * ignored.
     */
    private static String firstOrDefault(final List<String> l, final String def) {
        return CollectionUtils.isEmpty(l) ? def : l.get(0).trim();
    }

    /**
     * Adds 21 rows, one per language code, all keyed by the trimmed default name; a language with
     * no text gets "", so a name with only default text still has a row for every code.
     */
    private static void addLocalizations(final Template2.Template template, final MultiLangText text) {
        final String def_name = firstOrEmpty(text.def);

        template.localizations.add(new LocalizationEntry(
            "def",
            def_name,
            firstOrEmpty(text.def)
        ));
        template.localizations.add(new LocalizationEntry(
            "enu",
            def_name,
            firstOrEmpty(text.enu)
        ));
        template.localizations.add(new LocalizationEntry(
            "cht",
            def_name,
            firstOrEmpty(text.cht)
        ));
        template.localizations.add(new LocalizationEntry(
            "chs",
            def_name,
            firstOrEmpty(text.chs)
        ));
        template.localizations.add(new LocalizationEntry(
            "jpn",
            def_name,
            firstOrEmpty(text.jpn)
        ));
        template.localizations.add(new LocalizationEntry(
            "kor",
            def_name,
            firstOrEmpty(text.kor)
        ));
        template.localizations.add(new LocalizationEntry(
            "deu",
            def_name,
            firstOrEmpty(text.deu)
        ));
        template.localizations.add(new LocalizationEntry(
            "esp",
            def_name,
            firstOrEmpty(text.esp)
        ));
        template.localizations.add(new LocalizationEntry(
            "fra",
            def_name,
            firstOrEmpty(text.fra)
        ));
        template.localizations.add(new LocalizationEntry(
            "ita",
            def_name,
            firstOrEmpty(text.ita)
        ));
        template.localizations.add(new LocalizationEntry(
            "plk",
            def_name,
            firstOrEmpty(text.plk)
        ));
        template.localizations.add(new LocalizationEntry(
            "ptb",
            def_name,
            firstOrEmpty(text.ptb)
        ));
        template.localizations.add(new LocalizationEntry(
            "ptg",
            def_name,
            firstOrEmpty(text.ptg)
        ));
        template.localizations.add(new LocalizationEntry(
            "prt",
            def_name,
            firstOrEmpty(text.prt)
        ));
        template.localizations.add(new LocalizationEntry(
            "rus",
            def_name,
            firstOrEmpty(text.rus)
        ));
        template.localizations.add(new LocalizationEntry(
            "nld",
            def_name,
            firstOrEmpty(text.nld)
        ));
        template.localizations.add(new LocalizationEntry(
            "idn",
            def_name,
            firstOrEmpty(text.idn)
        ));
        template.localizations.add(new LocalizationEntry(
            "mys",
            def_name,
            firstOrEmpty(text.mys)
        ));
        template.localizations.add(new LocalizationEntry(
            "tha",
            def_name,
            firstOrEmpty(text.tha)
        ));
        template.localizations.add(new LocalizationEntry(
            "tur",
            def_name,
            firstOrEmpty(text.tur)
        ));
        template.localizations.add(new LocalizationEntry(
            "fas",
            def_name,
            firstOrEmpty(text.fas)
        ));
    }

    /**
     * Visits every palette template of every category palette; nothing is added for empty lists at
     * any level.
     */
    private static void addPaletteColors(
        final Iterable<MakeupConfig.MakeupCategory> categories,
        final String effectType,
        final Template2.Template template) {
        for (final MakeupConfig.MakeupCategory category : categories) {
            for (final MakeupConfig.MakeupCategory.CategoryPalette palette : category.palettes) {
                for (final PaletteTemplate paletteTemplate : palette.palette) {
                    // The source is always DOWNLOAD here, whatever source the caller passed to
                    // toProcessData.
                    paletteTemplate.toProcessData(template, effectType, YmkModel.ResourceSource.DOWNLOAD);
                }
            }
        }
    }

    /**
     * Parsed makeup configuration. Every list field starts as an empty list and every string
     * attribute as "", so a missing key reads as empty in the converter.
     */
    @Gsonlizable
    public static final class MakeupConfig {
        /**
         * Shared configuration instance that the converter's makeup field points to.
         */
        public static final MakeupConfig instance = new MakeupConfig();
        // Assigned in the constructor so Gson-written values are not inlined as constants
        public final String attr_version;
        public final String attr_content_version;

        /**
         * Only element zero of this list, and element zero of its preset list, are converted.
         */
        public final List<PresetGroup> presets = Collections.emptyList();
        public final List<MakeupCategory> eye_line = Collections.emptyList();
        public final List<MakeupCategory> eye_lash = Collections.emptyList();
        public final List<MakeupCategory> eye_shadow = Collections.emptyList();
        public final List<MakeupCategory> eye_brow = Collections.emptyList();
        public final List<MakeupCategory> eye_contact = Collections.emptyList();
        public final List<MakeupCategory> skin_toner = Collections.emptyList();
        public final List<MakeupCategory> blush = Collections.emptyList();
        public final List<MakeupCategory> skin_smooth = Collections.emptyList();
        public final List<MakeupCategory> lipstick = Collections.emptyList();
        public final List<MakeupCategory> eye_wear = Collections.emptyList();
        public final List<MakeupCategory> hair_band = Collections.emptyList();
        public final List<MakeupCategory> hair_dye = Collections.emptyList();
        public final List<MakeupCategory> face_art = Collections.emptyList();
        public final List<MakeupCategory> lip_liner = Collections.emptyList();
        public final List<MakeupCategory> face_contour_pattern = Collections.emptyList();

        /**
         * Sets the string attributes to "" so they have a value when nothing else is assigned.
         */
        private MakeupConfig() {
            attr_version = "";
            attr_content_version = "";
        }

        @Gsonlizable
        public static final class PresetGroup {
            /**
             * Presets of one group; the converter uses only the first.
             */
            public final List<Preset> preset = Collections.emptyList();

            private PresetGroup() {
            }
        }

        @Gsonlizable
        public static final class MakeupCategory {
            /**
             * Palette groups of one makeup category; every entry is visited by addPaletteColors.
             */
            public final List<CategoryPalette> palettes = Collections.emptyList();

            private MakeupCategory() {
            }

            @Gsonlizable
            public static final class CategoryPalette {
                /**
                 * Palette templates whose own toProcessData adds them to the template.
                 */
                public final List<PaletteTemplate> palette = Collections.emptyList();

                private CategoryPalette() {
                }
            }
        }

        /**
         * One makeup look: display attributes, multi-language name and description, look
         * categories and the effects to convert.
         */
        @Gsonlizable
        public static final class Preset {
            public final String attr_thumbnail;
            public final String attr_preview_image;
            public final String attr_supported_mode;
            public final String attr_look_type;
            public final String attr_guid;

            /**
             * Must be non-empty for a conversion to succeed; each element becomes at least one
             * addEffect call.
             */
            public final List<Effect> effect = Collections.emptyList();
            public final List<MultiLangText> name = Collections.emptyList();
            public final List<MultiLangText> description = Collections.emptyList();
            public final List<LookCategory> look_categories = Collections.emptyList();

            private Preset() {
                attr_thumbnail = "";
                attr_preview_image = "";
                attr_supported_mode = "";
                attr_look_type = "";
                attr_guid = "";
            }

            @Gsonlizable
            public static final class LookCategory {
                List<MultiLangText> look_category = Collections.emptyList();

                private LookCategory() {
                }
            }

            /**
             * Settings of one effect. Each field is a list of which the converter reads only
             * element zero, and an empty list stands for a missing value.
             */
            @Gsonlizable
            public static final class Effect {
                public final List<String> effect_type = Collections.emptyList();
                public final List<String> pattern_guid = Collections.emptyList();
                public final List<String> palette_guid = Collections.emptyList();
                public final List<ColorSet> colors = Collections.emptyList();
                public final List<ColorIntensity> color_intensities = Collections.emptyList();
                public final List<ColorIsShimmer> color_is_shimmers = Collections.emptyList();
                public final List<ShimmerIntensity> shimmer_intensities = Collections.emptyList();
                public final List<ShineIntensity> shine_intensities = Collections.emptyList();
                public final List<Pattern2> patterns = Collections.emptyList();
                public final List<Texture> textures = Collections.emptyList();
                public final List<String> hidden_intensity = Collections.emptyList();
                public final List<String> browdefinition = Collections.emptyList();
                public final List<String> browcurvature = Collections.emptyList();
                public final List<String> browthickness = Collections.emptyList();
                public final List<String> browpositionx = Collections.emptyList();
                public final List<String> browpositiony = Collections.emptyList();
                public final List<String> browheadlocation = Collections.emptyList();
                public final List<String> browtaillocation = Collections.emptyList();
                public final List<String> radius = Collections.emptyList();
                /**
                 * Both feather_strength and inner_ratio must be non-empty for a feather style to
                 * be created.
                 */
                public final List<String> feather_strength = Collections.emptyList();
                public final List<String> inner_ratio = Collections.emptyList();
                public final List<String> foundation_intensity_mode = Collections.emptyList();
                public final List<String> global_intensity = Collections.emptyList();
                public final List<String> colored_mask_index = Collections.emptyList();
                public final List<String> position = Collections.emptyList();
                public final List<String> sku_set = Collections.emptyList();
                public final List<String> ombre_range = Collections.emptyList();
                public final List<String> ombre_line_offset = Collections.emptyList();
                public final List<String> coloring_section = Collections.emptyList();
                public final List<String> thickness = Collections.emptyList();
                public final List<String> smoothness = Collections.emptyList();
                public final List<String> intensity = Collections.emptyList();

                private Effect() {
                }

                @Gsonlizable
                public static final class Texture {
                    public final List<String> texture = Collections.emptyList();

                    private Texture() {
                    }
                }

                /**
                 * Patterns of one group; only the first group of an effect is converted.
                 */
                @Gsonlizable
                public static final class Pattern2 {
                    public final List<PatternEntry> pattern = Collections.emptyList();

                    private Pattern2() {
                    }

                    @Gsonlizable
                    public static final class PatternEntry {
                        public final String attr_pattern_guid;
                        public final String attr_pattern_mask_index;

                        public final List<PaletteGroup> palettes = Collections.emptyList();

                        private PatternEntry() {
                            attr_pattern_guid = "";
                            attr_pattern_mask_index = "";
                        }

                        @Gsonlizable
                        public static final class PaletteGroup {
                            public final List<PaletteEntry> palette = Collections.emptyList();

                            private PaletteGroup() {
                            }

                            @Gsonlizable
                            public static final class PaletteEntry {
                                public final String attr_palette_guid;
                                /**
                                 * Color index, kept as a string in the PatternPalette and parsed
                                 * into the look config when non-empty.
                                 */
                                public final String attr_palette_color_index;

                                private PaletteEntry() {
                                    attr_palette_guid = "";
                                    attr_palette_color_index = "";
                                }
                            }
                        }
                    }
                }

                @Gsonlizable
                public static final class ShineIntensity {
                    public final List<String> shine_intensity = Collections.emptyList();

                    private ShineIntensity() {
                    }
                }

                @Gsonlizable
                public static final class ShimmerIntensity {
                    public final List<String> shimmer_intensity = Collections.emptyList();

                    private ShimmerIntensity() {
                    }
                }

                @Gsonlizable
                public static final class ColorIsShimmer {
                    public final List<String> color_is_shimmer = Collections.emptyList();

                    private ColorIsShimmer() {
                    }
                }

                @Gsonlizable
                public static final class ColorIntensity {
                    public final List<String> color_intensity = Collections.emptyList();

                    private ColorIntensity() {
                    }
                }

                @Gsonlizable
                public static final class ColorSet {
                    /**
                     * Explicit colors, each with a guid and text; the converter trims both.
                     */
                    public final List<ColorItem> color = Collections.emptyList();

                    /**
                     * Packed level colors; only trimmed entries of exactly 12 characters are
                     * decoded, and any other entry becomes black.
                     */
                    public final List<String> level_color = Collections.emptyList();

                    private ColorSet() {
                    }

                    @Gsonlizable
                    public static final class ColorItem {
                        public final String attr_guid;
                        public final String inner_text;

                        private ColorItem() {
                            attr_guid = "";
                            inner_text = "";
                        }

                        /**
                         * Builds a color item directly from a guid and color text, without going
                         * through the private constructor's "" defaults.
                         */
                        public ColorItem(final String attr_guid, final String inner_text) {
                            this.attr_guid = attr_guid;
                            this.inner_text = inner_text;
                        }
                    }
                }
            }
        }
    }
}
