/*
 * Runs after an IdcFilesDownloader has fetched all of a pattern's files. It rebuilds the pattern
 * template from the downloaded components and adds it as one more ParseContext for the SKU in the
 * owner's templateMap. insertToDatabase later stores it next to the context that collectPatterns
 * registered before the download.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemData;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;

import java.util.Map;

import org.json.JSONException;

final class PatternCollectAction implements io.reactivex.functions.Action
{
    private final MakeupTemplate template;
    private final SkuData sku;
    private final Map downloadMap;
    private final SkuDataForProtocol owner;
    private final String skuGuid;

    private PatternCollectAction(MakeupTemplate makeupTemplate,
        SkuData skuData, Map downloadMap, SkuDataForProtocol owner, String skuGuid)
    {
        this.template = makeupTemplate;
        this.sku = skuData;
        this.downloadMap = downloadMap;
        this.owner = owner;
        this.skuGuid = skuGuid;
    }

    public static io.reactivex.functions.Action create(MakeupTemplate makeupTemplate,
        SkuData skuData, Map downloadMap, SkuDataForProtocol owner, String skuGuid)
    {
        return new PatternCollectAction(makeupTemplate, skuData, downloadMap, owner, skuGuid);
    }

    @Override
    public void run() throws JSONException
    {
        // Wrapping downloadMap in IdSystemData lets buildTemplate resolve the pattern's parts from
        // the mapped components. A JSONException thrown here propagates out of run and into the
        // Completable that invoked it as its completion action.
        Template template = this.template.buildTemplate(null, ResourceSource.SKU, sku.getType(), Template2.DEFAULT_SCALE,
            new IdSystemData(downloadMap));
        owner.templateMap.put(skuGuid, new ParseContext(template));
    }
}
