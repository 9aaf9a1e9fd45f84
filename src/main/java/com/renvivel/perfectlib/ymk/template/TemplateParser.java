/*
 * Reads a makeup XML template, from the app assets or from a file, into the Template2.Template
 * held by the caller's ParseContext. parse2 drives the work in a fixed order. Product categories
 * are parsed first into patterns, masks, palettes, colors, styles and textures. Presets then
 * become looks with one TemplateParams row per effect. linkReferences next registers system color
 * entries for referenced pattern and texture guids, and Translation elements become localization
 * rows last. Later steps search the lists filled by earlier ones, so the order matters, and any
 * failure stops the parse and is stored in the context's error field.
 */
package com.renvivel.perfectlib.ymk.template;

import static com.renvivel.perfectlib.ymk.template.Template2.isPathValid;
import static com.renvivel.perfectlib.ymk.template.Template2.isShimmersValue;
import static com.renvivel.perfectlib.ymk.template.Template2.parseEffectColor;
import static com.renvivel.perfectlib.ymk.template.TemplateConsts.PRODUCT_TYPES;
import static com.renvivel.perfectlib.ymk.template.TemplateConsts.parseFloat;
import static com.renvivel.perfectlib.ymk.template.TemplateConsts.parseInt;
import static com.renvivel.perfectlib.ymk.template.TemplateConsts.parseModelType;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.color.ColorSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.localization.LocalizationEntry;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfo2;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteStyle;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTexture;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette.PaletteInfo;
import com.renvivel.perfectlib.ymk.database.ymk.style.StyleEntry;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor.ColorParams;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter.LookCategory;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter.PanelMode;
import com.renvivel.perfectlib.ymk.template.PatternInfo.Settings;
import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import com.renvivel.perfectlib.ymk.template.Template2.TemplateSource;
import com.renvivel.perfectlib.ymk.template.TemplateConsts.LanguageCode;
import com.renvivel.perfectlib.ymk.template.TemplateConsts.ShadingDirection;
import com.renvivel.perfectlib.ymk.template.TemplateParams.LevelRange;
import com.renvivel.perfectlib.ymk.template.TemplateParams.LookConfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every parse method appends to the lists of the Template it was given, and nothing here clears
 * them, so running parse2 twice on one instance adds the entries again.
 */
@NBSInstrumented
public class TemplateParser {

    private static final String TAG = "TemplateParser";

    /**
     * Used only by isPaletteInDb to see whether a palette is already stored; getEngineColor
     * queries YmkDatabase's readable database instead.
     */
    private final SQLiteDatabase database;
    /**
     * Shared output: parse2 stores a thrown error here, and the find helpers scan result.template,
     * which the constructor also stored as data.
     */
    private final Template2.ParseContext result;
    /**
     * Target of every record the parser creates; lookups made during the parse scan these
     * in-progress lists, so only items parsed earlier in the document are visible to them.
     */
    private final Template2.Template data;

    // Parameters (readonly)
    private final String baseUrl;
    /**
     * Full location of the XML, baseUrl followed by the source path; resolvePath prefixes only
     * baseUrl, so with baseUrl "dir/" a mask src "a.png" resolves to "dir/a.png" whatever the
     * XML's own path is.
     */
    private final String sourcePath;
    /**
     * Written by name into the records as their source; DOWNLOAD sets their downloaded flag, and
     * SKU makes palettes that already exist in the database be parsed again.
     */
    private final ResourceSource mode;

    TemplateParser(SQLiteDatabase database, TemplateSource source, Template2.ParseContext result) {
        this.database = database;
        this.result = result;
        this.data = result.template;
        this.baseUrl = source.baseUrl;
        this.sourcePath = source.baseUrl + source.path;
        this.mode = source.mode;
    }

    /**
     * An empty or null guid counts as not stored, so such a palette is treated as new by the
     * callers.
     */
    private boolean isPaletteInDb(String paletteGuid) {
        return !TextUtils.isEmpty(paletteGuid) && PaletteDao.isAvailable(database, paletteGuid);
    }

    /**
     * Entry point; reports failure only through result.error, so callers must check that field
     * instead of expecting an exception. Records added before the failure stay in the template.
     */
    protected void parse2() {
        InputStream is = null;
        try {
            is = sourcePath.indexOf("assets://") == 0 ? SdkApplication.getInstance().getAssets().open(sourcePath.substring("assets://".length())) : new FileInputStream(sourcePath);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Keep the parser from resolving external entities.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser implementation.
            }
            DocumentBuilder dBuilder = factory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);
            // Merges adjacent text nodes, so getTextContent on color and guid elements returns
            // whole values before they are trimmed.
            doc.getDocumentElement().normalize();
            NodeList nListMakeup = doc.getElementsByTagName("makeup");
            // Only the first makeup element is used; if the document has none the cast yields null
            // and the next line throws, which ends up in result.error.
            Element makeupElement = (Element) nListMakeup.item(0);
            // The template version drives the thumbnail path rewrite and is copied into patterns,
            // palettes, looks and effect configs.
            final float version = parseFloat(makeupElement.getAttribute("version"));
            // getElementsByTagName searches all descendants, so the first element with a
            // product-type name anywhere under makeup is taken as that category, and later ones
            // with the same name are ignored.
            for (String key : PRODUCT_TYPES) {
                NodeList nListProdType = makeupElement.getElementsByTagName(key);
                if (nListProdType.getLength() != 0) {
                    parseCategory(key, (Element) nListProdType.item(0), version);
                }
            }

            // Presets are handled after every category, so parseEffect can see palettes and
            // patterns already in data, e.g. when deciding whether an effect's palette needs its
            // own DownloadItem.
            NodeList nListPreset = makeupElement.getElementsByTagName("preset");
            parseLooks(nListPreset, version);
            linkReferences();

