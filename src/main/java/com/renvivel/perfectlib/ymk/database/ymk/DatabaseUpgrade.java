/*
 * Upgrades an existing SQLite database in one pass. It drops obsolete cache tables, adds a column
 * to each of two existing tables, and creates the Sku, SkuItem, ProductMaskList, ProductMaskDetail
 * and DownloadImage tables with their indexes. It then copies SKU data out of the JSON rows of
 * SkuCache into the new Sku and SkuItem tables. upgrade is the only entry point and fixes the
 * order: indexes need their tables, and the migration needs Sku and SkuItem to exist. Each
 * SkuCache row is parsed by Gson into the nested SkuJson model, whose private constructors supply
 * defaults for missing keys, and is then flattened into SkuRecord and SkuItemRecord, which produce
 * the ContentValues for a replace.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.WcldInfo;
import com.renvivel.perfectlib.ymk.template.SqlTemplate;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.Template;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.template.idc.LookTemplateItem;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and nested types; being package-private and final, it is reached
 * through upgrade from code in the same package.
 */
@NBSInstrumented
final class DatabaseUpgrade {
  /**
   * Runs the steps in a fixed order: tables are dropped and altered first, the new tables are
   * created before their indexes, and migrateSkuCache runs last because it writes into Sku and
   * SkuItem. No CREATE TABLE here uses IF NOT EXISTS and the ALTER TABLE statements add columns
   * unconditionally, so SQLite reports an error if this runs on a database that already has them.
   */
  static void upgrade(final SQLiteDatabase db) {
    dropUselessTables(db);
    alterTables(db);
    createNewTables(db);
    createNewTableIndexes(db);
    migrateSkuCache(db);
  }

