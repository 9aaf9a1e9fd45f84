/*
 * Holds the process-wide makeup engine state as a lazily created singleton. It keeps the set of
 * enabled feature types, per-feature ids, colors, intensities and arbitrary objects, and
 * name-keyed styles, looks and colors. The enabled set is guarded by synchronizing on the set
 * itself; the EnumMaps have no locking, while the name-keyed maps and the object map are
 * ConcurrentHashMaps. Updaters and controllers read this state each frame. reset clears it back to
 * empty defaults.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.makeupcam.camera.FaceEffectUpdater.EyebrowUpdater;
import com.renvivel.perfectlib.ymk.engine.ValueHolder;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.EyebrowMode;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.google.common.collect.ImmutableList;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MakeupEngineState
{
    private static class Holder
    {
        /**
         * Created on first getInstance call, when the JVM initializes Holder.
         */
        private static MakeupEngineState INSTANCE = new MakeupEngineState();
    }

    public static MakeupEngineState getInstance()
    {
        return Holder.INSTANCE;
    }

    public boolean initialized;
    private final ValueHolder pointEngine = new ValueHolder();
    private final ValueHolder landmarkEngine = new ValueHolder();
    private final ValueHolder renderEngine = new ValueHolder();

    private int lastLevel;
    private int currentLevel;
    private ResourceSource makeupSpec;
    private String resourcePath;
    private float scale;

    private final Set<MakeupType> activeFeatures = EnumSet.noneOf(MakeupType.class);

    private final Map<MakeupType, String> patternIds = new EnumMap<>(MakeupType.class);
    private final Map<MakeupType, String> paletteIds = new EnumMap<>(MakeupType.class);
    private final Map<MakeupType, String> subPaletteIds = new EnumMap<>(MakeupType.class);

    private final Map<MakeupType, List<ArgbColor>> colorsByFeature = new EnumMap<>(MakeupType.class);
    private final Map<MakeupType, Integer> intensities = new EnumMap<>(MakeupType.class);
    /**
     * ConcurrentHashMap rejects null keys and values, so setStyle, setLooks and setColorsByName
     * throw on a null argument instead of storing it.
     */
    private final Map<String, Pattern> stylesByName = new ConcurrentHashMap<>();
    private final Map<String, List<FaceMask>> looksByName = new ConcurrentHashMap<>();
    private final Map<MakeupType, Object> objectsByFeature = new ConcurrentHashMap<>();

    private final Map<String, List<ArgbColor>> colorsByName = new ConcurrentHashMap<>();

    /**
     * Volatile so a state set on one thread is seen by EyebrowUpdater.update on another. It starts
     * at the updater's DEFAULT.
     */
    private volatile EyebrowUpdater.EyebrowState eyebrowState = EyebrowUpdater.EyebrowState.DEFAULT;

    private MakeupLook lookMode = MakeupLook.EMPTY;

    private final Map<MakeupType, String> secondaryIds = new EnumMap<>(MakeupType.class);
    private final Map<MakeupType, String> tertiaryIds = new EnumMap<>(MakeupType.class);

    private MakeupEngineState()
    {
    }

    /**
     * Clears the enabled set under its lock and every map, zeroes both levels, and sets the spec
     * to null, the path to empty, the scale to -1, the look to EMPTY and initialized to false.
     * eyebrowState and the three ValueHolder fields are not touched.
     */
    public void reset()
    {
        synchronized (activeFeatures)
        {
            activeFeatures.clear();
        }
        patternIds.clear();
        paletteIds.clear();
        subPaletteIds.clear();
        colorsByFeature.clear();
        intensities.clear();
        stylesByName.clear();
        looksByName.clear();
        objectsByFeature.clear();
        colorsByName.clear();
        setLastLevel(0);
        setCurrentLevel(0);
        makeupSpec = null;
        resourcePath = "";
        scale = -1.f;
        lookMode = MakeupLook.EMPTY;
        secondaryIds.clear();
        tertiaryIds.clear();
        initialized = false;
    }

    /**
     * Every access to activeFeatures locks on the set itself. Code that reads or writes it
     * elsewhere must do the same.
     */
    public void enableFeature(MakeupType featureType) {
        synchronized (activeFeatures)
        {
            activeFeatures.add(featureType);
        }
    }

    public void disableFeature(MakeupType featureType) {
        synchronized (activeFeatures)
        {
            activeFeatures.remove(featureType);
        }
    }

    public boolean isFeatureEnabled(MakeupType featureType) {
        synchronized (activeFeatures)
        {
            return activeFeatures.contains(featureType);
        }
    }

    /**
     * For most types this matches isFeatureEnabled and ignores subType. For FACE_CONTOUR, it is
     * true only if the stored object is a HighlightContourSettings whose highlight or contour
     * layer model equals subType. A missing or other object gives false.
     */
    public boolean isFeatureActive(MakeupType featureType, ItemSubType subType) {
        synchronized (activeFeatures)
        {
            boolean active = activeFeatures.contains(featureType);
            if (active)
            {
                if (featureType == MakeupType.FACE_CONTOUR)
                {
                    final Object object = getObject(featureType);
                    if (object instanceof HighlightContourSettings)
                    {
                        final HighlightContourSettings.MakeupLayer highlight = ((HighlightContourSettings) object).getHighlight();
                        final HighlightContourSettings.MakeupLayer contour = ((HighlightContourSettings) object).getContour();
                        return
                                (highlight != null && highlight.getModel() == subType) ||
                                        (contour != null && contour.getModel() == subType);
                    }
                    return false;
                }
            }
            return active;
        }
    }

    public void setPatternId(MakeupType featureType, String patternId)
    {
        patternIds.put(featureType, patternId);
    }

    public String getPatternId(MakeupType featureType)
    {
        return patternIds.get(featureType);
    }

    public void setPaletteId(MakeupType featureType, String paletteId)
    {
        paletteIds.put(featureType, paletteId);
    }

    public String getPaletteId(MakeupType featureType)
    {
        return paletteIds.get(featureType);
    }

    public void setSubPaletteId(MakeupType featureType, String subPaletteId)
    {
        subPaletteIds.put(featureType, subPaletteId);
    }

    public String getSubPaletteId(MakeupType featureType)
    {
        return subPaletteIds.get(featureType);
    }

    public void setSecondaryId(MakeupType featureType, String secondaryId)
    {
        secondaryIds.put(featureType, secondaryId);
    }

    public String getSecondaryId(MakeupType featureType)
    {
        return secondaryIds.get(featureType);
    }

    public void setTertiaryId(MakeupType featureType, String tertiaryId)
    {
        tertiaryIds.put(featureType, tertiaryId);
    }

    public String getTertiaryId(MakeupType featureType)
    {
        return tertiaryIds.get(featureType);
    }

    public void setColors(MakeupType featureType, List<ArgbColor> colors)
    {
        colorsByFeature.put(featureType, colors);
    }

    /**
     * A null color stores a null mapping rather than removing the entry, so getColors then returns
     * null for that type.
     */
    public void setColor(MakeupType featureType, ArgbColor color)
    {
        setColors(featureType, color != null ? ImmutableList.of(color) : null);
    }

    public List<ArgbColor> getColors(MakeupType featureType)
    {
        return colorsByFeature.get(featureType);
    }

    /**
     * Null removes the entry because the backing ConcurrentHashMap cannot hold null values.
     */
    void setObject(MakeupType featureType, Object object)
    {
        if (object == null)
        {
            objectsByFeature.remove(featureType);
        }
        else
        {
            objectsByFeature.put(featureType, object);
        }
    }

    public Object getObject(MakeupType featureType)
    {
        return objectsByFeature.get(featureType);
    }

    public void setIntensity(MakeupType featureType, int intensity)
    {
        intensities.put(featureType, intensity);
    }

    /**
     * Returns -1000 for a type that was never set or was cleared by reset. For example, before any
     * setIntensity(BLUSH, …), getIntensity(BLUSH) is -1000, not the 25 from defaultIntensity.
     */
    public int getIntensity(MakeupType featureType)
    {
        return intensities.containsKey(featureType) ? intensities.get(featureType) : -1000;
    }

    /**
     * Static table of starting intensities. Eyebrows use the original mode's width value. Lip
     * liner, contour, shadow, reshaper and enlarger start at 0. Lashes start at 75, contacts at
     * 40, blush at 25 and toner at 45. Hair dye and any unlisted type get 50.
     */
    public static int defaultIntensity(final MakeupType featureType)
    {
        switch (featureType)
        {
            case EYE_BROW:
                return EyebrowMode.ORIGINAL.getWidthValue();
            case LIP_LINER:
            case FACE_CONTOUR:
            case EYE_SHADOW:
            case FACE_RESHAPER:
            case EYE_ENLARGER:
                return 0;

            case EYE_LASHES:
                return 75;
            case EYE_CONTACT:
                return 40;
            case BLUSH:
                return 25;
            case SKIN_TONER:
                return 45;
            case HAIR_DYE:
            default:
                return 50;
        }
    }

    public void setStyle(String name, Pattern style)
    {
        stylesByName.put(name, style);
    }

    public Pattern getStyle(String name)
    {
        return stylesByName.get(name);
    }

    public void setLooks(String name, List<FaceMask> looks)
    {
        looksByName.put(name, looks);
    }

    public List<FaceMask> getLooks(String name)
    {
        return looksByName.get(name);
    }

    public void setColorsByName(String name, List<ArgbColor> colors)
    {
        colorsByName.put(name, colors);
    }

    public List<ArgbColor> getColorsByName(String name)
    {
        return colorsByName.get(name);
    }

    public void setLastLevel(int level)
    {
        this.lastLevel = level;
    }

    public int getCurrentLevel()
    {
        return currentLevel;
    }

    public void setCurrentLevel(int level)
    {
        this.currentLevel = level;
    }

    public EyebrowUpdater.EyebrowState getEyebrowState()
    {
        return eyebrowState;
    }

    /**
     * Rejects null so readers can rely on a non-null state.
     */
    public void setEyebrowState(EyebrowUpdater.EyebrowState state)
    {
        eyebrowState = ObjectUtils.requireNonNull(state);
    }

    public void setMakeupSpec(ResourceSource spec)
    {
        this.makeupSpec = spec;
    }

    public void setResourcePath(String path)
    {
        this.resourcePath = path;
    }

    public String getResourcePath()
    {
        return resourcePath;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setLookMode(MakeupLook mode)
    {
        this.lookMode = ObjectUtils.requireNonNull(mode);
    }

    public MakeupLook getLookMode()
    {
        return lookMode;
    }

    /**
     * An intensity of -1 on the color means none was given, and the original mode width is used
     * instead. Any other value, including 0, is returned as is.
     */
    public static int resolveEyebrowIntensity(ArgbColor color)
    {
        ObjectUtils.requireNonNull(color, "eyebrow color is null");
        return color.getIntensity() != -1 ? color.getIntensity() : EyebrowMode.ORIGINAL.getWidthValue();
    }

    public ValueHolder getPointEngine()
    {
        return pointEngine;
    }

    public ValueHolder getLandmarkEngine()
    {
        return landmarkEngine;
    }

    public ValueHolder getRenderEngine()
    {
        return renderEngine;
    }

    /**
     * Checks each type in CameraController.FEATURE_TYPES, taking the set lock once per check, and
     * stops at the first enabled one. Types outside that list are not considered.
     */
    boolean hasAnyFeature()
    {
        for (MakeupType feature : CameraController.FEATURE_TYPES)
        {
            if (isFeatureEnabled(feature))
            {
                return true;
            }
        }
        return false;
    }
}
