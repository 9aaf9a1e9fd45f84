package com.torderio.ap.vmo.model.product;

import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A product from GET v1/products with its SKUs, kept in the `Product` table under p_id; the SKUs
 * are kept in the ProductSku table by ProductCache.
 */
public class Product extends BaseModel implements Serializable {

    public String p_id;

    private String category;

    private String id;

    private String fullName;

    private String name;

    private String image;

    private String image_thumbnail;

    private List<ProductSku> sku;

    private boolean isOwnerAPP;

    public String getP_id() {
        return p_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public List<ProductSku> getSku() {
        return sku;
    }

    public boolean isOwnerAPP() {
        return isOwnerAPP;
    }

    /**
     * Finds the stored row with the same p_id. A blank id returns null, so ProductCache inserts
     * instead of updating.
     */
    public Product findRow() {
        if (StringUtils.isBlank(p_id)) {
            return null;
        }
        return DbManager.getInstance().querySingleWhere(Product.class, new SQLCondition[]{Product_Table.p_id.eq(p_id)});
    }

    /**
     * Loads this product's stored SKUs into sku and returns them.
     */
    public List<ProductSku> getSkuListFormDB() {
        sku = DbManager.getInstance().queryList2(ProductSku.class, ProductSku_Table.p_id.eq(p_id));
        return sku;
    }
}
