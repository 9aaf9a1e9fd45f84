/*
 * Shared lookup tables and parsing helpers for template data. They cover locale-to-language codes,
 * product category names, two-way conversion between category strings and MakeupType, intensity
 * fixing for color lists, a process-wide scale, shading direction bit flags, and lenient number
 * parsing. The members are static and independent; the only order rule is that getScale returns 0
 * until setScale has run.
 */
package com.renvivel.perfectlib.ymk.template;

import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateConsts {

    /**
     * Three-letter language codes used by templates; def is the only constant that LANGUAGE_MAP
     * never returns.
     */
    public enum LanguageCode {

        enu,
        cht,
        chs,
        jpn,
        kor,
        deu,
        esp,
        fra,
        ita,
        plk,
        ptb,
        ptg,
        prt,
        rus,
        nld,
        idn,
        mys,
        tha,
        tur,
        fas,
        def;

        /**
         * Keys are either a bare language ("en") or language_region ("zh_TW"), and matching is
         * exact. A lookup for "pt_BR" gives ptb, plain "pt" gives prt, and an unlisted key gives
         * null.
         */
        public static final Map<String, LanguageCode> LANGUAGE_MAP = buildLanguageMap();

        private static Map<String, LanguageCode> buildLanguageMap() {
            Map<String, LanguageCode> map = new HashMap<>();
            map.put("en", enu);
            map.put("zh_TW", cht);
            map.put("zh_CN", chs);
            map.put("ja", jpn);
            map.put("ko", kor);
            map.put("de", deu);
            map.put("es", esp);
            map.put("fr", fra);
            map.put("it", ita);
            map.put("pl", plk);
            map.put("pt_BR", ptb);
            map.put("pt_PT", ptg);
            map.put("pt", prt);
            map.put("ru", rus);
            map.put("nl", nld);
            map.put("in", idn);
            map.put("ms", mys);
            map.put("th", tha);
            map.put("tr", tur);
            map.put("fa", fas);
            // Wrapped as unmodifiable, so a put on LANGUAGE_MAP throws instead of changing the
            // shared table.
            return Collections.unmodifiableMap(map);
        }

    }

    /**
     * Point has public x and y fields, so a write to this shared instance would be seen by every
     * reader; -1,-1 marks a position as not set.
     */
    public static final Point UNSET_POINT = new Point(-1, -1);

    /**
     * Twenty category names; parseModelType maps each one to a type other than UNDEFINED. Effect
     * categories such as "eye_enlarge" or "skin_smooth" are parsed but not listed here.
     */
    public static final String[] PRODUCT_TYPES = new String[]{
            "eye_brow",
            "eye_shadow",
            "eye_line",
            "eye_lash",
            "eye_contact",
            "eye_lid",
            "lipstick",
            "blush",
            "skin_toner",
            "wig",
            "eye_wear",
            "hair_band",
            "necklace",
            "earrings",
            "hat",
            "hair_dye",
            "face_art",
            "mustache",
            "face_contour_pattern",
            "lip_liner",
    };

    /**
     * A string switch calls hashCode, so a null category throws NullPointerException. Matching is
     * case-sensitive, with "red_eye_Removal" needing its capital R, and any unknown name gives
     * UNDEFINED. Note the crossed names: "face_contour" gives CONTOUR_FACE, while
     * "face_contour_pattern" gives FACE_CONTOUR.
     */
    public static MakeupType parseModelType(final String category) {
        switch (category) {
            case "skin_toner":
                return MakeupType.SKIN_TONER;
            case "eye_shadow":
                return MakeupType.EYE_SHADOW;
            case "eye_line":
                return MakeupType.EYE_LINES;
            case "eye_lash":
                return MakeupType.EYE_LASHES;
            case "eye_brow":
                return MakeupType.EYE_BROW;
            case "lipstick":
                return MakeupType.LIP_STICK;
            case "blush":
                return MakeupType.BLUSH;
            case "eye_contact":
                return MakeupType.EYE_CONTACT;
            case "eye_enlarge":
                return MakeupType.EYE_ENLARGER;
            case "eye_sparkle":
                return MakeupType.EYE_SPARKLE;
            case "eye_bag":
                return MakeupType.EYE_BAG_REMOVAL;
            case "eye_lid":
                return MakeupType.DOUBLE_EYELID;
            case "anti_shine":
                return MakeupType.SHINE_REMOVAL;
            case "skin_smooth":
                return MakeupType.SKIN_SMOOTHER;
            case "face_contour":
                return MakeupType.CONTOUR_FACE;
            case "face_reshaper":
                return MakeupType.FACE_RESHAPER;
            case "wig":
                return MakeupType.WIG;
            case "eye_wear":
                return MakeupType.EYE_WEAR;
            case "hair_band":
                return MakeupType.HAIR_BAND;
            case "necklace":
                return MakeupType.NECKLACE;
            case "earrings":
                return MakeupType.EARRINGS;
            case "hat":
                return MakeupType.HAT;
            case "hair_dye":
                return MakeupType.HAIR_DYE;
            case "face_art":
                return MakeupType.FACE_ART;
            case "mustache":
                return MakeupType.MUSTACHE;
            case "face_contour_pattern":
                return MakeupType.FACE_CONTOUR;
            case "lip_liner":
                return MakeupType.LIP_LINER;
            case "nose_enhancement":
                return MakeupType.CONTOUR_NOSE;
            case "teeth_whitener":
                return MakeupType.TEETH_WHITENER;
            case "red_eye_Removal":
                return MakeupType.RED_EYE_REMOVAL;
            case "blemish_removal":
                return MakeupType.BLEMISH_REMOVAL;
            default:
                return MakeupType.UNDEFINED;
        }
    }

    /**
     * Inverse of parseModelType: every string that parseModelType accepts, except "eye_sparkle",
     * maps back to itself here. A null type throws NullPointerException at the switch.
     */
    public static String modelTypeToName(final MakeupType type) {
        switch (type) {
            case LIP_STICK:
                return "lipstick";
            case BLUSH:
                return "blush";
            case SKIN_TONER:
                return "skin_toner";
            case EYE_BROW:
                return "eye_brow";
            case EYE_SHADOW:
                return "eye_shadow";
            case EYE_LINES:
                return "eye_line";
            case EYE_LASHES:
                return "eye_lash";
            case EYE_CONTACT:
                return "eye_contact";
            case DOUBLE_EYELID:
                return "eye_lid";
            case EYE_ENLARGER:
                return "eye_enlarge";
            case EYE_BAG_REMOVAL:
                return "eye_bag";
            case SKIN_SMOOTHER:
                return "skin_smooth";
            case CONTOUR_FACE:
                return "face_contour";
            case SHINE_REMOVAL:
                return "anti_shine";
            case FACE_RESHAPER:
                return "face_reshaper";
            case WIG:
                return "wig";
            case EYE_WEAR:
                return "eye_wear";
            case HAIR_BAND:
                return "hair_band";
            case NECKLACE:
                return "necklace";
            case EARRINGS:
                return "earrings";
            case HAT:
                return "hat";
            case HAIR_DYE:
                return "hair_dye";
            case FACE_ART:
                return "face_art";
            case MUSTACHE:
                return "mustache";
            case FACE_CONTOUR:
                return "face_contour_pattern";
            case LIP_LINER:
                return "lip_liner";
            case CONTOUR_NOSE:
                return "nose_enhancement";
            case TEETH_WHITENER:
                return "teeth_whitener";
            case RED_EYE_REMOVAL:
                return "red_eye_Removal";
            case BLEMISH_REMOVAL:
                return "blemish_removal";
            case UNDEFINED:
                return "";
        }
        // Reached for any MakeupType without a case above, EYE_SPARKLE included, so those types
        // give an empty string just as UNDEFINED does.
        return "";
    }

    /**
     * Valid intensities run from 0 to 100 inclusive. Each method changes the ArgbColor objects in
     * place and returns the same list it was given.
     */
    public static final class IntensityUtils {

        public static List<YmkModel.ArgbColor> fillOutOfRange(List<YmkModel.ArgbColor> colorlist, int defalutIntensity) {
            for (YmkModel.ArgbColor color : colorlist) {
                // Example with a default of 50: an intensity of 120 or -1 becomes 50, while 0 and
                // 100 are kept.
                if (0 > color.getIntensity() || color.getIntensity() > 100) {
                    color.setIntensity(defalutIntensity);
                }
            }
            return colorlist;
        }

        /**
         * Every item is overwritten, by values[i] or by the default where values is shorter; extra
         * values are ignored. Out-of-range values then fall back to the default, so three colors
         * with values [30, 150] and default 60 end as 30, 60, 60.
         */
        public static List<YmkModel.ArgbColor> applyValues(List<YmkModel.ArgbColor> list, List<Integer> values, final int defaultIntensity) {
            for (int i = 0; i < list.size(); ++i) {
                list.get(i).setIntensity(i < values.size() ? values.get(i) : defaultIntensity);
            }
            return fillOutOfRange(list, defaultIntensity);
        }

        /**
         * Only indexes present in both lists are touched, and an out-of-range value leaves the old
         * intensity in place rather than using a default. Values [30, 150] set the first item to
         * 30 and leave the second unchanged.
         */
        public static List<YmkModel.ArgbColor> applyValidValues(List<YmkModel.ArgbColor> list, List<Integer> values) {
            for (int i = 0; i < values.size() && i < list.size(); ++i) {
                Integer v = values.get(i);
                if (0 <= v && v <= 100) {
                    list.get(i).setIntensity(v);
                }
            }

            return list;
        }
    }

    /**
     * A process-wide static that holds 0.0f until setScale is called, with no synchronization
     * around reads or writes.
     */
    private static float scale;

    public static float getScale() {
        return scale;
    }

    public static void setScale(float s) {
        scale = s;
    }

    /**
     * Each direction other than NONE owns a distinct single bit, so several can be ORed into one
     * int and tested separately.
     */
    public enum ShadingDirection {

        NONE("", 0x0000),
        LEFT("left", 0x0001),
        RIGHT("right", 0x0002),
        UP("upper", 0x0004),
        DOWN("lower", 0x0008),
        HIGHLIGHT("highlight", 0x0010),
        CONTOUR("contour", 0x0020);

        final String label;
        final int flag;

        ShadingDirection(final String label, final int flag) {
            this.label = label;
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean hasFlag(final int flags) {
            // With flags 0x0005 (LEFT | UP), LEFT and UP return true and RIGHT returns false;
            // NONE's flag is 0, so NONE.hasFlag is always false.
            return (flags & flag) != 0x0000;
        }

        /**
         * The match is exact and case-sensitive, and "" gives NONE. A null or unknown label
         * matches nothing and throws IllegalArgumentException, unlike parseModelType, which falls
         * back to a value.
         */
        public static ShadingDirection fromLabel(final String label) {
            for (ShadingDirection direction : values()) {
                if (direction.label.equals(label)) {
                    return direction;
                }
            }
            throw new IllegalArgumentException();
        }

    }

    /**
     * Uses -1 as the result when nothing can be parsed.
     */
    public static float parseFloat(final String s) {
        return parseFloat(s, -1);
    }

    public static float parseFloat(final String s, float defaultValue) {
        try {
            // A null s throws at trim, and that is caught below, so null, blank and malformed
            // input all return defaultValue; blank input returns it without logging.
            final String value = s.trim();
            return TextUtils.isEmpty(value) ? defaultValue : Float.parseFloat(value);
        } catch (Throwable e) {
            Logger.d("TemplateConsts", "[atof] failed.", e);
            return defaultValue;
        }
    }

    /**
     * Uses -1 as the result when nothing can be parsed.
     */
    public static int parseInt(String s) {
        return parseInt(s, -1);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            final String value = s.trim();
            // Parsing as a double first accepts decimals: "2.9" gives 2 and "-2.9" gives -2 by
            // truncation. Java's cast clamps values beyond int range to Integer.MAX_VALUE or
            // MIN_VALUE, and "NaN" gives 0.
            return TextUtils.isEmpty(value) ? defaultValue : (int) Double.parseDouble(value);
        } catch (Throwable e) {
            Logger.d("TemplateConsts", "[atoi] failed.", e);
            return defaultValue;
        }
    }

}
