/*
 * Holds the value types that makeup code reads: string-keyed enums, data holders for palettes,
 * face masks, patterns, looks and their layers, and a color type with per-color engine settings.
 * Each enum's lookup method maps a string to a constant and falls back to a default when nothing
 * matches, except LipstickType.fromPatternId, which throws. ArgbColor splits its packed ARGB value
 * into channels when it is built and keeps its other settings in a nested ColorParams. The static
 * helpers of ColorParams convert an eight-slot comma-separated engine value string to and from int
 * arrays, and build a JSON object of the settings. MakeupLook collects LookLayer entries, each
 * pairing a MakeupType with colors, a level range and a LookConfig.
 */
package com.renvivel.perfectlib.ymk.model;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.torletro.clgpuimage.CLMakeupLiveLipStickFilter;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.jniproxy.EyebrowEngineMode;
import com.renvivel.perfectlib.jniproxy.HairDyeMode;
import com.renvivel.perfectlib.jniproxy.LipstickEffect;
import com.renvivel.perfectlib.jniproxy.PatternParams;
import com.renvivel.perfectlib.jniproxy.RenderMode;
import com.renvivel.perfectlib.ymk.template.TemplateFile;
import com.renvivel.perfectlib.ymk.template.TemplateParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YMK data wrapper
 */
public class YmkModel {
    /**
     * Default pattern parameters: a zero ARGB value, taken through ArgbColor(0), followed by three
     * values of 50 passed straight to the PatternParams constructor.
     */
    public static final PatternParams DEFAULT_PARAMS = new PatternParams(new ArgbColor(0).getArgb(), 50, 50, 50);

    public enum ColorizeMode {
        COLORED("colored"),
        NONE("");

        private final String value;

        ColorizeMode(final String value) {
            this.value = value;
        }

        /**
         * Matches only the text "colored", in any letter case. Null, empty or any other text gives
         * NONE, so NONE's own empty value is never compared.
         */
        public static ColorizeMode fromValue(final String value) {
            return COLORED.value.equalsIgnoreCase(value) ? COLORED : NONE;
        }
    }

    public enum YesNoFlag {
        YES("1"),
        NO("");

        private final String value;

        YesNoFlag(final String value) {
            this.value = value;
        }

        /**
         * Only the string "1" gives YES; "", null, "0" and "yes" all give NO.
         */
        public static YesNoFlag fromValue(final String value) {
            return YES.value.equalsIgnoreCase(value) ? YES : NO;
        }
    }

    public enum SecondaryMode {
        NONE(""),
        SECOND("2");

        private final String value;

        SecondaryMode(final String value) {
            this.value = value;
        }

        /**
         * Only "2" gives SECOND; anything else, null included, gives NONE.
         */
        public static SecondaryMode fromValue(final String value) {
            return SECOND.value.equalsIgnoreCase(value) ? SECOND : NONE;
        }
    }

    public enum ShadowStyle {
        UPPER_LOWER("upper_lower"),
        ONE_COLOR("one_color"),
        ONE_COLOR_OMBRE("one_color_ombre"),
        NONE("");

        private final String value;

        ShadowStyle(final String value) {
            this.value = value;
        }

