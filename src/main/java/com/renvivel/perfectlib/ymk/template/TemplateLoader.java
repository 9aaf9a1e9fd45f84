package com.renvivel.perfectlib.ymk.template;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * Entry points for the JSON form of templates that the ID system serves.
 */
public final class TemplateLoader {

    private TemplateLoader() {
    }

    /**
     * Wraps a built template for the callers that chain on Optional.
     */
    public static Optional<Template2.Template> load(Template2.Template template) {
        return Optional.of(template);
    }

    /**
     * Reads one component of a getIDSystemData response.
     */
    public static TemplateComponent load(String body) {
        return GsonConfig.defaultGson.fromJson(body, TemplateComponent.class);
    }

    /**
     * One ID-system resource: a pattern, a palette or a texture, under the template file's element
     * names. Parts the resource does not have are null.
     */
    @Gsonlizable
    public static final class TemplateComponent {
        @SerializedName("pattern")
        private final MakeupTemplate makeupTemplate;
        @SerializedName("palette")
        private final PaletteTemplate paletteTemplate;
        @SerializedName("texture")
        private final ThumbnailTemplate thumbnailTemplate;

        private TemplateComponent() {
            makeupTemplate = null;
            paletteTemplate = null;
            thumbnailTemplate = null;
        }

        public MakeupTemplate getMakeupTemplate() {
            return makeupTemplate;
        }

        public PaletteTemplate getPaletteTemplate() {
            return paletteTemplate;
        }

        public ThumbnailTemplate getThumbnailTemplate() {
            return thumbnailTemplate;
        }
    }
}
