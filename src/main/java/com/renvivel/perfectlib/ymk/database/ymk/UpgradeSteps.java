/*
 * Defines the schema upgrade steps. Each step carries a packed major/minor version, and onUpgrade
 * applies the steps above the old version, up to the new one, in list order.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

final class UpgradeSteps
{
    interface UpgradeStep
    {
        int getVersion();

        void applyUpgrade(SQLiteDatabase db);
    }

    /**
     * Base step that only logs. Subclasses call super first and then do their own changes.
     */
    static class VersionedUpgradeStep implements UpgradeStep
    {
        private final int version;

        VersionedUpgradeStep(int version1, int version2)
        {
            this.version = DatabaseOpenHelper.packVersion(version1, version2);
        }

        @Override
        public final int getVersion()
        {
            return version;
        }

        @Override
        public void applyUpgrade(SQLiteDatabase db)
        {
            Logger.debug("DatabaseUpgradeHelper", "upgrade db to version: " + this.getVersion());
        }
    }

    static List<UpgradeStep> createUpgradeSteps()
    {
        // Must stay in ascending version order, because onUpgrade applies the steps in list order.
        // The last entry should match DatabaseOpenHelper's VERSION.
        List<UpgradeStep> list = new ArrayList<UpgradeSteps.UpgradeStep>();
        list.add(new IdSystemInfoUpgradeStep(1, 13));
        list.add(new MaskInfoBrowMigration(1, 14));
        list.add(new CacheStrategyTableMigration(1, 15));
        list.add(new PatternPaletteExtraMigration(1, 16));
        list.add(new PatternPaletteUpgradeMigration(1, 17));
        list.add(new PaletteTextureSchemaMigration(1, 18));
        list.add(new IdUsageMigrationStep(1, 19));
        list.add(new SkuSetSchemaMigration(1, 20));
        list.add(new DatabaseUpgradeStep(1, 21));
        list.add(new ReferenceUpgradeStep(1, 22));
        list.add(new ElementUpgradeStep(1, 23));
        
        return list;
    }

}
