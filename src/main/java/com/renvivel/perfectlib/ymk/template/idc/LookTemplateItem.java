package com.renvivel.perfectlib.ymk.template.idc;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.ColorRecord;
import com.renvivel.perfectlib.ymk.template.DownloadItem;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;
import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * The template data class in template json file.
 */
@NBSInstrumented
@Gsonlizable
public class LookTemplateItem {
    /**
     * Shared instance in which every attribute is an empty string.
     */
    public static final LookTemplateItem INSTANCE = new LookTemplateItem();
    public final String attr_sku_guid;
    public final String attr_guid;
    public final String attr_color_number;
    public final String attr_intensity;
    public final String attr_glow_intensity;
    public final String attr_coverage_intensity;
    public final String attr_skin_smooth_intensity;
    public final String inner_text;

    /**
     * Gson uses this no-arg constructor, so any attribute missing from the template JSON stays an
     * empty string instead of null.
     */
    private LookTemplateItem() {
        // assigned here rather than inline so the values set by Gson are not replaced by constants
        attr_sku_guid = "";
        attr_guid = "";
        attr_color_number = "";
        attr_intensity = "";
        attr_glow_intensity = "";
        attr_coverage_intensity = "";
        attr_skin_smooth_intensity = "";
        inner_text = "";
    }

    /**
     * Builds a single-color template from this item's attributes. It must be called on a worker
     * thread, which buildTemplate checks.
     */
    public Optional<Template2.Template> createTemplate(String name, YmkModel.ResourceSource defaultSource) {
        return buildTemplate(this, name, defaultSource);
    }

    private static Optional<Template2.Template> buildTemplate(
            LookTemplateItem idcItem, String name, YmkModel.ResourceSource defaultSource) {

        // These checks run before any template state is built, so a misuse fails without side
        // effects.
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(idcItem);

        final Template2.Template template = new Template2.Template();

        // add the SKU
        {
            // An empty SKU GUID leaves the template with no SKU entry rather than an empty one.
            if (!TextUtils.isEmpty(idcItem.attr_sku_guid)) {
                template.skuGuids.add(idcItem.attr_sku_guid);
            }
        }

        // resolve the resource asset path
        final String assetPath = Template2.newGuid();

        // create the color record
        {
            final JSONObject argbJson = ((YmkModel.ArgbColor.ColorParams) null).toJsonFromStrings(
                    "",
                    "",
                    String.valueOf(false),
                    String.valueOf(-1),
                    "",
                    String.valueOf(-1),
                    null,
                    idcItem.attr_glow_intensity,
                    idcItem.attr_coverage_intensity,
                    idcItem.attr_skin_smooth_intensity
            );
            final String argbString = !(argbJson instanceof JSONObject) ? argbJson.toString()
                    : NBSJSONObjectInstrumentation.toString(argbJson);

            // The color record is always added. Only the download item below depends on whether the
            // palette is already stored with a matching source.
            final ColorRecord colorRecord = new ColorRecord(
                    assetPath,
                    name,
                    Template2.parseEffectColor(idcItem.inner_text.trim()),
                    String.valueOf(idcItem.attr_intensity),
                    defaultSource.name(),
                    argbString,
                    idcItem.attr_guid,
                    "");
            template.colorRecords.add(colorRecord);

            {
                // Palettes stored with a matching source get no download entry. The others point to the color
                // record by its ID, so the record has to exist first. The download flag is set
                // only when the source is DOWNLOAD.
                if (!PaletteTemplate.isPaletteStoredWithMatchingSource(idcItem.attr_guid, defaultSource)) {
                    final DownloadItem downloadItem = new DownloadItem(
                            idcItem.attr_guid, colorRecord.getPaletteGuid(),
                            1,
                            "",
                            "",
                            defaultSource.name(),
                            Template2.DEFAULT_SCALE,
                            defaultSource == YmkModel.ResourceSource.DOWNLOAD,
                            idcItem.attr_sku_guid,
                            name,
                            idcItem.attr_color_number,
                            "");
                    template.downloadItems.add(downloadItem);
                }
            }
        }

        return TemplateLoader.load(template);
    }
}
