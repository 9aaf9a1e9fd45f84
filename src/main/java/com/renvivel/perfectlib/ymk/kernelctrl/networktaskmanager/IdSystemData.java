/*
 * Holders that pair a map of download tasks with, in the nested result type, collections of
 * makeup, thumbnail and palette templates. Each type offers a shared EMPTY instance backed by
 * empty collections. The constructors store the references they are given.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

public class IdSystemData {

    /**
     * Shared instance whose task map is the immutable Collections.emptyMap, so its tasks cannot be
     * added to.
     */
    public static final IdSystemData EMPTY = new IdSystemData();
    public final java.util.Map<String, NetworkTaskUtils> tasks;

    private IdSystemData() {
        this(java.util.Collections.<String, NetworkTaskUtils>emptyMap());
    }

    public IdSystemData(java.util.Map<String, NetworkTaskUtils> tasks) {
        this.tasks = tasks;
    }

    /**
     * Adds three template collections on top of the task map held by the base type.
     */
    public static class IdSystemResult extends IdSystemData {

        public final java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate> makeupTemplates;
        public final java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate> thumbnailTemplates;
        public final java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate> paletteTemplates;
        /**
         * Empty result whose three template lists and task map are all immutable empty
         * collections.
         */
        public static final IdSystemResult EMPTY = new IdSystemResult();

        private IdSystemResult() {
            this(java.util.Collections.<com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate>emptyList(),
                    java.util.Collections.<com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate>emptyList(),
                    java.util.Collections.<com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate>emptyList(),
                    java.util.Collections.<String, NetworkTaskUtils>emptyMap());
        }

        /**
         * Package-private, so results are built only within this package; the task map is handed
         * to the base constructor.
         */
        IdSystemResult(
                java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate> makeupTemplates,
                java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate> thumbnailTemplates,
                java.util.Collection<com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate> paletteTemplates,
                java.util.Map<String, NetworkTaskUtils> tasks) {
            super(tasks);
            this.makeupTemplates = makeupTemplates;
            this.thumbnailTemplates = thumbnailTemplates;
            this.paletteTemplates = paletteTemplates;
        }
    }
}
