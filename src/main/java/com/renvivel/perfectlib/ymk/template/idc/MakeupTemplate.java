/*
 * Holds one parsed makeup template and turns it into records on a Template2.Template. Nested value
 * classes mirror the template's attributes, and every field starts as an empty string or empty
 * list. The public buildTemplate overloads all lead into one static method, which must run on a
 * worker thread. That method maps each file attribute through the IdSystemData task map to a cache
 * path under the template guid, then builds pattern, tattoo and colored mask records, color
 * records and palettes. Masks and the pattern info are added only when every checked path is
 * valid; palettes for the guid are stored in both cases.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor.ColorParams;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.ColorRecord;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Gsonlizable
public class MakeupTemplate {
    /**
     * Used as the guid of every record built from this template and as the root passed to
     * NetworkTaskUtils.getCachePath for each file attribute.
     */
    public final String attr_guid;
    /**
     * Key into the download task map; the resolved cache path becomes the pattern thumbnail and is
     * validated before the pattern is accepted.
     */
    public final String attr_thumbnail;
    public final String attr_sku_guid;
    /**
     * Panel mode label, matched case-insensitively; an empty value falls back to the EDIT panel
     * mode.
     */
    public final String attr_supported_mode;
    public final String attr_texture_supported_mode;
    /**
     * Only the first entry is turned into the pattern's name JSON; later entries are ignored.
     */
    public final List<MultiLangText> name;
    public final List<PatternMask> pattern_mask;
    public final List<TattooMask> tattoo_mask;
    public final List<ColoredMask> colored_mask;
    /**
     * For this list and the two profile lists below, buildTemplate keeps only the attr_type of the
     * last entry.
     */
    public final List<EyebrowMode> eyebrow_mode;
    public final List<EyebrowMode3d> eyebrow_mode_3d;
    public final List<LipstickProfile> lipstick_profile;
    public final String attr_wig_model_mode;
    public final String attr_wig_coloring_mode;
    public final String attr_hidden_in_room;
    public final String attr_face_art_layer2;
    public final List<Palette> palettes;
    public final String attr_type;
    public final String attr_ombre_range;
    public final String attr_ombre_line_offset;
    public final String width_enlarge;
    public final String upper_enlarge;
    public final String lower_enlarge;

    /**
     * Every field gets an empty string or empty list here, so any field that reflective population
     * leaves unset reads as empty instead of null.
     */
    private MakeupTemplate() {
        attr_guid = "";
        attr_thumbnail = "";
        attr_sku_guid = "";
        attr_supported_mode = "";
        attr_texture_supported_mode = "";
        name = emptyList();
        pattern_mask = emptyList();
        tattoo_mask = emptyList();
        colored_mask = emptyList();
        eyebrow_mode = emptyList();
        eyebrow_mode_3d = emptyList();
        lipstick_profile = emptyList();
        attr_wig_model_mode = "";
        attr_wig_coloring_mode = "";
        attr_hidden_in_room = "";
        attr_face_art_layer2 = "";
        palettes = emptyList();
        attr_type = "";
        attr_ombre_range = "";
        attr_ombre_line_offset = "";
        width_enlarge = "";
        upper_enlarge = "";
        lower_enlarge = "";
    }

    /**
     * Shared instance whose attributes are all empty; building from it yields a pattern with an
     * empty guid and no masks or palettes.
     */
    public static final MakeupTemplate EMPTY = new MakeupTemplate();

    // Finds the first .obb file in the folder, skipping the file that has the given name.
    private static String resolveFilePath(String assetRoot, String name) {
        // Only the bare file name of the excluded path is compared, so "dir/occ.obb" excludes any
        // "occ.obb" in the folder, case-insensitively.
        final String excludedName = new File(name).getName();
        final FilenameFilter filter = (dir, fileName) -> fileName.endsWith(".obb")
                && !fileName.equalsIgnoreCase(excludedName);
        // With a folder holding "model.obb" and "occ.obb" and name "x/occ.obb", the result is the
        // absolute path of model.obb; with several other .obb files, which one wins depends on
        // listFiles order, which File does not define.
        return findFirstFile(assetRoot, filter);
    }

    // Finds the file in the folder that has the given name.
    private static String resolveOptionalFilePath(String assetRoot, String name) {
        // An empty name short-circuits to "" without touching the file system.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        final String targetName = new File(name).getName();
        // Matches the whole file name ignoring case, so at most one entry can normally match
        // within a folder.
        final FilenameFilter filter = (dir, fileName) -> fileName.equalsIgnoreCase(targetName);
        return findFirstFile(assetRoot, filter);
    }

    /**
     * Shared by both resolvers: returns the absolute path of the first child accepted by filter,
     * or "" when the root is empty, is not a directory, has no match, or cannot be listed.
     */
    private static String findFirstFile(String assetRoot, FilenameFilter filter) {
        if (TextUtils.isEmpty(assetRoot)) {
            return "";
        }
        final File file = new File(assetRoot);

        if (file.isDirectory()) {
            final File[] children = file.listFiles(filter);
            // File.listFiles returns null when the directory cannot be read, so both null and an
            // empty array fall through to "".
            if (children != null && children.length > 0) {
                return children[0].getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * One palette color entry: inner_text becomes the palette color and attr_color_intensities is
     * a comma-separated list whose item count is stored alongside it.
     */
    @Gsonlizable
    public static class PaletteColor {
        public final String attr_color_intensities;
        public final String attr_radius;
        public final String inner_text;

        private PaletteColor() {
            attr_color_intensities = "";
            attr_radius = "";
            inner_text = "";
        }
    }

    /**
     * One shape shared by pattern, tattoo and colored masks; each builder loop reads only its own
     * subset of these attributes, and unread ones stay empty.
     */
    @Gsonlizable
    public static class MaskItem {
        public final String attr_src;
        public final String attr_imagesrc;
        public final String attr_shapesrc;
        public final String attr_eyebottom;
        public final String attr_eyeleft;
        public final String attr_eyeright;
        public final String attr_eyetop;
        public final String attr_eyeshadowside;
        public final String attr_blend_mode;
        public final String attr_intensity;
        public final String attr_side;
        public final String attr_position;
        public final String attr_defaultcolorguid;

        public final String attr_modelanchorlefteye;
        public final String attr_modelanchorleftface;
        public final String attr_modelanchorrighteye;
        public final String attr_modelanchorrightface;
        public final String attr_wigshadowstrength;

        public final String attr_basicbrowhead;
        public final String attr_basicbrowtail;
        public final String attr_basicbrowtop;

        public final String attr_basiceyehead;
        public final String attr_basiceyetail;
        public final String attr_basiceyetop;

        public final String attr_browhead;
        public final String attr_browtail;
        public final String attr_browtop;

        public final String attr_modelanchorleft;
        public final String attr_modelanchorright;

        public final String attr_eyewearwidth;

        public final String attr_modelanchorlefttop;
        public final String attr_modelanchorleftbottom;
        public final String attr_modelanchorrighttop;
        public final String attr_modelanchorrightbottom;

        public final String attr_defaultcolor;
        public final String attr_secondsrc;
        public final String attr_thumbnail;
        /**
         * Read only for colored masks, where each string is trimmed and becomes one ColorRecord.
         */
        public final List<String> color;
        public final String attr_hair_warping_strength;

        /**
         * Resolved to a folder path through the task map; the .obb model and, when it is not
         * itself a task key, the occluder file are searched for inside that folder.
         */
        public final String attr_obb_path;
        public final String attr_occluder_path;

        public final String attr_browpositionx;
        public final String attr_browpositiony;
        public final String attr_browthickness;
        public final String attr_browcurvature;
        public final String attr_browdefinition;
        public final String attr_shapesrc3d;
        public final String attr_browhead3d;
        public final String attr_browtop3d;
        public final String attr_browtail3d;
        public final String attr_basicbrowhead3d;
        public final String attr_basicbrowtop3d;
        public final String attr_basicbrowtail3d;
        public final String attr_basiceyehead3d;
        public final String attr_basiceyetop3d;
        public final String attr_basiceyetail3d;
        public final String attr_oversizedratio;
        public final String attr_upperhead3d;
        public final String attr_uppermiddle3d;
        public final String attr_uppertail3d;
        public final String attr_lowerhead3d;
        public final String attr_lowermiddle3d;
        public final String attr_lowertail3d;
        public final String attr_feathersrc3d;
        public final String attr_browgoldenratio;
        public final String attr_browmatchthickness;
        public final String attr_browheadlocation;
        public final String attr_browtaillocation;

        private MaskItem() {
            attr_src = "";
            attr_imagesrc = "";
            attr_shapesrc = "";
            attr_eyebottom = "";
            attr_eyeleft = "";
            attr_eyeright = "";
            attr_eyetop = "";
            attr_eyeshadowside = "";
            attr_blend_mode = "";
            attr_intensity = "";
            attr_side = "";
            attr_position = "";
            attr_defaultcolorguid = "";

            attr_modelanchorlefteye = "";
            attr_modelanchorleftface = "";
            attr_modelanchorrighteye = "";
            attr_modelanchorrightface = "";
            attr_wigshadowstrength = "";

            attr_basicbrowhead = "";
            attr_basicbrowtail = "";
            attr_basicbrowtop = "";

            attr_basiceyehead = "";
            attr_basiceyetail = "";
            attr_basiceyetop = "";

            attr_browhead = "";
            attr_browtail = "";
            attr_browtop = "";

            attr_modelanchorleft = "";
            attr_modelanchorright = "";
            attr_eyewearwidth = "";

            attr_modelanchorlefttop = "";
            attr_modelanchorleftbottom = "";
            attr_modelanchorrighttop = "";
            attr_modelanchorrightbottom = "";

            attr_defaultcolor = "";
            attr_secondsrc = "";
            attr_thumbnail = "";
            color = emptyList();
            attr_hair_warping_strength = "";

            attr_obb_path = "";
            attr_occluder_path = "";

            attr_browpositionx = "";
            attr_browpositiony = "";
            attr_browthickness = "";
            attr_browcurvature = "";
            attr_browdefinition = "";
            attr_shapesrc3d = "";
            attr_browhead3d = "";
            attr_browtop3d = "";
            attr_browtail3d = "";
            attr_basicbrowhead3d = "";
            attr_basicbrowtop3d = "";
            attr_basicbrowtail3d = "";
            attr_basiceyehead3d = "";
            attr_basiceyetop3d = "";
            attr_basiceyetail3d = "";
            attr_oversizedratio = "";
            attr_upperhead3d = "";
            attr_uppermiddle3d = "";
            attr_uppertail3d = "";
            attr_lowerhead3d = "";
            attr_lowermiddle3d = "";
            attr_lowertail3d = "";
            attr_feathersrc3d = "";
            attr_browgoldenratio = "";
            attr_browmatchthickness = "";
            attr_browheadlocation = "";
            attr_browtaillocation = "";
        }
    }

    /**
     * Each entry of palette_guid becomes one PatternPalette under the template guid.
     */
    @Gsonlizable
    public static class Palette {
        public final List<PaletteColor> palette_guid;

        private Palette() {
            palette_guid = emptyList();
        }
    }

    @Gsonlizable
    public static class LipstickProfile {
        public final String attr_type;

        private LipstickProfile() {
            attr_type = "";
        }
    }

    @Gsonlizable
    public static class EyebrowMode3d {
        public final String attr_type;

        private EyebrowMode3d() {
            attr_type = "";
        }
    }

    @Gsonlizable
    public static class EyebrowMode {
        public final String attr_type;

        private EyebrowMode() {
            attr_type = "";
        }
    }

    /**
     * Colored, tattoo and pattern mask groups each hold a list of mask items; the record numbering
     * "1", "2", ... restarts for every group.
     */
    @Gsonlizable
    public static class ColoredMask {
        public final List<MaskItem> mask;

        private ColoredMask() {
            mask = emptyList();
        }
    }

    @Gsonlizable
    public static class TattooMask {
        public final List<MaskItem> mask;

        private TattooMask() {
            mask = emptyList();
        }
    }

    @Gsonlizable
    public static class PatternMask {
        public final List<MaskItem> mask;

        private PatternMask() {
            mask = emptyList();
        }
    }

    public Template2.Template buildTemplate(ResourceSource source,
                                            String assetRoot,
                                            float networkVersion)
            throws JSONException {
        // Passing null makes the static builder allocate a fresh Template.
        return buildTemplate(null, source, assetRoot, networkVersion);
    }

    public Template2.Template buildTemplate(Template2.Template template,
                                            ResourceSource source,
                                            String assetRoot,
                                            float networkVersion)
            throws JSONException {
        // Resolves file attributes through IdSystemData.EMPTY.
        return buildTemplate(this, template, source, assetRoot, networkVersion, IdSystemData.EMPTY);
    }

    /**
     * The caller supplies the map from file attributes to their download tasks.
     */
    public Template2.Template buildTemplate(Template2.Template template,
                                            ResourceSource source,
                                            String assetRoot,
                                            float networkVersion,
                                            IdSystemData downloadInfo)
            throws JSONException {
        // Delegates with this instance as the template data; downloadInfo.tasks is read for every
        // file attribute, so it must not be null.
        return buildTemplate(this, template, source, assetRoot, networkVersion,
                downloadInfo);
    }

    /**
     * Turns one makeup template into pattern, mask, color and palette records on template and
     * returns that template. Attribute values that name files are mapped to download tasks and then
     * to local paths under guid.
     */
    private static Template2.Template buildTemplate(MakeupTemplate makeupTemplate,
                                                    Template2.Template template,
                                                    ResourceSource source,
                                                    String assetRoot,
                                                    float networkVersion,
                                                    IdSystemData downloadInfo)
            throws JSONException {

        // Must be called off the main thread; the method lists directories on disk while resolving
        // obb and occluder files.
        ThreadChecks.assertWorkerThread();

        if (template == null) {
            template = new Template2.Template();
        }
        final String guid = makeupTemplate.attr_guid;
        // For example an empty attr_supported_mode gives "EDIT", while a label is looked up
        // ignoring case and stored by its enum name.
        final String supportedMode = !TextUtils.isEmpty(makeupTemplate.attr_supported_mode) ?
                PanelDataCenter.PanelMode.fromLabelIgnoreCase(makeupTemplate.attr_supported_mode).name() :
                PanelDataCenter.PanelMode.EDIT.name();
        // Looks up the task for the thumbnail attribute; the resulting cache path is checked only
        // at the end, after the PatternInfo is built.
        final NetworkTaskUtils thumbnailUrl = downloadInfo.tasks.get(makeupTemplate.attr_thumbnail);
        final String thumbnailPath = NetworkTaskUtils.getCachePath(guid, thumbnailUrl);
        final String texture_supported_mode = makeupTemplate.attr_texture_supported_mode;
        final String hidden_in_room = makeupTemplate.attr_hidden_in_room;
        final String wig_coloring_mode = makeupTemplate.attr_wig_coloring_mode;
        final String face_art_layer = makeupTemplate.attr_face_art_layer2;
        final String wig_model_mode = makeupTemplate.attr_wig_model_mode;
        final String type = makeupTemplate.attr_type;
        final String ombre_range = makeupTemplate.attr_ombre_range;
        final String ombre_line_offset = makeupTemplate.attr_ombre_line_offset;
        final String width_enlarge = makeupTemplate.width_enlarge;
        final String upper_enlarge = makeupTemplate.upper_enlarge;
        final String lower_enlarge = makeupTemplate.lower_enlarge;
        final Collection<PatternMask> pattern_mask = makeupTemplate.pattern_mask;
        final Collection<TattooMask> tattoo_mask = makeupTemplate.tattoo_mask;
        final Collection<ColoredMask> colored_mask = makeupTemplate.colored_mask;
        final Collection<EyebrowMode> eyebrow_mode = makeupTemplate.eyebrow_mode;
        final Collection<EyebrowMode3d> eyebrow_mode_3d = makeupTemplate.eyebrow_mode_3d;
        final Collection<LipstickProfile> lipstick_profile = makeupTemplate.lipstick_profile;
        final Collection<Palette> palettes = makeupTemplate.palettes;
        final List<MultiLangText> name = makeupTemplate.name;

        // Collected locally and copied into template only if all resources turn out valid, so a
        // failed template leaves no mask records behind.
        final Collection<com.renvivel.perfectlib.ymk.template.PatternMask> patternMaskVOs =
                new ArrayList<com.renvivel.perfectlib.ymk.template.PatternMask>();
        final Collection<com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask> tattooMaskVOs =
                new ArrayList<com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask>();
        // Only the first name entry is serialized; an empty or absent list gives "".
        final String nameJson = !CollectionUtils.isEmpty(name) ?
                MultiLangText.toJsonObject(name.get(0)).toString() : "";
        String defaultColor = "";
        String defaultColorGuid = "";
        // Cleared by the first invalid path; each outer loop checks it before starting a group and
        // each inner loop breaks on failure, so processing stops at the first bad item.
        boolean isResourceSane = true;
        // Bitwise OR of the shading-direction flags of every pattern mask item, e.g. items whose
        // positions map to flags 0b01 and 0b10 give 0b11.
        int shadingDirectMask = 0;
        for (PatternMask patternMask1 : pattern_mask) {
            if (!isResourceSane) {
                break;
            }
            int offset = 0;
            // offset is pre-incremented when the record is built, so items in one group are
            // numbered "1", "2", ... and numbering restarts for the next group.
            for (MaskItem maskItem : patternMask1.mask) {
                final String src = maskItem.attr_src;
                final NetworkTaskUtils srcUrl = downloadInfo.tasks.get(src);
                final String srcPath = NetworkTaskUtils.getCachePath(guid, srcUrl);
                final String attr_imagesrc = maskItem.attr_imagesrc;
                final NetworkTaskUtils imageSrc = downloadInfo.tasks.get(attr_imagesrc);
                final String imageSrcPath = NetworkTaskUtils.getCachePath(guid, imageSrc);

                String obb = maskItem.attr_obb_path;
                NetworkTaskUtils obbSrcUrl = downloadInfo.tasks.get(obb);
                String obbSrcPath = NetworkTaskUtils.getCachePath(guid, obbSrcUrl);
                // Uses the obb cache path as a folder and picks an .obb file there other than the
                // one named by the occluder attribute.
                final String obbFilePath = resolveFilePath(obbSrcPath, maskItem.attr_occluder_path);

                String occluder = maskItem.attr_occluder_path;
                // The occluder is resolved from the task map when it is a key there; otherwise it
                // is searched for by file name inside the obb folder, giving "" when the attribute
                // is empty or nothing matches.
                NetworkTaskUtils occluderSrcUrl = downloadInfo.tasks.containsKey(occluder) ?
                        downloadInfo.tasks.get(occluder) : null;
                String occluderSrcPath = downloadInfo.tasks.containsKey(occluder) ?
                        NetworkTaskUtils.getCachePath(guid, occluderSrcUrl) :
                        resolveOptionalFilePath(obbSrcPath, maskItem.attr_occluder_path);

                // Computed before the validity check, so an item that fails still contributes its
                // flag.
                shadingDirectMask |= TemplateConsts.ShadingDirection.fromLabel(maskItem.attr_position).getFlag();

                // src and imagesrc are checked only when the attribute is non-empty, so a mask
                // without an image source passes.
                if ((!TextUtils.isEmpty(src) && !Template2.isPathValid(srcPath))
                        || (!TextUtils.isEmpty(attr_imagesrc) && !Template2.isPathValid(imageSrcPath))) {
                    isResourceSane = false;
                    break;
                }
                // Overwritten for each accepted item, so the pattern keeps the default color and
                // color guid of the last pattern mask item processed; colored and tattoo masks
                // never set them.
                defaultColor = maskItem.attr_defaultcolor;
                defaultColorGuid = maskItem.attr_defaultcolorguid;

                final int hairWarpingStrength = TemplateConsts.parseInt(maskItem.attr_hair_warping_strength);
                // Collects the item's placement and shape parameters; file attributes such as
                // shapesrc, shapesrc3d, feathersrc3d, imagesrc and secondsrc are stored as cache
                // paths wrapped by StringListJson, while the rest are copied as raw strings.
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("position", maskItem.attr_position);
                jsonObject.put("eyeleft", maskItem.attr_eyeleft);
                jsonObject.put("eyetop", maskItem.attr_eyetop);
                jsonObject.put("eyeright", maskItem.attr_eyeright);
                jsonObject.put("eyebottom", maskItem.attr_eyebottom);
                jsonObject.put("eyeshadowside", maskItem.attr_eyeshadowside);
                String tmp = maskItem.attr_shapesrc;
                tmp = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(tmp));
                jsonObject.put("shapesrc", StringListJson.toJsonArray(tmp));

                jsonObject.put("browhead", maskItem.attr_browhead);
                jsonObject.put("browtop", maskItem.attr_browtop);
                jsonObject.put("browtail", maskItem.attr_browtail);

                jsonObject.put("basicbrowhead", maskItem.attr_basicbrowhead);
                jsonObject.put("basicbrowtop", maskItem.attr_basicbrowtop);
                jsonObject.put("basicbrowtail", maskItem.attr_basicbrowtail);

                jsonObject.put("basiceyehead", maskItem.attr_basiceyehead);
                jsonObject.put("basiceyetop", maskItem.attr_basiceyetop);
                jsonObject.put("basiceyetail", maskItem.attr_basiceyetail);

                tmp = maskItem.attr_shapesrc3d;
                tmp = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(tmp));
                jsonObject.put("shapesrc3d", StringListJson.toJsonArray(tmp));

                jsonObject.put("browhead3d", maskItem.attr_browhead3d);
                jsonObject.put("browtop3d", maskItem.attr_browtop3d);
                jsonObject.put("browtail3d", maskItem.attr_browtail3d);

                jsonObject.put("browpositionx", maskItem.attr_browpositionx);
                jsonObject.put("browpositiony", maskItem.attr_browpositiony);
                jsonObject.put("browthickness", maskItem.attr_browthickness);
                jsonObject.put("browcurvature", maskItem.attr_browcurvature);
                jsonObject.put("browdefinition", maskItem.attr_browdefinition);

                jsonObject.put("oversizedratio", maskItem.attr_oversizedratio);

                jsonObject.put("upperhead3d", maskItem.attr_upperhead3d);
                jsonObject.put("uppermiddle3d", maskItem.attr_uppermiddle3d);
                jsonObject.put("uppertail3d", maskItem.attr_uppertail3d);
                jsonObject.put("lowerhead3d", maskItem.attr_lowerhead3d);
                jsonObject.put("lowermiddle3d", maskItem.attr_lowermiddle3d);
                jsonObject.put("lowertail3d", maskItem.attr_lowertail3d);
                tmp = maskItem.attr_feathersrc3d;
                tmp = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(tmp));
                jsonObject.put("feathersrc3d", StringListJson.toJsonArray(tmp));
                jsonObject.put("browgoldenratio", maskItem.attr_browgoldenratio);
                jsonObject.put("browmatchthickness", maskItem.attr_browmatchthickness);
                jsonObject.put("browheadlocation", maskItem.attr_browheadlocation);
                jsonObject.put("browtaillocation", maskItem.attr_browtaillocation);

                jsonObject.put("imagesrc", StringListJson.toJsonArray(imageSrcPath));
                jsonObject.put("modelanchorleft", maskItem.attr_modelanchorleft);
                jsonObject.put("modelanchorright", maskItem.attr_modelanchorright);

                jsonObject.put("modelanchorlefttop", maskItem.attr_modelanchorlefttop);
                jsonObject.put("modelanchorleftbottom", maskItem.attr_modelanchorleftbottom);
                jsonObject.put("modelanchorrighttop", maskItem.attr_modelanchorrighttop);
                jsonObject.put("modelanchorrightbottom", maskItem.attr_modelanchorrightbottom);

                jsonObject.put("eyewearwidth", maskItem.attr_eyewearwidth);

                String secondSrc = maskItem.attr_secondsrc;
                secondSrc = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(secondSrc));
                jsonObject.put("secondsrc", StringListJson.toJsonArray(secondSrc));

                jsonObject.put("modelanchorlefteye", maskItem.attr_modelanchorlefteye);
                jsonObject.put("modelanchorrighteye", maskItem.attr_modelanchorrighteye);
                jsonObject.put("modelanchorleftface", maskItem.attr_modelanchorleftface);
                jsonObject.put("modelanchorrightface", maskItem.attr_modelanchorrightface);

                jsonObject.put("wigshadowstrength", maskItem.attr_wigshadowstrength);

                // Pattern masks carry an empty thumbnail and color guid, and the resolved obb and
                // occluder paths as single-item lists.
                patternMaskVOs.add(new com.renvivel.perfectlib.ymk.template.PatternMask(
                        guid, String.valueOf(++offset),
                        singletonList(srcPath), jsonObject.toString(),
                        Collections.singletonList(""),
                        "",
                        Collections.singletonList(obbFilePath),
                        Collections.singletonList(occluderSrcPath),
                        hairWarpingStrength));
            }
        }

        for (TattooMask tattoo_mask1 : tattoo_mask) {
            if (!isResourceSane) {
                break;
            }
            // Uses an index loop, so the record number is offset + 1 and restarts at "1" for each
            // tattoo group.
            for (int offset = 0; offset < tattoo_mask1.mask.size(); offset++) {
                final MaskItem maskItem = tattoo_mask1.mask.get(offset);
                final String src = maskItem.attr_src;
                final NetworkTaskUtils srcUrl = downloadInfo.tasks.get(src);
                final String srcPath = NetworkTaskUtils.getCachePath(guid, srcUrl);
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("eyeleft", maskItem.attr_eyeleft);
                jsonObject.put("eyetop", maskItem.attr_eyetop);
                jsonObject.put("eyeright", maskItem.attr_eyeright);
                jsonObject.put("eyebottom", maskItem.attr_eyebottom);

                jsonObject.put("browhead", maskItem.attr_browhead);
                jsonObject.put("browtop", maskItem.attr_browtop);
                jsonObject.put("browtail", maskItem.attr_browtail);

                jsonObject.put("side", maskItem.attr_side);
                jsonObject.put("position", maskItem.attr_position);
                jsonObject.put("blend_mode", maskItem.attr_blend_mode);
                jsonObject.put("intensity", maskItem.attr_intensity);

                // Unlike pattern masks, the tattoo source path is validated even when attr_src is
                // empty; the JSON above is built first but discarded on failure.
                if (!Template2.isPathValid(srcPath)) {
                    isResourceSane = false;
                    break;
                }
                // Tattoo records get empty values for their last two fields and are kept in the
                // local list until the final validity decision.
                tattooMaskVOs.add(new com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask(
                        guid,
                        String.valueOf(offset + 1),
                        singletonList(srcPath),
                        jsonObject.toString(),
                        "",
                        ""));
            }
        }

        for (ColoredMask colored_maskItem : colored_mask) {
            if (!isResourceSane) {
                break;
            }
            int offset1 = 0;
            for (MaskItem maskItem : colored_maskItem.mask) {
                final String src = maskItem.attr_src;
                final NetworkTaskUtils srcUrl = downloadInfo.tasks.get(src);
                final String srcPath = NetworkTaskUtils.getCachePath(guid, srcUrl);

                final String secondSrc = maskItem.attr_secondsrc;
                String thumbnailsrc = maskItem.attr_thumbnail;
                thumbnailsrc = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(thumbnailsrc));
                String tmp = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(secondSrc));
                final int hairWarpingStrength = TemplateConsts.parseInt(maskItem.attr_hair_warping_strength);

                // The source path must always be valid, while secondsrc is checked only when the
                // attribute is non-empty.
                if (!Template2.isPathValid(srcPath)
                        || (!TextUtils.isEmpty(secondSrc) && !Template2.isPathValid(tmp))) {
                    isResourceSane = false;
                    break;
                }
                final JSONObject makeupParams_mask = new JSONObject();
                makeupParams_mask.put("modelanchorleft", maskItem.attr_modelanchorleft);
                makeupParams_mask.put("modelanchorright", maskItem.attr_modelanchorright);
                makeupParams_mask.put("modelanchorlefttop", maskItem.attr_modelanchorlefttop);
                makeupParams_mask.put("modelanchorleftbottom", maskItem.attr_modelanchorleftbottom);
                makeupParams_mask.put("modelanchorrighttop", maskItem.attr_modelanchorrighttop);
                makeupParams_mask.put("modelanchorrightbottom", maskItem.attr_modelanchorrightbottom);
                makeupParams_mask.put("eyewearwidth", maskItem.attr_eyewearwidth);

                // An empty secondsrc attribute writes an empty entry whatever getCachePath
                // returned for it.
                if (TextUtils.isEmpty(secondSrc)) {
                    tmp = "";
                }
                makeupParams_mask.put("secondsrc", StringListJson.toJsonArray(tmp));

                makeupParams_mask.put("browpositionx", maskItem.attr_browpositionx);
                makeupParams_mask.put("browpositiony", maskItem.attr_browpositiony);
                makeupParams_mask.put("browthickness", maskItem.attr_browthickness);
                makeupParams_mask.put("browcurvature", maskItem.attr_browcurvature);
                makeupParams_mask.put("browdefinition", maskItem.attr_browdefinition);
                makeupParams_mask.put("oversizedratio", maskItem.attr_oversizedratio);
                makeupParams_mask.put("upperhead3d", maskItem.attr_upperhead3d);
                makeupParams_mask.put("uppermiddle3d", maskItem.attr_uppermiddle3d);
                makeupParams_mask.put("uppertail3d", maskItem.attr_uppertail3d);
                makeupParams_mask.put("lowerhead3d", maskItem.attr_lowerhead3d);
                makeupParams_mask.put("lowermiddle3d", maskItem.attr_lowermiddle3d);
                makeupParams_mask.put("lowertail3d", maskItem.attr_lowertail3d);
                tmp = maskItem.attr_feathersrc3d;
                tmp = NetworkTaskUtils.getCachePath(guid, downloadInfo.tasks.get(tmp));
                makeupParams_mask.put("feathersrc3d", StringListJson.toJsonArray(tmp));
                makeupParams_mask.put("browgoldenratio", maskItem.attr_browgoldenratio);
                makeupParams_mask.put("browmatchthickness", maskItem.attr_browmatchthickness);
                makeupParams_mask.put("browheadlocation", maskItem.attr_browheadlocation);
                makeupParams_mask.put("browtaillocation", maskItem.attr_browtaillocation);

                // One new guid per colored mask item links all of its ColorRecords to the
                // PatternMask built below.
                final String colorGuid = Template2.newGuid();
                for (String colorParams : maskItem.color) {
                    final ColorParams showCase = null;
                    final JSONObject jsonObject = showCase.toJsonFromStrings("", "",
                            String.valueOf(-1), String.valueOf(-1), "", String.valueOf(-1),
                            null, "",
                            "", "");
                    // Color records are added straight to template, not to a local list, so
                    // records from items processed before a later failure stay on template.
                    template.colorRecords.add(new ColorRecord(colorGuid, assetRoot, colorParams.trim(),
                            String.valueOf(-1), source.name(), jsonObject.toString(), "", ""));
                }

                // Colored masks share the local list with pattern masks, so both kinds under one
                // guid start numbering at "1" within their own groups.
                patternMaskVOs.add(new com.renvivel.perfectlib.ymk.template.PatternMask(guid, String.valueOf(++offset1),
                        singletonList(srcPath), makeupParams_mask.toString(),
                        Collections.singletonList(thumbnailsrc), colorGuid,
                        Collections.singletonList(""),
                        Collections.singletonList(""),
                        hairWarpingStrength));
            }
        }

        // Each loop here keeps only the last entry's attr_type; an empty list leaves "".
        String lipstickTypes = "";
        for (LipstickProfile lipstickProfile : lipstick_profile) {
            lipstickTypes = lipstickProfile.attr_type;
        }
        String eyeBrowModes = "";
        for (EyebrowMode eyebrowMode : eyebrow_mode) {
            eyeBrowModes = eyebrowMode.attr_type;
        }
        String eyeBrowModes_3d = "";
        for (EyebrowMode3d eyebrowMode : eyebrow_mode_3d) {
            eyeBrowModes_3d = eyebrowMode.attr_type;
        }

        // Replaces any palette list already stored under this guid, so a second build of the same
        // template does not accumulate duplicates.
        template.patternPalettes.put(guid, new ArrayList<>());
        for (Palette palette : palettes) {
            for (PaletteColor patternPaletteItem : palette.palette_guid) {
                final String palettes_color = patternPaletteItem.inner_text;
                final String color_intensities = patternPaletteItem.attr_color_intensities;
                final String radius = patternPaletteItem.attr_radius;
                int colorIntensityCount = 0;
                // Counts comma-separated intensities, e.g. "10,20,30" gives 3; String.split drops
                // trailing empty parts, so "10,20," gives 2, and an empty string gives 0.
                if (!color_intensities.isEmpty()) {
                    colorIntensityCount = color_intensities.split(",").length;
                }

                // Palettes are stored whether or not the masks turn out valid.
                template.patternPalettes.get(guid).add(new PatternPalette(guid, palettes_color, source.name(), colorIntensityCount, color_intensities, radius, "", PatternPalette.EMPTY));
            }
        }

        // Collects the template-wide settings, including the last lipstick and eyebrow types
        // chosen above, into the PatternInfo settings.
        final PatternInfo.Settings.Builder builder = new PatternInfo.Settings.Builder()
                .setLipstickType(lipstickTypes)
                .setEyebrowMode(eyeBrowModes)
                .setEyebrow3dMode(eyeBrowModes_3d)
                .setWigColoringMode(wig_coloring_mode)
                .setFaceArtLayer2(face_art_layer)
                .setItemType(type)
                .setOmbreRange(ombre_range)
                .setOmbreLineOffset(ombre_line_offset)
                .setWigModelMode(wig_model_mode)
                .setWidthEnlarge(width_enlarge)
                .setUpperEnlarge(upper_enlarge)
                .setLowerEnlarge(lower_enlarge);

        // An empty thumbnail path is stored as the literal "-_-"; the default color is parsed only
        // when present, and the shading mask is the OR built from the pattern masks.
        final PatternInfo patterninfo1 = new PatternInfo(guid, assetRoot,
                nameJson,
                Collections.singletonList(TextUtils.isEmpty(thumbnailPath) ? "-_-" : thumbnailPath),
                source.name(), supportedMode, networkVersion, source == ResourceSource.DOWNLOAD, makeupTemplate.attr_sku_guid,
                builder.build(),
                !TextUtils.isEmpty(defaultColor) ? Template2.parseEffectColor(defaultColor) : "",
                defaultColorGuid,
                TextUtils.isEmpty(texture_supported_mode) ? "" : texture_supported_mode,
                !TextUtils.isEmpty(hidden_in_room) ? hidden_in_room : "",
                shadingDirectMask);

        // The pattern stays acceptable only if the stored thumbnail path is empty or valid; this
        // reads back the PatternInfo value rather than the local thumbnailPath.
        isResourceSane &= TextUtils.isEmpty(patterninfo1.getThumbnailPath())
                || Template2.isPathValid(patterninfo1.getThumbnailPath());

        // Masks and the pattern info are committed together; on failure none of them are added and
        // the guid goes to IdSystemDataHelper.addIfAbsent with the asset root and source.
        if (isResourceSane) {
            template.patternMasks.addAll(patternMaskVOs);
            template.tattooMasks.addAll(tattooMaskVOs);
            template.patterns.add(patterninfo1);
        } else {
            IdSystemDataHelper.addIfAbsent(template, guid, assetRoot, source);
        }
        // Walks every palette on template, including those stored by earlier builds under other
        // guids, and passes each palette guid to addPaletteIfAbsent whether or not this build
        // succeeded.
        for (Collection<PatternPalette> patternPalettes : template.patternPalettes.values()) {
            for (PatternPalette patternPalette : patternPalettes) {
                IdSystemDataHelper.addPaletteIfAbsent(template,
                        patternPalette.getPaletteGuid(), assetRoot, source);
            }
        }

        // Returns the same object that was passed in, or the fresh one made when null was given.
        return template;
    }
}