        /**
         * Walks the constants in declaration order and compares values case-insensitively, so
         * "ONE_COLOR" matches ONE_COLOR and "" matches NONE's empty value. Null or unmatched text
         * also falls back to NONE.
         */
        public static ShadowStyle fromValue(final String value) {
            final ShadowStyle[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                ShadowStyle item = arr[i];
                if (item.getValue().equalsIgnoreCase(value)) {
                    return item;
                }
            }
            return NONE;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Each constant pairs a text key with an engine mode and width and height values. NONE reuses
     * ORIGINAL's engine mode and its sizes of 60 and 80.
     */
    public enum EyebrowMode {
        ORIGINAL("ORIGINAL", EyebrowEngineMode.EYEBROW_ORIGINAL_MODE, 60, 80),
        ART_DESIGN("ART_DESIGN", EyebrowEngineMode.EYEBROW_ART_DESIGN_MODE, 50, 100),
        NONE("NONE", EyebrowEngineMode.EYEBROW_ORIGINAL_MODE, 60, 80);

        private final String key;
        private final EyebrowEngineMode eyebrowMode;
        private final int widthValue;
        private final int heightValue;

        EyebrowMode(final String value, final EyebrowEngineMode mode, final int widthValue, final int heightValue) {
            this.key = value;
            this.eyebrowMode = mode;
            this.widthValue = widthValue;
            this.heightValue = heightValue;
        }

        public String getKey() {
            return this.key;
        }

        public EyebrowEngineMode getEyebrowMode() {
            return this.eyebrowMode;
        }

        /**
         * Unlike most lookups here, this comparison is case-sensitive: "ART_DESIGN" gives
         * ART_DESIGN, but "art_design" or null gives NONE.
         */
        public static EyebrowMode fromKey(final String value) {
            final EyebrowMode[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                final EyebrowMode item = arr[i];
                if (item.getKey().equals(value)) {
                    return item;
                }
            }
            return NONE;
        }

        public int getWidthValue() {
            return this.widthValue;
        }
    }

    /**
     * Each constant carries its text label and whether it covers 2D and 3D. NONE has the same
     * flags as TWO_D.
     */
    public enum DimensionType {
        TWO_D("2D", true, false),
        THREE_D("3D", false, true),
        ALL("All", true, true),
        NONE("", true, false);

        private final String label;
        private final boolean has2D;
        private final boolean has3D;

        DimensionType(final String label, final boolean has2D, final boolean has3D) {
            this.label = label;
            this.has2D = has2D;
            this.has3D = has3D;
        }

        /**
         * True only for THREE_D and ALL.
         */
        public boolean supports3D() {
            return this.has3D;
        }

        /**
         * Labels compare case-insensitively, so "3d" gives THREE_D and "all" gives ALL. The empty
         * string matches NONE, while null or unknown text falls back to TWO_D rather than NONE.
         */
        public static DimensionType fromLabel(final String label) {
            final DimensionType[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                final DimensionType item = arr[i];
                if (item.label.equalsIgnoreCase(label)) {
                    return item;
                }
            }
            return TWO_D;
        }
    }

    public enum BooleanFlag {
        YES("1"),
        NO("");

        private final String value;

        BooleanFlag(final String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Only "1" yields YES. getValue lets the flag be written back as "1" or "".
         */
        public static BooleanFlag fromValue(final String value) {
            return YES.value.equalsIgnoreCase(value) ? YES : NO;
        }
    }

    public enum ResourceSource {
        DEFAULT,
        DOWNLOAD,
        CUSTOM,
        SKU
    }

    /**
     * All fields are fixed by the constructor except colors and enabled. colors starts null and is
     * filled later by setColors, so getColors returns null until then. colorCount is stored as
     * given and is not tied to the size of that list.
     */
    public static class Palette {
        /**
         * Shared empty palette with empty ids, a fresh TemplateFile, scale 1 and UNDEFINED type.
         * Because it is shared, calling setColors on it changes it for every user.
         */
        public static final Palette EMPTY = new Palette("", "", 0, new TemplateFile(), "", "", ResourceSource.DEFAULT, 1.0F, false, "", null, MakeupType.UNDEFINED);

        private final String paletteGuid;
        private final String colorSetGuid;
        private final TemplateFile template;
        private List<ArgbColor> colors;
        private final int colorCount;
        private final String tag;
        private final String sourceName;
        private final ResourceSource sourceType;
        private final float scale;
        private Boolean enabled;
        private final String skuGuid;
        private final String extra;
        private final MakeupType type;

        /**
         * Stores each argument without checks; colors is not an argument and stays null here.
         */
        public Palette(final String paletteGuid,
                       final String colorSetGuid,
                       final int colorCount,
                       final TemplateFile template,
                       final String tag,
                       final String sourceName,
                       final ResourceSource sourceType,
                       final float scale,
                       final Boolean enabled,
                       final String skuGuid,
                       final String extra,
                       MakeupType type) {
            this.paletteGuid = paletteGuid;
            this.colorSetGuid = colorSetGuid;
            this.colorCount = colorCount;

            this.template = template;
            this.tag = tag;
            this.sourceName = sourceName;
            this.sourceType = sourceType;
            this.scale = scale;
            this.enabled = enabled;
            this.skuGuid = skuGuid;
            this.extra = extra;
            this.type = type;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public void setColors(final List<ArgbColor> colors) {
            this.colors = colors;
        }

        public String getColorSetGuid() {
            return colorSetGuid;
        }

        public int getColorCount() {
            return colorCount;
        }

        public String getSourceName() {
            return sourceName;
        }

        public ResourceSource getSourceType() {
            return sourceType;
        }

        public List<ArgbColor> getColors() {
            return this.colors;
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        /**
         * Lists only the ids, the count, the source type and the SKU id; colors, template and
         * scale are left out.
         */
        @Override
        public String toString() {
            return "Palette [paletteGUID='" + paletteGuid + '\'' +
                    ", colorSetGUID='" + colorSetGuid + '\'' +
                    ", colorCount=" + colorCount +
                    ", sourceType=" + sourceType +
                    ", skuGUID='" + skuGuid + '\'' +
                    ']';
        }
    }

    /**
     * Holds one mask's file references and its landmark points for eye, brow, anchor, guide and 3D
     * lid shapes, plus brow shaping values, all set once by the constructor. Points are stored as
     * given, and android.graphics.Point is mutable, so a caller that changes a Point it passed in
     * or read back changes this mask too.
     */
    public static final class FaceMask {
        private final String patternId;
        private final String src;
        private final String shapeSrc;
        private final String imageSrc;
        private final String secondSrc;
        private final ContourPart position;
        private final Point eyeLeft;
        private final Point eyeTop;
        private final Point eyeRight;
        private final Point eyeBottom;
        private final SideMode eyeShadowSide;
        private final Point browHead;
        private final Point browTop;
        private final Point browTail;
        private final Point basicBrowHead;
        private final Point basicBrowTop;
        private final Point basicBrowTail;
        private final Point basicEyeHead;
        private final Point basicEyeTop;
        private final Point basicEyeTail;
        private final Point anchorLeft;
        private final Point anchorRight;
        private final Point anchorLeftTop;
        private final Point anchorLeftBottom;
        private final Point anchorRightTop;
        private final Point anchorRightBottom;
        private final String maskWidth;
        private final int order;

        private final String thumbnail;
        private final String colorSetGuid;
        private final Point browGuideA;
        private final Point browGuideB;
        private final Point browGuideC;
        private final Point browGuideD;

        private final String extraSrc;
        private final String obbPath;
        private final String occluderPath;
        private final int hairWarpStrength;
        private final String shapeName;
        private final Point browAnchorA;
        private final Point browAnchorB;
        private final Point browAnchorC;
        private final int browPositionX;
        private final int browPositionY;
        private final int browThickness;
        private final int browCurvature;
        private final int browDefinition;
        private final int browOversizedRatio;

        private final Point upperHead3d;
        private final Point upperMiddle3d;
        private final Point upperTail3d;
        private final Point lowerHead3d;
        private final Point lowerMiddle3d;
        private final Point lowerTail3d;
        private final String featherSrc3d;
        private final boolean browGoldenRatio;
        private final boolean browMatchThickness;
        private final int browHeadLocation;
        private final int browTailLocation;

        /**
         * Stores every argument as is, with no checks; any Point passed as null is returned as
         * null by its getter.
         */
        public FaceMask(final String patternId,
                        final String src,
                        final String shapeSrc,
                        final String imageSrc,
                        final String secondSrc,
                        final ContourPart position,
                        final Point eyeLeft,
                        final Point eyeTop,
                        final Point eyeRight,
                        final Point eyeBottom,
                        final SideMode eyeShadowSide,
                        final Point browHead,
                        final Point browTop,
                        final Point browTail,
                        final Point basicBrowHead,
                        final Point basicBrowTop,
                        final Point basicBrowTail,
                        final Point basicEyeHead,
                        final Point basicEyeTop,
                        final Point basicEyeTail,
                        final Point anchorLeft,
                        final Point anchorRight,
                        final Point anchorLeftTop,
                        final Point anchorLeftBottom,
                        final Point anchorRightTop,
                        final Point anchorRightBottom,
                        final String maskWidth,
                        final int order,
                        final String thumbnail,
                        final String colorSetGuid,
                        final Point browGuideA,
                        final Point browGuideB,
                        final Point browGuideC,
                        final Point browGuideD,
                        final String extraSrc,
                        final String obbPath,
                        final String occluderPath,
                        final int hairWarpStrength,
                        final String shapeName,
                        final Point browAnchorA,
                        final Point browAnchorB,
                        final Point browAnchorC,
                        final int browPositionX,
                        final int browPositionY,
                        final int browThickness,
                        final int browCurvature,
                        final int browDefinition,
                        final int browOversizedRatio,
                        final Point upperHead3d,
                        final Point upperMiddle3d,
                        final Point upperTail3d,
                        final Point lowerHead3d,
                        final Point lowerMiddle3d,
                        final Point lowerTail3d,
                        final String featherSrc3d,
                        final boolean browGoldenRatio,
                        final boolean browMatchThickness,
                        final int browHeadLocation,
                        final int browTailLocation) {
            this.patternId = patternId;
            this.src = src;
            this.shapeSrc = shapeSrc;
            this.imageSrc = imageSrc;
            this.secondSrc = secondSrc;

            this.position = position;
            this.eyeLeft = eyeLeft;
            this.eyeTop = eyeTop;
            this.eyeRight = eyeRight;
            this.eyeBottom = eyeBottom;
            this.eyeShadowSide = eyeShadowSide;
            this.browHead = browHead;
            this.browTop = browTop;
            this.browTail = browTail;
            this.basicBrowHead = basicBrowHead;
            this.basicBrowTop = basicBrowTop;
            this.basicBrowTail = basicBrowTail;
            this.basicEyeHead = basicEyeHead;
            this.basicEyeTop = basicEyeTop;
            this.basicEyeTail = basicEyeTail;
            this.anchorLeft = anchorLeft;
            this.anchorRight = anchorRight;
            this.anchorLeftTop = anchorLeftTop;
            this.anchorLeftBottom = anchorLeftBottom;
            this.anchorRightTop = anchorRightTop;
            this.anchorRightBottom = anchorRightBottom;

            this.maskWidth = maskWidth;
            this.order = order;

            this.thumbnail = thumbnail;
            this.colorSetGuid = colorSetGuid;

            this.browGuideA = browGuideA;
            this.browGuideB = browGuideB;
            this.browGuideC = browGuideC;
            this.browGuideD = browGuideD;

            this.extraSrc = extraSrc;
            this.obbPath = obbPath;
            this.occluderPath = occluderPath;
            this.hairWarpStrength = hairWarpStrength;
            this.shapeName = shapeName;

            this.browAnchorA = browAnchorA;
            this.browAnchorB = browAnchorB;
            this.browAnchorC = browAnchorC;

            this.browPositionX = browPositionX;
            this.browPositionY = browPositionY;
            this.browThickness = browThickness;
            this.browCurvature = browCurvature;
            this.browDefinition = browDefinition;
            this.browOversizedRatio = browOversizedRatio;
            this.upperHead3d = upperHead3d;
            this.upperMiddle3d = upperMiddle3d;
            this.upperTail3d = upperTail3d;
            this.lowerHead3d = lowerHead3d;
            this.lowerMiddle3d = lowerMiddle3d;
            this.lowerTail3d = lowerTail3d;
            this.featherSrc3d = featherSrc3d;
            this.browGoldenRatio = browGoldenRatio;
            this.browMatchThickness = browMatchThickness;
            this.browHeadLocation = browHeadLocation;
            this.browTailLocation = browTailLocation;
        }

        /**
         * Compares value case-insensitively against the ContourPart names in the order LEFT,
         * RIGHT, UPPER, LOWER, HIGHLIGHT, CONTOUR, so "upper" gives UPPER and unmatched text gives
         * NONE. value is the receiver of each comparison, so it must be non-null.
         */
        public static ContourPart parsePosition(final String value) {
            if (value.equalsIgnoreCase(ContourPart.LEFT.name())) {
                return ContourPart.LEFT;
            } else if (value.equalsIgnoreCase(ContourPart.RIGHT.name())) {
                return ContourPart.RIGHT;
            } else if (value.equalsIgnoreCase(ContourPart.UPPER.name())) {
                return ContourPart.UPPER;
            } else if (value.equalsIgnoreCase(ContourPart.LOWER.name())) {
                return ContourPart.LOWER;
            } else if (value.equalsIgnoreCase(ContourPart.HIGHLIGHT.name())) {
                return ContourPart.HIGHLIGHT;
            } else if (value.equalsIgnoreCase(ContourPart.CONTOUR.name())) {
                return ContourPart.CONTOUR;
            } else {
                return ContourPart.NONE;
            }
        }

        /**
         * Uses the same scheme over SideMode names. Unmatched text falls back to BOTH, the same
         * result as an explicit "both", and value must be non-null.
         */
        public static SideMode parseSide(final String value) {
            if (value.equalsIgnoreCase(SideMode.BOTH.name())) {
                return SideMode.BOTH;
            } else if (value.equalsIgnoreCase(SideMode.LEFT.name())) {
                return SideMode.LEFT;
            } else if (value.equalsIgnoreCase(SideMode.RIGHT.name())) {
                return SideMode.RIGHT;
            } else {
                return SideMode.BOTH;
            }
        }

        public String getPatternId() {
            return this.patternId;
        }

        public String getSrc() {
            return this.src;
        }

        public String getImageSrc() {
            return this.imageSrc;
        }

        public ContourPart getPosition() {
            return this.position;
        }

        public Point getEyeLeft() {
            return this.eyeLeft;
        }

        public Point getEyeTop() {
            return this.eyeTop;
        }

        public Point getEyeRight() {
            return this.eyeRight;
        }

        public Point getEyeBottom() {
            return this.eyeBottom;
        }

        public SideMode getEyeShadowSide() {
            return this.eyeShadowSide;
        }

        public Point getAnchorLeftTop() {
            return this.anchorLeftTop;
        }

        public int getOrder() {
            return this.order;
        }

        public String getExtraSrc() {
            return this.extraSrc;
        }

        public String getObbPath() {
            return this.obbPath;
        }

        public String getOccluderPath() {
            return this.occluderPath;
        }

        public String getShapeName() {
            return this.shapeName;
        }

        public Point getBrowAnchorA() {
            return this.browAnchorA;
        }

        public Point getBrowAnchorB() {
            return this.browAnchorB;
        }

        public Point getBrowAnchorC() {
            return this.browAnchorC;
        }

        public int getBrowPositionX() {
            return this.browPositionX;
        }

        public int getBrowPositionY() {
            return this.browPositionY;
        }

        public int getBrowThickness() {
            return this.browThickness;
        }

        public int getBrowCurvature() {
            return this.browCurvature;
        }

        public int getBrowDefinition() {
            return this.browDefinition;
        }

        public int getBrowOversizedRatio() {
            return this.browOversizedRatio;
        }

        public Point getUpperHead3d() {
            return this.upperHead3d;
        }

        public Point getUpperMiddle3d() {
            return this.upperMiddle3d;
        }

        public Point getUpperTail3d() {
            return this.upperTail3d;
        }

        public Point getLowerHead3d() {
            return this.lowerHead3d;
        }

        public Point getLowerMiddle3d() {
            return this.lowerMiddle3d;
        }

        public Point getLowerTail3d() {
            return this.lowerTail3d;
        }

        public String getFeatherSrc3d() {
            return this.featherSrc3d;
        }

        public boolean isBrowGoldenRatio() {
            return this.browGoldenRatio;
        }

        public boolean isBrowMatchThickness() {
            return this.browMatchThickness;
        }

        public int getBrowHeadLocation() {
            return browHeadLocation;
        }

        public int getBrowTailLocation() {
            return browTailLocation;
        }

        /**
         * Prints every stored field except browGuideA to D, browAnchorA to C, extraSrc and
         * shapeName.
         */
        @Override
        public String toString() {
            return "Mask [anchorLeft=" + this.anchorLeft +
                    ", patternId='" + this.patternId + '\'' +
                    ", src='" + this.src + '\'' +
                    ", shapeSrc='" + this.shapeSrc + '\'' +
                    ", imageSrc='" + this.imageSrc + '\'' +
                    ", secondSrc='" + this.secondSrc + '\'' +
                    ", position=" + this.position +
                    ", eyeleft=" + this.eyeLeft +
                    ", eyetop=" + this.eyeTop +
                    ", eyeright=" + this.eyeRight +
                    ", eyebottom=" + this.eyeBottom +
                    ", eyeShadowSide=" + this.eyeShadowSide +
                    ", browHead=" + this.browHead +
                    ", browTop=" + this.browTop +
                    ", browTail=" + this.browTail +
                    ", basicBrowHead=" + this.basicBrowHead +
                    ", basicBrowTop=" + this.basicBrowTop +
                    ", basicBrowTail=" + this.basicBrowTail +
                    ", basicEyeHead=" + this.basicEyeHead +
                    ", basicEyeTop=" + this.basicEyeTop +
                    ", basicEyeTail=" + this.basicEyeTail +
                    ", anchorRight=" + this.anchorRight +
                    ", anchorLeftTop=" + this.anchorLeftTop +
                    ", anchorLeftBottom=" + this.anchorLeftBottom +
                    ", anchorRightTop=" + this.anchorRightTop +
                    ", anchorRightBottom=" + this.anchorRightBottom +
                    ", maskWidth='" + this.maskWidth + '\'' +
                    ", order=" + this.order +
                    ", thumbnail='" + this.thumbnail + '\'' +
                    ", colorSetGuid='" + this.colorSetGuid + '\'' +
                    ", obbPath=" + this.obbPath + '\'' +
                    ", occluderPath=" + this.occluderPath +
                    ", hairWarpStrength=" + this.hairWarpStrength +
                    ", browPositionX=" + this.browPositionX +
                    ", browPositionY=" + this.browPositionY +
                    ", browThickness=" + this.browThickness +
                    ", browCurvature=" + this.browCurvature +
                    ", browDefinition=" + this.browDefinition +
                    ", browOversizedRatio=" + this.browOversizedRatio +
                    ", upperHead3d=" + this.upperHead3d +
                    ", upperMiddle3d=" + this.upperMiddle3d +
                    ", upperTail3d=" + this.upperTail3d +
                    ", lowerHead3d=" + this.lowerHead3d +
                    ", lowerMiddle3d=" + this.lowerMiddle3d +
                    ", lowerTail3d=" + this.lowerTail3d +
                    ", featherSrc3d='" + this.featherSrc3d + '\'' +
                    ", browGoldenRatio=" + this.browGoldenRatio +
                    ", browMatchThickness=" + this.browMatchThickness +
                    ", browHeadLocation=" + this.browHeadLocation +
                    ", browTailLocation=" + this.browTailLocation +
                    ']';
        }

        public enum ShadeMode {
            HIGHLIGHT,
            CONTOUR
        }

        /**
         * Values that parsePosition can return; NONE is its fallback.
         */
        public enum ContourPart {
            LEFT,
            RIGHT,
            UPPER,
            LOWER,
            HIGHLIGHT,
            CONTOUR,
            NONE
        }

        /**
         * Values that parseSide can return; BOTH is both a real choice and the fallback.
         */
        public enum SideMode {
            BOTH,
            LEFT,
            RIGHT
        }
    }

    /**
     * Keeps the packed ARGB int together with its red, green and blue channels, an intensity (-1
     * when unset) and a tag; the remaining settings live in params. argb is public and writable,
     * but assigning it directly does not update red, green and blue; only the constructors run
     * splitRgb.
     */
    public static final class ArgbColor {
        private int red;
        private int green;
        private int blue;
        /**
         * -1 marks an intensity that was never given; the one-argument constructor leaves it at
         * that value.
         */
        private int intensity = -1;
        public int argb;
        /**
         * Final and created per instance, so each color owns its own ColorParams object, even when
         * built by the copy constructor; only the engineValues array inside can be shared.
         */
        private final ColorParams params = new ColorParams();
        private String tag;

        /**
         * Splits the channels at once, so getRed, getGreen and getBlue match argb from the start;
         * for example, 0xFF336699 gives red 51, green 102 and blue 153.
         */
        public ArgbColor(final int argb) {
            this.argb = argb;
            splitRgb(argb);
        }

        /**
         * Runs the one-argument constructor for the channels, then fills intensity, tag and every
         * ColorParams field from the arguments. levelMax and levelDefault are stored as given,
         * with no range check.
         */
        public ArgbColor(final int argb,
                         final int intensity,
                         final String tag,
                         int levelMax,
                         int levelDefault,
                         final boolean enabled,
                         final int shimmerIntensity,
                         final int[] engineValues,
                         final int shineIntensity,
                         final String mode,
                         final int glowIntensity,
                         final int coverageIntensity,
                         final int skinSmoothIntensity) {
            this(argb);
            this.intensity = intensity;
            this.tag = tag;
            this.params.levelMax = levelMax;
            this.params.levelDefault = levelDefault;
            this.params.enabled = enabled;
            this.params.shimmerIntensity = shimmerIntensity;
            this.params.engineValues = engineValues;
            this.params.shineIntensity = shineIntensity;
            this.params.mode = mode;
            this.params.glowIntensity = glowIntensity;
            this.params.coverageIntensity = coverageIntensity;
            this.params.skinSmoothIntensity = skinSmoothIntensity;
        }

        /**
         * Starts from this(0), so a null source yields a zero-valued color with all defaults.
         * Otherwise it copies each field and runs splitRgb again, so the channels follow the
         * copied argb. engineValues is copied by reference, so both colors share one array.
         */
        public ArgbColor(final ArgbColor color) {
            this(0);
            if (color != null) {
                this.intensity = color.getIntensity();
                this.argb = color.getArgb();
                this.tag = color.getTag();
                this.params.levelMax = color.getLevelMax();
                this.params.levelDefault = color.getLevelDefault();
                this.params.enabled = color.isEnabled();
                this.params.shimmerIntensity = color.getShimmerIntensity();
                this.params.engineValues = color.getEngineValues();
                this.params.shineIntensity = color.getShineIntensity();
                // Reads mode straight from the other color's params because ArgbColor has no
                // getter for it.
                this.params.mode = color.params.mode;
                this.params.glowIntensity = color.getGlowIntensity();
                this.params.coverageIntensity = color.getCoverageIntensity();
                this.params.skinSmoothIntensity = color.getSkinSmoothIntensity();
                splitRgb(this.argb);
            }
        }

        /**
         * Per-color engine settings with markers for unset values: -1 for most fields, -1000 for
         * glowIntensity and skinSmoothIntensity. The static helpers handle the engine value
         * string, a comma-separated list of up to ENGINE_VALUE_COUNT ints in which an empty slot
         * stands for UNSET.
         */
        public static class ColorParams {
            /**
             * Marker for an engine slot with no value; parsing and formatting treat empty text and
             * this number as the same.
             */
            static int UNSET = -1;
            /**
             * Fixed number of engine slots that every parse and format loop walks, whatever the
             * input length.
             */
            static int ENGINE_VALUE_COUNT = 8;

            int levelMax = -1;
            int levelDefault = -1;
            int shimmerIntensity = -1;
            boolean enabled;
            int shineIntensity = -1;
            int[] engineValues;
            String mode;

            /**
             * Uses -1000 rather than -1 as its unset marker, so -1 can be a stored value here;
             * toJsonFromInts tests this field against -1000.
             */
            int glowIntensity = -1000;
            int coverageIntensity = -1;
            int skinSmoothIntensity = -1000;


            /**
             * Builds a JSON object from ready-made text values and adds a key only when its value
             * is non-empty by TextUtils.isEmpty, so null and "" both leave the key out. Values are
             * stored as JSON strings, for example "level_max":"80", not as numbers.
             */
            public static JSONObject toJsonFromStrings(
                    final String levelMax,
                    final String levelDefault,
                    final String isShimmer,
                    final String shimmerIntensity,
                    final String engineColors,
                    final String shineIntensity,
                    final String hairDyeMode,
                    final String glowIntensity,
                    final String coverageIntensity,
                    final String skinSmoothIntensity) {

                JSONObject jsonObj = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(levelMax)) {
                        jsonObj.put("level_max", levelMax);
                    }

                    if (!TextUtils.isEmpty(levelDefault)) {
                        jsonObj.put("level_default", levelDefault);
                    }

                    if (!TextUtils.isEmpty(isShimmer)) {
                        jsonObj.put("is_shimmer", isShimmer);
                    }

                    if (!TextUtils.isEmpty(shimmerIntensity)) {
                        jsonObj.put("shimmer_intensity", shimmerIntensity);
                    }

                    if (!TextUtils.isEmpty(engineColors)) {
                        jsonObj.put("engine_color", engineColors);
                    }

                    if (!TextUtils.isEmpty(shineIntensity)) {
                        jsonObj.put("shine_intensity", shineIntensity);
                    }

                    if (!TextUtils.isEmpty(hairDyeMode)) {
                        jsonObj.put("hair_dye_mode", hairDyeMode);
                    }

                    if (!TextUtils.isEmpty(glowIntensity)) {
                        jsonObj.put("glow_intensity", glowIntensity);
                    }

                    if (!TextUtils.isEmpty(coverageIntensity)) {
                        jsonObj.put("coverage_intensity", coverageIntensity);
                    }

                    if (!TextUtils.isEmpty(skinSmoothIntensity)) {
                        jsonObj.put("skin_smooth_intensity", skinSmoothIntensity);
                    }
                } catch (JSONException e) {
                    Logger.d("YMKPrimitiveData", "", e);
                }

                return jsonObj;
            }

            /**
             * Converts typed settings to text and hands them to toJsonFromStrings, turning each
             * unset marker into "" so its key is dropped. levelMax and levelDefault are kept only
             * when above 0, glowIntensity unless it is -1000, and coverageIntensity and
             * skinSmoothIntensity unless they are -1. isShimmer, shimmerIntensity and
             * shineIntensity are always written, so a shimmerIntensity of -1 appears as "-1" and
             * false as "false".
             */
            public static JSONObject toJsonFromInts(
                    final int levelMax,
                    final int levelDefault,
                    final boolean isShimmer,
                    final int shimmerIntensity,
                    final String engineColors,
                    final int shineIntensity,
                    final String hairDyeMode,
                    final int glowIntensity,
                    final int coverageIntensity,
                    final int skinSmoothIntensity) {
                // Normalizes the engine string through formatEngineColor first, so "10,20" arrives
                // as "10,20,,,,,," and an empty or null input leaves the engine_color key out.
                final String engineColorStr = formatEngineColor(engineColors);

                return toJsonFromStrings(
                        (levelMax > 0 ? String.valueOf(levelMax) : ""),
                        (levelDefault > 0 ? String.valueOf(levelDefault) : ""),
                        String.valueOf(isShimmer),
                        String.valueOf(shimmerIntensity),
                        engineColorStr,
                        String.valueOf(shineIntensity),
                        hairDyeMode,
                        glowIntensity != -1000 ? String.valueOf(glowIntensity) : "",
                        coverageIntensity != -1 ? String.valueOf(coverageIntensity) : "",
                        skinSmoothIntensity != -1 ? String.valueOf(skinSmoothIntensity) : "");
            }

            /**
             * Normalizes the string by round-tripping it through an eight-slot int array. Null or
             * "" returns "". Otherwise each comma field is parsed, missing or empty fields become
             * UNSET, and formatEngineInts writes the slots back. A non-numeric field such as "a"
             * or " 10" makes Integer.parseInt throw NumberFormatException out of this method.
             */
            public static String formatEngineColor(String engineColorStr) {
                if (engineColorStr == null) {
                    Logger.info("YMKPrimitiveData", "formatEngineColorString(), Info. engineColorString is null");
                    return "";
                } else if (engineColorStr.isEmpty()) {
                    return "";
                }
                // String.split drops trailing empty fields, so "5,,," yields just ["5"], and the
                // loop below fills the slots past the array's end with UNSET. Fields past the
                // eighth are never read.
                final String[] colorsArr = engineColorStr.split(",");
                int[] engineColor = new int[ENGINE_VALUE_COUNT];
                for (int i = 0; i < ENGINE_VALUE_COUNT; ++i) {
                    if (i < colorsArr.length) {
                        if (colorsArr[i] == null || colorsArr[i].isEmpty()) {
                            engineColor[i] = UNSET;
                        } else {
                            engineColor[i] = Integer.parseInt(colorsArr[i]);
                        }
                    } else {
                        engineColor[i] = UNSET;
                    }
                }
                return formatEngineInts(engineColor);
            }

            /**
             * Writes ENGINE_VALUE_COUNT slots, leaving UNSET slots empty and putting a comma after
             * each slot except the one at index engineColor.length - 1. For an eight-element array
             * holding 10, 20 and then six UNSET, the output is "10,20,,,,,,".
             */
            public static String formatEngineInts(int[] engineColor) {
                if (engineColor == null) {
                    Logger.e("YMKPrimitiveData", "formatEngineColorString(), Info. engineColor is null");
                    return "";
                }

                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < ENGINE_VALUE_COUNT; ++i) {
                    if (i < engineColor.length) {
                        if (engineColor[i] != UNSET) {
                            strBuilder.append(engineColor[i]);
                        }
                    }

                    if (i != (engineColor.length - 1)) {
                        strBuilder.append(",");
                    }
                }

                // Seven commas are what eight empty slots produce, so that exact text becomes ""
                // and callers see no engine value.
                return ",,,,,,,".equals(strBuilder.toString()) ? "" : strBuilder.toString();
            }

            /**
             * Parses without turning the result back into text. Null is treated as "", which
             * splits to [""] and so gives eight UNSET slots. The result always has
             * ENGINE_VALUE_COUNT elements; for example, "3,,7" gives [3, -1, 7, -1, -1, -1, -1,
             * -1]. Non-numeric fields throw NumberFormatException, as in formatEngineColor.
             */
            public static int[] parseEngineColor(String engineColorStr) {
                if (engineColorStr == null) {
                    engineColorStr = "";
                }

                final String[] colorsArr = engineColorStr.split(",");
                int[] engineColor = new int[ENGINE_VALUE_COUNT];
                for (int i = 0; i < ENGINE_VALUE_COUNT; ++i) {
                    if (i < colorsArr.length) {
                        if (colorsArr[i] == null || colorsArr[i].isEmpty()) {
                            engineColor[i] = UNSET;
                        } else {
                            engineColor[i] = Integer.parseInt(colorsArr[i]);
                        }
                    } else {
                        engineColor[i] = UNSET;
                    }
                }

                return engineColor;
            }
        }

        public int getRed() {
            return this.red;
        }

        public int getGreen() {
            return this.green;
        }

        public int getBlue() {
            return this.blue;
        }

        public int getIntensity() {
            return this.intensity;
        }

        public int getArgb() {
            return this.argb;
        }


        public int getLevelMax() {
            return this.params.levelMax;
        }

        public int getLevelDefault() {
            return this.params.levelDefault;
        }

        public String getTag() {
            return this.tag;
        }

        /**
         * Color.red, green and blue each take one byte of the packed value. Each result is kept
         * when it falls in 0 to 255 and is replaced by 0 otherwise. Alpha is not stored separately
         * and stays only in argb.
         */
        private void splitRgb(final int argb) {
            int r = Color.red(argb);
            int g = Color.green(argb);
            int b = Color.blue(argb);
            this.red = r > -1 && r < 256 ? r : 0;
            this.green = g > -1 && g < 256 ? g : 0;
            this.blue = b > -1 && b < 256 ? b : 0;
        }

        public void setIntensity(final int intensity) {
            this.intensity = intensity;
        }

        /**
         * Formats argb as eight upper-case hex digits, alpha first. A negative int prints as its
         * unsigned bit pattern, so 0xFF336699 gives "FF336699" and 0 gives "00000000".
         */
        public String getHex() {
            return String.format("%08X", this.argb);
        }

        public int getShimmerIntensity() {
            return this.params.shimmerIntensity;
        }

        public boolean isEnabled() {
            return this.params.enabled;
        }


        /**
         * Writes into this color's own params, so a copy made earlier keeps its old shine value.
         */
        public void setShineIntensity(int shineIntensity) {
            this.params.shineIntensity = shineIntensity;
        }

        public int getShineIntensity() {
            return this.params.shineIntensity;
        }

        public int getGlowIntensity() {
            return this.params.glowIntensity;
        }

        public int getCoverageIntensity() {
            return this.params.coverageIntensity;
        }

        public int getSkinSmoothIntensity() {
            return this.params.skinSmoothIntensity;
        }

        /**
         * Two colors are equal when argb, levelDefault and levelMax match. Intensity, tag and the
         * other params are ignored, so colors that differ only in intensity count as equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ArgbColor)) {
                return false;
            }

            final ArgbColor other = (ArgbColor)obj;
            return this.argb == other.getArgb() &&
                    this.getLevelDefault() == other.getLevelDefault() &&
                    this.getLevelMax() == other.getLevelMax();
        }

        /**
         * Uses argb alone, which agrees with equals because equal colors always share argb.
         */
        @Override
        public int hashCode() {
            return this.argb;
        }

        /**
         * Returns the stored array itself, which stays null for a color built with the
         * one-argument constructor. Changes to its elements affect this color and any copy that
         * shares the array.
         */
        public int[] getEngineValues() {
            return params.engineValues;
        }

        /**
         * Only a mode of "salon", in any letter case, selects the salon mode; null, empty or other
         * text selects the generic mode.
         */
        public HairDyeMode getHairDyeMode() {
            if ("salon".equalsIgnoreCase(params.mode)) {
                return HairDyeMode.HAIR_DYE_SALON_MODE;
            }

            return HairDyeMode.HAIR_DYE_GENERIC_MODE;
        }
    }

    /**
     * A look made of LookLayer entries, with its thumbnail, version, scale and templates.
     * hasLayers decides whether getLayers exposes the list. The first constructor starts with an
     * empty list and hasLayers false; the second takes the caller's list and sets hasLayers true
     * even when that list is empty.
     */
    public static final class MakeupLook {
        /**
         * Shared empty look. Since addLayers changes the instance, adding layers to EMPTY would
         * change it for every user.
         */
        public static final MakeupLook EMPTY = new MakeupLook("", "", "", 1.0f, new TemplateFile(), new TemplateFile(), ResourceSource.DEFAULT, false);

        private final String id;
        private final String thumbnail;
        private final String version;
        private final float scale;
        private TemplateFile template;
        private final TemplateFile previewTemplate;

        private final ResourceSource sourceType;
        private Boolean visible;
        public boolean hasLayers;
        private final Boolean locked;
        /**
         * Starts as a new ArrayList in the first constructor and is replaced by the caller's list
         * in the second, so addLayers may append to a list the caller still holds.
         */
        private List<LookLayer> layers = new ArrayList<LookLayer>();

        public MakeupLook(final String id,
                          final String thumbnail,
                          final String version,
                          final float scale,
                          final TemplateFile template,
                          final TemplateFile previewTemplate,
                          final ResourceSource sourceType,
                          final Boolean visible) {
            this.id = id;
            this.thumbnail = thumbnail;
            this.version = version;
            this.scale = scale;
            this.template = template;
            this.previewTemplate = previewTemplate;
            this.sourceType = sourceType;
            this.visible = visible;
            this.hasLayers = false;
            this.locked = false;
        }

        public MakeupLook(final String id,
                          final String thumbnail,
                          final String version,
                          final float scale,
                          final TemplateFile template,
                          final TemplateFile previewTemplate,
                          final ResourceSource sourceType,
                          final Boolean visible,
                          final List<LookLayer> layers) {
            this.id = id;
            this.thumbnail = thumbnail;
            this.version = version;
            this.scale = scale;
            this.template = template;
            this.previewTemplate = previewTemplate;
            this.sourceType = sourceType;
            this.visible = visible;
            this.layers = layers;
            this.hasLayers = true;
            this.locked = false;
        }

        public String getId() {
            return this.id;
        }

        /**
         * How the engine caches a look's result: like each effect (MakeupType.getMakeupCacheMode),
         * a look is rendered afresh.
         */
        public CacheMode getCacheMode() {
            return CacheMode.CACHE_NONE;
        }

        /**
         * Passes the stored thumbnail through ModelUtils.resolvePath instead of returning it raw,
         * unlike the thumbnail field that toString prints.
         */
        public String getThumbnailPath() {
            return ModelUtils.resolvePath(this.thumbnail);
        }

        public String getVersion() {
            return this.version;
        }

        public float getScale() {
            return this.scale;
        }

        public ResourceSource getSourceType() {
            return this.sourceType;
        }

        /**
         * Delegates to the preview TemplateFile, so previewTemplate must be non-null; both
         * constructors store whatever is passed.
         */
        public String getPreviewPath() {
            return this.previewTemplate.getPath();
        }

        /**
         * Appends only a non-empty list; null or empty input leaves both the list and hasLayers
         * untouched. Once set here, hasLayers stays true.
         */
        public void addLayers(final List<LookLayer> layers) {
            if (!CollectionUtils.isEmpty(layers)) {
                this.layers.addAll(layers);
                this.hasLayers = true;
            }
        }

        /**
         * Returns the live list when hasLayers is true, so callers see later additions and can
         * change it; otherwise it returns an immutable empty list.
         */
        public List<LookLayer> getLayers() {
            return this.hasLayers ? this.layers : Collections.<LookLayer>emptyList();
        }

        public TemplateFile getTemplate() {
            return this.template;
        }

        /**
         * Prints id, thumbnail and version, then for each layer its type name, pattern id, each
         * color with its intensity, and the level range when present. Each color is rebuilt as
         * "FF" plus two hex digits per channel, so alpha always shows as FF; 0x80336699 prints as
         * "FF336699".
         */
        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            s.append("id: ").append(this.id).append(" thumbnail: ").append(this.thumbnail).append(" version: ").append(this.version).append("\n");
            for (LookLayer item : this.layers) {
                s.append("effetType: ").append(item.getSourceType().name()).append(" externalPatternGUID: ").append(item.patternGuid).append("\n");
                for (ArgbColor color : item.colors) {
                    s.append("color: ").append(String.format("FF%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue())).append(" intensity: ").append(color.getIntensity()).append("\n");
                }
                if (item.levelRange != null) {
                    s.append("intensities: ").append(item.levelRange).append("\n");
                }
                s.append("\n");
            }
            return s.toString();
        }
    }

    /**
     * One layer of a look: the MakeupType it applies, a pattern id, its colors, an optional level
     * range, a SKU id, and a LookConfig that the getParams accessors read from.
     */
    public static class LookLayer {
        private final String guid;
        private final MakeupType sourceType;
        public final String patternGuid;
        public final List<ArgbColor> colors;
        public final TemplateParams.LevelRange levelRange;
        private final String skuGuid;
        private final TemplateParams.LookConfig params;

        public LookLayer(final MakeupType sourceType,
                         final String patternGuid,
                         final List<ArgbColor> colors,
                         final TemplateParams.LevelRange levelRange,
                         final String skuGuid,
                         final TemplateParams.LookConfig params) {
            // Uses "" as the guid when none is given.
            this("", sourceType, patternGuid, colors, levelRange, skuGuid, params);
        }

        public LookLayer(final String guid,
                         final MakeupType sourceType,
                         final String patternGuid,
                         final List<ArgbColor> colors,
                         final TemplateParams.LevelRange levelRange,
                         final String skuGuid,
                         final TemplateParams.LookConfig params) {
            this.guid = guid;
            this.sourceType = sourceType;
            this.patternGuid = patternGuid;
            this.colors = colors;
            this.levelRange = levelRange;
            this.skuGuid = skuGuid;
            this.params = params;
        }

        public String getGuid() {
            return this.guid;
        }

        public MakeupType getSourceType() {
            return this.sourceType;
        }

        public String getPatternGuid() {
            return this.patternGuid;
        }

        /**
         * This accessor and the three below read from params, so they need a non-null LookConfig.
         * They map to the palette id, the global intensity, the colored mask index and the pattern
         * mask index, in that order.
         */
        public String getParamsName() {
            return this.params.getPaletteGuid();
        }

        public int getParamsFirst() {
            return this.params.getGlobalIntensity();
        }

        public int getParamsSecond() {
            return this.params.getColoredMaskIndex();
        }

        public int getParamsThird() {
            return this.params.getPatternMaskIndex();
        }

        /**
         * Counts the colors list, which must be non-null; the count follows the list if its holder
         * changes it.
         */
        public int getColorCount() {
            return this.colors.size();
        }

        public List<ArgbColor> getColors() {
            return this.colors;
        }

        public int getLevelDefault() {
            // Reads through levelRange, which must be non-null here.
            return this.levelRange.getIntensity();
        }


        /**
         * Maps the config's foundation mode text to a RenderLevel by suffix: "extreme" in any
         * letter case gives EXTREME, and anything else, including "" and null, gives NORMAL.
         */
        public RenderLevel getRenderMode() {
            return RenderLevel.fromSuffix(this.params.getFoundationMode());
        }

        public TemplateParams.LookConfig getParams() {
            return this.params;
        }

        public TemplateParams.LevelRange getLevelRange() {
            return this.levelRange;
        }

        public String getSkuGuid() {
            return this.skuGuid;
        }
    }

    public static class Pattern {
        /**
         * Shared empty pattern with UNDEFINED type, DEFAULT source and no lipstick type. It uses
         * EyebrowMode NONE as mode but ORIGINAL as effectMode, and -1 for paramA to paramC and for
         * opacity and glow.
         */
        public static final Pattern EMPTY = new Pattern("", 1.0f, MakeupType.UNDEFINED, ResourceSource.DEFAULT, false, "", "", LipstickRef.ofNone(), new TemplateFile(), EyebrowMode.NONE, "", DimensionType.TWO_D, BooleanFlag.NO, false, SecondaryMode.NONE, YesNoFlag.NO, ColorizeMode.NONE, EyebrowMode.ORIGINAL, -1, -1, -1, ShadowStyle.NONE, -1, -1);
        private final String patternId;
        private final Float ratio;
        private final MakeupType resourceType;
        private final ResourceSource sourceType;
        private Boolean enabled;
        private final String colorSetGuid;
        private final String skuGuid;
        private final LipstickRef lipstickRef;
        private final TemplateFile preview;
        private final EyebrowMode mode;
        private final String name;

        private final DimensionType dimension;
        private final BooleanFlag flag;
        private final Boolean visible;
        private final SecondaryMode secondary;

        private final YesNoFlag multiple;
        private final ColorizeMode colored;

        private final EyebrowMode effectMode;
        private final int paramA;
        private final int paramB;
        private final int paramC;

        private final ShadowStyle shadowStyle;
        private final float opacity;
        private final float glow;

        public Pattern(final String patternId,
                       final Float ratio,
                       final MakeupType resourceType,
                       final ResourceSource sourceType,
                       final Boolean enabled,
                       final String colorSetGuid,
                       final String skuGuid,
                       final LipstickRef lipstickRef,
                       final TemplateFile preview,
                       final EyebrowMode mode,
                       final String name,
                       final DimensionType dimension,
                       final BooleanFlag flag,
                       final Boolean visible,
                       final SecondaryMode secondary,
                       final YesNoFlag multiple,
                       final ColorizeMode colored,
                       final EyebrowMode effectMode,
                       final int paramA,
                       final int paramB,
                       final int paramC,
                       final ShadowStyle shadowStyle,
                       final float opacity,
                       final float glow) {
            this.patternId = patternId;
            this.ratio = ratio;
            this.resourceType = resourceType;
            this.sourceType = sourceType;
            this.enabled = enabled;
            this.colorSetGuid = colorSetGuid;
            this.skuGuid = skuGuid;
            this.lipstickRef = lipstickRef;
            this.preview = preview;
            this.mode = mode;
            this.name = name;
            this.dimension = dimension;
            this.flag = flag;
            this.visible = visible;
            this.secondary = secondary;

            this.multiple = multiple;
            this.colored = colored;
            this.effectMode = effectMode;
            this.paramA = paramA;
            this.paramB = paramB;
            this.paramC = paramC;
            this.shadowStyle = shadowStyle;

            this.opacity = opacity;
            this.glow = glow;
        }

        public String getPatternId() {
            return this.patternId;
        }

        public MakeupType getResourceType() {
            return this.resourceType;
        }

        /**
         * Passes the stored id, together with the resource type, through ModelUtils.resolvePath,
         * so the result can differ from the raw constructor argument.
         */
        public String getColorSetGuid() {
            return ModelUtils.resolvePath(this.colorSetGuid, getResourceType());
        }

        public String getSkuGuid() {
            return this.skuGuid;
        }

        public LipstickRef getLipstickRef() {
            return this.lipstickRef;
        }

        public TemplateFile getPreview() {
            return this.preview;
        }

        public EyebrowMode getMode() {
            return this.mode;
        }

        public EyebrowMode getEffectMode() {
            return this.effectMode;
        }

        public DimensionType getDimension() {
            return dimension;
        }

        public SecondaryMode getSecondary() {
            return secondary;
        }

        public YesNoFlag getMultiple() {
            return multiple;
        }

        public ShadowStyle getShadowStyle() {
            return shadowStyle;
        }


        public float getOpacity() {
            return opacity;
        }

        public float getGlow() {
            return glow;
        }

        public int getParamA() {
            return this.paramA;
        }

        public int getParamB() {
            return this.paramB;
        }

        public int getParamC() {
            return this.paramC;
        }

        /**
         * Prints only the pattern id, the source type and the SKU id.
         */
        @Override
        public String toString() {
            return "Pattern [patternID='" + this.patternId + '\'' +
                    ", sourceType=" + this.sourceType +
                    ", skuGuid='" + this.skuGuid + '\'' +
                    ']';
        }
    }

    /**
     * Pairs each engine RenderMode with the suffix text used to choose it.
     */
    public enum RenderLevel {
        NORMAL(RenderMode.NORMAL, ""),
        EXTREME(RenderMode.EXTREME, "extreme");

        public final RenderMode renderType;
        public final String suffix;

        RenderLevel(final RenderMode type, final String suffix) {
            this.renderType = type;
            this.suffix = suffix;
        }

        /**
         * Compares suffixes case-insensitively in declaration order. NORMAL's empty suffix matches
         * "", and null or unknown text also falls back to NORMAL.
         */
        public static RenderLevel fromSuffix(final String value) {
            final RenderLevel[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                final RenderLevel item = arr[i];
                if (item.suffix.equalsIgnoreCase(value)) {
                    return item;
                }
            }
            return NORMAL;
        }
    }

    /**
     * A named lipstick style with two sizes. Its StyleType is derived once from the name, in the
     * constructor.
     */
    public static class LipstickStyle {
        /**
         * Empty style with the name "NULL" and sizes 50 and 50. "NULL" matches no StyleType value,
         * so its style is NONE.
         */
        public static final LipstickStyle NULL_PATTERN = new LipstickStyle("NULL", 50, 50);
        private final String name;
        private final int sizeX;
        private final int sizeY;
        private final StyleType style;

        public enum StyleType {
            /**
             * OMBRE and NONE share the same value text. fromValue checks in declaration order, so
             * it returns OMBRE for that text and returns NONE only for unmatched text.
             */
            OMBRE("style_lipstick_01"), UPPER_LOWER("upper_lower"), NONE("style_lipstick_01");
            private final String value;

            StyleType(String value) {
                this.value = value;
            }

            public String getValue() {
                return this.value;
            }

            /**
             * Tests this constant's value text rather than its identity. Only UPPER_LOWER returns
             * true, since OMBRE and NONE carry text that differs from "upper_lower".
             */
            public boolean matchesUpperLower() {
                return UPPER_LOWER.getValue().equalsIgnoreCase(value);
            }

            /**
             * Matches the value text case-insensitively; for example, "UPPER_LOWER" gives
             * UPPER_LOWER, while null and unknown text give NONE.
             */
            public static StyleType fromValue(final String value) {
                final StyleType[] arr = values();
                final int count = arr.length;
                for (int i = 0; i < count; i++) {
                    StyleType item = arr[i];
                    if (item.getValue().equalsIgnoreCase(value)) {
                        return item;
                    }
                }
                return NONE;
            }
        }

        public LipstickStyle(final String name, final int sizeX, final int sizeY) {
            this.name = name;
            this.sizeX = sizeX;
            this.sizeY = sizeY;
            // Uses the name as the lookup text, so only names equal to a StyleType value give a
            // style other than NONE.
            this.style = StyleType.fromValue(name);
        }

        public String getName() {
            return this.name;
        }

        public int getSizeX() {
            return this.sizeX;
        }

        public int getSizeY() {
            return this.sizeY;
        }

        public StyleType getStyle() {
            return this.style;
        }
    }

    /**
     * Ties each finish to a pattern id, a label, an engine LipstickEffect and a live-filter blend
     * mode. NONE has a null LipstickEffect, so getLipstickType returns null for it, while its
     * blend mode is BRIGHT.
     */
    public enum LipstickType {
        BRIGHT("patten_lipstick_02", "bright", LipstickEffect.LIPSTICK_BRIGHT, CLMakeupLiveLipStickFilter.BlendMode.BRIGHT),
        THICK("patten_lipstick_01", "thick", LipstickEffect.LIPSTICK_THICK, CLMakeupLiveLipStickFilter.BlendMode.THICK),
        GLOSS("patten_lipstick_03", "gloss", LipstickEffect.LIPSTICK_GLOSS, CLMakeupLiveLipStickFilter.BlendMode.GLOSS),
        ESTEE_HIGH_GLOSS("patten_lipstick_estee_high_gloss", "estee_high_gloss", LipstickEffect.LIPSTICK_HIGH_GLOSS, CLMakeupLiveLipStickFilter.BlendMode.HIGH_GLOSS),
        ESTEE_WET_PEARL("patten_lipstick_estee_wet_pearl", "estee_wet_pearl", LipstickEffect.LIPSTICK_WET_PEARLIZED, CLMakeupLiveLipStickFilter.BlendMode.WET_PEARLIZED),
        TOM_FORD_METALLIC("patten_lipstick_tom_ford_metallic", "tom_ford_metallic", LipstickEffect.LIPSTICK_METALLIC, CLMakeupLiveLipStickFilter.BlendMode.METALLIC),
        HOLOGRAPHIC("pattern_lipstick_holographic", "holographic", LipstickEffect.LIPSTICK_HOLOGRAPHIC, CLMakeupLiveLipStickFilter.BlendMode.HOLOGRAPHIC),
        NONE("none", "none", null, CLMakeupLiveLipStickFilter.BlendMode.BRIGHT);

        private final String patternId;
        private final String label;
        private final LipstickEffect lipstickType;
        private final CLMakeupLiveLipStickFilter.BlendMode blendMode;


        LipstickType(final String patternId, final String label, final LipstickEffect lipstickType, final CLMakeupLiveLipStickFilter.BlendMode blendMode) {
            this.patternId = patternId;
            this.label = label;
            this.lipstickType = lipstickType;
            this.blendMode = blendMode;
        }

        public String getLabel() {
            return this.label;
        }

        public LipstickEffect getLipstickType() {
            return this.lipstickType;
        }

        public CLMakeupLiveLipStickFilter.BlendMode getBlendMode() {
            return blendMode;
        }

        /**
         * Uses an exact, case-sensitive match on the pattern id. Unlike fromLabel it has no
         * fallback: null or unknown ids throw IllegalArgumentException, and the id "none" is
         * needed to get NONE.
         */
        public static LipstickType fromPatternId(final String id) {
            final LipstickType[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                final LipstickType item = arr[i];
                if (item.patternId.equals(id)) {
                    return item;
                }
            }
            throw new IllegalArgumentException("Can not get LipstickType by patternId=" + id);
        }

        /**
         * Matches the label case-insensitively; for example, "Gloss" gives GLOSS. Null or unknown
         * labels give NONE instead of throwing.
         */
        public static LipstickType fromLabel(final String labelName) {
            final LipstickType[] arr = values();
            final int count = arr.length;
            for (int i = 0; i < count; i++) {
                LipstickType item = arr[i];
                if (item.getLabel().equalsIgnoreCase(labelName)) {
                    return item;
                }
            }
            return NONE;
        }
    }

    /**
     * Wraps a single LipstickType; ofNone builds a new wrapper around NONE on each call.
     */
    public static class LipstickRef {
        private final LipstickType type;

        public LipstickRef(final LipstickType type) {
            this.type = type;
        }

        public static LipstickRef ofNone() {
            return new LipstickRef(LipstickType.NONE);
        }

        public LipstickType getType() {
            return this.type;
        }

        /**
         * Prints the constant name, for example "type: GLOSS"; type must be non-null, because
         * name() is called on it.
         */
        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("type: ").append(this.type.name());
            return buffer.toString();
        }
    }
}
