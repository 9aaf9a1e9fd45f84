/*
 * Adds one thumbnail texture for the item identified by attr_guid to a Template. toTemplate
 * delegates to buildThumbnailTemplate, which must run on a worker thread. It creates a Template
 * when given null and otherwise appends to the one passed in, then returns that same object.
 */
package com.renvivel.perfectlib.ymk.template.idc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskUtils;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.renvivel.perfectlib.ymk.template.TextureEntry;

import java.util.Collections;

@Gsonlizable
public class ThumbnailTemplate
{

    public static final ThumbnailTemplate INSTANCE = new ThumbnailTemplate();

    public final String attr_guid;

    public final String attr_thumbnail;

    private ThumbnailTemplate()
    {
        this.attr_guid = "";
        this.attr_thumbnail = "";
    }

    public Template toTemplate(@Nullable Template template, IdSystemData idSystemData)
    {
        return buildThumbnailTemplate(this, template, idSystemData);
    }

    @NonNull
    private static Template buildThumbnailTemplate(@NonNull ThumbnailTemplate template, @Nullable Template processData, IdSystemData idSystemData)
    {
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(template);
        processData = processData == null ? new Template() : processData;

        // The local path comes from NetworkTaskUtils.getCachePath for the guid and the task
        // idSystemData holds under attr_thumbnail. The new entry lists only this one path, with an
        // empty last argument.
        final String thumbnailLocalPath = NetworkTaskUtils.getCachePath(template.attr_guid, idSystemData.tasks.get(template.attr_thumbnail));
        final TextureEntry textureEntry = new TextureEntry(template.attr_guid, Collections.singletonList(thumbnailLocalPath), "");
        processData.textures.add(textureEntry);

        return processData;
    }

}
