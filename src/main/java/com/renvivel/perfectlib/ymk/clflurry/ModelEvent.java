package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings.MakeupItem;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * An event about the makeup on a face: the look and, per feature, the SKU, pattern, palette and
 * strength used. Parameter keys are the feature name in lower case followed by the field, such as
 * "blush_sku_guid".
 */
public class ModelEvent extends FlurryEvent {
    private EffectFeature feature;
    private String lookGuid;

    ModelEvent(final String name) {
        super(name);
    }

    ModelEvent(final String name, final EffectFeature feature) {
        super(name);
        this.feature = feature;
        params = new HashMap<String, String>();
    }

    public void setLookGuid(final String lookGuid) {
        this.lookGuid = lookGuid;
    }

    /**
     * The feature the next values are recorded for; null records none.
     */
    public void setFeature(final EffectFeature feature) {
        this.feature = feature;
    }

    public void setFeatureValue(final String value) {
        if (feature != null) {
            params.put(key(feature, "value"), value);
        }
    }

    /**
     * Subclasses add their own parameters here, before the event is sent.
     */
    void prepareParams() {
    }

    /**
     * Adds the look and the current feature.
     */
    final void addModelParams() {
        if (lookGuid != null) {
            params.put("look_guid", lookGuid);
        }
        if (feature != null) {
            params.put("feature", feature.name().toLowerCase(Locale.US));
        }
    }

    /**
     * @return this event, with all its parameters, ready to be sent.
     */
    public final FlurryEvent build() {
        prepareParams();
        addModelParams();
        setParams(params);
        return this;
    }

    /**
     * @return what sends this event.
     */
    public final Recorder getRecorder() {
        return new Recorder(this);
    }

    /**
     * Adds the values of one makeup item; a null item adds nothing.
     */
    static void populate(final EffectFeature feature, final MakeupItem item, final ModelEvent event) {
        if (feature == null || item == null) {
            return;
        }
        final SkuRecord sku = item.getSku();
        if (sku != null) {
            event.params.put(key(feature, "sku_guid"), sku.getSkuGuid());
        }
        event.params.put(key(feature, "pattern_guid"), item.getPatternId());
        event.params.put(key(feature, "palette_guid"), item.getPaletteId());
        event.params.put(key(feature, "strength"), String.valueOf(item.getStrength()));
    }

    public static void populateCapture(final EffectFeature feature, final MakeupItem item, final ModelEvent event) {
        final EffectFeature previous = event.feature;
        event.setFeature(feature);
        populate(feature, item, event);
        event.setFeature(previous);
    }

    /**
     * Adds several items under one feature; a later item's values replace an earlier one's.
     */
    public static void populateCaptures(final EffectFeature feature, final List<? extends MakeupItem> items,
            final ModelEvent event) {
        for (final MakeupItem item : items) {
            populateCapture(feature, item, event);
        }
    }

    /**
     * Adds the items of an edit to a try-out event.
     */
    public static void log(final EffectFeature feature, final List<? extends MakeupItem> items, final ModelEvent event) {
        populateCaptures(feature, items, event);
    }

    private static String key(final EffectFeature feature, final String field) {
        return feature.name().toLowerCase(Locale.US) + "_" + field;
    }

    /**
     * Sends the event it was made for.
     */
    public static final class Recorder {
        private final ModelEvent event;

        Recorder(final ModelEvent event) {
            this.event = event;
        }

        public void flush() {
            event.build().send();
        }
    }
}
