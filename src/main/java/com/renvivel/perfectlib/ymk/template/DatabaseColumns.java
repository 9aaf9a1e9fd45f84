/*
 * Each constant of the nested Table enum describes one table of the makeup database: its name, its
 * CREATE TABLE statement and the index statements that follow it. When the enum is initialised,
 * every constant derives its column names from its own statement through parseColumns, so the
 * column list and the SQL cannot drift apart. Callers read the public fields to create a table and
 * its indexes, and getColumns to name its columns.
 */
package com.renvivel.perfectlib.ymk.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The current schema (version 1.23) of the makeup database. The Live file is created from these
 * statements, the bundled BuiltIn file carries the same tables, and the Union connection shows
 * each table as one view over both. Tables that upgrade steps created keep the statements of those
 * steps, with the columns added by later steps folded in.
 */
public final class DatabaseColumns {

    /**
     * Never instantiated; only the nested enum and the static parser are used.
     */
    private DatabaseColumns() {
    }

    /**
     * One constant per table, with the SQL stored as ready-to-run strings.
     */
    public enum Table {
        /**
         * ON CONFLICT REPLACE means an insert with a skuGuid already present deletes the old row
         * and inserts the new one, so the row gets a fresh _id rather than keeping the old one.
         */
        SKU("Sku", "CREATE TABLE Sku ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "skuId BIGINT DEFAULT -1,"
                + "skuGuid TEXT NOT NULL,"
                + "name TEXT,"
                + "longName TEXT,"
                + "isDefault INTEGER DEFAULT 0,"
                + "vendor TEXT,"
                + "startDate BIGINT,"
                + "endDate BIGINT,"
                + "featureType TEXT,"
                + "featureSubtype TEXT,"
                + "lastModified INTEGER DEFAULT -1,"
                + "info TEXT,"
                + "customerId BIGINT DEFAULT -1,"
                + "isDeleted INTEGER DEFAULT 0,"
                + "extraInfo TEXT,"
                + "hidden TEXT,"
                + "UNIQUE (skuGuid) ON CONFLICT REPLACE);",
                SqlTemplate.namedIndexSql("index_sku_guid", "Sku", "skuGuid")),
        /**
         * The UNIQUE clause has no conflict clause, so SQLite's default ABORT applies: a second
         * plain insert of the same skuGuid and itemGuid pair fails unless the statement itself
         * asks to replace or ignore.
         */
        SKU_ITEM("SkuItem", "CREATE TABLE SkuItem ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "itemGuid TEXT,"
                + "skuGuid TEXT,"
                + "isHot INTEGER DEFAULT 0,"
                + "freeSampleUrl TEXT,"
                + "shoppingUrl TEXT,"
                + "moreInfoUrl TEXT,"
                + "itemDescription TEXT,"
                + "customerInfo TEXT,"
                + "isDeleted INTEGER DEFAULT 0,"
                + "itemThumbnailPath TEXT NOT NULL,"
                + "itemThumbnailIndexedPath TEXT NOT NULL,"
                + "itemPaletteThumbnail TEXT NOT NULL,"
                + "displayColorList TEXT NOT NULL,"
                + "colorNumber TEXT NOT NULL,"
                + "itemName TEXT NOT NULL,"
                + "itemLongName TEXT NOT NULL,"
                + "isIntensitySliderHidden INTEGER DEFAULT 0,"
                + "isRadiusSliderHidden INTEGER DEFAULT 0,"
                + "isHiddenIntensitySliderHidden INTEGER DEFAULT 0,"
                + "isShineIntensitySliderHidden TEXT,"
                + "UNIQUE (skuGuid,itemGuid));",
                SqlTemplate.namedIndexSql("index_sku_item_guid", "SkuItem", "itemGuid"),
                SqlTemplate.namedIndexSql("index_sku_item_sku_guid", "SkuItem", "skuGuid")),
        /**
         * Indexed on both productGuid and featureType, so lookups by either column avoid a full
         * scan.
         */
        PRODUCT_MASK_LIST("ProductMaskList", "CREATE TABLE ProductMaskList ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "productGuid TEXT,"
                + "lastModified INTEGER,"
                + "featureType TEXT,"
                + "UNIQUE (productGuid) ON CONFLICT REPLACE);",
                SqlTemplate.namedIndexSql("index_product_guid", "ProductMaskList", "productGuid"),
                SqlTemplate.namedIndexSql("index_feature_type", "ProductMaskList", "featureType")),
        /**
         * Passes no index statements, so its additionalSqls is an empty list.
         */
        PRODUCT_MASK_DETAIL("ProductMaskDetail", "CREATE TABLE ProductMaskDetail ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "productGuid TEXT,"
                + "skuGuid TEXT,"
                + "featureType TEXT,"
                + "UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE);"),
        // DownloadImageDao also reads and writes the image type. Step 1.21 creates the table without
        // it and then adds it, so type comes last here too: the union views select * from both
        // databases and need the same column order.
        DOWNLOAD_IMAGE("DownloadImage", "CREATE TABLE DownloadImage ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "path TEXT,"
                + "referenceId TEXT,"
                + "size INTEGER DEFAULT 0,"
                + "type TEXT,"
                + "UNIQUE (url,referenceId) ON CONFLICT REPLACE);",
                SqlTemplate.namedIndexSql("index_downloaded_image_url", "DownloadImage", "url"),
                SqlTemplate.namedIndexSql("index_downloaded_image_reference_id", "DownloadImage", "referenceId")),
        // ExtStr3 and HiddenInRoom default to '' because the queries filter with != on them, which
        // a NULL never passes.
        PATTERN_INFO("PatternInfo", "CREATE TABLE PatternInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "PatternType TEXT,"
                + "Name TEXT,"
                + "ThumbPath TEXT,"
                + "Source TEXT,"
                + "SupportMode TEXT,"
                + "Version REAL,"
                + "ExtraData TEXT,"
                + "IsNew INTEGER DEFAULT 0,"
                + "SkuGUID TEXT,"
                + "ExtStr1 TEXT,"
                + "ExtStr2 TEXT,"
                + "ExtStr3 TEXT DEFAULT '',"
                + "TextureSupportedMode TEXT,"
                + "HiddenInRoom TEXT DEFAULT '',"
                + "Positions INTEGER DEFAULT -1);",
                SqlTemplate.namedIndexSql("index_pattern_guid", "PatternInfo", "GUID")),
        /**
         * The four-column UNIQUE key with REPLACE lets a pattern list the same palette more than
         * once, as long as the color index or the source differs.
         */
        PATTERN_PALETTE_INFO("PatternPaletteInfo", "CREATE TABLE PatternPaletteInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PatternGUID TEXT,"
                + "PaletteGUID TEXT,"
                + "PaletteColorIndex TEXT,"
                + "Source TEXT,"
                + "Type TEXT,"
                + "ColorCount Integer,"
                + "ColorIntensities TEXT,"
                + "Radius TEXT,"
                + "HiddenIntensity TEXT,"
                + "extra TEXT DEFAULT '',"
                + "isDeleted INTEGER DEFAULT 0, "
                + "UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);",
                SqlTemplate.namedIndexSql("index_pattern_palette_pattern_guid", "PatternPaletteInfo", "PatternGUID"),
                SqlTemplate.namedIndexSql("index_pattern_palette_palette_guid", "PatternPaletteInfo", "PaletteGUID"),
                SqlTemplate.namedIndexSql("index_pattern_palette_palette_color_index", "PatternPaletteInfo", "PaletteColorIndex")),
        // Ext4 holds 'true' for a hidden palette; it defaults to '' for the same reason as ExtStr3.
        PALETTE_INFO("PaletteInfo", "CREATE TABLE PaletteInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "ColorSetGUID TEXT,"
                + "ColorCount INTEGER,"
                + "Name TEXT,"
                + "Thumbnail TEXT,"
                + "Source TEXT,"
                + "Version REAL,"
                + "isNew INTEGER DEFAULT 0,"
                + "SkuGUID TEXT,"
                + "Ext1 TEXT,"
                + "Ext2 TEXT,"
                + "Ext3 TEXT,"
                + "Ext4 TEXT DEFAULT '');",
                SqlTemplate.namedIndexSql("index_palette_guid", "PaletteInfo", "GUID")),
        /**
         * Its columns after _id match, name for name, the keys that ColorRecord.toContentValues
         * fills. No UNIQUE clause exists, so writing the same colors twice leaves duplicate rows.
         */
        COLOR_INFO("ColorInfo", "CREATE TABLE ColorInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ColorSetGUID TEXT,"
                + "Type TEXT,"
                + "Color TEXT,"
                + "Intensity TEXT,"
                + "Source TEXT,"
                + "Params TEXT,"
                + "GUID TEXT,"
                + "Ext TEXT);",
                SqlTemplate.namedIndexSql("index_color_color_set_guid", "ColorInfo", "ColorSetGUID")),
        /**
         * Has no key and no index, so duplicates are kept and lookups scan the table.
         */
        PALETTE_STYLE_INFO("PaletteStyleInfo", "CREATE TABLE PaletteStyleInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PaletteGUID TEXT,"
                + "StyleGUID TEXT,"
                + "InnerRatio INTEGER,"
                + "FeatherStrength INTEGER,"
                + "Transparency INTEGER);"),
        /**
         * ON CONFLICT IGNORE keeps the first row stored for a GUID and drops later inserts, unlike
         * the REPLACE tables, which keep the last.
         */
        TEXTURE_INFO("TextureInfo", "CREATE TABLE TextureInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "Thumbnail TEXT,"
                + "ExtraData TEXT, UNIQUE (GUID) ON CONFLICT IGNORE);",
                SqlTemplate.namedIndexSql("index_texture_guid", "TextureInfo", "GUID")),
        /**
         * The same IGNORE rule applies per PaletteID and TextureID pair: the first link inserted
         * wins.
         */
        PALETTE_TEXTURE_INFO("PaletteTextureInfo", "CREATE TABLE PaletteTextureInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PaletteID TEXT,"
                + "TextureID TEXT,"
                + "ExtraData TEXT, UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE);",
                SqlTemplate.namedIndexSql("index_palette_texture_palette_guid", "PaletteTextureInfo", "PaletteID"),
                SqlTemplate.namedIndexSql("index_palette_texture_texture_guid", "PaletteTextureInfo", "TextureID")),
        // Brow columns were added by the 1.14 step; 999 means "not set".
        MASK_INFO("MaskInfo", "CREATE TABLE MaskInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PatternGUID TEXT,"
                + "MaskIndex TEXT,"
                + "Src TEXT,"
                + "ExtraData TEXT,"
                + "Thumbnail TEXT,"
                + "ColorSetGUID TEXT,"
                + "ModelPath TEXT,"
                + "OccluderPath TEXT,"
                + "HairWarpingStrength INTEGER DEFAULT -1,"
                + "BrowPositionX INTEGER DEFAULT 999,"
                + "BrowPositionY INTEGER DEFAULT 999,"
                + "BrowThickness INTEGER DEFAULT 999,"
                + "BrowCurvature INTEGER DEFAULT 999,"
                + "BrowDefinition INTEGER DEFAULT 999);",
                SqlTemplate.namedIndexSql("index_mask_pattern_guid", "MaskInfo", "PatternGUID")),
        /**
         * Unlike MaskInfo, it has no model or brow columns; only the first word of each definition
         * reaches getColumns.
         */
        TATTOO_MASK_INFO("TattooMaskInfo", "CREATE TABLE TattooMaskInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PatternGUID TEXT,"
                + "MaskIndex TEXT,"
                + "Src TEXT,"
                + "ExtraData TEXT,"
                + "Ext1 TEXT,"
                + "Ext2 TEXT);",
                SqlTemplate.namedIndexSql("index_tattoo_mask_pattern_guid", "TattooMaskInfo", "PatternGUID")),
        /**
         * Indexed on LookGUID only, so reading a look's effects is indexed, but lookups by GUID or
         * PatternGUID are not.
         */
        EFFECT_INFO("EffectInfo", "CREATE TABLE EffectInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "LookGUID TEXT,"
                + "PatternGUID TEXT,"
                + "EffectType TEXT,"
                + "ColorSetGUID TEXT,"
                + "ColorCount TEXT,"
                + "LevelRange TEXT,"
                + "EffectIndex TEXT,"
                + "ExtraData TEXT,"
                + "StyleGUID TEXT);",
                SqlTemplate.namedIndexSql("index_effect_look_guid", "EffectInfo", "LookGUID")),
        // ExtStr1 holds 'true' for a hidden look.
        LOOK_INFO("LookInfo", "CREATE TABLE LookInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "Version REAL,"
                + "Name TEXT,"
                + "Description TEXT,"
                + "ThumbImage TEXT,"
                + "PreviewImage TEXT,"
                + "Source TEXT,"
                + "SupportMode TEXT,"
                + "IsNew INTEGER DEFAULT 0,"
                + "ExtStr1 TEXT DEFAULT '',"
                + "ExtStr2 TEXT,"
                + "ExtraData TEXT);",
                SqlTemplate.namedIndexSql("index_look_guid", "LookInfo", "GUID")),
        /**
         * Has no UNIQUE constraint, so several rows may carry the same GUID.
         */
        MAKEUP_TEMPLATE_FILE_INFO("MakeupTemplateFileInfo", "CREATE TABLE MakeupTemplateFileInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Tid BIGINT,"
                + "GUID TEXT,"
                + "Stamp BIGINT,"
                + "FolderPath TEXT,"
                + "TemplateType TEXT,"
                + "PublishDate BIGINT,"
                + "ExpiredDate BIGINT,"
                + "IsNew INTEGER DEFAULT 0,"
                + "Ext_2 TEXT,"
                + "Ext_3 BIGINT);"),
        /**
         * SQLite treats NULLs as distinct in a UNIQUE column, so rows whose Ext_1 is null are
         * never replaced by one another.
         */
        MAKEUP_INFO("MakeupInfo", "CREATE TABLE MakeupInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "MIid BIGINT,"
                + "Cid BIGINT,"
                + "JsonString TEXT,"
                + "Ext_1 TEXT,"
                + "Ext_2 TEXT,"
                + "UNIQUE (Ext_1) ON CONFLICT REPLACE);"),
        /**
         * Has no _id column, so getColumns gives Id, ReferencedIds, Size. The missing trailing
         * semicolon does not matter to parseColumns, which cuts at the last closing parenthesis.
         */
        ID_SYSTEM_INFO("IdSystemInfo", "CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)"),
        REFERENCE_ELEMENT_INFO("ReferenceElementInfo", "CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)"),
        /**
         * Keyed on Guid, with State defaulting to 0 for rows inserted without one.
         */
        CACHE_STRATEGY("CacheStrategyForCacheFirstThenUpdate", "CREATE TABLE CacheStrategyForCacheFirstThenUpdate ("
                + "Guid TEXT PRIMARY KEY NOT NULL,"
                + "Type TEXT NOT NULL,"
                + "JsonString TEXT NOT NULL,"
                + "State INTEGER DEFAULT 0);",
                SqlTemplate.namedIndexSql("index_cache_strategy_for_cache_first_then_update", "CacheStrategyForCacheFirstThenUpdate", "Guid")),
        /**
         * NOT NULL DEFAULT '' means an insert that omits these text columns stores '' instead of
         * failing the constraint.
         */
        ID_USAGE("IdUsage", "CREATE TABLE IdUsage("
                + "KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',"
                + "ValueTimestamp INTEGER DEFAULT 0,"
                + "ValueType TEXT NOT NULL DEFAULT '',"
                + "ValueFolderPath TEXT NOT NULL DEFAULT '',"
                + "ValueFolderSizeInByte INTEGER DEFAULT 0);",
                SqlTemplate.namedIndexSql("index_id_usage", "IdUsage", "KeyId")),
        /**
         * SkuSetID is the primary key with no conflict clause, so a plain insert of an existing id
         * aborts rather than replacing the row.
         */
        SKU_SET("SkuSet", "CREATE TABLE SkuSet ("
                + "SkuSetID TEXT NOT NULL PRIMARY KEY,"
                + "Type TEXT DEFAULT '',"
                + "Vendor TEXT DEFAULT '',"
                + "CustomerId TEXT DEFAULT '',"
                + "LastModified BIGINT,"
                + "MakeupVersion TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + "IsDeleted INTEGER DEFAULT 0);"),
        /**
         * Rows are unique per set, SKU and item, and a repeated triple replaces the stored
         * Metadata.
         */
        SKU_SET_ITEM("SkuSetItem", "CREATE TABLE SkuSetItem ("
                + "SkuSetId TEXT NOT NULL,"
                + "SkuGuid TEXT DEFAULT '',"
                + "ItemGuid TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + " UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE);"),
        /**
         * A set lists each pattern at most once; reinserting replaces the row.
         */
        SKU_SET_SUPPORTED_PATTERN("SkuSetSupportedPattern", "CREATE TABLE SkuSetSupportedPattern ("
                + "SkuSetId TEXT NOT NULL,"
                + "PatternGuid TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + " UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE);"),
        /**
         * Unique on ProductId, not Guid, so two products may share a Guid while a repeated
         * ProductId replaces the older row.
         */
        HAIR_CARE_PRODUCT("HairCareProduct", "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,Guid TEXT NOT NULL,Type TEXT,ProductId TEXT NOT NULL,Category TEXT,CustomerId INTEGER,Vendor TEXT,ExpiredDate TEXT,LastModified INTEGER,ProductLastModified INTEGER,MakeupVersion TEXT,Metadata TEXT,UNIQUE (ProductId) ON CONFLICT REPLACE);",
                SqlTemplate.namedIndexSql("index_hair_care_product_guid", "HairCareProduct", "Guid")),
        /**
         * Group ids are unique only within a Type, so the same Id may appear under different
         * types.
         */
        GENERIC_TAG_GROUP("GenericTagGroup", "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,Id INTEGER,Name TEXT,IsFreeTag INTEGER,UNIQUE (Type,Id) ON CONFLICT REPLACE);",
                SqlTemplate.indexSql("GenericTagGroup", "Type")),
        /**
         * GenericTag uses the same (Type, Id) uniqueness; its index covers Type and TagGroupId
         * together.
         */
        GENERIC_TAG("GenericTag", "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,TagGroupId INTEGER,Id INTEGER,Name TEXT,ImgURL TEXT,UNIQUE (Type,Id) ON CONFLICT REPLACE);",
                SqlTemplate.indexSql("GenericTag", "Type", "TagGroupId")),
        /**
         * A guid is linked to a tag at most once per Type.
         */
        GENERIC_TAG_GUID("GenericTagGuid", "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,SubType TEXT NOT NULL,TagId INTEGER,Is3d INTEGER,Guid TEXT NOT NULL,UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);",
                SqlTemplate.indexSql("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));

        /**
         * The name used in SQL, for example "Sku" for SKU.
         */
        public final String tableName;
        /**
         * A complete statement; running it twice on one database fails because it has no IF NOT
         * EXISTS.
         */
        public final String createTableSql;
        /**
         * Run after createTableSql; these are the table's indexes.
         */
        public final List<String> additionalSqls;
        /**
         * Private so that callers only get copies through getColumns.
         */
        private final String[] columns;

        /**
         * Runs once per constant when the enum is initialised; a statement that parseColumns
         * cannot cut would fail that initialisation.
         */
        Table(String tableName, String createTableSql, String... additionalSqls) {
            this.tableName = tableName;
            this.createTableSql = createTableSql;
            // The varargs array is wrapped read-only, so callers cannot add or remove statements;
            // a constant with no index statements gets an empty list.
            this.additionalSqls = Collections.unmodifiableList(Arrays.asList(additionalSqls));
            // Parsed once here rather than on each getColumns call.
            this.columns = parseColumns(createTableSql);
        }

        /**
         * All column names in declaration order, "_id" included where the table has one. A fresh
         * array is returned on each call.
         */
        public String[] getColumns() {
            // Cloned so a caller that changes the returned array cannot alter the shared copy that
            // later callers read.
            return columns.clone();
        }
    }

    /**
     * Takes the column definitions between the outer parentheses and keeps the first word of each
     * one, skipping table constraints. Commas inside a constraint's own parentheses do not split.
     */
    private static String[] parseColumns(String createTableSql) {
        // indexOf('(') finds the parenthesis after the table name and lastIndexOf(')') the one
        // closing the column list, so inner constraint parentheses and a trailing ";" stay inside
        // or outside as needed. A statement without parentheses gives -1 for both and the
        // substring throws.
        final String body = createTableSql.substring(createTableSql.indexOf('(') + 1, createTableSql.lastIndexOf(')'));
        final List<String> definitions = new ArrayList<>();
        // depth counts open parentheses, so a comma is a separator only at depth 0.
        int depth = 0;
        int start = 0;
        for (int i = 0; i < body.length(); i++) {
            final char c = body.charAt(i);
            // In "UNIQUE (productGuid,skuGuid)" depth is 1 at the inner comma, which therefore
            // does not split the constraint.
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                // The piece keeps its surrounding spaces; they are trimmed below.
                definitions.add(body.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last top-level comma is the final definition, which the loop never
        // adds because no comma follows it.
        definitions.add(body.substring(start));

        final List<String> names = new ArrayList<>();
        for (String definition : definitions) {
            // trim removes the leading space of pieces such as " UNIQUE (SkuSetId, ...)", and the
            // first word is the column name or the constraint keyword.
            final String name = definition.trim().split("\\s+")[0];
            // For ProductMaskDetail the pieces start with _id, productGuid, skuGuid, featureType
            // and UNIQUE. The UNIQUE piece is dropped, giving four names. The match is
            // case-sensitive, and an empty piece from a trailing comma is skipped.
            if (!name.isEmpty() && !name.equals("UNIQUE") && !name.equals("PRIMARY")) {
                names.add(name);
            }
        }
        // Names come out in declaration order, which is the order SQLite gives the columns.
        return names.toArray(new String[0]);
    }
}
