/*
 * DBFlow migration that adds an INTEGER column named addedWish to the ProductInfo table when the
 * database is upgraded to version 4. Existing rows get NULL in the new column.
 */
package com.torderio.ap.vmo.db.migration;

import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 4, database = AppDatabase.class)
public class ProductInfoMigration extends AlterTableMigration<ProductInfo> {

    public ProductInfoMigration() {
        super(ProductInfo.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "addedWish");
    }

}
