/*
 * Holds one typed Property per column of the `RecommendProduct` table, for building conditions
 * such as the adapter's sku_id.eq key clause. getProperty turns a column name back into its
 * Property, and PROPERTY_CONVERTER exposes the same lookup to DBFlow's content provider.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendProduct_Table {

  public static final Property<String> sku_id = new Property<String>(RecommendProduct.class, "sku_id");

  public static final Property<String> p_product_id = new Property<String>(RecommendProduct.class, "p_product_id");

  public static final Property<String> p_sku_id = new Property<String>(RecommendProduct.class, "p_sku_id");

  public static final Property<String> name = new Property<String>(RecommendProduct.class, "name");

  public static final Property<String> image_thumbnail = new Property<String>(RecommendProduct.class, "image_thumbnail");

  public static final Property<String> category = new Property<String>(RecommendProduct.class, "category");

  /**
   * Forwards to getProperty, so content-provider column names resolve exactly like names passed to
   * the adapter.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER= new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return RecommendProduct_Table.getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so both "sku_id" and "`sku_id`" match the
    // quoted case labels.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`sku_id`": {
            return sku_id;
        } case "`p_product_id`": {
            return p_product_id;
        } case "`p_sku_id`": {
            return p_sku_id;
        } case "`name`": {
            return name;
        } case "`image_thumbnail`": {
            return image_thumbnail;
        } case "`category`": {
            return category;
        } default: {
        // Any name outside this table, including a column of another table, throws here instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
     }
  }
}
