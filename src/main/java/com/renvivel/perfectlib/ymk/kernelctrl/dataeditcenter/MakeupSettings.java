/*
 * Holds one look's makeup state, with a setting object per eye, lip, face, hair and accessory
 * feature plus several numeric strengths, and fills it from a MakeupLook. fromLook walks the
 * look's layers once. It builds most features at once through static create methods that read SKU
 * records, palettes and masks from the database. It collects eye shadow, face art, accent color
 * and hair dye layers and turns each group into one setting after the loop. The nested MakeupItem
 * family carries SKUs, ids, colors and a strength. getGeneralSetting maps a MakeupType to its
 * setting, and reportTo writes the settings into a capture event.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter;

import android.text.TextUtils;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.jniproxy.ColorValue;
import com.renvivel.perfectlib.jniproxy.HairDyeMode;
import com.renvivel.perfectlib.jniproxy.PatternParams;
import com.renvivel.perfectlib.makeupcam.camera.FaceEffectUpdater;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.clflurry.CaptureEvent;
import com.renvivel.perfectlib.ymk.clflurry.ModelEvent;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.EyebrowMode;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import com.renvivel.perfectlib.ymk.model.YmkModel.Palette;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.model.YmkModel.RenderLevel;
import com.renvivel.perfectlib.ymk.model.YmkModel.ShadowStyle;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.template.TemplateParams;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

public final class MakeupSettings {
    /**
     * Every type listed here has a case in getGeneralSetting, so iterating this list and calling
     * that method with each element never reaches its exception branch.
     */
    public static Iterable<MakeupType> supportedTypes = ImmutableList.of(MakeupType.EYE_SHADOW, MakeupType.EYE_LINES, MakeupType.EYE_LASHES, MakeupType.EYE_BROW, MakeupType.EYE_CONTACT, MakeupType.LIP_STICK, MakeupType.BLUSH, MakeupType.SKIN_TONER, MakeupType.FACE_CONTOUR, MakeupType.WIG, MakeupType.HAIR_DYE, MakeupType.DOUBLE_EYELID, MakeupType.FACE_ART, MakeupType.EYE_WEAR, MakeupType.HAIR_BAND, MakeupType.NECKLACE, MakeupType.EARRINGS, MakeupType.HAT);
    /**
     * Holds the same eighteen types in the same order as supportedTypes.
     */
    public static Iterable<MakeupType> supportedTypesAlt = ImmutableList.of(MakeupType.EYE_SHADOW, MakeupType.EYE_LINES, MakeupType.EYE_LASHES, MakeupType.EYE_BROW, MakeupType.EYE_CONTACT, MakeupType.LIP_STICK, MakeupType.BLUSH, MakeupType.SKIN_TONER, MakeupType.FACE_CONTOUR, MakeupType.WIG, MakeupType.HAIR_DYE, MakeupType.DOUBLE_EYELID, MakeupType.FACE_ART, MakeupType.EYE_WEAR, MakeupType.HAIR_BAND, MakeupType.NECKLACE, MakeupType.EARRINGS, MakeupType.HAT);
    /**
     * Built by fromLook from all HAIR_DYE layers of a look together, and stored as given by
     * setHairDye rather than copied.
     */
    private HairDyeSetting hairDye;
    /**
     * Built from FACE_ART layers; each pattern id maps to the first color of its layer.
     */
    private ColorGroup faceArt;
    /**
     * Built from MUSTACHE layers through the same createFaceArt builder as faceArt, so both share
     * the ColorGroup shape.
     */
    private ColorGroup accentColors;
    private LipLinerSetting lipLiner;
    private boolean customized;
    private boolean locked;
    /**
     * The no-argument constructor overwrites this initial value with null, so a new instance
     * reports a null look id until setLookId is called.
     */
    private String lookId = "";
    /**
     * The field initializer and the no-argument constructor both set this from getDefaultStrength,
     * so a new instance starts at 80.
     */
    private int defaultStrength = getDefaultStrength();
    /**
     * Changed only through setCacheMode; nothing in this class reads it back.
     */
    private CacheMode cacheMode = CacheMode.CACHE_NONE;
    private EyebrowSetting eyebrow;
    private EyeShadowSetting eyeShadow;
    private EyeColorSetting eyeColor;
    private MakeupItem eyeLiner;
    private MakeupItem eyelashes;
    private MakeupItem blush;
    private LipColorSetting lipColor;
    private FoundationSetting foundation;
    private ContourSetting contour;
    /**
     * The highlight half of a face contour, filled by fromLook from FACE_CONTOUR layers next to
     * contour; getGeneralSetting never returns it.
     */
    private ContourSetting highlight;
    private int styleId;
    /**
     * Apart from styleId, skinSmoothness and eyebrowStrength, which have setters, these values
     * change only through the copy constructor, so a new instance keeps them at zero.
     */
    private int eyelinerStrength;
    private int eyelashesStrength;
    private int skinSmoothness;
    private int strength;
    private int skinToneStrength;
    private int lipColorStrength;
    private int eyebrowStrength;
    private int blushStrength;
    /**
     * Tri-state: null means the flag was never set, which differs from false; the copy constructor
     * carries null over unchanged.
     */
    private Boolean smoothingEnabled;
    private Boolean glossEnabled;
    private WigSetting wig;
    private DoubleEyelidSetting doubleEyelid;
    private EyeWearSetting eyeWear;
    private HairBandSetting hairBand;
    private NecklaceSetting necklace;
    private EarringsSetting earrings;
    private HatSetting hat;

    /**
     * Starts with every feature unset (null) and every numeric strength at zero; setters are used
     * for the look id, flags and the four ColorGroup or item fields, and each setter puts the same
     * null or default in place.
     */
    public MakeupSettings() {
        setLookId(null);
        setDefaultStrength(getDefaultStrength());
        setCustomized(false);
        setLocked(false);
        this.eyebrow = null;
        this.eyeShadow = null;
        this.eyeColor = null;
        this.eyeLiner = null;
        this.eyelashes = null;
        this.blush = null;
        this.lipColor = null;
        this.foundation = null;
        this.contour = null;
        this.highlight = null;
        this.styleId = 0;
        this.eyelinerStrength = 0;
        this.eyelashesStrength = 0;
        this.skinSmoothness = 0;
        this.strength = 0;
        this.skinToneStrength = 0;
        this.lipColorStrength = 0;
        this.eyebrowStrength = 0;
        this.blushStrength = 0;
        this.smoothingEnabled = null;
        this.glossEnabled = null;
        this.wig = null;
        setHairDye(null);
        setFaceArt(null);
        setAccentColors(null);
        setLipLiner(null);
    }

    /**
     * Deep copy: each non-null feature setting is rebuilt through its own copy constructor, while
     * the primitive strengths and the two Boolean flags are copied as values. A null source leaves
     * the defaults from the no-argument constructor, which runs first through this().
     */
    public MakeupSettings(MakeupSettings makeupSettings) {
        this();
        if (makeupSettings == null) {
            return;
        }
        setLookId(makeupSettings.lookId);
        setDefaultStrength(makeupSettings.defaultStrength);
        setCustomized(makeupSettings.customized);
        setLocked(makeupSettings.locked);
        this.eyebrow = makeupSettings.getEyebrow() == null ? null : new EyebrowSetting(makeupSettings.getEyebrow());
        this.eyeShadow = makeupSettings.getEyeShadow() == null ? null : new EyeShadowSetting(makeupSettings.getEyeShadow());
        this.eyeColor = makeupSettings.getEyeColor() == null ? null : new EyeColorSetting(makeupSettings.getEyeColor());
        this.eyeLiner = makeupSettings.getEyeLiner() == null ? null : new MakeupItem(makeupSettings.getEyeLiner());
        this.eyelashes = makeupSettings.getEyelashes() == null ? null : new MakeupItem(makeupSettings.getEyelashes());
        this.doubleEyelid = makeupSettings.getDoubleEyelid() == null ? null : new DoubleEyelidSetting(makeupSettings.getDoubleEyelid());
        this.blush = makeupSettings.getBlush() == null ? null : new MakeupItem(makeupSettings.getBlush());
        this.foundation = makeupSettings.getFoundation() == null ? null : new FoundationSetting(makeupSettings.getFoundation());
        this.lipColor = makeupSettings.getLipColor() == null ? null : new LipColorSetting(makeupSettings.getLipColor());
        this.wig = makeupSettings.getWig() == null ? null : new WigSetting(makeupSettings.getWig());
        this.contour = makeupSettings.getContour() == null ? null : new ContourSetting(makeupSettings.getContour());
        // Highlight is copied here explicitly because setHighlight itself stores the given object
        // without copying.
        this.highlight = makeupSettings.getHighlight() == null ? null : new ContourSetting(makeupSettings.getHighlight());
        this.styleId = makeupSettings.getStyleId();
        this.eyelinerStrength = makeupSettings.getEyelinerStrength();
        this.eyelashesStrength = makeupSettings.getEyelashesStrength();
        this.skinSmoothness = makeupSettings.getSkinSmoothness();
        this.strength = makeupSettings.getStrength();
        this.skinToneStrength = makeupSettings.getSkinToneStrength();
        this.lipColorStrength = makeupSettings.getLipColorStrength();
        this.eyebrowStrength = makeupSettings.getEyebrowStrength();
        this.blushStrength = makeupSettings.getBlushStrength();
        this.smoothingEnabled = makeupSettings.getSmoothingEnabled();
        this.glossEnabled = makeupSettings.getGlossEnabled();
        // The accessory copy constructors read the SKU, pattern id and mask of the source, so each
        // copy keeps its own color value but shares the mask object.
        this.eyeWear = makeupSettings.getEyeWear() != null ? new EyeWearSetting(makeupSettings.getEyeWear()) : null;
        this.hairBand = makeupSettings.getHairBand() != null ? new HairBandSetting(makeupSettings.getHairBand()) : null;
        this.necklace = makeupSettings.getNecklace() != null ? new NecklaceSetting(makeupSettings.getNecklace()) : null;
        this.earrings = makeupSettings.getEarrings() != null ? new EarringsSetting(makeupSettings.getEarrings()) : null;
        this.hat = makeupSettings.getHat() != null ? new HatSetting(makeupSettings.getHat()) : null;
        // Hair dye, face art and accent colors are copied here before their setters run, because
        // those setters store the given object itself; setLipLiner already copies, so the lip
        // liner is passed straight in.
        setHairDye(makeupSettings.getHairDye() == null ? null : new HairDyeSetting(makeupSettings.getHairDye()));
        setFaceArt(makeupSettings.getFaceArt() == null ? null : new ColorGroup(makeupSettings.getFaceArt()));
        setAccentColors(makeupSettings.getAccentColors() != null ? new ColorGroup(makeupSettings.getAccentColors()) : null);
        setLipLiner(makeupSettings.getLipLiner());
    }

    public EyebrowSetting getEyebrow() {
        return this.eyebrow;
    }

    /**
     * Stores a copy, so the caller can keep editing its own object without changing these
     * settings; null clears the feature. The other setters that wrap their argument in a copy
     * constructor follow the same rule.
     */
    public void setEyebrow(EyebrowSetting eyebrowSetting) {
        this.eyebrow = eyebrowSetting != null ? new EyebrowSetting(eyebrowSetting) : null;
    }

    public EyeShadowSetting getEyeShadow() {
        return this.eyeShadow;
    }

    public void setEyeShadow(EyeShadowSetting eyeShadowSetting) {
        this.eyeShadow = eyeShadowSetting != null ? new EyeShadowSetting(eyeShadowSetting) : null;
    }

    public EyeColorSetting getEyeColor() {
        return this.eyeColor;
    }

    public void setEyeColor(EyeColorSetting eyeColorSetting) {
        this.eyeColor = eyeColorSetting != null ? new EyeColorSetting(eyeColorSetting) : null;
    }

    public DoubleEyelidSetting getDoubleEyelid() {
        return this.doubleEyelid;
    }

    public void setDoubleEyelid(DoubleEyelidSetting doubleEyelidSetting) {
        this.doubleEyelid = doubleEyelidSetting != null ? new DoubleEyelidSetting(doubleEyelidSetting) : null;
    }

    public MakeupItem getEyeLiner() {
        return this.eyeLiner;
    }

    public void setEyeLiner(MakeupItem makeupItem) {
        this.eyeLiner = makeupItem != null ? new MakeupItem(makeupItem) : null;
    }

    public MakeupItem getEyelashes() {
        return this.eyelashes;
    }

    public void setEyelashes(MakeupItem makeupItem) {
        this.eyelashes = makeupItem != null ? new MakeupItem(makeupItem) : null;
    }

    public MakeupItem getBlush() {
        return this.blush;
    }

    public void setBlush(MakeupItem makeupItem) {
        this.blush = makeupItem != null ? new MakeupItem(makeupItem) : null;
    }

    public LipColorSetting getLipColor() {
        return this.lipColor;
    }

    public void setLipColor(LipColorSetting lipColorSetting) {
        this.lipColor = lipColorSetting != null ? new LipColorSetting(lipColorSetting) : null;
    }

    public FoundationSetting getFoundation() {
        return this.foundation;
    }

    public void setFoundation(FoundationSetting foundationSetting) {
        this.foundation = foundationSetting != null ? new FoundationSetting(foundationSetting) : null;
    }

    public int getStyleId() {
        return this.styleId;
    }

    /**
     * A plain value with no range check; the copy constructor is the only other place it is
     * written.
     */
    public void setStyleId(int i) {
        this.styleId = i;
    }

    public int getEyelinerStrength() {
        return this.eyelinerStrength;
    }

    public int getEyelashesStrength() {
        return this.eyelashesStrength;
    }

    public int getSkinSmoothness() {
        return this.skinSmoothness;
    }

    public void setSkinSmoothness(int i) {
        this.skinSmoothness = i;
    }

    public int getStrength() {
        return this.strength;
    }

    public ContourSetting getContour() {
        return this.contour;
    }

    public void setContour(ContourSetting contourSetting) {
        this.contour = contourSetting != null ? new ContourSetting(contourSetting) : null;
    }

    public ContourSetting getHighlight() {
        return this.highlight;
    }

    /**
     * Stores the given object itself, so later changes the caller makes to it are visible through
     * getHighlight.
     */
    public void setHighlight(ContourSetting contourSetting) {
        this.highlight = contourSetting;
    }

    public int getLipColorStrength() {
        return this.lipColorStrength;
    }

    public int getEyebrowStrength() {
        return this.eyebrowStrength;
    }

    public void setEyebrowStrength(int i) {
        this.eyebrowStrength = i;
    }

    public int getBlushStrength() {
        return this.blushStrength;
    }

    public int getSkinToneStrength() {
        return this.skinToneStrength;
    }

    public Boolean getSmoothingEnabled() {
        return this.smoothingEnabled;
    }

    public Boolean getGlossEnabled() {
        return this.glossEnabled;
    }

    public WigSetting getWig() {
        return this.wig;
    }

    public final void setLookId(String str) {
        this.lookId = str;
    }

    public String getLookId() {
        return this.lookId;
    }

    public void setDefaultStrength(int i) {
        this.defaultStrength = i;
    }

    public void setCustomized(boolean z) {
        this.customized = z;
    }

    public void setLocked(boolean z) {
        this.locked = z;
    }

    public EyeWearSetting getEyeWear() {
        return this.eyeWear;
    }

    /**
     * Stores the given object itself rather than a copy, so the caller and these settings share
     * one EyeWearSetting.
     */
    public void setEyeWear(EyeWearSetting eyeWearSetting) {
        this.eyeWear = eyeWearSetting;
    }

    public HairBandSetting getHairBand() {
        return this.hairBand;
    }

    public NecklaceSetting getNecklace() {
        return this.necklace;
    }

    public EarringsSetting getEarrings() {
        return this.earrings;
    }

    public HatSetting getHat() {
        return this.hat;
    }

    public HairDyeSetting getHairDye() {
        return this.hairDye;
    }

    /**
     * Stores the object as given; fromLook passes a newly built HairDyeSetting, and the copy
     * constructor copies before calling this.
     */
    public void setHairDye(HairDyeSetting hairDyeSetting) {
        this.hairDye = hairDyeSetting;
    }

    public ColorGroup getFaceArt() {
        return this.faceArt;
    }

    /**
     * Stores the ColorGroup as given; fromLook calls this only when at least one FACE_ART layer
     * was found.
     */
    public void setFaceArt(ColorGroup colorGroup) {
        this.faceArt = colorGroup;
    }

    public ColorGroup getAccentColors() {
        return this.accentColors;
    }

    public void setAccentColors(ColorGroup colorGroup) {
        this.accentColors = colorGroup;
    }

    public LipLinerSetting getLipLiner() {
        return this.lipLiner;
    }

    /**
     * Copies through LipLinerSetting's copy constructor, which rebuilds each unit and its colors,
     * so the stored units are independent of the argument.
     */
    public void setLipLiner(LipLinerSetting lipLinerSetting) {
        this.lipLiner = lipLinerSetting != null ? new LipLinerSetting(lipLinerSetting) : null;
    }

    /**
     * Returns the live setting object, not a copy, so changes made through it change this state.
     * FACE_CONTOUR yields only the contour part, never the highlight. A type with a case but no
     * setting yet gives null; a type without a case throws IllegalArgumentException.
     */
    public MakeupItem getGeneralSetting(MakeupType makeupType) {
        switch (makeupType) {
            case FACE_CONTOUR:
                return getContour();
            case EYE_SHADOW:
                return getEyeShadow();
            case EYE_LINES:
                return getEyeLiner();
            case EYE_LASHES:
                return getEyelashes();
            case EYE_BROW:
                return getEyebrow();
            case EYE_CONTACT:
                return getEyeColor();
            case SKIN_TONER:
                return getFoundation();
            case BLUSH:
                return getBlush();
            case LIP_STICK:
                return getLipColor();
            case WIG:
                return getWig();
            case HAIR_DYE:
                return getHairDye();
            case EYE_WEAR:
                return getEyeWear();
            case HAIR_BAND:
                return getHairBand();
            case NECKLACE:
                return getNecklace();
            case EARRINGS:
                return getEarrings();
            case HAT:
                return getHat();
            case DOUBLE_EYELID:
                return getDoubleEyelid();
            case FACE_ART:
                return getFaceArt();
            default:
                throw new IllegalArgumentException("getGeneralSetting" + makeupType + " doesn't have general setting.");
        }
    }

    /**
     * Adds one capture per feature in a fixed order and flushes the event's recorder as the last
     * step, so every feature is recorded before the flush.
     */
    public void reportTo(CaptureEvent captureEvent) {
        CaptureEvent.populateCapture(EffectFeature.Foundation, getFoundation(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.Blush, getBlush(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.Eyelashes, getEyelashes(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.EyeLiner, getEyeLiner(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.EyeColor, getEyeColor(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.EyeShadow, getEyeShadow(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.LipColor, getLipColor(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.EyeWear, getEyeWear(), captureEvent);
        // Skin smoothness has no setting object, so its feature and value are written straight
        // into the event; the feature is then cleared so the next populateCapture call starts
        // without it.
        captureEvent.setFeature(EffectFeature.SkinSmoothener);
        captureEvent.setFeatureValue(String.valueOf(getSkinSmoothness()));
        captureEvent.setFeature((EffectFeature) null);
        CaptureEvent.populateCapture(EffectFeature.HairDye, getHairDye(), captureEvent);
        CaptureEvent.populateCapture(EffectFeature.Eyebrows, getEyebrow(), captureEvent);
        ContourSetting contour = getContour();
        ContourSetting highlight = getHighlight();
        // Highlight and contour share one capture as a two-item list, highlight first; either item
        // may be null when the look had no such part.
        ModelEvent.populateCaptures(EffectFeature.HighlightContour, Arrays.asList(new MakeupItem[]{highlight, contour}), captureEvent);
        LipLinerSetting lipLiner = getLipLiner();
        // The lip liner is never set by fromLook, so it is reported only when a caller set it or
        // it came through the copy constructor.
        ModelEvent.populateCapture(EffectFeature.LipLiner, lipLiner, captureEvent);
        captureEvent.getRecorder().flush();
    }

    /**
     * Overwrites only the features whose layers appear in the look; features absent from it keep
     * their earlier values. For a directly built type, a later layer of the same type replaces an
     * earlier one, while eye shadow, face art, accent color and hair dye layers are collected and
     * turned into one setting each after the loop.
     */
    public final void fromLook(MakeupLook makeupLook, MakeupSettings makeupSettings) {
        List<LookLayer> layers = PanelDataCenter.getEffects(makeupLook);
        List<LookLayer> eyeShadowLayers = new ArrayList<>();
        Collection<LookLayer> faceArtLayers = new ArrayList<>();
        Collection<LookLayer> accentColorLayers = new ArrayList<>();
        List<LookLayer> hairDyeLayers = new ArrayList<>();
        // Counts single-part contour layers placed so far and serves as the color and mask index
        // of the next such layer: the first uses index 0, the second index 1.
        int contourCount = 0;
        for (LookLayer lookLayer : layers) {
            switch (lookLayer.getSourceType()) {
                case HAIR_DYE:
                    hairDyeLayers.add(lookLayer);
                    break;
                case EYE_ENLARGER:
                    // This source type carries the skin smoothness value; it sets the number
                    // directly instead of building a setting object.
                    setSkinSmoothness(lookLayer.getParams().getSmoothness());
                    break;
                case MUSTACHE:
                    accentColorLayers.add(lookLayer);
                    break;
                case FACE_CONTOUR:
                    // A layer stands for one part when it names both a mask index and a palette
                    // color index (neither is -1), or when it has exactly one color. Otherwise a
                    // single layer holds both parts, as in a two-color layer without indexes.
                    if (lookLayer.getParamsThird() != -1.0F && lookLayer.getParams().getPaletteColorIndex() != -1.0F || lookLayer.getColors().size() == 1) {
                        ContourSetting contourSetting = createContour(lookLayer, contourCount);
                        FaceMask.ContourPart contourPart = contourSetting.getContourPart();
                        // A part whose mask gives no position is logged and dropped without
                        // advancing contourCount, so the next single-part layer reuses the same
                        // index.
                        if (contourPart == null) {
                            Logger.e("MakeupState", "fromLook. position is null. pattern:" + lookLayer.getPatternGuid());
                            break;
                        }
                        // The mask's position decides the slot: HIGHLIGHT goes to highlight, any
                        // other position to contour, so two layers of the same position leave only
                        // the later one.
                        if (contourPart == FaceMask.ContourPart.HIGHLIGHT) {
                            setHighlight(contourSetting);
                        } else {
                            setContour(contourSetting);
                        }
                        contourCount++;
                        break;
                    }
                    // Both parts come from one layer: index 0 builds the highlight and index 1 the
                    // contour, and each index doubles as mask and color index when the layer names
                    // none. For a two-color layer, highlight takes color 0 and contour color 1.
                    setHighlight(createContour(lookLayer, 0));
                    setContour(createContour(lookLayer, 1));
                    break;
                case EYE_SHADOW:
                    eyeShadowLayers.add(lookLayer);
                    break;
                case EYE_LINES:
                    setEyeLiner(createEyeLiner(lookLayer));
                    break;
                case EYE_LASHES:
                    setEyelashes(createEyelashes(lookLayer));
                    break;
                case EYE_BROW:
                    // The look's scale is passed on as the version that decides whether the
                    // eyebrow uses its original-mode width.
                    setEyebrow(createEyebrow(lookLayer, makeupLook.getScale()));
                    break;
                case EYE_CONTACT:
                    setEyeColor(createEyeColor(lookLayer));
                    break;
                case SKIN_TONER:
                    setFoundation(createFoundation(lookLayer));
                    break;
                case BLUSH:
                    setBlush(createBlush(lookLayer));
                    break;
                case LIP_STICK:
                    setLipColor(createLipColor(lookLayer));
                    break;
                case DOUBLE_EYELID:
                    setDoubleEyelid(createDoubleEyelid(lookLayer));
                    break;
                case FACE_ART:
                    faceArtLayers.add(lookLayer);
                    break;
                default:
                    break;
            }
        }
        // Grouped settings are built only when their group is non-empty, so a look without eye
        // shadow keeps any eye shadow set earlier instead of clearing it.
        if (!eyeShadowLayers.isEmpty()) {
            setEyeShadow(createEyeShadow(eyeShadowLayers));
        }
        if (!faceArtLayers.isEmpty()) {
            setFaceArt(createFaceArt(faceArtLayers));
        }
        if (!accentColorLayers.isEmpty()) {
            // Accent colors reuse the face art builder, so each MUSTACHE layer's pattern id maps
            // to its first color.
            setAccentColors(createFaceArt(accentColorLayers));
        }
        if (!hairDyeLayers.isEmpty()) {
            setHairDye(createHairDye(hairDyeLayers));
        }
    }

    /**
     * Needs a non-empty list, since the first layer supplies the SKU and is read without a check.
     * Each layer becomes one unit whose colors start from its palette's defaults with the layer's
     * color swapped in.
     */
    private static EyeShadowSetting createEyeShadow(List<LookLayer> list) {
        String skuGuid = TemplateUtils.getPaletteSkuId(list.get(0).getParamsName());
        // findByGuid returns an absent value when no record matches, and orNull turns that into a
        // null SKU rather than an exception.
        SkuRecord skuRecord = (SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull();
        List<EyeShadowSetting.EyeShadowUnit> units = new ArrayList<>();
        // Filled with each layer's SKU intensity keyed by SKU guid; every unit looks its own value
        // up by its layer's SKU guid and gets null when the map has no entry.
        Map<String, String> skuIntensities = new HashMap<>();
        ApplyEffectUtility.mapSkuIntensities(skuIntensities, list);
        // A lone layer without a palette color index keeps its own colors and is placed at color
        // index 0 and mask index 0, skipping the palette lookup entirely.
        if (list.size() == 1 && list.get(0).getParams().getPaletteColorIndex() == -1.0F) {
            List<ArgbColor> colors = getColors(list.get(0));
            TemplateConsts.IntensityUtils.fillOutOfRange(colors, 0);
            return new EyeShadowSetting(skuRecord, Collections.singletonList(new EyeShadowSetting.EyeShadowUnit(list.get(0).getPatternGuid(), list.get(0).getParamsName(), skuIntensities.get(list.get(0).getSkuGuid()), 0, 0, colors)));
        }
        // Default colors of each palette, loaded once per palette id.
        LoadingCache paletteColors = CacheBuilder.newBuilder().build(new CacheLoader<String, List<ArgbColor>>() {
            @Override
            public List<ArgbColor> load(String paletteId) {
                return PanelDataCenter.getPatternItems(getPalette(paletteId));
            }
        });
        // For layer i, the unit starts from fresh copies of the palette's default colors, so
        // changing one slot never touches the cached palette list.
        for (int i = 0; i < list.size(); i++) {
            LookLayer lookLayer = list.get(i);
            List<ArgbColor> colors = getColors(lookLayer);
            List<ArgbColor> unitColors = new ArrayList<>();
            for (ArgbColor color : (List<ArgbColor>) paletteColors.getUnchecked(list.get(i).getParamsName())) {
                unitColors.add(new ArgbColor(color));
            }
            // A palette with no stored colors falls back to the layer's own colors, so the slot
            // replacement below still has a list to work on.
            if (unitColors.isEmpty()) {
                unitColors.addAll(colors);
            }
            // The layer's color at position i lands in the slot its palette color index names, or
            // in slot i when it names none. Example: layer 1 with palette color index 2, a
            // four-color palette and three layer colors gets its second color written to slot 2.
            if (lookLayer.getParams().getPaletteColorIndex() != -1.0F && lookLayer.getParams().getPaletteColorIndex() < unitColors.size() && i < colors.size()) {
                unitColors.set(lookLayer.getParams().getPaletteColorIndex(), getColorAt(lookLayer, i));
            } else if (i < unitColors.size() && i < colors.size()) {
                unitColors.set(i, getColorAt(lookLayer, i));
            }
            TemplateConsts.IntensityUtils.fillOutOfRange(colors, 0);
            // The unit's color index is the layer's palette color index or, when that is -1, the
            // layer's position; the mask index likewise falls back from the third parameter to the
            // position.
            units.add(new EyeShadowSetting.EyeShadowUnit(lookLayer.getPatternGuid(), lookLayer.getParamsName(), skuIntensities.get(lookLayer.getSkuGuid()), lookLayer.getParams().getPaletteColorIndex() != -1.0F ? lookLayer.getParams().getPaletteColorIndex() : i, lookLayer.getParamsThird() != -1.0F ? lookLayer.getParamsThird() : i, unitColors));
        }
        return new EyeShadowSetting(skuRecord, units);
    }

    /**
     * Foundation has no pattern; the strength is the intensity of the layer's first color, or of a
     * zero default color when the layer has none.
     */
    private static FoundationSetting createFoundation(LookLayer lookLayer) {
        ArgbColor colorAt = getColorAt(lookLayer, 0);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        // Without a palette SKU guid the SKU is resolved from the palette id through
        // getSkuOrDefault; otherwise it is read by guid from the database.
        SkuRecord skuRecord = TextUtils.isEmpty(skuGuid) ? SkuDbHelper.getSkuOrDefault(lookLayer.getParamsName()) : SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true);
        return new FoundationSetting(skuRecord, lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), Collections.singletonList(colorAt), colorAt.getIntensity(), lookLayer.getRenderMode());
    }

    /**
     * Eye liner, eyelashes and blush are built the same way: SKU by palette guid (null when
     * missing), the first texture as style id, and the first color's intensity as strength.
     * getColors gives one default color when the layer reports none, so the first color exists.
     */
    private static MakeupItem createEyeLiner(LookLayer lookLayer) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        return new MakeupItem((SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull(), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), getTextureName(lookLayer), colors, colors.get(0).getIntensity());
    }

    private static MakeupItem createEyelashes(LookLayer lookLayer) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        return new MakeupItem((SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull(), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), getTextureName(lookLayer), colors, colors.get(0).getIntensity());
    }

    private static MakeupItem createBlush(LookLayer lookLayer) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        return new MakeupItem((SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull(), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), getTextureName(lookLayer), colors, colors.get(0).getIntensity());
    }

    /**
     * The palette info record for this pattern and palette supplies the lipstick type and the mask
     * parameters, so it must exist for every lip layer passed here.
     */
    private static LipColorSetting createLipColor(LookLayer lookLayer) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        // The palette info supplies the gloss and the shimmer color, intensity, density and
        // granularity for the mask parameters.
        PatternPalette.PaletteInfo paletteInfo = PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), lookLayer.getPatternGuid(), lookLayer.getParamsName());
        // The gloss value becomes the lipstick type, and the four shimmer values go into
        // MaskParams in their argument order.
        return new LipColorSetting((SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull(), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), getTextureName(lookLayer), colors, colors.get(0).getIntensity(), paletteInfo.getGlossInt(), new MaskParams(paletteInfo.getShimmerColorInt(), paletteInfo.getShimmerIntensityInt(), paletteInfo.getShimmerDensityInt(), paletteInfo.getShimmerGranularityInt()));
    }

    /**
     * The strength is the fixed original-mode width when the pattern is in original mode for this
     * version, otherwise it is resolved from the first color. Only the first face mask of the
     * pattern is read.
     */
    private static EyebrowSetting createEyebrow(LookLayer lookLayer, float version) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        FaceMask faceMask = (FaceMask) Template2.loadMasks(lookLayer.getPatternGuid()).get(0);
        // Each level-range value equal to its no-value marker (-1000, or -1 for definition) falls
        // back to the mask's value; the remaining shape values and both flags come from the mask
        // alone.
        return new EyebrowSetting((SkuRecord) SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true).orNull(), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), colors,
                PanelDataCenter.isEyebrowOriginalMode(version, lookLayer.getPatternGuid()) ? EyebrowMode.ORIGINAL.getWidthValue() : MakeupEngineState.resolveEyebrowIntensity(colors.get(0)),
                lookLayer.getLevelRange().getEyebrowPositionX() != -1000 ? lookLayer.getLevelRange().getEyebrowPositionX() : faceMask.getBrowPositionX(),
                lookLayer.getLevelRange().getEyebrowPositionY() != -1000 ? lookLayer.getLevelRange().getEyebrowPositionY() : faceMask.getBrowPositionY(),
                lookLayer.getLevelRange().getEyebrowThickness() != -1000 ? lookLayer.getLevelRange().getEyebrowThickness() : faceMask.getBrowThickness(),
                lookLayer.getLevelRange().getEyebrowCurvature() != -1000 ? lookLayer.getLevelRange().getEyebrowCurvature() : faceMask.getBrowCurvature(),
                lookLayer.getLevelRange().getEyebrowDefinition() != -1 ? lookLayer.getLevelRange().getEyebrowDefinition() : faceMask.getBrowDefinition(),
                faceMask.getBrowOversizedRatio(), faceMask.getBrowHeadLocation(), faceMask.getBrowTailLocation(), faceMask.isBrowGoldenRatio(), faceMask.isBrowMatchThickness());
    }

    /**
     * Unlike the other builders, the SKU guid comes from the pattern rather than the palette.
     */
    private static EyeColorSetting createEyeColor(LookLayer lookLayer) {
        List<ArgbColor> colors = getColors(lookLayer);
        String skuGuid = TemplateUtils.getPatternSkuId(lookLayer.getPatternGuid());
        // Strength falls back to 40 when there are no colors; the level range's radius becomes the
        // size strength.
        return new EyeColorSetting(SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), colors, colors != null && !colors.isEmpty() ? colors.get(0).getIntensity() : 40, lookLayer.getLevelRange().getRadius());
    }

    /**
     * Double eyelid has no SKU; the first color supplies both the stored color and, through its
     * intensity, the strength.
     */
    private static DoubleEyelidSetting createDoubleEyelid(LookLayer lookLayer) {
        ArgbColor colorAt = getColorAt(lookLayer, 0);
        return new DoubleEyelidSetting(lookLayer.getPatternGuid(), colorAt.getIntensity(), colorAt);
    }

    /**
     * Needs a non-empty list. The colors of the first layer are matched against palette defaults
     * to carry over salon mode, and the SKU guid and palette id of each color are attached as
     * labels in the resulting payload.
     */
    private static HairDyeSetting createHairDye(List<LookLayer> list) {
        List<ArgbColor> colors = getColors(list.get(0));
        TemplateParams.LookConfig params = list.get(0).getParams();
        String typeName = params.getSkuSet();
        List<SkuRecord> skus = new ArrayList<>();
        List<String> paletteIds = new ArrayList<>();
        // With one layer, its palette's defaults are compared with the layer colors only when both
        // lists are non-empty and of equal size; otherwise the layer colors are used as they are.
        if (list.size() == 1) {
            String paletteId = list.get(0).getParamsName();
            List<ArgbColor> paletteColors = new ArrayList<>();
            Palette palette = getPalette(paletteId);
            if (Palette.EMPTY != palette) {
                paletteColors = PanelDataCenter.getPatternItems(palette);
            }
            if (!CollectionUtils.isEmpty(colors) && !CollectionUtils.isEmpty(paletteColors) && colors.size() == paletteColors.size()) {
                // A single color takes the salon mode of the palette's first color; several colors
                // go through getUpdatedColors, which keeps them as they are unless they match the
                // palette.
                if (colors.size() == 1) {
                    ArgbColor color = HairDyeSettingHelper.withSalonMode(colors.get(0), paletteColors.get(0).getHairDyeMode());
                    colors.clear();
                    colors.add(color);
                } else {
                    colors = HairDyeSettingHelper.getUpdatedColors(paletteColors, colors);
                }
            }
            // One palette id and one SKU are recorded in this branch, so labelling below reads
            // only index 0 of each list.
            paletteIds.add(paletteId);
            String skuGuid = TemplateUtils.getPaletteSkuId(paletteId);
            skus.add(SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true));
        } else {
            List<ArgbColor> paletteColors = new ArrayList<>();
            // With several layers, every palette color of every layer is appended to one flat
            // list, and a palette id and SKU are appended per color, keeping three parallel lists.
            // Example: palettes of two and one colors give three entries, with ids A, A, B.
            for (int i = 0; i < list.size(); i++) {
                String paletteId = list.get(i).getParamsName();
                List<ArgbColor> layerPaletteColors = new ArrayList<>();
                Palette palette = getPalette(paletteId);
                if (Palette.EMPTY != palette) {
                    layerPaletteColors = PanelDataCenter.getPatternItems(palette);
                }
                for (ArgbColor color : layerPaletteColors) {
                    paletteColors.add(color);
                    paletteIds.add(paletteId);
                    String skuGuid = TemplateUtils.getPaletteSkuId(paletteId);
                    skus.add(SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid, true));
                }
            }
            // The flat palette list is compared only with the first layer's colors, so the other
            // layers contribute palettes but not colors.
            colors = HairDyeSettingHelper.getUpdatedColors(paletteColors, colors);
        }
        // The item keeps every collected SKU and an empty palette id; the strength is the first
        // color's intensity.
        MakeupItem makeupItem = new MakeupItem(skus, list.get(0).getPatternGuid(), "", typeName, getTextureName(list.get(0)), colors, colors.get(0).getIntensity());
        List<HairDyePayload.HairDyeColor> dyeColors = HairDyePayload.buildColors(paletteIds, colors);
        // Labels come from skus and paletteIds at the same position, so both lists must be at
        // least as long as the built color list.
        for (int i = 0; i < dyeColors.size(); i++) {
            HairDyePayload.HairDyeColor hairDyeColor = dyeColors.get(i);
            hairDyeColor.setLabel(skus.get(i).getSkuGuid());
            hairDyeColor.setCategory(paletteIds.get(i));
        }
        // A pattern that is not found gives shadow style NONE.
        Pattern pattern = Template2.loadPattern(list.get(0).getPatternGuid());
        ShadowStyle defaultStyle = ShadowStyle.NONE;
        ShadowStyle shadowStyle = pattern != null ? pattern.getShadowStyle() : defaultStyle;
        // The payload is enabled only when the layer's coloring section is non-empty and equals the
        // TOP label. A pattern that is not found gives shadow style NONE. Looks carry no hair
        // brightness or contrast, so both are left at -1000, no value.
        HairDyePayload payload = new HairDyePayload.Builder().setColors(dyeColors).setContrast(-1000.0F).setBrightness(-1000.0F)
                .setEnabled(!TextUtils.isEmpty(params.getColoringSection()) && TextUtils.equals(params.getColoringSection(), PatternPalette.Side.TOP.getLabel()))
                .setColorMode(shadowStyle).build();
        return new HairDyeSetting(makeupItem, payload);
    }

    /**
     * Each layer adds its pattern id with its first color, or null when it has no colors; layers
     * are visited in the look's order.
     */
    private static ColorGroup createFaceArt(Iterable<LookLayer> iterable) {
        ColorGroup colorGroup = new ColorGroup();
        for (LookLayer lookLayer : iterable) {
            List<ArgbColor> colors = lookLayer.getColors();
            ArgbColor color = !colors.isEmpty() ? colors.get(0) : null;
            colorGroup.add(lookLayer.getPatternGuid(), color);
        }
        return colorGroup;
    }

    /**
     * Index i picks the layer color that gives the strength and serves as fallback mask and color
     * index. When a palette color index is set, the palette colors are stored instead of the
     * layer's, with that slot's intensity taken from layer color i.
     */
    private static ContourSetting createContour(LookLayer lookLayer, int i) {
        List<ArgbColor> colors = getColors(lookLayer);
        List<ArgbColor> paletteColors = (List) PanelDataCenter.getPatternItems(getPalette(lookLayer.getParamsName()));
        String skuGuid = TemplateUtils.getPaletteSkuId(lookLayer.getParamsName());
        // Requires the layer to have a color at position i and the palette to reach the named
        // index; no bounds check is made here.
        if (lookLayer.getParams().getPaletteColorIndex() != -1.0F) {
            paletteColors.get(lookLayer.getParams().getPaletteColorIndex()).setIntensity(colors.get(i).getIntensity());
        }
        // Shine intensity from the level range becomes the contour strength; the mask index falls
        // back to i when the third parameter is -1, and the color index when the palette index is
        // -1.
        return new ContourSetting(SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid), lookLayer.getPatternGuid(), lookLayer.getParamsName(), lookLayer.getParams().getSkuSet(), lookLayer.getParams().getPaletteColorIndex() != -1.0F ? paletteColors : colors, getColorAt(lookLayer, i).getIntensity(), lookLayer.getLevelRange().getShineIntensity(), lookLayer.getParamsThird() != -1.0F ? lookLayer.getParamsThird() : i, lookLayer.getParams().getPaletteColorIndex() != -1.0F ? lookLayer.getParams().getPaletteColorIndex() : i);
    }

    /**
     * Never returns an empty list for a layer that reports no colors: it creates one zero color
     * and logs the current stack trace to show which caller hit the gap.
     */
    private static List<ArgbColor> getColors(LookLayer lookLayer) {
        if (lookLayer != null && lookLayer.getColorCount() > 0) {
            return lookLayer.getColors();
        }
        List<ArgbColor> colors = new ArrayList<>();
        colors.add(new ArgbColor(0));
        Logger.info("getEffectMakeupColor", "Create a default color.\n" + Arrays.toString(Thread.currentThread().getStackTrace()));
        return colors;
    }

    /**
     * Returns the color at index i, or a logged zero color when the layer, its list or the index
     * is missing. Example: i = 1 on a one-color layer gives the zero default rather than an
     * exception.
     */
    private static ArgbColor getColorAt(LookLayer lookLayer, int i) {
        List<ArgbColor> colors;
        ArgbColor color;
        if (lookLayer != null && (colors = lookLayer.getColors()) != null && i >= 0 && i < colors.size()) {
            color = colors.get(i);
        } else {
            color = null;
        }
        if (color == null) {
            color = new ArgbColor(0);
            Logger.info("getEffectMakeupColor", "Create a default color.\n" + Arrays.toString(Thread.currentThread().getStackTrace()));
        }
        return color;
    }

    /**
     * The stored palette, or Palette.EMPTY when there is none.
     */
    private static Palette getPalette(String paletteId) {
        final Palette palette = Template2.loadPalette(paletteId);
        return palette != null ? palette : Palette.EMPTY;
    }

    /**
     * The first texture the look layer names, or null when it names none.
     */
    private static String getTextureName(LookLayer lookLayer) {
        final List<String> textures = lookLayer.getParams().getTextures();
        return CollectionUtils.isEmpty(textures) ? null : textures.get(0);
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * The fixed starting value for defaultStrength, read by the field initializer and the
     * no-argument constructor.
     */
    private static int getDefaultStrength() {
        return 80;
    }

    /**
     * Carries the salon hair-dye mode from palette default colors onto a look's colors when those
     * colors match the palette.
     */
    private static class HairDyeSettingHelper {
        /**
         * Compares by string form. The colors count as the palette's own when every setting key
         * appears among the originals and the first keys match ignoring case; then each color
         * takes the salon mode of the original at its position. Example: originals X, Y against
         * settings Y, X fail the first-key check and are copied unchanged.
         */
        static List<ArgbColor> getUpdatedColors(List<ArgbColor> originalColors, List<ArgbColor> settingColors) {
            if (!CollectionUtils.isEmpty(originalColors) && !CollectionUtils.isEmpty(settingColors) && originalColors.size() == settingColors.size()) {
                List<String> originalKeys = Lists.transform(originalColors, color -> color.toString());
                List<String> settingKeys = Lists.transform(settingColors, color -> color.toString());
                boolean containsAll = originalKeys.containsAll(settingKeys);
                boolean sameColors = containsAll && originalKeys.get(0).equalsIgnoreCase(settingKeys.get(0));
                List<ArgbColor> updatedColors = new ArrayList<>();
                if (sameColors) {
                    for (int i = 0; i < settingColors.size(); i++) {
                        updatedColors.add(withSalonMode(settingColors.get(i), originalColors.get(i).getHairDyeMode()));
                    }
                } else {
                    updatedColors.addAll(settingColors);
                }
                return updatedColors;
            }
            // Empty lists or a size mismatch are logged and the setting list itself is returned,
            // not a copy.
            Logger.e("HairDyeSettingHelper", "[getUpdatedColors] failed, color is empty or size not match between originalColors and settingColors");
            return settingColors;
        }

        /**
         * Builds a new color with every field of the source except the mode name, which becomes
         * the salon suffix; the source color is left unchanged.
         */
        static ArgbColor withSalonMode(ArgbColor argbColor, HairDyeMode hairDyeMode) {
            String modeName = salonSuffix(hairDyeMode);
            return new ArgbColor(argbColor.getArgb(), argbColor.getIntensity(), argbColor.getTag(), argbColor.getLevelMax(), argbColor.getLevelDefault(), argbColor.isEnabled(), argbColor.getShimmerIntensity(), argbColor.getEngineValues(), argbColor.getShineIntensity(), modeName, argbColor.getGlowIntensity(), argbColor.getCoverageIntensity(), argbColor.getSkinSmoothIntensity());
        }

        /**
         * Any mode other than the salon mode, including null, yields the empty suffix.
         */
        static String salonSuffix(HairDyeMode hairDyeMode) {
            return HairDyeMode.HAIR_DYE_SALON_MODE == hairDyeMode ? "salon" : "";
        }
    }

    /**
     * A lip item carrying a lipstick type and shimmer mask parameters besides the common item
     * fields.
     */
    public static final class LipColorSetting extends MakeupItem {
        private int lipstickType;
        private MaskParams profile;

        public LipColorSetting(SkuRecord skuRecord, String patternId, String paletteId, String typeName, String styleId,
                Iterable<ArgbColor> colors, int strength, int lipstickType, MaskParams profile) {
            super(skuRecord, patternId, paletteId, typeName, styleId, colors, strength);
            this.lipstickType = lipstickType;
            this.profile = profile;
        }

        /**
         * The profile object is shared between copies; MaskParams has only final fields, so
         * neither copy can change it.
         */
        public LipColorSetting(LipColorSetting lipColorSetting) {
            super(lipColorSetting);
            lipstickType = lipColorSetting.lipstickType;
            profile = lipColorSetting.profile;
        }

        public int getLipstickType() {
            return lipstickType;
        }

        public MaskParams getProfile() {
            return profile;
        }
    }

    /**
     * Fixed shimmer values of a palette (color, intensity, density and granularity), passed on
     * unchanged to the engine's pattern parameters.
     */
    public static final class MaskParams {
        private final int gloss;
        private final int reflection;
        private final int shimmerIntensity;
        private final int shimmerDensity;

        public MaskParams(int gloss, int reflection, int shimmerIntensity, int shimmerDensity) {
            this.gloss = gloss;
            this.reflection = reflection;
            this.shimmerIntensity = shimmerIntensity;
            this.shimmerDensity = shimmerDensity;
        }

        /**
         * Passes the four stored values in their declaration order.
         */
        public PatternParams toPatternParams() {
            return new PatternParams(gloss, reflection, shimmerIntensity, shimmerDensity);
        }
    }

    /**
     * One contour or highlight part: the mask index picks the mask inside the pattern, and the
     * color index the palette slot.
     */
    public static final class ContourSetting extends MakeupItem {
        /**
         * -1 means no index; getContourPart returns null while the mask index stays at -1.
         */
        private int maskIndex = -1;
        private int colorIndex = -1;
        /**
         * Set only through setActiveIndex and not copied by the copy constructor, so a copy always
         * starts at -1.
         */
        private int activeIndex = -1;
        private int contourStrength;
        private String maskPatternId;

        public ContourSetting(SkuRecord skuRecord, String patternId, String paletteId, String typeName,
                List<ArgbColor> colors, int strength, int contourStrength, int maskIndex, int colorIndex) {
            super(skuRecord, patternId, paletteId, typeName, "", colors, strength);
            this.contourStrength = contourStrength;
            this.maskIndex = maskIndex;
            this.colorIndex = colorIndex;
            this.maskPatternId = patternId;
        }

        /**
         * Takes the mask pattern id from getPatternId, so a copy's mask pattern equals the
         * source's pattern id even if the source's mask id differed.
         */
        ContourSetting(ContourSetting contourSetting) {
            super(contourSetting);
            contourStrength = contourSetting.contourStrength;
            maskPatternId = contourSetting.getPatternId();
            maskIndex = contourSetting.getMaskIndex();
            colorIndex = contourSetting.getColorIndex();
        }

        public int getContourStrength() {
            return contourStrength;
        }

        public int getMaskIndex() {
            return maskIndex;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public int getActiveIndex() {
            return activeIndex;
        }

        public void setActiveIndex(int activeIndex) {
            this.activeIndex = activeIndex;
        }

        /**
         * Loads the pattern's masks and returns the position of the mask at maskIndex. It returns
         * null for an empty pattern id or a negative index, and fromLook relies on that null to
         * drop a part.
         */
        public FaceMask.ContourPart getContourPart() {
            if (TextUtils.isEmpty(maskPatternId)) {
                return null;
            }
            List<FaceMask> masks = Template2.loadMasks(maskPatternId);
            return maskIndex > -1 ? masks.get(maskIndex).getPosition() : null;
        }
    }

    /**
     * Ordered pattern ids with one color per id; the inherited item fields stay at their defaults.
     */
    public static class ColorGroup extends MakeupItem {
        private List<String> patternIds = new ArrayList<>();
        private Map<String, ArgbColor> colorsByPattern = new HashMap<>();

        public ColorGroup() {}

        /**
         * A null source gives an empty group. The id list and map are copied, but the color
         * objects inside them are shared with the source.
         */
        public ColorGroup(ColorGroup colorGroup) {
            this();
            if (colorGroup != null) {
                patternIds.addAll(colorGroup.patternIds);
                colorsByPattern.putAll(colorGroup.colorsByPattern);
            }
        }

        /**
         * Appends the id even if present: a repeated id then appears twice in getPatternIds while
         * the map keeps only the last color.
         */
        public void add(String patternId, ArgbColor color) {
            patternIds.add(patternId);
            colorsByPattern.put(patternId, new ArgbColor(color));
        }

        /**
         * Returns a fresh list, so callers cannot alter the group's order.
         */
        public List<String> getPatternIds() {
            return new ArrayList<>(patternIds);
        }

        public ArgbColor getColor(String patternId) {
            return colorsByPattern.get(patternId);
        }
    }

    /**
     * Hair dye as an item plus per-color SKU guids, intensities and shine values, with brightness,
     * contrast, an enabled flag and a color mode.
     */
    public static class HairDyeSetting extends MakeupItem {
        private boolean enabled;
        private final List<String> skuGuids = new ArrayList<>();
        private final List<Integer> shineIntensities = new ArrayList<>();
        private final List<Integer> intensities = new ArrayList<>();
        /**
         * -1000 means no value; fromLook builds every payload with this value for brightness and
         * contrast.
         */
        private float brightness = -1000.0F;
        private float contrast = -1000.0F;
        private ShadowStyle colorMode = ShadowStyle.NONE;

        /**
         * Leaves the lists empty, brightness and contrast at -1000, disabled and color mode NONE.
         */
        public HairDyeSetting(MakeupItem makeupItem) {
            super(makeupItem);
        }

        /**
         * Unpacks the payload into three parallel lists, one entry per payload color: the label
         * into SKU guids, the intensity into intensities and the color index into shine
         * intensities.
         */
        public HairDyeSetting(MakeupItem makeupItem, HairDyePayload payload) {
            super(makeupItem);
            List<HairDyePayload.HairDyeColor> dyeColors = payload.getColors();
            List<String> guids = new ArrayList<>();
            List<Integer> colorIntensities = new ArrayList<>();
            List<Integer> colorShineIntensities = new ArrayList<>();
            for (HairDyePayload.HairDyeColor hairDyeColor : dyeColors) {
                guids.add(hairDyeColor.getLabel());
                colorIntensities.add(hairDyeColor.getIntensity());
                colorShineIntensities.add(hairDyeColor.getColorIndex());
            }
            setSkuGuids(guids);
            setShineIntensities(colorShineIntensities);
            setIntensities(colorIntensities);
            setContrast(payload.getContrast());
            setBrightness(payload.getBrightness());
            setEnabled(payload.isEnabled());
            setColorMode(payload.getColorMode());
        }

        /**
         * A null source is handled by the item copy constructor and then returns early, giving
         * empty lists and default values.
         */
        public HairDyeSetting(HairDyeSetting hairDyeSetting) {
            super(hairDyeSetting);
            if (hairDyeSetting == null) {
                return;
            }
            setSkuGuids(hairDyeSetting.getSkuGuids());
            setShineIntensities(hairDyeSetting.getShineIntensities());
            setIntensities(hairDyeSetting.getIntensities());
            brightness = hairDyeSetting.getBrightness();
            contrast = hairDyeSetting.getContrast();
            setEnabled(hairDyeSetting.enabled);
            setColorMode(hairDyeSetting.getColorMode());
        }

        /**
         * Read-only view; the intensity and shine lists below are returned live and can be changed
         * by callers.
         */
        public List<String> getSkuGuids() {
            return Collections.unmodifiableList(skuGuids);
        }

        /**
         * Replaces the contents instead of the list, so views handed out earlier by getSkuGuids
         * see the new values.
         */
        public final void setSkuGuids(List<String> list) {
            skuGuids.clear();
            skuGuids.addAll(list);
        }

        public float getBrightness() {
            return brightness;
        }

        public final void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        public float getContrast() {
            return contrast;
        }

        public final void setContrast(float contrast) {
            this.contrast = contrast;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public List<Integer> getShineIntensities() {
            return shineIntensities;
        }

        public final void setShineIntensities(List<Integer> list) {
            shineIntensities.clear();
            shineIntensities.addAll(list);
        }

        public List<Integer> getIntensities() {
            return intensities;
        }

        public final void setIntensities(List<Integer> list) {
            intensities.clear();
            intensities.addAll(list);
        }

        public final void setColorMode(ShadowStyle colorMode) {
            this.colorMode = colorMode;
        }

        public ShadowStyle getColorMode() {
            return colorMode;
        }
    }

    /**
     * Foundation item with a render level; it always has the empty pattern id and a null style id.
     */
    public static class FoundationSetting extends MakeupItem {
        private RenderLevel foundationMode = RenderLevel.NORMAL;

        public FoundationSetting(SkuRecord skuRecord, String paletteId, String typeName,
                Iterable<ArgbColor> colors, int strength, RenderLevel foundationMode) {
            super(skuRecord, Pattern.EMPTY.getPatternId(), paletteId, typeName, null, colors, strength);
            this.foundationMode = foundationMode;
        }

        public FoundationSetting(FoundationSetting foundationSetting) {
            super(foundationSetting);
            foundationMode = foundationSetting.foundationMode;
        }

        public RenderLevel getFoundationMode() {
            return foundationMode;
        }
    }

    /**
     * Base of every setting: SKUs, pattern, palette, style and type names, a strength and an owned
     * list of colors.
     */
    public static class MakeupItem {
        private final List<ArgbColor> colors = new ArrayList<>();
        /**
         * Immutable once set except in the copy constructor, which shares the source's list.
         */
        private final List<SkuRecord> skus;
        private String patternId;
        private int strength;
        private String paletteId;
        private String styleId;
        private String typeName;

        /**
         * A default item holds one EMPTY SKU, so getSku returns that record rather than null.
         */
        public MakeupItem() {
            skus = Collections.singletonList(SkuRecord.EMPTY);
        }

        /**
         * Null gives an item with no SKUs, null ids and zero strength. Otherwise ids and strength
         * are copied, the SKU list is shared and every color is copied.
         */
        public MakeupItem(MakeupItem makeupItem) {
            skus = makeupItem == null ? Collections.emptyList() : makeupItem.getSkus();
            patternId = makeupItem == null ? null : makeupItem.getPatternId();
            paletteId = makeupItem == null ? null : makeupItem.getPaletteId();
            typeName = makeupItem == null ? null : makeupItem.getTypeName();
            styleId = makeupItem != null ? makeupItem.getStyleId() : null;
            strength = makeupItem == null ? 0 : makeupItem.getStrength();
            if (makeupItem != null) {
                for (ArgbColor color : makeupItem.colors) {
                    colors.add(new ArgbColor(color));
                }
            }
        }

        /**
         * Copies the list into an unmodifiable one, so later changes to the argument do not reach
         * the item.
         */
        public MakeupItem(List<SkuRecord> list) {
            skus = Collections.unmodifiableList(new ArrayList<>(list));
        }

        public MakeupItem(SkuRecord skuRecord) {
            this(Collections.singletonList(skuRecord));
        }

        /**
         * A null color leaves the color list empty; any other color is copied.
         */
        public MakeupItem(SkuRecord skuRecord, String patternId, ArgbColor color, int strength) {
            this(skuRecord);
            this.patternId = patternId;
            this.strength = strength;
            if (color != null) {
                colors.add(new ArgbColor(color));
            }
        }

        public MakeupItem(SkuRecord skuRecord, String patternId, String paletteId, String typeName, String styleId,
                Iterable<ArgbColor> iterable, int strength) {
            this(skuRecord);
            this.patternId = patternId;
            this.paletteId = paletteId;
            this.styleId = styleId;
            this.strength = strength;
            this.typeName = typeName;
            for (ArgbColor color : iterable) {
                colors.add(new ArgbColor(color));
            }
        }

        public MakeupItem(List<SkuRecord> list, String patternId, String paletteId, String typeName,
                String styleId, Iterable<ArgbColor> iterable, int strength) {
            this(list);
            this.patternId = patternId;
            this.paletteId = paletteId;
            this.styleId = styleId;
            this.strength = strength;
            this.typeName = typeName;
            for (ArgbColor color : iterable) {
                colors.add(new ArgbColor(color));
            }
        }

        /**
         * Returns null only when the SKU list is empty; a list holding null returns that null.
         */
        public SkuRecord getSku() {
            return CollectionUtils.isEmpty(skus) ? null : skus.get(0);
        }

        public List<SkuRecord> getSkus() {
            return skus;
        }

        public void setPatternId(String patternId) {
            this.patternId = patternId;
        }

        public String getPatternId() {
            return patternId;
        }

        public String getPaletteId() {
            return paletteId;
        }

        public String getStyleId() {
            return styleId;
        }

        public ArgbColor getFirstColor() {
            return !colors.isEmpty() ? colors.get(0) : null;
        }

        /**
         * Returns the live list, so callers can add or change colors; subclasses with units return
         * a built list instead.
         */
        public List<ArgbColor> getColors() {
            return colors;
        }

        public void setStrength(int strength) {
            this.strength = strength;
        }

        public int getStrength() {
            return strength;
        }

        public String getTypeName() {
            return typeName;
        }

        @Override
        public String toString() {
            return "Skus=" + skus + ", getStyleID=" + getStyleId() + ", getPatternID=" + getPatternId()
                    + ", getPaletteID=" + getPaletteId() + ", getStrength=" + getStrength() + ", getColors=" + getColors();
        }

        /**
         * Reports a change when the color count differs from the palette's, without comparing any
         * colors. For example, three colors against a two-color palette is true. With equal
         * counts, any position whose color differs by equals or by its shimmer flag counts as a
         * change.
         */
        public boolean isColorModified() {
            Palette palette = getPalette(getPaletteId());
            if (getColors().size() != palette.getColorCount()) {
                return true;
            }
            for (int i = 0; i < palette.getColorCount(); i++) {
                ArgbColor paletteColor = PanelDataCenter.getPatternItems(palette).get(i);
                ArgbColor color = getColors().get(i);
                if (!paletteColor.equals(color) || paletteColor.isEnabled() != color.isEnabled()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A lip liner made of units, each with its own pattern, palette, color list, color index and
     * mask index. The pattern, palette and color getters read the units instead of the item
     * fields.
     */
    public static class LipLinerSetting extends MakeupItem {
        private final List<LipLinerUnit> units = new ArrayList<>();

        public LipLinerSetting(SkuRecord skuRecord, List<LipLinerUnit> list) {
            super(skuRecord);
            setUnits(list);
        }

        public LipLinerSetting(LipLinerSetting lipLinerSetting) {
            // A null source gives a null SKU and no units.
            this(lipLinerSetting == null ? null : lipLinerSetting.getSku(), lipLinerSetting == null ? Collections.emptyList() : lipLinerSetting.getUnits());
        }

        /**
         * Rebuilds every unit, so the stored units and their colors are independent of the given
         * list.
         */
        public void setUnits(List<LipLinerUnit> list) {
            units.clear();
            for (LipLinerUnit unit : list) {
                units.add(new LipLinerUnit(unit.patternId, unit.paletteId, unit.skuIntensity, unit.colorIndex, unit.maskIndex, unit.colors));
            }
        }

        public List<LipLinerUnit> getUnits() {
            return Collections.unmodifiableList(units);
        }

        /**
         * Rewrites every unit with the new pattern id; with no units it adds one placeholder unit
         * that has empty ids and no colors.
         */
        @Override
        public void setPatternId(String patternId) {
            List<LipLinerUnit> list = new ArrayList<>();
            if (!units.isEmpty()) {
                for (LipLinerUnit unit : units) {
                    list.add(new LipLinerUnit(patternId, unit.paletteId, unit.skuIntensity, unit.colorIndex, unit.maskIndex, unit.colors));
                }
            } else {
                list.add(new LipLinerUnit(patternId, "", "", 0, 0, Collections.emptyList()));
            }
            units.clear();
            units.addAll(list);
        }

        @Override
        public String getPatternId() {
            // Reads the first unit only, and is null when there are none.
            return !units.isEmpty() ? units.get(0).patternId : null;
        }

        @Override
        public String getPaletteId() {
            return !units.isEmpty() ? units.get(0).paletteId : null;
        }

        @Override
        @Deprecated
        public ArgbColor getFirstColor() {
            throw new UnsupportedOperationException();
        }

        /**
         * Collects each unit's color at its color index. A unit whose index is past its color list
         * adds nothing, so the result can be shorter than the unit list.
         */
        @Override
        public List<ArgbColor> getColors() {
            List<ArgbColor> list = new ArrayList<>();
            for (LipLinerUnit unit : units) {
                if (unit.colorIndex < unit.colors.size()) {
                    list.add(unit.colors.get(unit.colorIndex));
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "Sku guid=" + (getSku() == null ? "NULL metadata" : getSku().getSkuGuid()) + ", getColorUnits=" + getUnits();
        }

        /**
         * The same per-unit rule as the eye shadow check: a unit is unchanged only if its color
         * index fits the palette and its color there matches in value and shimmer flag.
         */
        @Override
        public boolean isColorModified() {
            // Default colors of each palette, loaded once per palette id.
            LoadingCache paletteColors = CacheBuilder.newBuilder().build(new CacheLoader<String, List<ArgbColor>>() {
                @Override
                public List<ArgbColor> load(String paletteId) {
                    return PanelDataCenter.getPatternItems(getPalette(paletteId));
                }
            });
            // The first unit whose color differs from its palette slot ends the check with true; a
            // unit whose index is past the palette also counts as modified.
            for (LipLinerUnit unit : units) {
                List colors = (List) paletteColors.getUnchecked(unit.getPaletteId());
                if (unit.getColorIndex() < colors.size()
                        && ((ArgbColor) colors.get(unit.getColorIndex())).equals(unit.getColors().get(unit.getColorIndex()))
                        && ((ArgbColor) colors.get(unit.getColorIndex())).isEnabled()
                        == unit.getColors().get(unit.getColorIndex()).isEnabled()) {
                    continue;
                }
                // The cache is cleared on both exits, so each call reloads the palettes.
                paletteColors.invalidateAll();
                return true;
            }
            paletteColors.invalidateAll();
            return false;
        }

        /**
         * Immutable part of a lip liner: ids and indexes are final, and the colors are copied on
         * construction and handed out read-only.
         */
        public static class LipLinerUnit {
            private final String patternId;
            private final String paletteId;
            private final String skuIntensity;
            private final int colorIndex;
            private final int maskIndex;
            private final List<ArgbColor> colors;

            public LipLinerUnit(String patternId, String paletteId, String skuIntensity, int colorIndex, int maskIndex,
                    List<ArgbColor> list) {
                this.patternId = patternId;
                this.paletteId = paletteId;
                this.skuIntensity = skuIntensity;
                this.colorIndex = colorIndex;
                this.maskIndex = maskIndex;
                colors = new ArrayList<>();
                for (ArgbColor color : list) {
                    colors.add(new ArgbColor(color));
                }
            }

            public String getPatternId() {
                return patternId;
            }

            public String getPaletteId() {
                return paletteId;
            }

            public int getColorIndex() {
                return colorIndex;
            }

            public List<ArgbColor> getColors() {
                return Collections.unmodifiableList(colors);
            }

            @Override
            public String toString() {
                return "patternId=" + patternId + ", paletteId=" + paletteId + ", paletteColorIndex=" + colorIndex
                        + ", patternMaskIndex=" + maskIndex + ", colors=" + colors;
            }
        }
    }

    /**
     * Hat accessory with a color value and an enabled flag; it is built only by copying another
     * hat.
     */
    public static class HatSetting extends AccessorySetting {
        private ColorValue colorValue;
        private boolean enabled;

        public HatSetting(HatSetting hatSetting) {
            super(EffectFeature.Hat, hatSetting.getSku(), hatSetting.getPatternId(), hatSetting.getMask());
            colorValue = ColorValue.copyOf(hatSetting.getColorValue());
            enabled = hatSetting.isEnabled();
        }

        public ColorValue getColorValue() {
            return colorValue;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Earrings keep their own color and enabled flag for each side, plus a shown flag per side
     * that starts true.
     */
    public static class EarringsSetting extends AccessorySetting {
        private boolean leftShown = true;
        private boolean rightShown = true;
        private ColorValue leftColorValue;
        private ColorValue rightColorValue;
        private boolean leftEnabled;
        private boolean rightEnabled;

        public EarringsSetting(EarringsSetting earringsSetting) {
            super(EffectFeature.Earrings, earringsSetting.getSku(), earringsSetting.getPatternId(), earringsSetting.getMask());
            leftColorValue = ColorValue.copyOf(earringsSetting.getLeftColorValue());
            rightColorValue = ColorValue.copyOf(earringsSetting.getRightColorValue());
            leftEnabled = earringsSetting.isLeftEnabled();
            rightEnabled = earringsSetting.isRightEnabled();
            leftShown = earringsSetting.isLeftShown();
            rightShown = earringsSetting.isRightShown();
        }

        public ColorValue getLeftColorValue() {
            return leftColorValue;
        }

        public ColorValue getRightColorValue() {
            return rightColorValue;
        }

        public boolean isLeftEnabled() {
            return leftEnabled;
        }

        public boolean isRightEnabled() {
            return rightEnabled;
        }

        public boolean isLeftShown() {
            return leftShown;
        }

        public boolean isRightShown() {
            return rightShown;
        }
    }

    public static class NecklaceSetting extends AccessorySetting {
        private ColorValue colorValue;
        private boolean enabled;

        public NecklaceSetting(NecklaceSetting necklaceSetting) {
            super(EffectFeature.Necklace, necklaceSetting.getSku(), necklaceSetting.getPatternId(), necklaceSetting.getMask());
            colorValue = ColorValue.copyOf(necklaceSetting.getColorValue());
            enabled = necklaceSetting.isEnabled();
        }

        public ColorValue getColorValue() {
            return colorValue;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class HairBandSetting extends AccessorySetting {
        private ColorValue colorValue;
        private boolean enabled;

        public HairBandSetting(HairBandSetting hairBandSetting) {
            super(EffectFeature.HairBand, hairBandSetting.getSku(), hairBandSetting.getPatternId(), hairBandSetting.getMask());
            colorValue = ColorValue.copyOf(hairBandSetting.getColorValue());
            enabled = hairBandSetting.isEnabled();
        }

        public ColorValue getColorValue() {
            return colorValue;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Base of the accessories: a fixed feature and an optional face mask on top of an item without
     * colors.
     */
    public static class AccessorySetting extends MakeupItem {
        private EffectFeature feature;
        private FaceMask mask;

        AccessorySetting(EffectFeature feature, SkuRecord skuRecord, String patternId, FaceMask faceMask) {
            // Passes a null color and zero strength, so an accessory's color list stays empty and
            // its strength is zero.
            super(skuRecord, patternId, null, 0);
            this.feature = feature;
            // A null mask leaves the field null, which getMask returns as it is.
            if (faceMask != null) {
                mask = faceMask;
            }
        }

        public final FaceMask getMask() {
            return mask;
        }
    }

    public static class EyeWearSetting extends AccessorySetting {
        private ColorValue colorValue;
        private boolean enabled;

        public EyeWearSetting(SkuRecord skuRecord, String patternId, ColorValue colorValue, boolean enabled) {
            super(EffectFeature.EyeWear, skuRecord, patternId, null);
            this.colorValue = ColorValue.copyOf(colorValue);
            this.enabled = enabled;
        }

        public EyeWearSetting(EyeWearSetting eyeWearSetting) {
            super(EffectFeature.EyeWear, eyeWearSetting.getSku(), eyeWearSetting.getPatternId(), eyeWearSetting.getMask());
            colorValue = ColorValue.copyOf(eyeWearSetting.getColorValue());
            enabled = eyeWearSetting.isEnabled();
        }

        public ColorValue getColorValue() {
            return colorValue;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Wig item with a model name, color value, intensity and three flags; it is built only by
     * copying.
     */
    public static class WigSetting extends MakeupItem {
        private String modelName;
        private ColorValue colorValue;
        private boolean enabled;
        private boolean occlusionEnabled;
        private int intensity;
        private boolean fitEnabled;

        public WigSetting(WigSetting wigSetting) {
            super(wigSetting);
            modelName = wigSetting == null ? null : wigSetting.getModelName();
            colorValue = wigSetting != null ? ColorValue.copyOf(wigSetting.getColorValue()) : null;
            enabled = wigSetting != null && wigSetting.isEnabled();
            occlusionEnabled = wigSetting != null && wigSetting.isOcclusionEnabled();
            // A null source gives intensity 40, false flags and null name and color value.
            intensity = wigSetting != null ? wigSetting.getIntensity() : 40;
            fitEnabled = wigSetting != null && wigSetting.isFitEnabled();
        }

        public String getModelName() {
            return modelName;
        }

        public ColorValue getColorValue() {
            return colorValue;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isOcclusionEnabled() {
            return occlusionEnabled;
        }

        public int getIntensity() {
            return intensity;
        }

        public boolean isFitEnabled() {
            return fitEnabled;
        }
    }

    /**
     * Has no SKU of its own: every instance starts from the EMPTY record.
     */
    public static class DoubleEyelidSetting extends MakeupItem {
        public DoubleEyelidSetting(String patternId, int strength, ArgbColor color) {
            super(SkuRecord.EMPTY, patternId, color, strength);
        }

        public DoubleEyelidSetting(DoubleEyelidSetting doubleEyelidSetting) {
            super(doubleEyelidSetting);
        }
    }

    /**
     * Eye color item whose size strength sits next to the color strength; a null source copies as
     * zero.
     */
    public static class EyeColorSetting extends MakeupItem {
        private int sizeStrength;

        public EyeColorSetting(SkuRecord skuRecord, String patternId, String paletteId, String typeName,
                List<ArgbColor> colors, int strength, int sizeStrength) {
            super(skuRecord, patternId, paletteId, typeName, null, colors, strength);
            this.sizeStrength = sizeStrength;
        }

        public EyeColorSetting(EyeColorSetting eyeColorSetting) {
            super(eyeColorSetting);
            sizeStrength = eyeColorSetting == null ? 0 : eyeColorSetting.getSizeStrength();
        }

        public int getSizeStrength() {
            return sizeStrength;
        }

        @Override
        public String toString() {
            return super.toString() + ", getSizeStrength=" + getSizeStrength();
        }
    }

    /**
     * Eyebrow item with eight shape values and two flags, all plain ints and booleans stored as
     * given.
     */
    public static class EyebrowSetting extends MakeupItem {
        private int curvature;
        private int thickness;
        private int definition;
        private int browPosition;
        private int oversizeRatio;
        private int archHeight;
        private int browLength;
        private int browGap;
        private boolean mirrored;
        private boolean shaped;

        public EyebrowSetting(SkuRecord skuRecord, String patternId, String paletteId, String typeName,
                List<ArgbColor> colors, int strength, int curvature, int thickness, int definition, int browPosition, int oversizeRatio,
                int archHeight, int browLength, int browGap, boolean mirrored, boolean shaped) {
            super(skuRecord, patternId, paletteId, typeName, null, colors, strength);
            this.curvature = curvature;
            this.thickness = thickness;
            this.definition = definition;
            this.browPosition = browPosition;
            this.oversizeRatio = oversizeRatio;
            this.archHeight = archHeight;
            this.browLength = browLength;
            this.browGap = browGap;
            this.mirrored = mirrored;
            this.shaped = shaped;
        }

        /**
         * Reads shape values from levels 2 to 9 of the updater state in order, and the two flags
         * from its first and second flag.
         */
        public EyebrowSetting(SkuRecord skuRecord, String patternId, String paletteId, String typeName,
                Iterable<ArgbColor> colors, int strength, FaceEffectUpdater.EyebrowUpdater.EyebrowState shape) {
            super(skuRecord, patternId, paletteId, typeName, null, colors, strength);
            curvature = shape.getLevel2();
            thickness = shape.getLevel3();
            definition = shape.getLevel4();
            browPosition = shape.getLevel5();
            oversizeRatio = shape.getLevel6();
            archHeight = shape.getLevel7();
            browLength = shape.getLevel8();
            browGap = shape.getLevel9();
            mirrored = shape.isFlag1();
            shaped = shape.isFlag2();
        }

        /**
         * Copies through the full item constructor, so a null source gives null ids, no colors and
         * zero strength with every shape value zero.
         */
        public EyebrowSetting(EyebrowSetting eyebrowSetting) {
            super(eyebrowSetting == null ? null : eyebrowSetting.getSku(), eyebrowSetting == null ? null : eyebrowSetting.getPatternId(), eyebrowSetting == null ? null : eyebrowSetting.getPaletteId(),
                    eyebrowSetting == null ? null : eyebrowSetting.getTypeName(), eyebrowSetting != null ? eyebrowSetting.getStyleId() : null,
                    eyebrowSetting == null ? Collections.emptyList() : eyebrowSetting.getColors(), eyebrowSetting == null ? 0 : eyebrowSetting.getStrength());
            if (eyebrowSetting != null) {
                curvature = eyebrowSetting.curvature;
                thickness = eyebrowSetting.thickness;
                definition = eyebrowSetting.definition;
                browPosition = eyebrowSetting.browPosition;
                oversizeRatio = eyebrowSetting.oversizeRatio;
                archHeight = eyebrowSetting.archHeight;
                browLength = eyebrowSetting.browLength;
                browGap = eyebrowSetting.browGap;
                mirrored = eyebrowSetting.mirrored;
                shaped = eyebrowSetting.shaped;
            }
        }

        public int getCurvature() {
            return curvature;
        }

        public int getThickness() {
            return thickness;
        }

        public int getDefinition() {
            return definition;
        }

        public int getBrowPosition() {
            return browPosition;
        }

        public int getOversizeRatio() {
            return oversizeRatio;
        }

        public int getArchHeight() {
            return archHeight;
        }

        public int getBrowLength() {
            return browLength;
        }

        public int getBrowGap() {
            return browGap;
        }

        public boolean isMirrored() {
            return mirrored;
        }

        public boolean isShaped() {
            return shaped;
        }
    }

    /**
     * Eye shadow made of units, each with its own pattern, palette, SKU intensity, color list,
     * color index and mask index. The pattern, palette and color getters read the units instead of
     * the item fields.
     */
    public static final class EyeShadowSetting extends MakeupItem {
        private final List<EyeShadowUnit> units = new ArrayList<>();

        public EyeShadowSetting(SkuRecord skuRecord, List<EyeShadowUnit> list) {
            super(skuRecord);
            setUnits(list);
        }

        /**
         * A null source gives a null SKU and no units.
         */
        public EyeShadowSetting(EyeShadowSetting eyeShadowSetting) {
            this(eyeShadowSetting == null ? null : eyeShadowSetting.getSku(), eyeShadowSetting == null ? Collections.emptyList() : eyeShadowSetting.getUnits());
        }

        /**
         * Rebuilds every unit, so the stored units and their colors never share lists with the
         * argument.
         */
        public void setUnits(List<EyeShadowUnit> list) {
            units.clear();
            for (EyeShadowUnit unit : list) {
                units.add(new EyeShadowUnit(unit.patternId, unit.paletteId, unit.skuIntensity, unit.colorIndex, unit.maskIndex, unit.colors));
            }
        }

        public List<EyeShadowUnit> getUnits() {
            return Collections.unmodifiableList(units);
        }

        /**
         * Rewrites every unit with the new pattern id, keeping its other fields; with no units it
         * adds one placeholder unit that has empty ids and no colors.
         */
        @Override
        public void setPatternId(String patternId) {
            List<EyeShadowUnit> list = new ArrayList<>();
            if (!units.isEmpty()) {
                for (EyeShadowUnit unit : units) {
                    list.add(new EyeShadowUnit(patternId, unit.paletteId, unit.skuIntensity, unit.colorIndex, unit.maskIndex, unit.colors));
                }
            } else {
                list.add(new EyeShadowUnit(patternId, "", "", 0, 0, Collections.emptyList()));
            }
            units.clear();
            units.addAll(list);
        }

        @Override
        public String getPatternId() {
            return !units.isEmpty() ? units.get(0).patternId : null;
        }

        @Override
        public String getPaletteId() {
            return !units.isEmpty() ? units.get(0).paletteId : null;
        }

        @Override
        @Deprecated
        public ArgbColor getFirstColor() {
            throw new UnsupportedOperationException();
        }

        /**
         * Collects each unit's color at its color index. Example: a unit with index 2 and three
         * colors adds its third color, while index 3 with three colors adds nothing.
         */
        @Override
        public List<ArgbColor> getColors() {
            List<ArgbColor> list = new ArrayList<>();
            for (EyeShadowUnit unit : units) {
                if (unit.colorIndex < unit.colors.size()) {
                    list.add(unit.colors.get(unit.colorIndex));
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "Sku guid=" + (getSku() == null ? "NULL metadata" : getSku().getSkuGuid()) + ", getColorUnits=" + getUnits();
        }

        /**
         * A unit counts as unchanged only if its color index fits the palette and the unit's color
         * at that index equals the palette color there, shimmer flag included. The first unit that
         * fails returns true. The precondition is that each unit's own colors reach its color
         * index.
         */
        @Override
        public boolean isColorModified() {
            // Default colors of each palette, loaded once per palette id.
            LoadingCache paletteColors = CacheBuilder.newBuilder().build(new CacheLoader<String, List<ArgbColor>>() {
                @Override
                public List<ArgbColor> load(String paletteId) {
                    return PanelDataCenter.getPatternItems(getPalette(paletteId));
                }
            });
            // The first unit whose color differs from the palette slot ends the check with true; a
            // unit whose index is past the palette also counts as modified.
            for (EyeShadowUnit unit : units) {
                List colors = (List) paletteColors.getUnchecked(unit.getPaletteId());
                if (unit.getColorIndex() < colors.size()
                        && ((ArgbColor) colors.get(unit.getColorIndex())).equals(unit.getColors().get(unit.getColorIndex()))
                        && ((ArgbColor) colors.get(unit.getColorIndex())).isEnabled()
                        == unit.getColors().get(unit.getColorIndex()).isEnabled()) {
                    continue;
                }
                paletteColors.invalidateAll();
                return true;
            }
            // The cache is cleared on both exits, so each call reloads the palettes.
            paletteColors.invalidateAll();
            return false;
        }

        /**
         * Immutable part of an eye shadow: ids and indexes are final, and the colors are copied on
         * construction and handed out read-only.
         */
        public static class EyeShadowUnit {
            private final String patternId;
            private final String paletteId;
            private final String skuIntensity;
            private final int colorIndex;
            private final int maskIndex;
            private final List<ArgbColor> colors;

            public EyeShadowUnit(String patternId, String paletteId, String skuIntensity, int colorIndex, int maskIndex,
                    List<ArgbColor> list) {
                this.patternId = patternId;
                this.paletteId = paletteId;
                this.skuIntensity = skuIntensity;
                this.colorIndex = colorIndex;
                this.maskIndex = maskIndex;
                colors = new ArrayList<>();
                for (ArgbColor color : list) {
                    colors.add(new ArgbColor(color));
                }
            }

            public String getPatternId() {
                return patternId;
            }

            public String getPaletteId() {
                return paletteId;
            }

            public String getSkuIntensity() {
                return skuIntensity;
            }

            public int getColorIndex() {
                return colorIndex;
            }

            public int getMaskIndex() {
                return maskIndex;
            }

            public List<ArgbColor> getColors() {
                return Collections.unmodifiableList(colors);
            }

            @Override
            public String toString() {
                return "patternId=" + patternId + ", paletteId=" + paletteId + ", paletteColorIndex=" + colorIndex
                        + ", patternMaskIndex=" + maskIndex + ", colors=" + colors;
            }
        }
    }
}
