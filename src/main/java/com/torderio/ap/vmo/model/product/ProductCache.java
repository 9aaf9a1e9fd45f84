/*
 * Stores products and their SKUs in the local database and reads them back. Each product is
 * updated or inserted, and then each of its SKUs is linked to it, has its list fields turned into
 * strings, and is updated or inserted. The read methods call getSkuListFormDB on each product
 * before returning it.
 */
package com.torderio.ap.vmo.model.product;

import com.torderio.ap.vmo.db.DbManager;

import java.util.List;

public class ProductCache {

    public static void createCache(Product product) {
        if (product == null) {
            return;
        }
        // Any exception is printed and swallowed. Rows already saved stay, and the remaining SKUs
        // of this product are skipped.
        try {
            Product temp = product.findRow();
            if (temp != null) {
                product.update();
            } else {
                product.save();
            }
            for (ProductSku sku : product.getSku()) {
                // The parent id is set first so each SKU row carries its product. The init calls
                // fill the string forms of the lists before the row is written. initIdsString
                // throws if the SKU's ids are null, which ends the loop through the catch.
                sku.setP_id(product.getP_id());
                sku.initIdsString();
                sku.initPatternString();
                sku.initColorsString();
                ProductSku temp2  = sku.findRow();
                if (temp2 != null) {
                    sku.update();
                } else {
                    sku.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createCache(List<Product> products) {
        // A null list is ignored. Each product gets its own try block, so one failure does not
        // stop the rest.
        if (products != null) {
            for (Product product : products) {
                createCache(product);
            }
        }
    }

    public static List<Product> getProductByCategory(ProductCategory category) {
        // Matches the stored category against the enum constant name, such as "LIPCOLOR".
        List<Product> products = DbManager.getInstance().queryList2(Product.class, Product_Table.category.eq(category.toString()));
        for (Product product : products) {
            product.getSkuListFormDB();
        }
        return products;
    }

    public static List<Product> getProducts() {
        List<Product> products = DbManager.getInstance().queryAll(Product.class);
        for (Product product : products) {
            product.getSkuListFormDB();
        }
        return products;
    }

    /**
     * Both tables are emptied, so no SKU rows are left without their products.
     */
    public static void clear(){
        DbManager.getInstance().deleteAll(Product.class);
        DbManager.getInstance().deleteAll(ProductSku.class);
    }

}