  /**
   * Removes seven cache tables; IF EXISTS makes each drop a no-op when the table is absent, so
   * this step accepts databases that never had some of them. SkuCache is not on the list because
   * migrateSkuCache still reads it later.
   */
  private static void dropUselessTables(final SQLiteDatabase db) {
    Logger.debug("DatabaseUpgrade_1_21", "[dropUselessTables] start");
    // Computed once and reused for every statement below; it selects the NBSSQLiteInstrumentation
    // call for a SQLiteDatabase and the direct call on db otherwise.
    boolean isSqliteDatabase = db instanceof SQLiteDatabase;
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS SkuUpdateCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS SkuUpdateCache");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS NoticeCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS NoticeCache");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS EventTemplate");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS EventTemplate");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS ContestCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS ContestCache");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS MakeupCategoryCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS MakeupCategoryCache");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS FilmMetadataCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS FilmMetadataCache");
    }
    if (!isSqliteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS TemplateMetadataCache");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS TemplateMetadataCache");
    }
    Logger.debug("DatabaseUpgrade_1_21", "[dropUselessTables] end");
  }

  /**
   * Adds an isDeleted column to PatternPaletteInfo and a Size column to IdSystemInfo, and existing
   * rows read the DEFAULT 0. SQLite's ADD has no IF NOT EXISTS, so each statement expects the
   * table to be present and the column to be absent.
   */
  private static void alterTables(final SQLiteDatabase db) {
    boolean isSqliteDatabase = db instanceof SQLiteDatabase;
    if (!isSqliteDatabase) {
      db.execSQL("ALTER TABLE PatternPaletteInfo ADD isDeleted INTEGER DEFAULT 0");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "ALTER TABLE PatternPaletteInfo ADD isDeleted INTEGER DEFAULT 0");
    }
    if (!isSqliteDatabase) {
      db.execSQL("ALTER TABLE IdSystemInfo ADD Size INTEGER DEFAULT 0");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "ALTER TABLE IdSystemInfo ADD Size INTEGER DEFAULT 0");
    }
  }

  /**
   * Creates the five tables whose unique constraints shape the migration's replace calls; Sku,
   * ProductMaskList, ProductMaskDetail and DownloadImage declare ON CONFLICT REPLACE, so a second
   * row with the same key removes the first.
   */
  private static void createNewTables(final SQLiteDatabase db) {
    Logger.debug("DatabaseUpgrade_1_21", "[createNewTables] start");
    boolean isSqliteDatabase = db instanceof SQLiteDatabase;
    if (!isSqliteDatabase) {
      // skuGuid is the unique key: writing a Sku row with an existing skuGuid deletes the old row
      // and inserts a new one, so duplicate skuGuid values in SkuCache leave only the last one
      // written. The -1 numeric defaults match the -1 defaults of SkuJson.
      db.execSQL("CREATE TABLE Sku (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "skuId BIGINT DEFAULT -1," +
          "skuGuid TEXT NOT NULL," +
          "name TEXT," +
          "longName TEXT," +
          "isDefault INTEGER DEFAULT 0," +
          "vendor TEXT," +
          "startDate BIGINT," +
          "endDate BIGINT," +
          "featureType TEXT," +
          "featureSubtype TEXT," +
          "lastModified INTEGER DEFAULT -1," +
          "info TEXT," +
          "customerId BIGINT DEFAULT -1," +
          "isDeleted INTEGER DEFAULT 0," +
          "extraInfo TEXT," +
          "hidden TEXT," +
          "UNIQUE (skuGuid) ON CONFLICT REPLACE);");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE Sku (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "skuId BIGINT DEFAULT -1," +
          "skuGuid TEXT NOT NULL," +
          "name TEXT," +
          "longName TEXT," +
          "isDefault INTEGER DEFAULT 0," +
          "vendor TEXT," +
          "startDate BIGINT," +
          "endDate BIGINT," +
          "featureType TEXT," +
          "featureSubtype TEXT," +
          "lastModified INTEGER DEFAULT -1," +
          "info TEXT," +
          "customerId BIGINT DEFAULT -1," +
          "isDeleted INTEGER DEFAULT 0," +
          "extraInfo TEXT," +
          "hidden TEXT," +
          "UNIQUE (skuGuid) ON CONFLICT REPLACE);");
    }
    if (!isSqliteDatabase) {
      // Rows are keyed by the pair (skuGuid, itemGuid); the constraint has no conflict clause, but
      // insertOrReplaceSkuItem uses replace, which resolves a duplicate pair by replacing the row.
      // SkuItemRecord fills the NOT NULL text columns, and its ItemContent lookups return an empty
      // string when no matching entry exists.
      db.execSQL("CREATE TABLE SkuItem (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "itemGuid TEXT," +
          "skuGuid TEXT," +
          "isHot INTEGER DEFAULT 0," +
          "freeSampleUrl TEXT," +
          "shoppingUrl TEXT," +
          "moreInfoUrl TEXT," +
          "itemDescription TEXT," +
          "customerInfo TEXT," +
          "isDeleted INTEGER DEFAULT 0," +
          "itemThumbnailPath TEXT NOT NULL," +
          "itemThumbnailIndexedPath TEXT NOT NULL," +
          "itemPaletteThumbnail TEXT NOT NULL," +
          "displayColorList TEXT NOT NULL," +
          "colorNumber TEXT NOT NULL," +
          "itemName TEXT NOT NULL," +
          "itemLongName TEXT NOT NULL," +
          "isIntensitySliderHidden INTEGER DEFAULT 0," +
          "isRadiusSliderHidden INTEGER DEFAULT 0," +
          "isHiddenIntensitySliderHidden INTEGER DEFAULT 0," +
          "isShineIntensitySliderHidden TEXT," +
          "UNIQUE (skuGuid,itemGuid));");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE SkuItem (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "itemGuid TEXT," +
          "skuGuid TEXT," +
          "isHot INTEGER DEFAULT 0," +
          "freeSampleUrl TEXT," +
          "shoppingUrl TEXT," +
          "moreInfoUrl TEXT," +
          "itemDescription TEXT," +
          "customerInfo TEXT," +
          "isDeleted INTEGER DEFAULT 0," +
          "itemThumbnailPath TEXT NOT NULL," +
          "itemThumbnailIndexedPath TEXT NOT NULL," +
          "itemPaletteThumbnail TEXT NOT NULL," +
          "displayColorList TEXT NOT NULL," +
          "colorNumber TEXT NOT NULL," +
          "itemName TEXT NOT NULL," +
          "itemLongName TEXT NOT NULL," +
          "isIntensitySliderHidden INTEGER DEFAULT 0," +
          "isRadiusSliderHidden INTEGER DEFAULT 0," +
          "isHiddenIntensitySliderHidden INTEGER DEFAULT 0," +
          "isShineIntensitySliderHidden TEXT," +
          "UNIQUE (skuGuid,itemGuid));");
    }
    if (!isSqliteDatabase) {
      // One row per productGuid; a repeated productGuid replaces the existing row.
      db.execSQL("CREATE TABLE ProductMaskList (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "productGuid TEXT," +
          "lastModified INTEGER," +
          "featureType TEXT," +
          "UNIQUE (productGuid) ON CONFLICT REPLACE);");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE ProductMaskList (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "productGuid TEXT," +
          "lastModified INTEGER," +
          "featureType TEXT," +
          "UNIQUE (productGuid) ON CONFLICT REPLACE);");
    }
    if (!isSqliteDatabase) {
      // Keyed by the pair of productGuid and skuGuid, so one product can list many SKUs but each
      // pair appears only once.
      db.execSQL("CREATE TABLE ProductMaskDetail (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "productGuid TEXT," +
          "skuGuid TEXT," +
          "featureType TEXT," +
          "UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE);");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE ProductMaskDetail (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "productGuid TEXT," +
          "skuGuid TEXT," +
          "featureType TEXT," +
          "UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE);");
    }
    if (!isSqliteDatabase) {
      // Keyed by the pair of url and referenceId, so one url may be stored once per reference;
      // size defaults to 0.
      db.execSQL("CREATE TABLE DownloadImage (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "url TEXT," +
          "path TEXT," +
          "referenceId TEXT," +
          "size INTEGER DEFAULT 0," +
          "UNIQUE (url,referenceId) ON CONFLICT REPLACE);");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE DownloadImage (" +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
          "url TEXT," +
          "path TEXT," +
          "referenceId TEXT," +
          "size INTEGER DEFAULT 0," +
          "UNIQUE (url,referenceId) ON CONFLICT REPLACE);");
    }
    // DownloadImageDao stores the image type in its own column, which the statement above lacks.
    // It is added last, matching the column order of the built-in database's table.
    if (!isSqliteDatabase) {
      db.execSQL("ALTER TABLE DownloadImage ADD COLUMN type TEXT");
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "ALTER TABLE DownloadImage ADD COLUMN type TEXT");
    }
    Logger.debug("DatabaseUpgrade_1_21", "[createNewTables] end");
  }

  /**
   * Runs after createNewTables because each index statement names one of the five new tables; the
   * concatenation follows the order in which the tables were created.
   */
  private static void createNewTableIndexes(final SQLiteDatabase db) {
    Logger.debug("DatabaseUpgrade_1_21", "[createNewTableIndexes] start");
    // Iterables.concat walks the five lists lazily without copying them; the first reference to
    // each holder class here runs its static initializer, which builds that holder's SQL strings.
    for (String createIndexSql : Iterables.concat(
        SkuIndexes.indexes,
        SkuItemIndexes.indexes,
        ProductMaskListIndexes.indexes,
        ProductMaskDetailIndexes.indexes,
        DownloadImageIndexes.indexes)) {
      if (!(db instanceof SQLiteDatabase)) {
        db.execSQL(createIndexSql);
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, createIndexSql);
      }
    }
    Logger.debug("DatabaseUpgrade_1_21", "[createNewTableIndexes] end");
  }

  /**
   * Copies every SkuCache row into Sku and SkuItem. The Sku record is always written first, then
   * the items in list order until one lacks its palette or pattern data. When an SKU has no items
   * or reaches a missing item, ApplyEffectUtility.deleteLook is called for its skuGUID, but the
   * Sku row and any items written before the miss stay in place. For example, with items A, B and
   * C where B's data is missing, the Sku row and A are written, the look is deleted and C is never
   * reached.
   */
  private static void migrateSkuCache(final SQLiteDatabase db) {
    // Only the JSON column is read; every value written below is derived from it.
    String[] projection = {"JsonString"};
    Cursor cursor;
    if (!(db instanceof SQLiteDatabase)) {
      cursor = db.query("SkuCache", projection, null, null, null, null, null, null);
    } else {
      cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "SkuCache", projection, null, null, null, null, null, null);
    }
    try {
    // The do-while reads the current row before it calls moveToNext, so once isValid passes the
    // cursor is expected to be positioned on a row already.
    if (DbUtility.isValid(cursor)) {
      do {
        String json = cursor.getString(cursor.getColumnIndex("JsonString"));
        // A row whose JSON cannot be parsed makes fromJson throw, which ends the loop; the finally
        // block still closes the cursor.
        SkuJson skuJson = GsonConfig.defaultGson.fromJson(json, SkuJson.class);
        insertOrReplaceSku(db, skuJson.toSkuRecord());
        if (!CollectionUtils.isEmpty(skuJson.items)) {
          // The SKU's type string is mapped to a makeup type, and isPatternMajor decides whether
          // item GUIDs are checked in pattern info or in palettes; the choice is made once per
          // SKU, so all of its items are checked against the same source.
          boolean migrateToPattern = EffectTypes.isPatternMajor(TemplateUtils.getMakeupType(skuJson.type));
          for (SkuJson.ItemJson skuItem : skuJson.items) {
            // Stop at the first item whose palette or pattern data is missing.
            if (!migrateToPattern && PaletteDao.getById(db, skuItem.itemGUID) == null
                || migrateToPattern && PatternInfoDao.getById(db, skuItem.itemGUID) == null) {
              ApplyEffectUtility.deleteLook(skuJson.skuGUID, true);
              break;
            }
            // The record pairs the parent skuGUID with the item, forming the (skuGuid, itemGuid)
            // key of SkuItem.
            insertOrReplaceSkuItem(db, new SkuItemRecord(skuJson.skuGUID, skuItem));
          }
        } else {
          // An SKU without items keeps the Sku row written above; only its look is deleted.
          ApplyEffectUtility.deleteLook(skuJson.skuGUID, true);
        }
      } while (cursor.moveToNext());
    }
    } finally {
      // Guards against a null cursor from query; closing here releases the cursor on normal exit
      // and also when parsing or inserting throws.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Writes one Sku row with replace, so an existing row with the same skuGuid is replaced.
   * Android's replace reports failure as -1, which is logged and returned as null; a thrown error
   * is logged and rethrown unchecked through SneakyThrow, which ends the whole migration.
   * migrateSkuCache ignores the returned record.
   */
  private static SkuRecord insertOrReplaceSku(final SQLiteDatabase db, final SkuRecord record) {
    ContentValues cv = record.toContentValues();
    try {
      final long id;
      if (!(db instanceof SQLiteDatabase)) {
        id = db.replace("Sku", null, cv);
      } else {
        id = NBSSQLiteInstrumentation.replace((SQLiteDatabase) db, "Sku", null, cv);
      }
      if (id < 0) {
        Logger.error("DatabaseUpgrade_1_21", "[insertOrReplace] failed. id: " + id);
        return null;
      }
      return record;
    } catch (Throwable ex) {
      Logger.error("DatabaseUpgrade_1_21", "[insertOrReplace] error", ex);
      throw SneakyThrow.toRuntime(ex);
    }
  }

  /**
   * Same contract as insertOrReplaceSku, applied to the SkuItem table: a negative row id is logged
   * and returns null, a thrown error is logged and rethrown unchecked, and a duplicate (skuGuid,
   * itemGuid) pair replaces the older row.
   */
  private static SkuItemRecord insertOrReplaceSkuItem(final SQLiteDatabase db, final SkuItemRecord item) {
    ContentValues cv = item.toContentValues();
    try {
      final long rowId;
      if (!(db instanceof SQLiteDatabase)) {
        rowId = db.replace("SkuItem", null, cv);
      } else {
        rowId = NBSSQLiteInstrumentation.replace((SQLiteDatabase) db, "SkuItem", null, cv);
      }
      if (rowId < 0) {
        Logger.error("DatabaseUpgrade_1_21", "[insertOrReplace] failed. id: " + rowId);
        return null;
      }
      return item;
    } catch (Throwable ex) {
      Logger.error("DatabaseUpgrade_1_21", "[insertOrReplace] error", ex);
      throw SneakyThrow.toRuntime(ex);
    }
  }

  /**
   * Flattened SkuItem row built from one parsed item and its parent SKU GUID; field names mirror
   * the table columns except guid, which is written as itemGuid.
   */
  @Gsonlizable
  public static final class SkuItemRecord {
    private final String guid;
    private final String skuGuid;
    private final int isHot;
    private final String freeSampleUrl;
    private final String shoppingUrl;
    private final String moreInfoUrl;
    private final String itemDescription;
    private final String customerInfo;
    private final int isDeleted;
    private final String itemThumbnailPath;
    private final String itemThumbnailIndexedPath;
    private final String itemPaletteThumbnail;
    private final String displayColorList;
    private final String colorNumber;
    private final String itemName;
    private final String itemLongName;
    private final String isIntensitySliderHidden;
    private final String isRadiusSliderHidden;
    private final String isHiddenIntensitySliderHidden;
    private final String isShineIntensitySliderHidden;

    SkuItemRecord(final String skuGuid, final SkuJson.ItemJson item) {
      this.guid = item.itemGUID;
      this.skuGuid = skuGuid;
      this.isHot = item.hot ? 1 : 0;
      this.freeSampleUrl = item.freeSampleURL;
      this.shoppingUrl = item.shoppingURL;
      this.moreInfoUrl = item.moreInfoURL;
      this.itemDescription = item.itemDescription;
      // Stored as compact JSON text, or as an empty string when the item had no customerInfo.
      this.customerInfo = item.getCustomerInfoJson();
      // Migrated items always start out as not deleted.
      this.isDeleted = 0;
      // Each image, text, display-color and input lookup below falls back to an empty string when
      // no entry matches, which keeps the NOT NULL columns filled in that case.
      this.itemThumbnailPath = item.info.itemContent.getThumbnailPath();
      this.itemThumbnailIndexedPath = item.info.itemContent.getThumbnailIndexedPath();
      this.itemPaletteThumbnail = item.info.itemContent.getPaletteThumbnail();
      this.displayColorList = item.info.itemContent.getDisplayColorList();
      // Only the first palette supplies the color number; when there are no palettes the column
      // gets an empty string instead of failing on get(0).
      this.colorNumber = CollectionUtils.isEmpty(item.info.itemContent.palettes) ? "" : item.info.itemContent.palettes.get(0).attr_color_number;
      this.itemName = item.info.itemContent.getItemName();
      this.itemLongName = item.info.itemContent.getItemLongName();
      this.isIntensitySliderHidden = item.info.itemContent.getIntensitySliderHidden();
      this.isRadiusSliderHidden = item.info.itemContent.getRadiusSliderHidden();
      this.isHiddenIntensitySliderHidden = item.info.itemContent.getHiddenIntensitySliderHidden();
      this.isShineIntensitySliderHidden = item.info.itemContent.getShineIntensitySliderHidden();
    }

    /**
     * Maps every field to its SkuItem column; _id is left out so that SQLite assigns it.
     */
    public ContentValues toContentValues() {
      final ContentValues cv = new ContentValues();
      cv.put("itemGuid", guid);
      cv.put("skuGuid", skuGuid);
      cv.put("isHot", isHot);
      cv.put("freeSampleUrl", freeSampleUrl);
      cv.put("shoppingUrl", shoppingUrl);
      cv.put("moreInfoUrl", moreInfoUrl);
      cv.put("itemDescription", itemDescription);
      cv.put("customerInfo", customerInfo);
      cv.put("isDeleted", isDeleted);
      cv.put("itemThumbnailPath", itemThumbnailPath);
      cv.put("itemThumbnailIndexedPath", itemThumbnailIndexedPath);
      cv.put("itemPaletteThumbnail", itemPaletteThumbnail);
      cv.put("displayColorList", displayColorList);
      cv.put("colorNumber", colorNumber);
      cv.put("itemName", itemName);
      cv.put("itemLongName", itemLongName);
      cv.put("isIntensitySliderHidden", isIntensitySliderHidden);
      cv.put("isRadiusSliderHidden", isRadiusSliderHidden);
      cv.put("isHiddenIntensitySliderHidden", isHiddenIntensitySliderHidden);
      cv.put("isShineIntensitySliderHidden", isShineIntensitySliderHidden);
      return cv;
    }
  }

  /**
   * Flattened Sku row built from a parsed SkuJson: type and subType become featureType and
   * featureSubtype, and the nested info objects are kept as JSON text.
   */
  @Gsonlizable
  public static final class SkuRecord {
    private final long skuId;
    private final String type;
    private final String subType;
    private final String name;
    private final String longName;
    private final String skuGuid;
    private final String vendor;
    private final long startDate;
    private final long endDate;
    private final long lastModified;
    private final long customerId;
    private final String productId;
    private final String info;
    private final String extraInfo;
    private final int isDefault;
    private final int isDeleted;
    private final String hidden;

    public SkuRecord(final SkuJson sku) {
      this.skuId = sku.skuId;
      this.type = sku.type;
      this.subType = sku.subType;
      this.name = sku.skuName;
      this.longName = sku.skuLongName;
      this.skuGuid = sku.skuGUID;
      this.vendor = sku.vendor;
      this.startDate = sku.startDate;
      this.endDate = sku.endDate;
      this.lastModified = sku.lastModified;
      this.customerId = sku.customerId;
      this.productId = sku.productId;
      // info and extraInfo are serialized back to JSON strings to fit the TEXT columns; when the
      // cache JSON has no such keys, this writes the default InfoHolder and ShadeFinderInfo.
      this.info = GsonConfig.stringGson.toJson(sku.info);
      this.extraInfo = GsonConfig.stringGson.toJson(sku.extraInfo);
      this.isDefault = 0;
      // deleted is transient, so Gson's default field handling does not fill it, and it stays
      // false after parsing unless something assigns it.
      this.isDeleted = sku.deleted ? 1 : 0;
      this.hidden = sku.hidden;
    }

    /**
     * Builds the column map for replace; _id is omitted so that SQLite assigns it.
     */
    public ContentValues toContentValues() {
      final ContentValues cv = new ContentValues();
      cv.put("skuId", skuId);
      cv.put("skuGuid", skuGuid);
      cv.put("name", name);
      cv.put("longName", longName);
      cv.put("isDefault", isDefault);
      cv.put("vendor", vendor);
      cv.put("startDate", startDate);
      cv.put("endDate", endDate);
      cv.put("featureType", type);
      cv.put("featureSubtype", subType);
      cv.put("lastModified", lastModified);
      cv.put("info", info);
      cv.put("customerId", customerId);
      cv.put("isDeleted", isDeleted);
      cv.put("extraInfo", extraInfo);
      cv.put("hidden", hidden);
      return cv;
    }
  }

  /**
   * Gson model of one SkuCache JsonString value; its final fields are filled by reflection after
   * the no-argument constructor runs.
   */
  @Gsonlizable
  public static final class SkuJson {
    private final long skuId;
    private final String type;
    private final String subType;
    private final String skuName;
    private final String skuLongName;
    private final String skuGUID;
    private final String vendor;
    private final long startDate;
    private final long endDate;
    private final List<ItemJson> items;
    private final List<Object> subItems;
    private final long lastModified;
    private final int statusCode;
    private final long customerId;
    private final String sourceCustomerId;
    private final String sourceVendor;
    private final String productId;
    private final boolean hide;
    private final InfoHolder info;
    private final ShadeFinderInfo extraInfo;
    /**
     * Non-final and transient, unlike the other fields, so JSON input does not set it.
     */
    private transient boolean deleted;
    private final String content_zip;
    private final String sku_images_room_zip;
    private final String sku_images_dfp_zip;
    private final String content_zip_md5;
    private final String sku_images_room_zip_md5;
    private final String sku_images_dfp_zip_md5;
    private final String hidden;
    /**
     * The JSON key is default, a Java keyword, so the annotation maps it to isDefault.
     */
    @SerializedName("default")
    private final boolean isDefault;

    /**
     * Gson calls this no-argument constructor before it fills fields, so any key absent from the
     * JSON keeps these values: -1 for numbers, empty strings and lists, and the shared default
     * instances for nested objects.
     */
    private SkuJson() {
      this.skuId = -1;
      this.type = "";
      this.subType = "";
      this.skuName = "";
      this.skuLongName = "";
      this.skuGUID = "";
      this.vendor = "";
      this.startDate = -1;
      this.endDate = -1;
      this.lastModified = -1;
      this.customerId = -1;
      this.statusCode = -1;
      this.items = Collections.emptyList();
      this.subItems = Collections.emptyList();
      this.sourceCustomerId = "";
      this.sourceVendor = "";
      this.productId = "";
      this.info = InfoHolder.defaultInstance;
      this.hide = false;
      this.isDefault = false;
      this.extraInfo = ShadeFinderInfo.instance;
      this.content_zip = "";
      this.sku_images_room_zip = "";
      this.sku_images_dfp_zip = "";
      this.content_zip_md5 = "";
      this.sku_images_room_zip_md5 = "";
      this.sku_images_dfp_zip_md5 = "";
      this.hidden = "";
    }

    @Override
    public String toString() {
      // Returns only the GUID, so logs show an SKU by its identifier.
      return skuGUID;
    }

    /**
     * The single conversion that migrateSkuCache uses before writing the Sku row.
     */
    public SkuRecord toSkuRecord() {
      return new SkuRecord(this);
    }

    /**
     * The default holds two empty maps; the shared instance serves only as a default value and
     * nothing here changes it.
     */
    @Gsonlizable
    public static final class ShadeFinderInfo {
      static final ShadeFinderInfo instance = new ShadeFinderInfo();
      private final Map<String, String> shadeFinderV4ItemGuidToneMapping;
      private final Map<String, WcldInfo> shadeFinderV4ItemGuidWcldMapping;

      private ShadeFinderInfo() {
        shadeFinderV4ItemGuidToneMapping = Collections.emptyMap();
        shadeFinderV4ItemGuidWcldMapping = Collections.emptyMap();
      }
    }

    /**
     * Shape of the SKU's info object; the default carries an empty catalog and default extra
     * flags, so SkuRecord always has an object to serialize.
     */
    @Gsonlizable
    public static final class InfoHolder {
      static final InfoHolder defaultInstance = new InfoHolder();
      public final Template.SkuCatalog room;
      public final ExtraSkuInfo extraskuinfo;

      private InfoHolder() {
        this.room = Template.SkuCatalog.EMPTY;
        this.extraskuinfo = ExtraSkuInfo.instance;
      }

      /**
       * Defaults to editMode true and liveMode false when the JSON omits this object.
       */
      @Gsonlizable
      private static final class ExtraSkuInfo {
        static final ExtraSkuInfo instance = new ExtraSkuInfo();
        public final boolean editMode;
        public final boolean liveMode;

        private ExtraSkuInfo() {
          this.editMode = true;
          this.liveMode = false;
        }
      }
    }

    /**
     * One element of SkuJson.items; its GUID is checked against palette or pattern data before it
     * is written as a SkuItem row.
     */
    @Gsonlizable
    public static class ItemJson {
      public final String itemGUID;
      public final String freeSampleURL;
      public final String shoppingURL;
      public final String moreInfoURL;
      public final boolean hot;
      public final String shadeId;
      public final ItemInfo info;
      public final String itemThumbnailURL;
      public final String itemDescription;
      public final JsonObject customerInfo;

      /**
       * As with SkuJson, these values remain for any key the JSON omits; customerInfo defaults to
       * null, which getCustomerInfoJson turns into an empty string.
       */
      private ItemJson() {
        itemGUID = "";
        freeSampleURL = "";
        shoppingURL = "";
        moreInfoURL = "";
        hot = false;
        shadeId = "";
        info = ItemInfo.defaultInstance;
        itemThumbnailURL = "";
        itemDescription = "";
        customerInfo = null;
      }

      public String getCustomerInfoJson() {
        if (customerInfo == null) {
          return "";
        } else {
          return customerInfo.toString();
        }
      }

      /**
       * Wrapper around the item's content; it defaults to the shared empty ItemContent, so the
       * chained item.info.itemContent calls in SkuItemRecord find an object when only the inner
       * content is absent.
       */
      @Gsonlizable
      public static final class ItemInfo {
        public static final ItemInfo defaultInstance = new ItemInfo();
        public final ItemContent itemContent;

        private ItemInfo() {
          this.itemContent = ItemContent.instance;
        }

        /**
         * Template lists of one item; the getters scan them by attr_name, return an attribute of
         * the first match, and log and return an empty string on any exception.
         */
        @Gsonlizable
        public static final class ItemContent {
          static final ItemContent instance = new ItemContent();
          public final List<Object> button;
          public final List<Template.SkuImage> image;
          public final List<Template.TemplateGroup> text;
          public final List<Template.DisplayColor> display_color;
          public final List<Template.TemplateItem> input;
          @SerializedName("palette") public final List<PaletteTemplate> palettes;
          @SerializedName("color") public final List<LookTemplateItem> colors;

          private ItemContent() {
            button = Collections.emptyList();
            image = Collections.emptyList();
            text = Collections.emptyList();
            display_color = Collections.emptyList();
            input = Collections.emptyList();
            palettes = Collections.emptyList();
            colors = Collections.emptyList();
          }

          public String getThumbnailPath() {
            return findImagePath("item_thumbnail");
          }

          public String getThumbnailIndexedPath() {
            return findImagePath("item_thumbnail_indexed");
          }

          public String getPaletteThumbnail() {
            return findImagePath("item_palette_thumbnail");
          }

          public String getItemName() {
            return findTextValue("item_name");
          }

          public String getItemLongName() {
            return findTextValue("item_long_name");
          }

          /**
           * Takes the first display_color entry without checking its name; an empty list yields an
           * empty string.
           */
          public String getDisplayColorList() {
            try {
              final Optional result = FluentIterable.from(display_color).first();
              if (result.isPresent()) {
                return ((Template.DisplayColor) result.get()).attr_color_list;
              }
            } catch (Throwable t) {
              Logger.warn("DatabaseUpgrade_1_21", "[getDisplayColor]", t);
            }
            return "";
          }

          /**
           * The four slider getters return the attr_hidden text of the matching input entry, and
           * SkuItemRecord stores these strings unchanged.
           */
          public String getIntensitySliderHidden() {
            return findInputHidden("item_intensity_slider");
          }

          public String getRadiusSliderHidden() {
            return findInputHidden("item_radius_slider");
          }

          public String getHiddenIntensitySliderHidden() {
            return findInputHidden("item_hidden_intensity_slider");
          }

          public String getShineIntensitySliderHidden() {
            return findInputHidden("item_shine_intensity_slider");
          }

          /**
           * Returns attr_path of the first image whose attr_name equals the key; for example, an
           * entry named item_thumbnail with path p gives p. Any exception during the scan is
           * caught and logged, and the result is then an empty string.
           */
          private String findImagePath(final String guid) {
            try {
              // guid.equals(entry.attr_name) puts the non-null key first, so an entry with a null
              // attr_name is skipped instead of throwing.
              final Optional result =
                  FluentIterable.from(image).filter(entry -> guid.equals(entry.attr_name)).first();
              if (result.isPresent()) {
                return ((Template.SkuImage) result.get()).attr_path;
              }
            } catch (Throwable t) {
              Logger.warn("DatabaseUpgrade_1_21", "[getImage]", t);
            }
            return "";
          }

          /**
           * The same lookup over the text entries, returning attr_value for item_name and
           * item_long_name.
           */
          private String findTextValue(final String guid) {
            try {
              final Optional result = FluentIterable.from(text).filter(entry -> guid.equals(entry.attr_name)).first();
              if (result.isPresent()) {
                return ((Template.TemplateGroup) result.get()).attr_value;
              }
            } catch (Throwable t) {
              Logger.warn("DatabaseUpgrade_1_21", "[getText]", t);
            }
            return "";
          }

          /**
           * The same lookup over the input entries, returning attr_hidden.
           */
          private String findInputHidden(final String guid) {
            try {
              final Optional result = FluentIterable.from(input).filter(entry -> guid.equals(entry.attr_name)).first();
              if (result.isPresent()) {
                return ((Template.TemplateItem) result.get()).attr_hidden;
              }
            } catch (Throwable t) {
              Logger.warn("DatabaseUpgrade_1_21", "[getInput]", t);
            }
            return "";
          }
        }
      }
    }
  }

  /**
   * Each holder class keeps one table's CREATE INDEX statements, built by
   * SqlTemplate.namedIndexSql from an index name, a table and a column. SQLite index names share
   * one namespace per database, so the nine names across these holders are all distinct.
   */
  private static final class SkuIndexes {
    static final List<String> indexes = Collections.singletonList(
        SqlTemplate.namedIndexSql(
            "index_sku_guid",
            "Sku",
            "skuGuid"));
  }

  /**
   * Indexes both halves of the (skuGuid, itemGuid) key, so items can be found by either GUID
   * alone.
   */
  private static final class SkuItemIndexes {
    static final List<String> indexes = Arrays.asList(
        SqlTemplate.namedIndexSql(
            "index_sku_item_guid",
            "SkuItem",
            "itemGuid"),
        SqlTemplate.namedIndexSql(
            "index_sku_item_sku_guid",
            "SkuItem",
            "skuGuid"));
  }

  /**
   * ProductMaskList and ProductMaskDetail both index productGuid and featureType, under different
   * index names.
   */
  private static final class ProductMaskListIndexes {
    static final List<String> indexes = Arrays.asList(
        SqlTemplate.namedIndexSql(
            "index_product_guid",
            "ProductMaskList",
            "productGuid"),
        SqlTemplate.namedIndexSql(
            "index_feature_type",
            "ProductMaskList",
            "featureType"));
  }

  private static final class ProductMaskDetailIndexes {
    static final List<String> indexes = Arrays.asList(
        SqlTemplate.namedIndexSql(
            "index_product_mask_detail_product_guid",
            "ProductMaskDetail",
            "productGuid"),
        SqlTemplate.namedIndexSql(
            "index_product_mask_detail_feature_type",
            "ProductMaskDetail",
            "featureType"));
  }

  /**
   * Mirrors the (url, referenceId) unique key with one single-column index for each part.
   */
  private static final class DownloadImageIndexes {
    static final List<String> indexes = Arrays.asList(
        SqlTemplate.namedIndexSql(
            "index_downloaded_image_url",
            "DownloadImage",
            "url"),
        SqlTemplate.namedIndexSql(
            "index_downloaded_image_reference_id",
            "DownloadImage",
            "referenceId"));
  }
}
