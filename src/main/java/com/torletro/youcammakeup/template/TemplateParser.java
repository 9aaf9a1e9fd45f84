/*
 * Parses the JSON of a template API response into nested read-only classes and pulls the pattern
 * items out of it. parseTemplate feeds the text to a shared Gson and produces a TemplateResponse
 * whose result list holds TemplateEntry objects. Each entry's payload carries one TemplateItem
 * under the key pattern, holding strings plus lists of localized names, masks, eyebrow modes,
 * lipstick profiles and palette groups. getPatterns then flattens the response into the items that
 * have both an entry id and an item guid. Gson binds each JSON key to the field with the same
 * name, so renaming a field changes the key it reads.
 */
package com.torletro.youcammakeup.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class TemplateParser {

     /**
      * Built once with default settings and shared by every call; Gson instances are thread-safe,
      * so concurrent parses can use it.
      */
     private static final Gson GSON = new GsonBuilder().create();

     public static TemplateResponse parseTemplate(final String templateApiJson){
         Gson gson = GSON;
         // GSON is non-null and declared as Gson, so the instanceof test always holds. Parsing
         // therefore always goes through NBSGsonInstrumentation.fromJson with the same Gson, text
         // and target class.
         return (TemplateResponse) (!(gson instanceof Gson) ? gson.fromJson(templateApiJson, TemplateResponse.class)
                 : NBSGsonInstrumentation.fromJson(gson, templateApiJson, TemplateResponse.class));
     }

    /**
     * Holds lists of names, one list per locale key, each read from the JSON key that matches the
     * field name as it stands. These initializers run inside the private no-arg constructor, which
     * Gson calls before writing the parsed fields through reflection, so final does not stop Gson
     * from filling them. A key absent from the JSON keeps its empty immutable list.
     */
    @Gsonlizable
    public static class LocalizedNames {
         public final List<String> def = Collections.emptyList();
         public final List<String> enu = Collections.emptyList();
         public final List<String> cht = Collections.emptyList();
         public final List<String> chs = Collections.emptyList();
         public final List<String> jpn = Collections.emptyList();
         public final List<String> kor = Collections.emptyList();
         public final List<String> deu = Collections.emptyList();
         public final List<String> esp = Collections.emptyList();
         public final List<String> fra = Collections.emptyList();
         public final List<String> ita = Collections.emptyList();
         public final List<String> plk = Collections.emptyList();
         public final List<String> ptb = Collections.emptyList();
         public final List<String> ptg = Collections.emptyList();
         public final List<String> prt = Collections.emptyList();
         public final List<String> rus = Collections.emptyList();
         public final List<String> nld = Collections.emptyList();
         public final List<String> idn = Collections.emptyList();
         public final List<String> mys = Collections.emptyList();
         public final List<String> tha = Collections.emptyList();
         public final List<String> tur = Collections.emptyList();
         public final List<String> fas = Collections.emptyList();

         private LocalizedNames() {
         }
    }

    // Fields are assigned in the constructor so Gson's values are not replaced by inlined constants.
    @Gsonlizable
     public static class MaskAttributes {
         /**
          * Every attribute except color is read as a raw string and stays empty when its key is
          * absent, so callers convert the text themselves.
          */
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
          * The only list attribute; it defaults to an empty immutable list, so readers can iterate
          * it without a null check when the key is absent.
          */
         public final List<String> color;
         public final String attr_hair_warping_strength;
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

         /**
          * Gson calls this private constructor before filling fields, so each key missing from the
          * JSON keeps the default set here.
          */
         private MaskAttributes() {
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
             color = Collections.emptyList();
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
         }
    }

    /**
     * Holds one type string read from the key attr_type, empty when that key is absent.
     */
    @Gsonlizable
     public static class LipstickProfile {
         public final String attr_type;

         private LipstickProfile() {
             attr_type = "";
         }
    }

    /**
     * Has the same shape as LipstickProfile but is a separate type, bound to the eyebrow_mode list
     * of TemplateItem.
     */
    @Gsonlizable
     public static class EyebrowMode {
         public final String attr_type;

         private EyebrowMode() {
             attr_type = "";
         }
    }

    /**
     * Wraps a list of MaskAttributes under the key mask. ColoredMask, TattooMask and PatternMask
     * share this shape but are distinct types bound to different TemplateItem fields.
     */
    @Gsonlizable
     public static class ColoredMask {
         public final List<MaskAttributes> mask = Collections.emptyList();

         private ColoredMask() {
         }
    }

    /**
     * Read from TemplateItem's tattoo_mask list; its mask list defaults to empty.
     */
    @Gsonlizable
     public static class TattooMask {
         public final List<TemplateParser.MaskAttributes> mask = Collections.emptyList();

         private TattooMask() {
         }
    }

    /**
     * Read from TemplateItem's pattern_mask list; its mask list defaults to empty.
     */
    @Gsonlizable
     public static class PatternMask {
         public final List<TemplateParser.MaskAttributes> mask = Collections.emptyList();

         private PatternMask() {
         }
    }

    /**
     * Holds three raw strings for one palette entry, each empty when its key is absent; inner_text
     * binds to the key of that name like any other field.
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

    @Gsonlizable
     public static class PaletteGroup {
         /**
          * Despite its name, this field holds PaletteColor objects rather than plain strings, and
          * it binds to the JSON key palette_guid.
          */
         public final List<TemplateParser.PaletteColor> palette_guid = Collections.emptyList();

         private PaletteGroup() {
         }
    }

    /**
     * Describes one template with its guid, thumbnail, SKU guid, mode strings, string flags, and
     * lists of names, masks, eyebrow modes, lipstick profiles and palettes. getPatterns keeps an
     * item only when attr_guid is non-empty.
     */
    @Gsonlizable
     public static class TemplateItem {
         public final String attr_guid;
         public final String attr_thumbnail;
         public final String attr_sku_guid;
         public final String attr_supported_mode;
         public final String attr_texture_supported_mode;
         public final List<TemplateParser.LocalizedNames> name;
         public final List<TemplateParser.PatternMask> pattern_mask;
         public final List<TemplateParser.TattooMask> tattoo_mask;
         public final List<TemplateParser.ColoredMask> colored_mask;
         public final List<TemplateParser.EyebrowMode> eyebrow_mode;
         public final List<TemplateParser.LipstickProfile> lipstick_profile;
         public final String attr_wig_model_mode;
         public final String attr_wig_coloring_mode;
         public final String attr_hidden_in_room;
         public final String attr_face_art_layer2;
         public final List<TemplateParser.PaletteGroup> palettes;

         /**
          * Every list defaults to an empty immutable list and every string to empty, so an item
          * parsed from sparse JSON has no null fields for absent keys.
          */
         private TemplateItem() {
             attr_guid = "";
             attr_thumbnail = "";
             attr_sku_guid = "";
             attr_supported_mode = "";
             attr_texture_supported_mode = "";
             name = Collections.emptyList();
             pattern_mask = Collections.emptyList();
             tattoo_mask = Collections.emptyList();
             colored_mask = Collections.emptyList();
             eyebrow_mode = Collections.emptyList();
             lipstick_profile = Collections.emptyList();
             attr_wig_model_mode = "";
             attr_wig_coloring_mode = "";
             attr_hidden_in_room = "";
             attr_face_art_layer2 = "";
             palettes = Collections.emptyList();
         }
     }

    @Gsonlizable
     static class PatternPayload {
         /**
          * The default TemplateItem keeps payload.pattern non-null when the pattern key is absent,
          * which getPatterns needs because it reads attr_guid with no null check.
          */
         final TemplateParser.TemplateItem pattern = new TemplateParser.TemplateItem();
    }

    @Gsonlizable
     public static class TemplateEntry {
         /**
          * getPatterns checks id before reading the payload. An entry with no payload key gets a
          * default item whose empty attr_guid makes getPatterns skip it.
          */
         final String id;
         final TemplateParser.PatternPayload payload;

         public TemplateEntry() {
             id = "";
             payload = new TemplateParser.PatternPayload();
        }
    }

    @Gsonlizable
     public static class TemplateResponse {
         /**
          * Has no default value, so it stays null when the JSON lacks the result key; getPatterns
          * checks it with CollectionUtils.isEmpty before looping.
          */
         List<TemplateParser.TemplateEntry> result;

         /**
          * Keeps, in input order, the pattern items of entries whose id and item attr_guid are
          * both non-empty. Example: ids a, empty and c with guids g1, g2 and empty give only the
          * item with g1. With no result it returns the immutable Collections.emptyList();
          * otherwise it returns a new ArrayList, which may itself be empty.
          */
         public List<TemplateParser.TemplateItem> getPatterns() {
             if (CollectionUtils.isEmpty(result)) {
                 return Collections.emptyList();
             }
             List<TemplateParser.TemplateItem> templateItems = new ArrayList<>();
             for (TemplateParser.TemplateEntry entry : result) {
                 String guid = entry.id;
                 // TextUtils.isEmpty treats a null id and a zero-length id alike, so either one
                 // skips the entry.
                 if (TextUtils.isEmpty(guid)) {
                     continue;
                 }
                 TemplateParser.TemplateItem item = entry.payload.pattern;
                 if (!TextUtils.isEmpty(item.attr_guid)) {
                     templateItems.add(item);
                 }
             }
             return templateItems;
        }
    }
}
