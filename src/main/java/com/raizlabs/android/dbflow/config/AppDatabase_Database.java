/*
 * Describes one DBFlow database to the library. The constructor registers a migration for each
 * schema version from 2 to 5 and one model adapter per table class, each built against the shared
 * holder, while the overrides supply the name, the version and the foreign-key setting. Passing
 * the holder both to each adapter and to addModelAdapter ties every model class to this database
 * within that holder. Name and version are read from AppDatabase, so a schema change means raising
 * AppDatabase.VERSION and adding a migration under that new number here.
 */
package com.raizlabs.android.dbflow.config;

import com.torderio.ap.vmo.db.AppDatabase;
import com.torderio.ap.vmo.db.migration.EventRequestCacheMigration;
import com.torderio.ap.vmo.db.migration.LookMigration;
import com.torderio.ap.vmo.db.migration.ProductInfoMigration;
import com.torderio.ap.vmo.db.migration.ResourceMigration;
import com.torderio.ap.vmo.model.CacheModel_Adapter;
import com.torderio.ap.vmo.model.LookSharesBean_Adapter;
import com.torderio.ap.vmo.model.RecommendProduct_Adapter;
import com.torderio.ap.vmo.model.RequestDBModel_Adapter;
import com.torderio.ap.vmo.model.Resource_Adapter;
import com.torderio.ap.vmo.model.ShortUrlTable_Adapter;
import com.torderio.ap.vmo.model.WishModel_Adapter;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Adapter;
import com.torderio.ap.vmo.model.device.Device_Adapter;
import com.torderio.ap.vmo.model.device.EnvironmentBean_Adapter;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse_Adapter;
import com.torderio.ap.vmo.model.event.CustomerEvent_Adapter;
import com.torderio.ap.vmo.model.event.EventRequestCache_Adapter;
import com.torderio.ap.vmo.model.login.LoginResponse_Adapter;
import com.torderio.ap.vmo.model.product.Look_Adapter;
import com.torderio.ap.vmo.model.product.ProductSku_Adapter;
import com.torderio.ap.vmo.model.product.Product_Adapter;
import com.torderio.ap.vmo.model.trending.TrendingModel_Adapter;
import com.torderio.ap.vmo.model.user.BCProfile_Adapter;
import com.torderio.ap.vmo.model.user.Customer_Adapter;
import com.torderio.ap.vmo.model.user.ProfileBean_Adapter;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Adapter;

/**
 * Definition of the app's database AppDatabase (MK_VMO_AP), as DBFlow generates it from the
 * {@code @Database} class, the models' tables and the {@code @Migration} classes.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  public AppDatabase_Database(DatabaseHolder holder) {
    // The first argument is the database version the migration belongs to; when an older stored
    // database is opened, the migrations between its version and the current one run, lowest
    // version first.
    addMigration(2, new ResourceMigration());
    addMigration(3, new EventRequestCacheMigration());
    addMigration(4, new ProductInfoMigration());
    addMigration(5, new LookMigration());
    // One adapter per model class; a model class that is not added here is not known to this
    // database.
    addModelAdapter(new CacheModel_Adapter(holder), holder);
    addModelAdapter(new LookSharesBean_Adapter(holder), holder);
    addModelAdapter(new RecommendProduct_Adapter(holder), holder);
    addModelAdapter(new RequestDBModel_Adapter(holder), holder);
    addModelAdapter(new Resource_Adapter(holder), holder);
    addModelAdapter(new ShortUrlTable_Adapter(holder), holder);
    addModelAdapter(new WishModel_Adapter(holder), holder);
    addModelAdapter(new AdsBean_Adapter(holder), holder);
    addModelAdapter(new Device_Adapter(holder), holder);
    addModelAdapter(new EnvironmentBean_Adapter(holder), holder);
    addModelAdapter(new UpdateDeviceIdResponse_Adapter(holder), holder);
    addModelAdapter(new CustomerEvent_Adapter(holder), holder);
    addModelAdapter(new EventRequestCache_Adapter(holder), holder);
    addModelAdapter(new LoginResponse_Adapter(holder), holder);
    addModelAdapter(new Look_Adapter(holder), holder);
    addModelAdapter(new Product_Adapter(holder), holder);
    addModelAdapter(new ProductSku_Adapter(holder), holder);
    addModelAdapter(new TrendingModel_Adapter(holder), holder);
    addModelAdapter(new BCProfile_Adapter(holder), holder);
    addModelAdapter(new Customer_Adapter(holder), holder);
    addModelAdapter(new ProfileBean_Adapter(holder), holder);
    addModelAdapter(new ProductInfo_Adapter(holder), holder);
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow compares this with the version stored in the opened database to decide whether to
    // upgrade and run the migrations registered above.
    return AppDatabase.VERSION;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // With false, SQLite foreign-key enforcement stays off for this database, so FOREIGN KEY
    // constraints declared by the tables are not checked.
    return false;
  }
}