            // Translation elements are read last and only add localization rows; they do not
            // affect the other lists.
            NodeList nListTrans = makeupElement.getElementsByTagName("Translation");
            parseLocalizations(nListTrans);
        } catch (Throwable e) {
            Logger.error(TAG, "TemplateParser.parse()", e);
            result.error = e;
        } finally {
            // Closes the asset or file stream in every case; is stays null if opening failed.
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Must run after all categories and presets are parsed, because it matches against data.downloadItems,
     * data.patterns and data.textures. Every lookup is a linear scan, so the cost grows with the
     * product of the list sizes.
     */
    private void linkReferences() {
        // For each palette-to-pattern link whose palette guid matches a parsed DownloadItem,
        // registers the pattern as a system color entry typed by that item's model type, unless
        // the pattern itself was parsed from this template.
        for (List<PatternPalette> patternPalettes : data.palettePatterns.values()) {
            for (PatternPalette pp : patternPalettes) {
                for (DownloadItem di : data.downloadItems) {
                    if (di.getGuid().equals(pp.getPaletteGuid())) {
                        addPatternIfAbsent(pp.getPatternGuid(), di.getModelType());
                    }
                }
            }
        }

        for (List<PatternPalette> patternPalettes : data.patternPalettes.values()) {
            for (PatternPalette pp : patternPalettes) {
                for (PatternInfo pi : data.patterns) {
                    if (pi.getGuid().equals(pp.getPatternGuid())) {
                        emptyHook(pp.getPaletteGuid(), pi.getCategory());
                    }
                }
            }
        }

        // Same for textures: each palette texture whose palette was parsed gets its texture guid
        // registered, unless a texture with that guid was parsed here.
        for (PaletteTexture pt : data.paletteTextures) {
            for (DownloadItem di : data.downloadItems) {
                if (di.getGuid().equals(pt.getPaletteGuid())) {
                    addPaletteIfAbsent(pt.getTextureGuid(), di.getModelType());
                }
            }
        }
    }

    /**
     * Puts an ID_SYSTEM entry under the guid, with the model type parsed from the given category
     * or effect-type string and the current source mode; empty or null guids are ignored.
     */
    private void addSystemEntry(String guid, String modelType) {
        if (!TextUtils.isEmpty(guid)) {
            data.colorEntries.put(guid, new ColorEntry(guid, ColorEntry.ResourceType.ID_SYSTEM, parseModelType(modelType), mode));
        }
    }

    /**
     * Skips patterns present in data.patterns; a pattern rejected by parsePreset is not there, so
     * it is still registered as a system entry.
     */
    private void addPatternIfAbsent(String patternGuid, String modelType) {
        if (!TextUtils.isEmpty(patternGuid) && !isPresetLoaded(patternGuid)) {
            addSystemEntry(patternGuid, modelType);
        }
    }

    /**
     * The guid passed here is a texture guid and is checked against data.textures, not against
     * palettes.
     */
    private void addPaletteIfAbsent(String paletteGuid, String modelType) {
        if (!TextUtils.isEmpty(paletteGuid)) {
            if (!isTextureLoaded(paletteGuid)) {
                addSystemEntry(paletteGuid, modelType);
            }
        }
    }

    /**
     * Only direct children of the category element are dispatched, by tag name; text and comment
     * nodes carry other names and fall through, as do unknown tags.
     */
    private void parseCategory(String category, Element catElement, float version) throws JSONException {
        NodeList childNodes = catElement.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); ++i) {
            Node childNode = childNodes.item(i);
            if (childNode.getNodeName().equals("patterns")) {
                Element patternsElement = (Element) childNode;
                NodeList patternNodes = patternsElement.getElementsByTagName("pattern");
                for (int j = 0; j < patternNodes.getLength(); ++j) {
                    Node patternNode = patternNodes.item(j);
                    Element patternElement = (Element) patternNode;
                    parsePreset(category, patternElement, version);
                }
            } else if (childNode.getNodeName().equals("colors")) {
                Element colorsElement = (Element) childNode;
                // Engine colors are read from the whole category element, not from the colors
                // block, and are matched to colors by position.
                parseColors(category, colorsElement, getEngineColors(catElement), version);
            } else if (childNode.getNodeName().equals("palettes")) {
                Element palettesElement = (Element) childNode;
                parsePalettes(category, palettesElement, version);
            } else if (childNode.getNodeName().equals("styles")) {
                Element stylesElement = (Element) childNode;
                parseStyles(stylesElement);
            } else if ("textures".equals(childNode.getNodeName())) {
                Element texturesElement = (Element) childNode;
                parseTextures(texturesElement, version);
            }
        }
    }


    /**
     * Parse "pattern" element and add related information (records "PatternInfo", "PatternMask", "TattooMaskEntry", "PatternPalette" and "ColorRecord") to data.
     *
     * @param category    category specifies which category (eye_shadow, ...) this pattern belongs to.
     * @param elemPattern "pattern" element.
     * @param version     version of makeup.xml.
     */
    private void parsePreset(String category, Element elemPattern, float version) throws JSONException {
        String guid = elemPattern.getAttribute("guid");
        // Every pattern is stored as editable; no attribute changes this.
        String editability = PanelMode.EDIT.name();
        // Rewritten for templates older than version 5, then prefixed with baseUrl when the
        // PatternInfo is built below.
        String thumbnail = fixThumbUrl(elemPattern.getAttribute("thumbnail"), version);

        String textureSupportedMode = elemPattern.getAttribute("texture_supported_mode");
        String hiddenInRoom = elemPattern.getAttribute("hidden_in_room");
        String wigColoringModeString = elemPattern.getAttribute("wig_coloring_mode");
        String faceartLayer2 = elemPattern.getAttribute("face_art_layer2");
        String wigModelModeString = elemPattern.getAttribute("wig_model_mode");
        String item_type = elemPattern.getAttribute("type");
        String ombreRange = elemPattern.getAttribute("ombre_range");
        String ombreLineOffset = elemPattern.getAttribute("ombre_line_offset");
        String skuGuid = elemPattern.getAttribute("sku_guid");
        String widthEnlarge = elemPattern.getAttribute("width_enlarge");
        String upperEnlarge = elemPattern.getAttribute("upper_enlarge");
        String lowerEnlarge = elemPattern.getAttribute("lower_enlarge");

        // Added even when the attribute is missing, in which case the value is the empty string.
        data.skuGuids.add(skuGuid);
        boolean succeeded = true;
        JSONObject nameJson = parseNameJson(elemPattern.getElementsByTagName("name"));
        // The name JSON holds the languages found under the first name element and is turned into
        // a string through the instrumentation helper.
        String nameJsonString = nameJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) nameJson) : nameJson.toString();

        // Masks are collected locally and copied into data only when the whole pattern is accepted
        // at the end.
        Collection<PatternMask> patternMasks = new ArrayList<>();
        Collection<TattooMask> tattooMasks = new ArrayList<>();

        NodeList pattern_Masks = elemPattern.getElementsByTagName("pattern_mask");
        NodeList tattoo_Masks = elemPattern.getElementsByTagName("tattoo_mask");
        NodeList lipstick_profiles = elemPattern.getElementsByTagName("lipstick_profile");
        NodeList colored_Masks = elemPattern.getElementsByTagName("colored_mask");
        // These lookups search all descendants, so color elements inside colored_mask masks are
        // also in this list and also produce PatternPalette rows below when they carry a guid.
        NodeList colors = elemPattern.getElementsByTagName("color");
        NodeList palettesList = elemPattern.getElementsByTagName("palettes");

        NodeList eyebrow_modes = elemPattern.getElementsByTagName("eyebrow_mode");
        NodeList eyebrow_mode_3ds = elemPattern.getElementsByTagName("eyebrow_mode_3d");

        String eyebrow2DMode = "";
        String eyebrow3DMode = "";
        String defaultColor = "";
        String defaultColorGuid = "";
        int hairWarpingStrength = 0;
        int wigAffectedFlag = 0;

        // Each pattern_mask element restarts mask numbering at 1; the && succeeded condition stops
        // the outer loop once any mask has been rejected, since break leaves only the inner loop.
        for (int i = 0; i < pattern_Masks.getLength() && succeeded; ++i) {
            Node node = pattern_Masks.item(i);
            Element elemPatternMask = (Element) node;
            NodeList masks = elemPatternMask.getElementsByTagName("mask");
            for (int j = 0; j < masks.getLength(); ++j) {
                Node maskNode = masks.item(j);
                Element elemMask = (Element) maskNode;
                String src = elemMask.getAttribute("src");
                String srcPath = resolvePath(src);
                String imageSrc = elemMask.getAttribute("imagesrc");
                String imageSrcPath = resolvePath(imageSrc);
                String modelPath = resolvePath(elemMask.getAttribute("obb_path"));
                String occluder_path = resolvePath(elemMask.getAttribute("occluder_path"));
                String position = elemMask.getAttribute("position");
                ShadingDirection shadingDirection = ShadingDirection.fromLabel(position);
                // The flag is OR-ed for every mask reached, before the acceptance test, so a
                // rejected mask still contributes its position bits.
                wigAffectedFlag |= shadingDirection.getFlag();

                // A src that is not a file under baseUrl is taken from the in-place download
                // folder, using the raw src, not the baseUrl-prefixed path.
                if (!TextUtils.isEmpty(src) && !isPathValid(srcPath)) {
                    srcPath = NetworkUrls.getInplaceDownloadUrl() + src;
                }
                // A mask is accepted only if it has no imagesrc or its imagesrc names an existing
                // file. defaultColor, defaultColorGuid and hairWarpingStrength are
                // overwritten by each accepted mask, so the last one wins.
                if (TextUtils.isEmpty(imageSrc) || isPathValid(imageSrcPath)) {
                    defaultColor = elemMask.getAttribute("defaultcolor");
                    defaultColorGuid = elemMask.getAttribute("defaultcolorguid");
                    hairWarpingStrength = parseInt(elemMask.getAttribute("hair_warping_strength"));
                    JSONObject jobj = new JSONObject();
                    jobj.put("position", elemMask.getAttribute("position"));
                    jobj.put("eyeleft", elemMask.getAttribute("eyeleft"));
                    jobj.put("eyetop", elemMask.getAttribute("eyetop"));
                    jobj.put("eyeright", elemMask.getAttribute("eyeright"));
                    jobj.put("eyebottom", elemMask.getAttribute("eyebottom"));
                    jobj.put("eyeshadowside", elemMask.getAttribute("eyeshadowside"));
                    // Path fields go through resolvePath first, so an empty attribute stays empty
                    // instead of becoming baseUrl.
                    jobj.put("shapesrc", StringListJson.toJsonArray(resolvePath(elemMask.getAttribute("shapesrc"))));
                    jobj.put("browhead", elemMask.getAttribute("browhead"));
                    jobj.put("browtop", elemMask.getAttribute("browtop"));
                    jobj.put("browtail", elemMask.getAttribute("browtail"));
                    jobj.put("basicbrowhead", elemMask.getAttribute("basicbrowhead"));
                    jobj.put("basicbrowtop", elemMask.getAttribute("basicbrowtop"));
                    jobj.put("basicbrowtail", elemMask.getAttribute("basicbrowtail"));
                    jobj.put("basiceyehead", elemMask.getAttribute("basiceyehead"));
                    jobj.put("basiceyetop", elemMask.getAttribute("basiceyetop"));
                    jobj.put("basiceyetail", elemMask.getAttribute("basiceyetail"));
                    jobj.put("shapesrc3d", StringListJson.toJsonArray(resolvePath(elemMask.getAttribute("shapesrc3d"))));
                    jobj.put("browhead3d", elemMask.getAttribute("browhead3d"));
                    jobj.put("browtop3d", elemMask.getAttribute("browtop3d"));
                    jobj.put("browtail3d", elemMask.getAttribute("browtail3d"));
                    jobj.put("browcurvature", elemMask.getAttribute("browcurvature"));
                    jobj.put("browthickness", elemMask.getAttribute("browthickness"));
                    jobj.put("browpositionx", elemMask.getAttribute("browpositionx"));
                    jobj.put("browpositiony", elemMask.getAttribute("browpositiony"));
                    jobj.put("browdefinition", elemMask.getAttribute("browdefinition"));
                    jobj.put("oversizedratio", elemMask.getAttribute("oversizedratio"));
                    jobj.put("upperhead3d", elemMask.getAttribute("upperhead3d"));
                    jobj.put("uppermiddle3d", elemMask.getAttribute("uppermiddle3d"));
                    jobj.put("uppertail3d", elemMask.getAttribute("uppertail3d"));
                    jobj.put("lowerhead3d", elemMask.getAttribute("lowerhead3d"));
                    jobj.put("lowermiddle3d", elemMask.getAttribute("lowermiddle3d"));
                    jobj.put("lowertail3d", elemMask.getAttribute("lowertail3d"));
                    jobj.put("feathersrc3d", resolvePath(elemMask.getAttribute("feathersrc3d")));
                    jobj.put("browgoldenratio", elemMask.getAttribute("browgoldenratio"));
                    jobj.put("browmatchthickness", elemMask.getAttribute("browmatchthickness"));
                    jobj.put("browheadlocation", elemMask.getAttribute("browheadlocation"));
                    jobj.put("browtaillocation", elemMask.getAttribute("browtaillocation"));
                    jobj.put("imagesrc", StringListJson.toJsonArray(imageSrcPath));
                    jobj.put("modelanchorleft", elemMask.getAttribute("modelanchorleft"));
                    jobj.put("modelanchorright", elemMask.getAttribute("modelanchorright"));
                    jobj.put("modelanchorlefttop", elemMask.getAttribute("modelanchorlefttop"));
                    jobj.put("modelanchorleftbottom", elemMask.getAttribute("modelanchorleftbottom"));
                    jobj.put("modelanchorrighttop", elemMask.getAttribute("modelanchorrighttop"));
                    jobj.put("modelanchorrightbottom", elemMask.getAttribute("modelanchorrightbottom"));
                    jobj.put("eyewearwidth", elemMask.getAttribute("eyewearwidth"));
                    jobj.put("secondsrc", StringListJson.toJsonArray(resolvePath(elemMask.getAttribute("secondsrc"))));
                    jobj.put("modelanchorlefteye", elemMask.getAttribute("modelanchorlefteye"));
                    jobj.put("modelanchorrighteye", elemMask.getAttribute("modelanchorrighteye"));
                    jobj.put("modelanchorleftface", elemMask.getAttribute("modelanchorleftface"));
                    jobj.put("modelanchorrightface", elemMask.getAttribute("modelanchorrightface"));
                    jobj.put("wigshadowstrength", elemMask.getAttribute("wigshadowstrength"));

                    // The parser keeps these anchor, shape and geometry attributes as raw strings
                    // in one JSON blob and does not check their values.
                    String encodedModelAnchor = jobj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobj) : jobj.toString();

                    // The mask index is the 1-based position within its pattern_mask element; the
                    // thumbnail list holds an empty string and the palette guid is empty because
                    // plain masks carry no colors.
                    PatternMask patternMask = new PatternMask(guid, String.valueOf(j + 1),
                            Collections.singletonList(srcPath), encodedModelAnchor,
                            Collections.singletonList(""), "",
                            Collections.singletonList(modelPath), Collections.singletonList(occluder_path), hairWarpingStrength);
                    patternMasks.add(patternMask);
                } else {
                    succeeded = false;
                    break;
                }
            }
        }

        // Tattoo masks are skipped entirely once a pattern mask was rejected.
        for (int i = 0; i < tattoo_Masks.getLength() && succeeded; ++i) {
            Node node = tattoo_Masks.item(i);
            Element tattooElement = (Element) node;
            NodeList masks = tattooElement.getElementsByTagName("mask");
            for (int j = 0; j < masks.getLength(); ++j) {
                Node maskNode = masks.item(j);
                Element elemMask = (Element) maskNode;
                String maskSrc = elemMask.getAttribute("src");
                String maskSrcPath = resolvePath(maskSrc);

                JSONObject jobj = new JSONObject();
                jobj.put("eyeleft", elemMask.getAttribute("eyeleft"));
                jobj.put("eyetop", elemMask.getAttribute("eyetop"));
                jobj.put("eyeright", elemMask.getAttribute("eyeright"));
                jobj.put("eyebottom", elemMask.getAttribute("eyebottom"));
                jobj.put("browhead", elemMask.getAttribute("browhead"));
                jobj.put("browtop", elemMask.getAttribute("browtop"));
                jobj.put("browtail", elemMask.getAttribute("browtail"));
                jobj.put("side", elemMask.getAttribute("side"));
                jobj.put("position", elemMask.getAttribute("position"));
                jobj.put("blend_mode", elemMask.getAttribute("blend_mode"));
                jobj.put("intensity", elemMask.getAttribute("intensity"));
                String encodedModelAnchor = jobj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobj) : jobj.toString();

                // Tattoo masks need a src that names an existing file. An empty src resolves
                // to "" and rejects the pattern as well.
                if (isPathValid(maskSrcPath)) {
                    // Same 1-based numbering per tattoo_mask element; the geometry goes into the
                    // JSON string built above.
                    TattooMask tattoo = new TattooMask(guid, String.valueOf(j + 1), Collections.singletonList(maskSrcPath), encodedModelAnchor, "", "");
                    tattooMasks.add(tattoo);
                } else {
                    succeeded = false;
                    break;
                }
            }
        }

        // Colored masks likewise run only while nothing has been rejected.
        for (int i = 0; i < colored_Masks.getLength() && succeeded; ++i) {
            Node node = colored_Masks.item(i);
            Element elemColoredMask = (Element) node;
            NodeList masks = elemColoredMask.getElementsByTagName("mask");
            for (int j = 0; j < masks.getLength(); ++j) {
                Node maskNode = masks.item(j);
                Element elemMask = (Element) maskNode;
                String src = elemMask.getAttribute("src");
                String srcPath = resolvePath(src);
                String secondSrc = elemMask.getAttribute("secondsrc");

                String thumbPath = resolvePath(elemMask.getAttribute("thumbnail"));
                String secondSrcPath = resolvePath(secondSrc);

                // Each colored mask uses its own hair_warping_strength for its PatternMask,
                // overwriting the value left by plain masks.
                hairWarpingStrength = parseInt(elemMask.getAttribute("hair_warping_strength"));

                // A coloured mask needs an existing src file and, when secondsrc is given, an
                // existing secondsrc file as well.
                if (!isPathValid(srcPath) || ((!TextUtils.isEmpty(secondSrc)) && !isPathValid(secondSrcPath))) {
                    succeeded = false;
                    break;
                }

                JSONObject jobj = new JSONObject();
                jobj.put("modelanchorleft", elemMask.getAttribute("modelanchorleft"));
                jobj.put("modelanchorright", elemMask.getAttribute("modelanchorright"));
                jobj.put("modelanchorlefttop", elemMask.getAttribute("modelanchorlefttop"));
                jobj.put("modelanchorleftbottom", elemMask.getAttribute("modelanchorleftbottom"));
                jobj.put("modelanchorrighttop", elemMask.getAttribute("modelanchorrighttop"));
                jobj.put("modelanchorrightbottom", elemMask.getAttribute("modelanchorrightbottom"));
                jobj.put("eyewearwidth", elemMask.getAttribute("eyewearwidth"));
                jobj.put("secondsrc", StringListJson.toJsonArray(secondSrcPath));

                String encodedModelAnchor = jobj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobj) : jobj.toString();

                // A fresh color-set guid per colored mask ties the ColorRecords below to this
                // PatternMask.
                String paletteGuid = Template2.newGuid();

                NodeList elementColors = elemMask.getElementsByTagName("color");
                for (int k = 0; k < elementColors.getLength(); k++) {
                    // These records go into data at once, before the final acceptance test, with
                    // -1 for intensity, brightness and shine.
                    ColorRecord record = createColorEntry(paletteGuid, elementColors.item(k),
                            /*checkMode*/ -1, /*isShimmer*/false, /*brightness*/-1, -1, category, null, null, mode.name());
                    data.colorRecords.add(record);
                }

                // Unlike plain masks, colored masks carry a resolved thumbnail and the palette
                // guid, but no model or occluder path.
                PatternMask patternMask = new PatternMask(guid, String.valueOf(j + 1),
                        Collections.singletonList(srcPath), encodedModelAnchor,
                        Collections.singletonList(thumbPath), paletteGuid,
                        Collections.singletonList(""), Collections.singletonList(""), hairWarpingStrength);
                patternMasks.add(patternMask);
            }
        }

        // When several lipstick_profile elements exist, the type of the last one wins; the two
        // eyebrow loops below behave the same way.
        String lipstickType = "";
        for (int i = 0; i < lipstick_profiles.getLength(); i++) {
            Node node = lipstick_profiles.item(i);
            Element elemtLipstickProfile = (Element) node;
            lipstickType = elemtLipstickProfile.getAttribute("type");
        }

        for (int i = 0; i < eyebrow_modes.getLength(); i++) {
            Node node = eyebrow_modes.item(i);
            Element elemtLipstickProfile = (Element) node;
            eyebrow2DMode = elemtLipstickProfile.getAttribute("type");
        }

        for (int i = 0; i < eyebrow_mode_3ds.getLength(); i++) {
            Node node = eyebrow_mode_3ds.item(i);
            Element elemtLipstickProfile = (Element) node;
            eyebrow3DMode = elemtLipstickProfile.getAttribute("type");
        }

        // Starts a fresh list for this pattern guid, replacing any list an earlier pattern with
        // the same guid left; entries are added whether or not the pattern is accepted.
        data.patternPalettes.put(guid, new ArrayList<>());

        for (int i = 0; i < colors.getLength(); i++) {
            Node node = colors.item(i);
            Element elemtColor = (Element) node;
            String color_guid = elemtColor.getAttribute("guid");

            // Each guid-bearing color becomes a one-color palette link with no intensities.
            if (!TextUtils.isEmpty(color_guid)) {
                data.patternPalettes.get(guid).add(
                        new PatternPalette(guid, color_guid, mode.name(), /*colorCount*/ 1, null, "", "", PatternPalette.EMPTY)
                );
            }
        }

        // Only the first palettes element is read; each palette_guid text names a palette, and its
        // color_intensities attribute sets the color count.
        if (palettesList.getLength() > 0) {

            Node node = palettesList.item(0);
            Element elemtPalettesList = (Element) node;
            NodeList palettelist = elemtPalettesList.getElementsByTagName("palette_guid");
            for (int j = 0; j < palettelist.getLength(); j++) {
                Node allnode = palettelist.item(j);
                Element elementPalette = (Element) allnode;
                String palette_id = elementPalette.getTextContent().trim();
                String color_intensities = elementPalette.getAttribute("color_intensities");
                // Example: "40,60,80" gives colorCount 3; an empty attribute gives 0.
                String[] color_intensitiesList = color_intensities.isEmpty() ? new String[0] : color_intensities.split(",");
                int colorCount = color_intensitiesList != null ? color_intensitiesList.length : 0;
                String radius = elementPalette.getAttribute("radius");

                data.patternPalettes.get(guid).add(
                        new PatternPalette(guid, palette_id, mode.name(), colorCount, color_intensities, radius, "", PatternPalette.EMPTY)
                );
            }
        }

        // Pattern-level attributes go into Settings as unparsed strings; missing ones are empty
        // strings.
        Settings.Builder builder = new Settings.Builder()
                .setLipstickType(lipstickType)
                .setEyebrowMode(eyebrow2DMode)
                .setEyebrow3dMode(eyebrow3DMode)
                .setWigColoringMode(wigColoringModeString)
                .setFaceArtLayer2(faceartLayer2)
                .setItemType(item_type)
                .setOmbreRange(ombreRange)
                .setOmbreLineOffset(ombreLineOffset)
                .setWigModelMode(wigModelModeString)
                .setWidthEnlarge(widthEnlarge)
                .setUpperEnlarge(upperEnlarge)
                .setLowerEnlarge(lowerEnlarge);

        // An empty thumbnail becomes the literal "-_-" rather than a baseUrl path; defaultColor
        // goes through parseEffectColor only when present.
        PatternInfo template = new PatternInfo(guid, category, nameJsonString, Collections.singletonList(!TextUtils.isEmpty(thumbnail) ? baseUrl + thumbnail : "-_-"), mode.name(), editability, version,
                mode == ResourceSource.DOWNLOAD, skuGuid, builder.build(), TextUtils.isEmpty(defaultColor) ? "" : parseEffectColor(defaultColor), defaultColorGuid,
                TextUtils.isEmpty(textureSupportedMode) ? "" : textureSupportedMode, TextUtils.isEmpty(hiddenInRoom) ? "" : hiddenInRoom, wigAffectedFlag);

        // The pattern and its masks are committed only if no mask was rejected and the thumbnail
        // path is empty or passes isPathValid; otherwise they are dropped.
        if (succeeded & (TextUtils.isEmpty(template.getThumbnailPath()) || isPathValid(template.getThumbnailPath()))) {
            for (PatternMask patternMask2 : patternMasks) {
                data.patternMasks.add(patternMask2);
            }
            for (TattooMask tattooMask : tattooMasks) {
                data.tattooMasks.add(tattooMask);
            }
            data.patterns.add(template);
        }
    }

    /**
     * Returns null, not an empty list, when the category has no engine_colors element. Only the
     * first such element's engine_color texts are taken, in order, and because the search covers
     * all descendants it may be one nested deeper in the category.
     */
    private static List<String> getEngineColors(Element catElement) {
        List<String> engineColors = null;

        NodeList engineColorsList = catElement.getElementsByTagName("engine_colors");
        if (engineColorsList.getLength() > 0) {
            engineColors = new ArrayList<>();
            Node node = engineColorsList.item(0);
            Element elemtEngineColors = (Element) node;
            NodeList engineColList = elemtEngineColors.getElementsByTagName("engine_color");
            for (int i = 0; i < engineColList.getLength(); i++) {
                Node engineColorNode = engineColList.item(i);
                engineColors.add(engineColorNode.getTextContent().trim());
            }
        }
        return engineColors;
    }

    /**
     * Each palette element becomes a DownloadItem with ColorRecords, styles, textures and pattern
     * links.
     */
    private void parsePalettes(String category, Element elemPalette, float version) {
        NodeList palette_maps = elemPalette.getElementsByTagName("palette");
        for (int i = 0; i < palette_maps.getLength(); ++i) {
            Node node = palette_maps.item(i);
            Element colomap = (Element) node;
            // Unlike patterns, an empty sku_guid is not recorded; a non-empty one is recorded
            // before the database check, so it is kept even for skipped palettes.
            String palette_skuGuid = colomap.getAttribute("sku_guid");
            if (!TextUtils.isEmpty(palette_skuGuid)) {
                data.skuGuids.add(palette_skuGuid);
            }
            NodeList nameNodeList = colomap.getElementsByTagName("name");
            NodeList colorsList = colomap.getElementsByTagName("colors");
            NodeList colorIsShimmersList = colomap.getElementsByTagName("color_is_shimmers");
            NodeList shimmerIntensityList = colomap.getElementsByTagName("shimmer_intensity");
            NodeList patternList = colomap.getElementsByTagName("patterns");
            NodeList supportedPatternList = colomap.getElementsByTagName("supported_patterns");
            NodeList stylesList = colomap.getElementsByTagName("styles");
            NodeList textureList = colomap.getElementsByTagName("textures");
            String palette_id = colomap.getAttribute("guid");

            // In SKU mode palettes are parsed even when already stored.
            boolean systemPalette = mode == ResourceSource.SKU;

            if (!isPaletteInDb(palette_id) || systemPalette) {
                // The generated guid keys every ColorRecord of this palette and is the
                // DownloadItem's second argument, keeping the color set apart from the palette id.
                String paletteGuid = Template2.newGuid();
                NodeList engineColorNodes = colomap.getElementsByTagName("engine_colors");
                List<String> lstEngineColors = null;
                if (engineColorNodes.getLength() > 0) {
                    lstEngineColors = new ArrayList<>();
                    Node fisrtEngineNode = engineColorNodes.item(0);
                    Element elemtEngineColors = (Element) fisrtEngineNode;
                    NodeList engineColList = elemtEngineColors.getElementsByTagName("engine_color");
                    for (int iCol = 0; iCol < engineColList.getLength(); iCol++) {
                        Node engineColorNode = engineColList.item(iCol);
                        lstEngineColors.add(engineColorNode.getTextContent().trim());
                        Logger.debug(TAG, "engine color string=" + engineColorNode.getTextContent().trim());
                    }
                }
                // Stays 0 when there is no colors element; the DownloadItem and pattern links then
                // record 0 colors.
                int colorCount = 0;
                if (colorsList.getLength() > 0) {
                    Node fisrtColnode = colorsList.item(0);
                    Element elemtColors = (Element) fisrtColnode;
                    NodeList colList = elemtColors.getElementsByTagName("color");
                    NodeList levelColorList = elemtColors.getElementsByTagName("level_color");

                    // Plain and level colors are counted separately and the larger count is taken,
                    // e.g. 3 color and 5 level_color elements give 5.
                    colorCount = Math.max(colList.getLength(), levelColorList.getLength());

                    // Per-color intensities are comma-separated and indexed by color position; the
                    // conversion happens in the loop below.
                    String color_intensities = colomap.getAttribute("color_intensities");
                    String[] color_intensitiesList = color_intensities.isEmpty() ? new String[0] : color_intensities.split(",");

                    String shine_intensities = colomap.getAttribute("shine_intensities");
                    String[] shine_intensitiesList = shine_intensities.isEmpty() ? new String[0] : shine_intensities.split(",");

                    String hairDyeMode = colomap.getAttribute("hair_dye_mode");
                    NodeList colorIsShimmerNodes = null;
                    // A count mismatch is only logged; isShimmersValue is still asked per index
                    // with the shimmer node list.
                    if (colorIsShimmersList.getLength() > 0) {
                        Node firstColIsShimmerNode = colorIsShimmersList.item(0);
                        colorIsShimmerNodes = ((Element) firstColIsShimmerNode).getElementsByTagName("color_is_shimmer");
                        if (colorIsShimmerNodes != null) {
                            final int isShimmerCount = colorIsShimmerNodes.getLength();
                            if (isShimmerCount != 0 && colorCount != isShimmerCount) {
                                Logger.warn(TAG, "parse() warning. colorCount(" + colorCount + ") != isShimmerCount(" +
                                        isShimmerCount + ") (paletteGuid=" + palette_id + ")");
                            }
                        }
                    }

                    // Each color takes its shimmer flag, shimmer intensity, color and shine
                    // intensities and engine color by index; missing entries fall back to -1 or
                    // null.
                    for (int j = 0; j < colList.getLength(); j++) {
                        Node elimaparray = colList.item(j);
                        boolean isShimmer = isShimmersValue(colorIsShimmerNodes, j);
                        int brightness = getShimmerIntensity2(shimmerIntensityList, j);
                        // Values are truncated to int: with color_intensities "50,75.5" the first
                        // color gets 50, the second 75, and a third gets -1. A non-numeric entry
                        // throws and ends the parse.
                        int colorIntensity = j < color_intensitiesList.length ? (int) Float.parseFloat(color_intensitiesList[j]) : -1;
                        int shineIntensity = j < shine_intensitiesList.length ? (int) Float.parseFloat(shine_intensitiesList[j]) : -1;
                        String lstEngineColor = lstEngineColors != null && lstEngineColors.size() > j ? lstEngineColors.get(j) : null;
                        ColorRecord itemColor = createColorEntry(paletteGuid, elimaparray, colorIntensity, isShimmer, brightness, shineIntensity,
                                category, lstEngineColor, hairDyeMode, mode.name());
                        data.colorRecords.add(itemColor);
                    }

                    // Level colors take their level from their own intensity attribute and share
                    // the palette's color-set guid.
                    for (int j = 0; j < levelColorList.getLength(); j++) {
                        Node elimaparray = levelColorList.item(j);
                        Element levelColorElement = (Element) elimaparray;
                        int level = parseInt(levelColorElement.getAttribute("intensity"));
                        ColorRecord itemColor = createLevelColorEntry(paletteGuid, level, elimaparray, category);
                        data.colorRecords.add(itemColor);
                    }
                }

                // Only the first styles element is read; each style_guid's text is the style guid
                // linked to this palette id.
                if (stylesList.getLength() > 0) {
                    Node elimaparray = stylesList.item(0);
                    Element styParentElement = (Element) elimaparray;
                    NodeList styColList = styParentElement.getElementsByTagName("style_guid");
                    for (int itCount = 0; itCount < styColList.getLength(); itCount++) {
                        NamedNodeMap elemStyle = styColList.item(itCount).getAttributes();
                        // Both attributes are required: getNamedItem returns null for a missing
                        // one and the call throws, ending the parse.
                        String inner_ratio = elemStyle.getNamedItem("inner_ratio").getNodeValue();
                        String feather_strength = elemStyle.getNamedItem("feather_strength").getNodeValue();
                        final int innerRatio = (int) Float.parseFloat(inner_ratio);
                        final int featherStrength = (int) Float.parseFloat(feather_strength);
                        // Transparency is fixed at 100.
                        final int transparency = (int) Float.parseFloat("100");
                        String paletwithstUUID = styColList.item(itCount).getTextContent().trim();
                        PaletteStyle itemStyle = new PaletteStyle(palette_id, paletwithstUUID, innerRatio, featherStrength, transparency);
                        data.paletteStyles.add(itemStyle);
                    }
                }

                // Each texture element's text names a texture linked to this palette id;
                // linkReferences later registers those not defined in this template.
                if (textureList.getLength() > 0) {
                    Node elimaparray = textureList.item(0);
                    Element ptrnRefElement = (Element) elimaparray;
                    NodeList styColList = ptrnRefElement.getElementsByTagName("texture");
                    for (int itCount = 0; itCount < styColList.getLength(); itCount++) {
                        Node node_texture = styColList.item(itCount);
                        Element elemtTexture = (Element) node_texture;
                        String texturepaletteUUID = elemtTexture.getTextContent();
                        PaletteTexture palTexture = new PaletteTexture(palette_id, texturepaletteUUID, "");
                        data.paletteTextures.add(palTexture);
                    }
                }

                // The link list is created before the two loops below so both can append to it; it
                // replaces any list under the same palette id.
                data.palettePatterns.put(palette_id, new ArrayList<>());

                if (patternList.getLength() > 0) {
                    Node elimaparray = patternList.item(0);
                    Element ptrnRefElement = (Element) elimaparray;
                    NodeList patternList_ = ptrnRefElement.getElementsByTagName("pattern_guid");
                    for (int itCount = 0; itCount < patternList_.getLength(); itCount++) {
                        Node elemtall = patternList_.item(itCount);
                        Element ElementPattern = (Element) elemtall;
                        String patternU = ElementPattern.getTextContent().trim();
                        if (!TextUtils.isEmpty(patternU)) {
                            // Patterns listed under patterns carry their look parameters as
                            // attributes, all kept as strings in PaletteInfo.
                            String patternColorInt = ElementPattern.getAttribute("color_intensities");

                            String hiddenIntensity = ElementPattern.getAttribute("hidden_intensity");

                            PaletteInfo.Builder builder = new PaletteInfo.Builder().setGloss(ElementPattern.getAttribute("gloss"))
                                    .setShimmerColor(ElementPattern.getAttribute("shimmer_color"))
                                    .setShimmerIntensity(ElementPattern.getAttribute("shimmer_intensity"))
                                    .setShimmerDensity(ElementPattern.getAttribute("shimmer_density"))
                                    .setShimmerGranularity(ElementPattern.getAttribute("shimmer_granularity"))
                                    .setEyebrowCurvature(ElementPattern.getAttribute("browcurvature"))
                                    .setEyebrowThickness(ElementPattern.getAttribute("browthickness"))
                                    .setEyebrowPositionX(ElementPattern.getAttribute("browpositionx"))
                                    .setEyebrowPositionY(ElementPattern.getAttribute("browpositiony"))
                                    .setEyebrowDefinition(ElementPattern.getAttribute("browdefinition"))
                                    .setOversizedRatio(ElementPattern.getAttribute("oversizedratio"))
                                    .setEyebrowHeadPosition(ElementPattern.getAttribute("browheadlocation"))
                                    .setEyebrowTailPosition(ElementPattern.getAttribute("browtaillocation"));

                            // Each link records the palette's full color count.
                            data.palettePatterns.get(palette_id).add(new PatternPalette(patternU, palette_id, mode.name(), colorCount, patternColorInt, "", hiddenIntensity, builder.build()));
                        }
                    }
                }

                // supported_patterns links a pattern to selected palette colors through
                // color_reference entries.
                if (supportedPatternList.getLength() > 0) {
                    Node elimaparray = supportedPatternList.item(0);
                    Element ptrnRefElement = (Element) elimaparray;
                    NodeList patternList_ = ptrnRefElement.getElementsByTagName("pattern");
                    for (int j = 0; j < patternList_.getLength(); j++) {
                        Node elemtPallet = patternList_.item(j);
                        Element elemtPalletPattern = (Element) elemtPallet;
                        // Each such pattern must have a color_references child; without one the
                        // next line throws and the parse ends.
                        Node colorRefsNode = elemtPalletPattern.getElementsByTagName("color_references").item(0);
                        Element elemtColorRefs = (Element) colorRefsNode;
                        NodeList colorReferenceslist = elemtColorRefs.getElementsByTagName("color_reference");
                        String palett_pattern_UUID = elemtPalletPattern.getAttribute("pattern_guid");
                        String thickness = elemtPalletPattern.getAttribute("thickness");
                        String smoothness = elemtPalletPattern.getAttribute("smoothness");
                        String indicespalette = "";
                        String indiceincolor = "";
                        String indicesshineinetnity = "";
                        String ombreRange = "";
                        String ombrelineoffset = "";
                        String coloringsection = "";

                        if (!TextUtils.isEmpty(palett_pattern_UUID)) {
                            // The reference attributes are joined in document order with ", ",
                            // e.g. palette_color_index values 0 and 2 give "0, 2".
                            for (int itCount = 0; itCount < colorReferenceslist.getLength(); itCount++) {
                                Element colorReference = (Element) colorReferenceslist.item(itCount);
                                String color_intindicex = colorReference.getAttribute("palette_color_index");
                                String colorInteisity = colorReference.getAttribute("color_intensity");
                                String shinintensity = colorReference.getAttribute("shine_intensity");
                                String ombrerange = colorReference.getAttribute("ombre_range");
                                String ombrelineoffst = colorReference.getAttribute("ombre_line_offset");
                                String coloringsect = colorReference.getAttribute("coloring_section");
                                indicespalette = indicespalette + (TextUtils.isEmpty(indicespalette) ? "" : ", ") + color_intindicex;
                                indiceincolor = indiceincolor + (TextUtils.isEmpty(indiceincolor) ? "" : ", ") + colorInteisity;
                                indicesshineinetnity = indicesshineinetnity + (TextUtils.isEmpty(indicesshineinetnity) ? "" : ", ") + shinintensity;
                                ombreRange = ombreRange + (TextUtils.isEmpty(ombreRange) ? "" : ", ") + ombrerange;
                                ombrelineoffset = ombrelineoffset + (TextUtils.isEmpty(ombrelineoffset) ? "" : ", ") + ombrelineoffst;
                                coloringsection = coloringsection + (TextUtils.isEmpty(coloringsection) ? "" : ", ") + coloringsect;
                            }

                            PaletteInfo.Builder palInfo = new PaletteInfo.Builder().setThickness(thickness)
                                    .setSmoothness(smoothness)
                                    .setShineIntensities(indicesshineinetnity)
                                    .setOmbreRange(ombreRange)
                                    .setOmbreLineOffset(ombrelineoffset)
                                    .setColoringSection(coloringsection);

                            // This overload also carries the joined palette color indices; color
                            // intensities come from the references, not from the palette
                            // attribute.
                            data.palettePatterns.get(palette_id).add(new PatternPalette(palett_pattern_UUID, palette_id, indicespalette, mode.name(), colorCount, indiceincolor, "", "", palInfo.build()));
                        }
                    }
                }

                // The palette's name JSON and resolved thumbnail are stored on the DownloadItem
                // along with color_number and subtype.
                JSONObject jobj = parseNameJson(nameNodeList);
                DownloadItem itemPalette = new DownloadItem(palette_id, paletteGuid, colorCount, jobj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobj) : jobj.toString(), resolvePath(colomap.getAttribute("thumbnail")), mode.name(), version, mode == ResourceSource.DOWNLOAD, palette_skuGuid, category, colomap.getAttribute("color_number"), colomap.getAttribute("subtype"));
                data.downloadItems.add(itemPalette);
            }
        }
    }

    /**
     * Handles a category's loose colors: each color becomes a one-color palette of its own, keyed
     * by the color's guid attribute or, if that is empty, by a fresh guid.
     */
    private void parseColors(String category, Element elemColors, List<String> engineColors, float version) {

        NodeList colorList = elemColors.getElementsByTagName("color");
        NodeList levelColorList = elemColors.getElementsByTagName("level_color");

        for (int j = 0; j < colorList.getLength(); j++) {
            Node elimaparray = colorList.item(j);
            Element colomap = (Element) elimaparray;

            String skuGuid = colomap.getAttribute("sku_guid");
            data.skuGuids.add(skuGuid);

            String intensity = colomap.getAttribute("intensity");
            // Engine colors pair with colors by position; extra colors get null.
            String lstEngineColor = engineColors != null && engineColors.size() > j ? engineColors.get(j) : null;
            ColorRecord itemColor = createColorEntry(Template2.newGuid(), elimaparray, parseInt(intensity), /*isShimmer*/false, -1, -1, category, lstEngineColor, null, mode.name());
            // Example: a color with guid "c1" is keyed "c1"; one without a guid is keyed by the
            // fresh color-set guid passed to createColorEntry.
            String entryKey = TextUtils.isEmpty(itemColor.getGuid()) ? itemColor.getPaletteGuid() : itemColor.getGuid();

            // The record and an empty link list are added for every color, before the category and
            // database checks below.
            data.colorRecords.add(itemColor);
            data.palettePatterns.put(entryKey, new ArrayList<>());

            // Colors in these four categories get no DownloadItem or pattern link; in other
            // categories they become single-color palettes.
            if (!(category.equals("eye_shadow") || category.equals("lipstick") || category.equals("face_contour_pattern") || category.equals("hair_dye"))) {
                DownloadItem itemPalette = new DownloadItem(entryKey, itemColor.getPaletteGuid(), /*colorCount*/1, "", "", mode.name(), version, mode == ResourceSource.DOWNLOAD, skuGuid, category,
                        colomap.getAttribute("color_number"), "");

                // Items already stored are skipped unless in SKU mode; the optional pattern_guid
                // then links the color to one pattern with its intensity string.
                if (!isPaletteInDb(itemPalette.getGuid()) || mode == ResourceSource.SKU) {
                    data.downloadItems.add(itemPalette);

                    String patternGuid = colomap.getAttribute("pattern_guid");
                    if (!TextUtils.isEmpty(patternGuid)) {
                        data.palettePatterns.get(entryKey).add(new PatternPalette(patternGuid, itemPalette.getGuid(), mode.name(), 1, intensity, "", "", PatternPalette.EMPTY));
                    }
                }
            }
        }

        // Level colors follow the same keying, but here the ColorRecord itself is also added only
        // when the item is new or the mode is SKU.
        for (int j = 0; j < levelColorList.getLength(); j++) {
            Node elimaparray = levelColorList.item(j);
            Element levelColorElement = (Element) elimaparray;
            int level = parseInt(levelColorElement.getAttribute("intensity"));
            ColorRecord itemColor = createLevelColorEntry(Template2.newGuid(), level, elimaparray, category);
            String entryKey = TextUtils.isEmpty(itemColor.getGuid()) ? itemColor.getPaletteGuid() : itemColor.getGuid();
            data.palettePatterns.put(entryKey, new ArrayList<>());
            String patternGuid = levelColorElement.getAttribute("pattern_guid");
            DownloadItem itemPalette = new DownloadItem(entryKey, itemColor.getPaletteGuid(), /*colorCount*/1, "", "", mode.name(), version, mode == ResourceSource.DOWNLOAD, levelColorElement.getAttribute("sku_guid"), category,
                    levelColorElement.getAttribute("color_number"), "");


            if (!isPaletteInDb(itemPalette.getGuid()) || mode == ResourceSource.SKU) {
                data.colorRecords.add(itemColor);
                data.downloadItems.add(itemPalette);
                if (!TextUtils.isEmpty(patternGuid)) {
                    // The level is written back as the link's intensity string, e.g. level 30
                    // gives "30".
                    data.palettePatterns.get(entryKey).add(new PatternPalette(patternGuid, itemPalette.getGuid(), mode.name(), 1, "" + level, "", "", PatternPalette.EMPTY));
                }
            }
        }
    }

    /**
     * Category-level styles keep inner_ratio and feather_strength as raw strings; no palette is
     * linked here.
     */
    private void parseStyles(Element stylesElement) {
        NodeList styleElements = stylesElement.getElementsByTagName("style");
        for (int j = 0; j < styleElements.getLength(); ++j) {
            Element elemStyle = (Element) styleElements.item(j);
            String guid = elemStyle.getAttribute("guid");
            String innerRatio = elemStyle.getAttribute("inner_ratio");
            String featherStrength = elemStyle.getAttribute("feather_strength");
            StyleEntry item = new StyleEntry(guid, "", innerRatio, featherStrength, "", "", "");
            data.styles.add(item);
        }
    }

    /**
     * Category textures get thumbnails rewritten for old versions and prefixed with baseUrl.
     */
    private void parseTextures(Element texturesElement, float version) {
        NodeList textureElements = texturesElement.getElementsByTagName("texture");
        for (int j = 0; j < textureElements.getLength(); ++j) {
            Element elemTxt = (Element) textureElements.item(j);
            String guid = elemTxt.getAttribute("guid");
            String thumbUrl = fixThumbUrl(elemTxt.getAttribute("thumbnail"), version);
            // An empty thumbnail becomes an empty string here, unlike the literal used for
            // patterns.
            TextureEntry item = new TextureEntry(guid, Collections.singletonList(!TextUtils.isEmpty(thumbUrl) ? baseUrl + thumbUrl : ""), "");
            data.textures.add(item);
        }
    }

    /**
     * Turns one effect, or one nested pattern and palette pair of it, into a TemplateParams row
     * for lookGuid, plus ColorRecords under a fresh effect guid and, when its palette is unknown,
     * a new DownloadItem. Values come from the first matching descendant of effectElement; nested
     * elements override the pattern and palette guids. modelmaskCandidates is null for plain
     * effects and is used only when both nested elements are given.
     */
    private void parseEffect(Element effectElement, String lookGuid, float version, int orderInCategory, Element patternElement, Element nestedPalletElement, List<Pair<Integer, PatternPalette>> modelmaskCandidates) {

        String index;
        String effectType;
        String globalIntensity;
        String patternGuid;
        String coloredMaskIndex;
        String position;
        String paletteGuid;
        String ombreRange;
        String ombreLineOffset;

        String paletteColorIndex = null;
        String patternMaskIndex = null;

        NodeList name_element = effectElement.getElementsByTagName("name");
        // Each call makes new effect and color-set guids, so every nested pair of an effect gets
        // its own row while all share the index orderInCategory + 1.
        String effectGuid = Template2.newGuid();
        String colorPaletteGuid = Template2.newGuid();
        index = String.valueOf(orderInCategory + 1);

        List<String> textures = Collections.emptyList();
        NodeList nListStylePatterns = effectElement.getElementsByTagName("pattern_guid");
        NodeList nListStylePalattes = effectElement.getElementsByTagName("palette_guid");
        NodeList nListStyleEffectType = effectElement.getElementsByTagName("effect_type");
        NodeList nListStyleGlobalIntensity = effectElement.getElementsByTagName("global_intensity");
        NodeList nListStyleColors = effectElement.getElementsByTagName("color");
        NodeList nListStyleColorIntensity = effectElement.getElementsByTagName("color_intensity");
        NodeList nListColorIsShimmers = effectElement.getElementsByTagName("color_is_shimmer");
        NodeList nListShimmerIntensity = effectElement.getElementsByTagName("shimmer_intensity");
        NodeList nListStyleIntensity = effectElement.getElementsByTagName("intensity");
        NodeList nListStyleHiddenIntensity = effectElement.getElementsByTagName("hidden_intensity");
        NodeList nListShineIntensity = effectElement.getElementsByTagName("shine_intensity");
        NodeList nListStyleRadius = effectElement.getElementsByTagName("radius");
        NodeList levelColorList = effectElement.getElementsByTagName("level_color");
        NodeList nListFeatherStrength = effectElement.getElementsByTagName("feather_strength");
        NodeList nListInnerRatio = effectElement.getElementsByTagName("inner_ratio");
        NodeList nListColoredMaskIndex = effectElement.getElementsByTagName("colored_mask_index");
        NodeList nListPosition = effectElement.getElementsByTagName("position");
        NodeList nListFoundationMode = effectElement.getElementsByTagName("foundation_intensity_mode");
        NodeList nListEyeBrowDef = effectElement.getElementsByTagName("browdefinition");
        NodeList nListEyeBrowCurv = effectElement.getElementsByTagName("browcurvature");
        NodeList nListEyeBrowTh = effectElement.getElementsByTagName("browthickness");
        NodeList nListEyeBrowPosX = effectElement.getElementsByTagName("browpositionx");
        NodeList nListEyeBrowPosY = effectElement.getElementsByTagName("browpositiony");
        NodeList nListEyeBrowHeadLocation = effectElement.getElementsByTagName("browheadlocation");
        NodeList nListEyeBrowTailLocation = effectElement.getElementsByTagName("browtaillocation");
        NodeList nListStyleSKUsets = effectElement.getElementsByTagName("sku_set");
        NodeList nListStyleOmbreRange = effectElement.getElementsByTagName("ombre_range");
        NodeList nListStyleOmbreLineOffset = effectElement.getElementsByTagName("ombre_line_offset");
        NodeList nListStyleTextures = effectElement.getElementsByTagName("textures");
        NodeList nListStyleThickness = effectElement.getElementsByTagName("thickness");
        NodeList nListStyleSmoothness = effectElement.getElementsByTagName("smoothness");

        //Sub-Effect element
        if (patternElement != null) {
            // getAttribute returns an empty string for a missing attribute, so in the nested case
            // patternMaskIndex is never null.
            patternGuid = patternElement.getAttribute("pattern_guid");
            patternMaskIndex = patternElement.getAttribute("pattern_mask_index");
        } else {
            // Plain effects take the first pattern_guid text, or null when there is none.
            patternGuid = nListStylePatterns.getLength() > 0 ? nListStylePatterns.item(0).getTextContent().trim() : null;
        }

        // Same for the palette: nested palettes use attributes, plain effects the first
        // palette_guid text.
        if (nestedPalletElement != null) {
            paletteGuid = nestedPalletElement.getAttribute("palette_guid");
            paletteColorIndex = nestedPalletElement.getAttribute("palette_color_index");
        } else {
            paletteGuid = nListStylePalattes.getLength() > 0 ? nListStylePalattes.item(0).getTextContent().trim() : null;
        }
        // Missing text values default to null or to an empty string depending on the field; the
        // empty ones later go through parseInt.
        effectType = nListStyleEffectType.getLength() > 0 ? nListStyleEffectType.item(0).getTextContent().trim() : null;
        globalIntensity = nListStyleGlobalIntensity.getLength() > 0 ? nListStyleGlobalIntensity.item(0).getTextContent().trim() : "";

        coloredMaskIndex = nListColoredMaskIndex.getLength() > 0 ? nListColoredMaskIndex.item(0).getTextContent().trim() : "";

        position = nListPosition.getLength() > 0 ? nListPosition.item(0).getTextContent().trim() : "";

        String skuSet = nListStyleSKUsets.getLength() > 0 ? nListStyleSKUsets.item(0).getTextContent().trim() : null;
        ombreRange = nListStyleOmbreRange.getLength() > 0 ? nListStyleOmbreRange.item(0).getTextContent().trim() : null;
        ombreLineOffset = nListStyleOmbreLineOffset.getLength() > 0 ? nListStyleOmbreLineOffset.item(0).getTextContent().trim() : null;
        String thickness = nListStyleThickness.getLength() > 0 ? nListStyleThickness.item(0).getTextContent().trim() : "";
        String smoothness = nListStyleSmoothness.getLength() > 0 ? nListStyleSmoothness.item(0).getTextContent().trim() : "";
        String intensity = nListStyleIntensity.getLength() > 0 ? nListStyleIntensity.item(0).getTextContent().trim() : "";
        String hiddenIntensity = nListStyleHiddenIntensity.getLength() > 0 ? nListStyleHiddenIntensity.item(0).getTextContent().trim() : "";
        String radius = nListStyleRadius.getLength() > 0 ? nListStyleRadius.item(0).getTextContent().trim() : "";
        String shineintensity = nListShineIntensity.getLength() > 0 ? nListShineIntensity.item(0).getTextContent().trim() : "";
        // A non-empty hidden_intensity replaces shine_intensity, e.g. shine 40 with hidden 10
        // yields 10.
        shineintensity = TextUtils.isEmpty(hiddenIntensity) ? shineintensity : hiddenIntensity;
        String mode_foundation = nListFoundationMode.getLength() > 0 ? nListFoundationMode.item(0).getTextContent().trim() : "";

        //Eyebrow Styling
        String eyebrowDefinition = nListEyeBrowDef.getLength() > 0 ? nListEyeBrowDef.item(0).getTextContent().trim() : "";
        String eyebrowCurvature = nListEyeBrowCurv.getLength() > 0 ? nListEyeBrowCurv.item(0).getTextContent().trim() : "";
        String eyebrowThickness = nListEyeBrowTh.getLength() > 0 ? nListEyeBrowTh.item(0).getTextContent().trim() : "";
        String eyebrowPositionX = nListEyeBrowPosX.getLength() > 0 ? nListEyeBrowPosX.item(0).getTextContent().trim() : "";
        String eyebrowPositionY = nListEyeBrowPosY.getLength() > 0 ? nListEyeBrowPosY.item(0).getTextContent().trim() : "";
        String eyebrowHeadLocation = nListEyeBrowHeadLocation.getLength() > 0 ? nListEyeBrowHeadLocation.item(0).getTextContent().trim() : "";
        String eyebrowTailLocation = nListEyeBrowTailLocation.getLength() > 0 ? nListEyeBrowTailLocation.item(0).getTextContent().trim() : "";

        // A shimmer count that differs from the color count is only logged; parsing continues with
        // per-index lookups.
        if (nListColorIsShimmers.getLength() != 0 && nListColorIsShimmers.getLength() != nListStyleColors.getLength()) {
            Logger.warn(TAG, "parse() warning. colorCount(" + 0 + ") != isShimmerCount(" +
                    nListColorIsShimmers.getLength() + ") (presetGUID=" + lookGuid + ")");
        }

        int colorsCount = 0;
        String colorString = null;
        String colorIntensity = null;
        Boolean doMergePalette = false;
        // Records for this effect are grouped under its effect guid instead of being added to
        // data.colorRecords.
        data.colorRecordsByKey.put(effectGuid, new ArrayList<>());
        // Plain colors: their count becomes colorString, and each record is created under
        // colorPaletteGuid.
        if (nListStyleColors.getLength() > 0) {
            colorsCount = nListStyleColors.getLength();
            colorString = String.valueOf(colorsCount);
            NodeList nListEngineColor = effectElement.getElementsByTagName("engine_color");

            for (int colIndex = 0; colIndex < nListStyleColors.getLength(); colIndex++) {
                // Intensities come from the color_intensity elements by position and are
                // truncated, e.g. "62.8" gives 62; missing ones give -1.
                int colorIntencity = nListStyleColorIntensity.getLength() > colIndex
                        ? (int) Float.parseFloat(nListStyleColorIntensity.item(colIndex).getTextContent().trim())
                        : -1;
                boolean isShimmer = isShimmersValue(nListColorIsShimmers, colIndex);
                int shimmerIntencity = getShimmerIntensity2(nListShimmerIntensity, colIndex);
                String lstEngineColor = (nListEngineColor.getLength() > colIndex) ?
                        nListEngineColor.item(colIndex).getTextContent() : "";

                // Without an explicit engine_color, wig effects borrow one from the referenced
                // palette's color at the same index.
                if (lstEngineColor.isEmpty()) {
                    lstEngineColor = getEngineColor(paletteGuid, effectType, colIndex);
                }
                ColorRecord itemColor = createColorEntry(colorPaletteGuid, nListStyleColors.item(colIndex),
                        colorIntencity, isShimmer, shimmerIntencity, -1, effectType, lstEngineColor, null, mode.name());

                // Intensities are joined with a bare comma, e.g. "62,40".
                colorIntensity = colorIntensity == null ? itemColor.getIntensity() : colorIntensity + "," + itemColor.getIntensity();
                // A color's guid attribute replaces the palette guid, so with several guid-bearing
                // colors the last one decides which palette the effect refers to.
                if (!itemColor.getGuid().isEmpty()) {
                    paletteGuid = itemColor.getGuid();
                }
                data.colorRecordsByKey.get(effectGuid).add(itemColor);
            }
            // A DownloadItem is made only when the resulting palette guid is neither parsed so far
            // nor stored in the database; a null guid counts as neither.
            doMergePalette = !isPaletteLoaded(paletteGuid) && !isPaletteInDb(paletteGuid);
        }
        // Level colors, when present, override the count and merge decision set by plain colors;
        // both kinds of records stay under the effect guid.
        if (levelColorList.getLength() > 0) {
            colorsCount = levelColorList.getLength();
            colorString = String.valueOf(colorsCount);

            for (int queryLevelcolIndex = 0; queryLevelcolIndex < levelColorList.getLength(); queryLevelcolIndex++) {
                int colorIntencity = nListStyleColorIntensity.getLength() > queryLevelcolIndex
                        ? (int) Float.parseFloat(nListStyleColorIntensity.item(queryLevelcolIndex).getTextContent().trim())
                        : -1;
                Node node = levelColorList.item(queryLevelcolIndex);
                // The level comes from the color_intensity list by position, not from the
                // level_color's own intensity attribute as in parsePalettes.
                ColorRecord levelItemColor = createLevelColorEntry(colorPaletteGuid, colorIntencity, node, effectType);
                if (!levelItemColor.getGuid().isEmpty()) {
                    paletteGuid = levelItemColor.getGuid();
                }
                data.colorRecordsByKey.get(effectGuid).add(levelItemColor);
            }
            doMergePalette = !isPaletteLoaded(paletteGuid) && !isPaletteInDb(paletteGuid);
        }

        String stypalColorGUID = null;
        // Both feather_strength and inner_ratio are needed; the pair becomes a new StyleEntry and
        // a PaletteStyle linking the effect's palette, or the color-set guid when there is none,
        // to it with transparency 100.
        if (nListFeatherStrength.getLength() > 0 && nListInnerRatio.getLength() > 0) {

            stypalColorGUID = Template2.newGuid();
            String feather_strength = nListFeatherStrength.item(0).getTextContent().trim();
            String inner_ratio = nListInnerRatio.item(0).getTextContent().trim();
            data.styles.add(new StyleEntry(stypalColorGUID, "", inner_ratio, feather_strength, "", "", ""));
            data.paletteStyles.add(new PaletteStyle(paletteGuid != null ? paletteGuid : colorPaletteGuid, stypalColorGUID,
                    parseInt(inner_ratio), parseInt(feather_strength),
                    parseInt("100")));
        }

        // Each textures element's text is one entry; without any, the config keeps an empty list.
        if (nListStyleTextures.getLength() > 0) {
            textures = new LinkedList<>();
            for (int textureIndex = 0; textureIndex < nListStyleTextures.getLength(); textureIndex++) {
                textures.add(nListStyleTextures.item(textureIndex).getTextContent().trim());
            }
        }

        // With no palette guid at all, the color-set guid doubles as the palette id, matching the
        // PaletteStyle link made above.
        if (doMergePalette) {
            if (paletteGuid != null) {
                JSONObject jobjTemp = parseNameJson(name_element);
                DownloadItem itemPalette = new DownloadItem(paletteGuid, colorPaletteGuid, colorsCount,
                        jobjTemp instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobjTemp) : jobjTemp.toString(), "", mode.name(), version, mode == ResourceSource.DOWNLOAD, "",
                        effectType, "", "");
                data.downloadItems.add(itemPalette);
            } else {
                JSONObject jobjTemp = parseNameJson(name_element);
                DownloadItem itemPalette = new DownloadItem(colorPaletteGuid, colorPaletteGuid, colorsCount,
                        jobjTemp instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jobjTemp) : jobjTemp.toString(), "", mode.name(), version, mode == ResourceSource.DOWNLOAD, "",
                        effectType, "", "");
                data.downloadItems.add(itemPalette);
                paletteGuid = colorPaletteGuid;
            }
            // The new palette starts with an empty pattern link list.
            data.palettePatterns.put(paletteGuid, new ArrayList<>());
        }

        // Missing numeric fields reach parseInt as empty strings; the eyebrow fields other than
        // definition pass -1000 as the second argument.
        LevelRange levelRange = new LevelRange.Builder()
                .setIntensity(parseInt(intensity))
                .setShineIntensity(parseInt(shineintensity))
                .setRadius(parseInt(radius))
                .setEyebrowParams(parseInt(eyebrowDefinition)
                        , parseInt(eyebrowCurvature, -1000)
                        , parseInt(eyebrowThickness, -1000)
                        , parseInt(eyebrowPositionX, -1000)
                        , parseInt(eyebrowPositionY, -1000)
                        , parseInt(eyebrowHeadLocation, -1000)
                        , parseInt(eyebrowTailLocation, -1000))
                .build();

        LookConfig.Builder config = new LookConfig.Builder()
                .setPaletteGuid(paletteGuid)
                .setVersion(version)
                .setGlobalIntensity(parseInt(globalIntensity))
                .setColoredMaskIndex(parseInt(coloredMaskIndex))
                .setPosition(position)
                .setFoundationMode(mode_foundation);

        // Only nested effects reach this branch; the candidate pairs the mask index with a link
        // carrying this palette color index, for mergeColorPatterns to combine later.
        if (patternMaskIndex != null && paletteColorIndex != null) {
            config.setPatternMaskIndex(parseInt(patternMaskIndex)).setPaletteColorIndex(parseInt(paletteColorIndex));
            modelmaskCandidates.add(new Pair<>(parseInt(patternMaskIndex), new PatternPalette(patternGuid, paletteGuid, paletteColorIndex, mode.name(), colorsCount, colorIntensity, "", "", null)));
        }
        LookConfig lookConfig = config
                .setSkuSet(skuSet)
                .setOmbreRange(ombreRange)
                .setOmbreLineOffset(ombreLineOffset)
                .setTextures(textures)
                .setThickness(parseInt(thickness))
                .setSmoothness(parseInt(smoothness))
                .build();

        JSONObject levelRangeJson = levelRange.toJson();
        JSONObject lookConfigJson = lookConfig.toJson();
        // The row stores the color-set guid and color count, the level range and config as JSON
        // strings, and the optional style guid.
        data.templateParams.add(
                new TemplateParams.Builder(effectGuid, lookGuid, patternGuid, effectType)
                        .setColors(colorPaletteGuid, colorString)
                        .setLevelRange(levelRangeJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) levelRangeJson) : levelRangeJson.toString())
                        .setIndex(index)
                        .setLookConfig(lookConfigJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) lookConfigJson) : lookConfigJson.toString())
                        .setStyleGuid(stypalColorGUID)
                        .build());

        // A pattern not parsed from this template is registered as a system entry typed by the
        // effect type; a null pattern guid is skipped.
        addPatternIfAbsent(patternGuid, effectType);
        emptyHook(paletteGuid, effectType);
    }

    private void emptyHook(String paletteGuid, String effectType) {

    }

    /**
     * Each preset becomes one LookInfo2, its look_category names become LookEntry and localization
     * rows, and each effect goes through parseEffect in document order.
     */
    private void parseLooks(NodeList nListPreset, float version) {
        for (int iPreset = 0; iPreset < nListPreset.getLength(); iPreset++) {
            Node nodePreset = nListPreset.item(iPreset);
            Element elemPreset = (Element) nodePreset;
            NodeList nListEffects = elemPreset.getElementsByTagName("effect");
            NodeList nListName = elemPreset.getElementsByTagName("name");
            NodeList nListLookCategory = elemPreset.getElementsByTagName("look_category");
            NodeList nListDescription = elemPreset.getElementsByTagName("description");

            String guid = elemPreset.getAttribute("guid");
            // Rewritten for old versions here, then resolved against baseUrl when the look is
            // built.
            String displayPatternUUID = fixThumbUrl(elemPreset.getAttribute("thumbnail"), version);

            String previewImage = elemPreset.getAttribute("preview_image");
            String supportedMode = elemPreset.getAttribute("supported_mode");
            String look_type = elemPreset.getAttribute("look_type");
            JSONObject Multilingual_LookName = parseNameJson(nListName);
            String jsonMultilingualLookName = (Multilingual_LookName instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) Multilingual_LookName) : Multilingual_LookName.toString();
            JSONObject Multilingual_LookDescription = parseDescriptionJson(nListDescription);
            String jsonMultilingualLookDescription = (Multilingual_LookDescription instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) Multilingual_LookDescription) : Multilingual_LookDescription.toString();
            // Each look_category adds one localization row per language code, pairing the
            // default-language text with that language's text, plus a LookEntry named by the
            // default text.
            for (int i = 0; i < nListLookCategory.getLength(); i++) {
                Map<LanguageCode, String> locMap = parseLocalizedNames(nListLookCategory.item(i));
                for (LanguageCode languageCode : locMap.keySet()) {
                    LocalizationEntry trans = new LocalizationEntry(languageCode.name(), locMap.get(LanguageCode.def), locMap.get(languageCode));
                    data.localizations.add(trans);
                }
                data.lookEntries.add(new LookEntry(guid, look_type, locMap.get(LanguageCode.def), null, null, null, null));
            }

            // Effect position j gives each of its rows the index j + 1.
            for (int j = 0; j < nListEffects.getLength(); ++j) {
                Element effectElement = (Element) nListEffects.item(j);

                // 1. Try parse nested <patterns> under <effect> to check if there is nested <pattern> element.
                NodeList nestedPatternsList = effectElement.getElementsByTagName("patterns");
                if (nestedPatternsList.getLength() > 0) {
                    // 1.a if there is nested <pattern> element, parse <effect> with <pattern_mask_index> and <palette_color_index> attributes.
                    NodeList nestedPatternList = ((Element) nestedPatternsList.item(0)).getElementsByTagName("pattern");
                    // One candidate list per nested pattern, filled by parseEffect for each of its
                    // palettes.
                    List<List<Pair<Integer, PatternPalette>>> elementPatterns = new ArrayList<>();
                    for (int iPatt = 0; iPatt < nestedPatternList.getLength(); iPatt++) {
                        Element nestedPatternElelement = (Element) nestedPatternList.item(iPatt);
                        // Each nested pattern must contain a palettes element; without one this
                        // line throws and the parse ends.
                        NodeList nestedPalette = ((Element) nestedPatternElelement.getElementsByTagName("palettes").item(0)).getElementsByTagName("palette");
                        List<Pair<Integer, PatternPalette>> modelmaskCandidates = new ArrayList<>();
                        elementPatterns.add(modelmaskCandidates);
                        for (int iPallet = 0; iPallet < nestedPalette.getLength(); iPallet++) {
                            Element nestedPalletElement = (Element) nestedPalette.item(iPallet);
                            parseEffect(effectElement, guid, version, j, nestedPatternElelement, nestedPalletElement, modelmaskCandidates);
                        }
                    }
                    // Runs once per effect, after all its pattern and palette pairs are parsed.
                    mergeColorPatterns(data, elementPatterns);
                } else {
                    // 1.b if there is no nested <pattern> element, just parse <effect>.
                    parseEffect(effectElement, guid, version, j, null, null, null);
                }
            }
            // User-made looks are offered in every panel mode; others use supported_mode, matched
            // case-insensitively.
            PanelMode panelMachineMode = LookCategory.fromLabel(look_type) == LookCategory.USERMADE ? PanelMode.ALL
                    : PanelMode.fromLabelIgnoreCase(supportedMode);
            boolean isDownload = mode == ResourceSource.DOWNLOAD;
            // Thumbnail and preview image are resolved against baseUrl; downloaded is set only in
            // DOWNLOAD mode.
            LookInfo2 lookEntry = new LookInfo2.Builder(guid).setVersion(version).setName(jsonMultilingualLookName).setDescription(jsonMultilingualLookDescription)
                    .setThumbnail(resolvePath(displayPatternUUID)).setPreviewImage(resolvePath(previewImage)).setSource(mode.name())
                    .setSupportedMode(panelMachineMode.name()).setDownloaded(isDownload).setExtra("").build();
            data.looks.add(lookEntry);
        }
    }

    /**
     * Adds pattern-palette links from one nested effect to data.patternPalettes, using only the
     * last entry of each candidate list. If there are at least two, every list is non-empty and
     * all chosen entries name the same pattern and palette, they collapse into one link whose
     * palette color indices are joined in pattern mask index order; otherwise each chosen entry is
     * added on its own.
     */
    static public void mergeColorPatterns(Template2.Template data, List<List<Pair<Integer, PatternPalette>>> elementPatterns) {
        List<Pair<Integer, PatternPalette>> lites = new ArrayList<>();
        boolean containsAll = true;
        for (List<Pair<Integer, PatternPalette>> pp : elementPatterns) {
            // An empty list, from a nested pattern with no palettes, rules out merging.
            if (pp.isEmpty()) {
                containsAll = false;
            } else {
                lites.add(pp.get(pp.size() - 1));
            }
        }
        // A single candidate is never merged; it is added as is further down.
        if (lites.size() > 1) {
            Iterator<Pair<Integer, PatternPalette>> iterator = lites.iterator();
            if (containsAll && iterator.hasNext()) {
                PatternPalette prev = iterator.next().second;
                while (iterator.hasNext()) {
                    PatternPalette cur = iterator.next().second;
                    // Each chosen entry is compared with the one before it; one differing pattern
                    // or palette guid stops the merge.
                    if (!(prev.getPaletteGuid().equals(cur.getPaletteGuid())
                            && prev.getPatternGuid().equals(cur.getPatternGuid()))) {
                        containsAll = false;
                        break;
                    }
                }
            } else {
                containsAll = false;
            }
        } else {
            containsAll = false;
        }
        if (containsAll) {
            // Order by pattern mask index.
            Collections.sort(lites, (left, right) -> left.first.intValue() - right.first.intValue());
            // Example: candidates (2, "3") and (1, "0") sort to mask indices 1, 2 and give "0, 3".
            StringBuilder sbPaletteColorIndices = new StringBuilder();
            for (Pair<Integer, PatternPalette> palette : lites) {
                sbPaletteColorIndices.append(palette.second.getPaletteColorIndices()).append(", ");
            }
            // Drops the trailing ", " left by the loop; lites has at least two entries here, so
            // the builder is never empty.
            sbPaletteColorIndices.setLength(sbPaletteColorIndices.length() - 2);
            PatternPalette ppal = lites.get(0).second;
            // The other fields come from the entry with the lowest mask index.
            PatternPalette patternPalette = new PatternPalette(ppal.getPatternGuid(), ppal.getPaletteGuid(), sbPaletteColorIndices.toString(), ppal.getSource(), ppal.getColorCount(), ppal.getColorIntensities(), ppal.getRadius(), ppal.getHiddenIntensity(), ppal.getPaletteInfo());
            List<PatternPalette> list = data.patternPalettes.get(ppal.getPatternGuid());
            // Creates the pattern's list if no earlier pattern or effect made one.
            if (list == null) {
                list = new ArrayList<>();
                data.patternPalettes.put(ppal.getPatternGuid(), list);
            }
            list.add(patternPalette);
        } else {
            // Without a merge, each nested pattern contributes its last link separately.
            for (Pair<Integer, PatternPalette> palette : lites) {
                List<PatternPalette> list = data.patternPalettes.get(palette.second.getPatternGuid());
                if (list == null) {
                    list = new ArrayList<>();
                    data.patternPalettes.put(palette.second.getPatternGuid(), list);
                }
                list.add(palette.second);
            }
        }
    }

    /**
     * Each Translation element adds one row per language code, keyed by its default-language text;
     * missing languages give empty strings.
     */
    private void parseLocalizations(NodeList nListTrans) {
        for (int i = 0; i < nListTrans.getLength(); i++) {
            Node translationNode = nListTrans.item(i);
            Map<LanguageCode, String> locMap = parseLocalizedNames(translationNode);
            for (LanguageCode languageCode : locMap.keySet()) {
                LocalizationEntry trans = new LocalizationEntry(languageCode.name(), locMap.get(LanguageCode.def), locMap.get(languageCode));
                data.localizations.add(trans);
            }
        }
    }

    /**
     * Builds a ColorRecord under the given color-set guid from a color element: its text is the
     * color, normalized by parseEffectColor, and its guid attribute becomes the record guid.
     * Numeric arguments are stored as strings, so -1 is kept as "-1", and the extra attributes and
     * engine color go into a params JSON string.
     */
    private static ColorRecord createColorEntry(String paletteGuid, Node node, int intensity, boolean isShimmer, int brightness, int shineIntensity, String modelType, String engineColor, String hairDyeMode, String cameraMode) {
        Element element = (Element) node;

        String guid = element.getAttribute("guid");
        String color = element.getTextContent().trim();

        String intensityStr = String.valueOf(intensity);
        String brightnessStr = String.valueOf(brightness);
        engineColor = ColorParams.formatEngineColor(engineColor);

        String glowIntensity = element.getAttribute("glow_intensity");
        String coverageIntensity = element.getAttribute("coverage_intensity");
        String skinSmoothIntensity = element.getAttribute("skin_smooth_intensity");

        JSONObject cparam = ColorParams.toJsonFromStrings(
                "",
                "",
                String.valueOf(isShimmer),
                brightnessStr,
                engineColor,
                String.valueOf(shineIntensity),
                hairDyeMode, glowIntensity, coverageIntensity, skinSmoothIntensity);

        String jsonParams = cparam instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) cparam) : cparam.toString();

        return new ColorRecord(paletteGuid, modelType, parseEffectColor(color),
                intensityStr, cameraMode, jsonParams, guid, "");
    }

    /**
     * Level colors are 12-character strings: two hex digits of opacity, two of shimmer, two
     * unused, then the six-digit color. Example: "C83200FF8800" gives opacity 200, shimmer 50 and
     * color "FF8800".
     */
    private ColorRecord createLevelColorEntry(String paletteGuid, int intensity, Node node, String modelType) {
        Element levelColorElement = (Element) node;

        String levelColor = levelColorElement.getTextContent().trim();
        String intensityStr = String.valueOf(intensity);
        // Any other length yields a "000000" record with "{}" params and no guid instead of an
        // error.
        if (levelColor.length() != 12) {
            return new ColorRecord(paletteGuid, modelType, "000000", intensityStr, mode.name(), "{}", "", "");
        } else {
            String guid = levelColorElement.getAttribute("guid");
            // Upper-cased with the default locale.
            String color = levelColor.substring(6).toUpperCase(Locale.getDefault());

            String opacity_str = levelColor.substring(0, 2);
            String fractional_part = levelColor.substring(2, 4);

            // Non-hex digits make parseInt throw, which ends the whole parse.
            int opacityFraction = Integer.parseInt(opacity_str, 16);
            int shimmer = Integer.parseInt(fractional_part, 16);
            int opacity = opacityFraction;

            JSONObject cparam = ColorParams.toJsonFromInts(opacity,
                    shimmer,
                    false,
                    0,
                    "",
                    0,
                    "",
                    -1000,
                    -1,
                    -1000);

            String jsonParams = cparam instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) cparam) : cparam.toString();

            return new ColorRecord(paletteGuid, modelType, color, intensityStr, mode.name(), jsonParams, guid, "");
        }
    }

    /**
     * Returns the engine_color stored in the params of the palette's color at colorIndex, for wig
     * effects only; other types get "". The palette is looked up first among DownloadItems parsed
     * so far, then in the database.
     */
    private String getEngineColor(String paletteIdentifier, String modelType, int colorIndex) {
        if (!"wig".equals(modelType)) {
            return "";
        }
        List<ColorRecord> lstColors = Collections.emptyList();
        DownloadItem dItem = findPalette(paletteIdentifier);
        if (dItem != null) {
            lstColors = findColors(dItem.getColorSetGuid());
        } else {
            DownloadItem dBItem = PaletteDao.getById(YmkDatabase.getReadableDatabase2(), paletteIdentifier);
            if (dBItem != null) {
                lstColors = ColorSetDao.queryColors(YmkDatabase.getReadableDatabase2(), dBItem.getColorSetGuid());
            }
        }
        // An index past the palette's colors leaves no record, and the params string is then
        // empty.
        ColorRecord colRec = lstColors.size() > colorIndex ? lstColors.get(colorIndex) : null;
        String engineCol = "";
        try {
            // Any parse failure is logged and leaves the result ""; optString also gives "" when
            // the key is missing.
            JSONObject jobj = NBSJSONObjectInstrumentation.init(colRec != null ? colRec.getParams() : "");
            engineCol = jobj.optString("engine_color");
        } catch (Throwable e) {
            Logger.warn(TAG, e.getMessage(), e);
        }
        return engineCol;
    }

    /**
     * Linear scan by guid over items parsed so far; a null guid finds nothing.
     */
    private DownloadItem findPalette(String paletteGuid) {
        for (DownloadItem item : result.template.downloadItems) {
            if (item.getGuid().equals(paletteGuid)) {
                return item;
            }
        }
        return null;
    }

    private TextureEntry findTexture(String textureId) {
        for (TextureEntry entry : result.template.textures) {
            if (entry.getGuid().equals(textureId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Collects records whose color-set guid matches, in insertion order, which is the index order
     * getEngineColor relies on.
     */
    private List<ColorRecord> findColors(String paletteGuid) {
        List<ColorRecord> list = new ArrayList<>();
        for (ColorRecord entry : result.template.colorRecords) {
            if (entry.getPaletteGuid().equals(paletteGuid)) {
                list.add(entry);
            }
        }
        return list;
    }

    private boolean isPaletteLoaded(String paletteGuid) {
        return findPalette(paletteGuid) != null;
    }

    private PatternInfo findPreset(String patternGuid) {
        for (PatternInfo entry : result.template.patterns) {
            if (entry.getGuid().equals(patternGuid)) {
                return entry;
            }
        }
        return null;
    }

    private boolean isTextureLoaded(String textureGuid) {
        return findTexture(textureGuid) != null;
    }

    private boolean isPresetLoaded(String patternGuid) {
        return findPreset(patternGuid) != null;
    }

    /**
     * Example: with baseUrl "dir/", "a.png" becomes "dir/a.png"; an empty or null path stays "",
     * so a missing file does not turn into baseUrl itself.
     */
    private String resolvePath(String childPath) {
        return !TextUtils.isEmpty(childPath) ? baseUrl + childPath : "";
    }

    /**
     * Starts from the JSON supplied by PanelDataCenter.LegacyPanelProvider and puts each language
     * code's non-empty text found under the first element of node; an error on one language is
     * logged and the others continue.
     */
    private static JSONObject parseNameJson(NodeList node) {
        LanguageCode[] languageCodes = LanguageCode.values();
        JSONObject jobj = new PanelDataCenter.LegacyPanelProvider().getJson();
        if (node.getLength() > 0) {
            Element nameElement = (Element) node.item(0);
            for (LanguageCode im : languageCodes) {
                try {
                    String localizedName = null;
                    NodeList localizedItem = nameElement.getElementsByTagName(im.name());
                    if (localizedItem.getLength() > 0) {
                        localizedName = localizedItem.item(0).getTextContent().trim();
                        if (!TextUtils.isEmpty(localizedName)) {
                            jobj.put(im.name(), localizedName);
                        }
                    }
                } catch (Throwable e) {
                    Logger.warn(TAG, "[extractLookNameToJSON] error occur on assign a name to JSON from a field: " + im.name() + ", exception: " + e.getMessage(), e);
                }
            }
        }
        return jobj;
    }

    /**
     * Unlike names, every language code is written, with "" when the description lacks it.
     */
    private static JSONObject parseDescriptionJson(NodeList node) {
        LanguageCode[] languageCodes = LanguageCode.values();
        JSONObject jobj = new PanelDataCenter.LegacyLookProvider().getJson();
        if (node.getLength() > 0) {
            Element descElement = (Element) node.item(0);
            for (LanguageCode im : languageCodes) {
                try {
                    String localizedDesc = null;
                    NodeList localizedItem = descElement.getElementsByTagName(im.name());
                    localizedDesc = localizedItem.getLength() > 0 ? localizedItem.item(0).getTextContent().trim() : "";
                    jobj.put(im.name(), localizedDesc);
                } catch (Throwable e) {
                    Logger.warn(TAG, "[extractDescriptionToJSON] error occur on assign a description to JSON from a field: " + im.name() + ", exception: " + e.getMessage(), e);
                }
            }
        }
        return jobj;
    }

    /**
     * Parse localized names on given node.
     *
     * @param node given node, holding one child element per language code.
     * @return parse result.
     */
    static private Map<LanguageCode, String> parseLocalizedNames(Node node) {
        LanguageCode[] languageCodes = LanguageCode.values();
        Map<LanguageCode, String> result = new EnumMap<>(LanguageCode.class);
        Element nameElement = (Element) node;
        // Every language code gets an entry, "" when absent, so callers can use
        // get(LanguageCode.def) without a null check.
        for (LanguageCode im : languageCodes) {
            NodeList get_name_item = nameElement.getElementsByTagName(im.name());
            if (get_name_item.getLength() > 0) {
                Node nameItem = get_name_item.item(0);
                result.put(im, nameItem.getTextContent().trim());
            } else {
                result.put(im, "");
            }
        }
        return result;
    }

    /**
     * Returns the shimmer intensity at currentIndex, truncated to int, or -1 when the list is null
     * or empty, the index is past its end or the text is not a number; e.g. "45.9" gives 45.
     */
    private static int getShimmerIntensity2(NodeList intensityList, int currentIndex) {
        int intensity = -1;
        int limitIndex = intensityList == null ? -1 : intensityList.getLength() - 1;
        if (limitIndex == -1 || currentIndex > limitIndex) {
            return -1;
        }

        try {
            intensity = (int) Float.parseFloat(intensityList.item(currentIndex).getTextContent().trim());
        } catch (Throwable e) {
            Logger.warn(TAG, "getShimmerIntensity() fail. exception=" + e.getMessage(), e);
        }

        return intensity;
    }

    /**
     * Templates older than version 5 use "thumb_android/" in place of "thumb/", e.g. at version
     * 4.0 "thumb/a.png" becomes "thumb_android/a.png"; from 5.0 on, and for null input, the path
     * is unchanged.
     */
    private static String fixThumbUrl(String thumbUrl, Float version) {
        if (thumbUrl != null && version != null && !(version >= 5f)) {
            thumbUrl = thumbUrl.replace("thumb/", "thumb_android/");
        }
        return thumbUrl;
    }
}
