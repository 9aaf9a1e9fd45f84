/*
 * Final step of getIdSystemData2: turns a loaded IdSystemResult into a new ParseContext whose
 * template holds pattern, texture and palette components. The context is paired with one
 * IdSystemInfo per requested id. styleKey receives the group name of the makeup type. ids receives
 * every requested id, including ones already stored. The pair is wrapped in Single.just, so the
 * mapper does its work synchronously inside flatMap.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import com.google.common.collect.ImmutableList;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

final class IdSystemDataMapper implements Function<IdSystemData.IdSystemResult, SingleSource<Pair<List<IdSystemInfo>, ParseContext>>> {

    final int requestId;
    final List ids;
    final String groupId;
    final ResourceSource modelData;
    final String styleKey;
    final float intensity;

    IdSystemDataMapper(int requestId, List ids, String groupId, ResourceSource modelData, String styleKey, float intensity) {

        this.requestId = requestId;
        this.ids = ids;
        this.groupId = groupId;
        this.modelData = modelData;
        this.styleKey = styleKey;
        this.intensity = intensity;
    }

    @Override
    public SingleSource<Pair<List<IdSystemInfo>, ParseContext>> apply(IdSystemData.IdSystemResult componentMapResultPair) throws JSONException {
        // A fresh context per call keeps the results of different requests apart.
        final Template2.ParseContext context = new Template2.ParseContext();
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] #makeData(); begin");
        fillTemplate(context.getTemplate(), componentMapResultPair);
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] #makeData(); end");
        ImmutableList.Builder<IdSystemInfo> idSystemBuilder = ImmutableList.builder();
        // With ids [a, b] and groupId g, the list is (a, g), (b, g). With an empty or null
        // groupId, each id is linked to an empty group list instead.
        for (String id : (List<String>) ids) {
            if (!TextUtils.isEmpty(groupId)) {
                idSystemBuilder.add(new IdSystemInfo(id, groupId));
            } else {
                idSystemBuilder.add(new IdSystemInfo(id, Collections.<String>emptyList()));
            }
        }

        return Single.just(Pair.create(idSystemBuilder.build(), context));
    }

    /**
     * Patterns are filled before textures and palettes. Only the pattern step declares
     * JSONException, and when it is thrown, apply throws it and the stream fails.
     */
    void fillTemplate(Template fillThis, IdSystemData.IdSystemResult source) throws JSONException {
        fillPatternComponents(fillThis, source);
        fillTextureComponents(fillThis, source);
        fillPaletteComponents(fillThis, source);
    }

    private void fillTextureComponents(Template fillThis, IdSystemData.IdSystemResult source) {
        for (ThumbnailTemplate d : source.thumbnailTemplates) {
            d.toTemplate(fillThis, source);
        }
    }

    private void fillPatternComponents(Template fillThis, IdSystemData.IdSystemResult source) throws JSONException {
        for (MakeupTemplate d : source.makeupTemplates) {
            // The request's modelData, styleKey and intensity are applied to every makeup
            // template.
            d.buildTemplate(fillThis, modelData, styleKey, intensity, source);
        }
    }

    private void fillPaletteComponents(Template fillThis, IdSystemData.IdSystemResult source) {
        for (PaletteTemplate d: source.paletteTemplates) {
            d.toProcessDataWith(fillThis, styleKey, modelData, source);
        }
    }

}
