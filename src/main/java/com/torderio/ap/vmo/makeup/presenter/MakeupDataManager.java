/*
 * Holds the makeup screen's shared catalog state and turns category strings into the types that
 * the UI and the makeup SDK use. Products are grouped once into the static productsByCategory map.
 * buildProductTypes then walks that map in the fixed categoryNames order, producing one
 * ProductType per non-empty category and resetting categoryCounts. Other methods map the same
 * category strings to MakeupEffect and ProductCategory values, scale the look intensities kept in
 * MakeUpActivity, and lazily build a five-entry tool menu from resources. State lives in a lazily
 * created singleton plus the static map, so whatever fills the map first is what later callers
 * see.
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.content.Context;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.BaseSimpleItem;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.model.product.Pattern;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductCategory;
import com.torderio.ap.vmo.model.product.ProductSku;
import com.torderio.ap.vmo.model.product.ProductType;
import com.torderio.ap.vmo.model.track.MakeupMode;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.renvivel.perfectlib.MakeupEffect;
import com.renvivel.perfectlib.VtoSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeupDataManager {

    /**
     * Created by the first getInstance call and reused after that; it is public and static, so
     * other code can also read or replace it.
     */
    public static MakeupDataManager instance;

    private MakeupDataManager() {
    }

    public static MakeupDataManager getInstance() {
        if (instance == null) {
            instance = new MakeupDataManager();
        }
        return instance;
    }

    /**
     * Sets the order in which buildProductTypes emits tabs and the keys seeded into
     * categoryCounts. Each string must match a product's getCategory value and a case in the
     * switch methods below.
     */
    private String[] categoryNames = {"LIPCOLOR", "EYESHADOW", "EYELINER", "MASCARA", "BLUSH", "FOUNDATION"};

    /**
     * Static, so the grouping outlives the manager and is shared with
     * MakeupSdkInitializer.loadProducts, which fills it on a pool thread. It is keyed by the raw
     * category string.
     */
    public static HashMap<String, List<Product>> productsByCategory = new HashMap<>();
    /**
     * Per-category counter keyed by the categoryNames strings; buildProductTypes and
     * resetCategoryCounts both put every key back to 0.
     */
    public HashMap<String, Integer> categoryCounts = new HashMap<>();


    /**
     * Group the products by category, if not grouped yet.
     *
     * @param productList The product list
     * @return The products grouped by category
     */
    public HashMap<String, List<Product>> groupProductsByCategory(List<Product> productList) {
        // Grouping runs only while the map is null or empty, so a second call with a different
        // list returns the first grouping unchanged. A null list returns the current map as it is.
        if (productList != null && (productsByCategory == null || productsByCategory.size() == 0)) {
            productsByCategory = new HashMap<>();
            for (Product product : productList) {
                if (product != null) {
                    // Products whose category is null are grouped under the null key, which
                    // HashMap allows.
                    List<Product> products = productsByCategory.get(product.getCategory());
                    if (products == null) {
                        products = new ArrayList<>();
                    }
                    products.add(product);
                    // The put repeats for a list that is already in the map; it only matters for a
                    // newly created list.
                    productsByCategory.put(product.getCategory(), products);
                }
            }
        }
        return productsByCategory;
    }

    public List<ProductType> buildProductTypes(List<Product> productList) {

        List<ProductType> productTypes = new ArrayList<ProductType>();

        // Falls back to grouping productList here; if the map is already filled, the argument is
        // ignored.
        if (productsByCategory == null || productsByCategory.size() == 0) {
            groupProductsByCategory(productList);
        }

        // Walking categoryNames rather than the map keys keeps the tab order fixed. With only
        // blush and lipstick products the result is LIPCOLOR then BLUSH, and a category missing
        // from categoryNames never gets a tab.
        for (int i = 0; i < categoryNames.length; i++) {

            categoryCounts.put(categoryNames[i], 0);

            List<Product> subProducts = productsByCategory.get(categoryNames[i]);
            if (subProducts != null && subProducts.size() > 0) {
                productTypes.add(createProductType(categoryNames[i]));
            }
        }
        return productTypes;
    }

    public HashMap<String, Integer> resetCategoryCounts() {
        for (int i = 0; i < categoryNames.length; i++) {
            categoryCounts.put(categoryNames[i], 0);
        }
        return categoryCounts;
    }

    /**
     * Linear search by id that skips null entries; a null list or no match yields 6.
     */
    public int indexOfType(List<ProductType> productTypes, String type) {
        if (productTypes != null) {
            for (int i = 0; i < productTypes.size(); i++) {
                ProductType productType = productTypes.get(i);
                if (productType != null) {
                    if (productType.getId().equals(type)) {
                        return i;
                    }
                }
            }
        }
        return 6;

    }

    public ProductType createProductType(String categoryId) {

        ProductType pType = new ProductType();
        pType.setId(categoryId);

        // An id outside the six cases yields a ProductType with only its id set and no title or
        // icons.
        switch (categoryId) {

            case "FOUNDATION":
                pType.setTitle_resId(R.string.make_up_foundation);
                pType.setImg_recourse(R.mipmap.icon_products_foundation);
                pType.setImg_recourse_white(R.mipmap.icon_products_foundation_white);
                break;
            case "EYESHADOW":
                pType.setTitle_resId(R.string.make_up_eye_shadow);
                pType.setImg_recourse(R.mipmap.icon_products_eyeshadow);
                pType.setImg_recourse_white(R.mipmap.icon_products_eyeshadow_white);
                break;
            case "EYELINER":
                pType.setTitle_resId(R.string.make_up_eyeliner);
                pType.setImg_recourse(R.mipmap.icon_products_eye_liner);
                pType.setImg_recourse_white(R.mipmap.icon_products_eye_liner_white);
                break;
            case "MASCARA":
                pType.setTitle_resId(R.string.make_up_mascara);
                pType.setImg_recourse(R.mipmap.icon_products_mascara);
                pType.setImg_recourse_white(R.mipmap.icon_products_mascara_white);
                break;
            case "BLUSH":
                pType.setTitle_resId(R.string.make_up_blush);
                pType.setImg_recourse(R.mipmap.icon_products_blush);
                pType.setImg_recourse_white(R.mipmap.icon_products_blush_white);
                break;
            case "LIPCOLOR":
                pType.setTitle_resId(R.string.make_up_lip_color);
                pType.setImg_recourse(R.mipmap.icon_products_lip_color);
                pType.setImg_recourse_white(R.mipmap.icon_products_lip_color_white);
                break;
        }
        return pType;
    }

    /**
     * LIPCOLOR maps to LIPSTICK, and any other string returns null. A null category throws
     * NullPointerException from the string switch.
     */
    public MakeupEffect toMakeupEffect(String category) {

        switch (category) {

            case "FOUNDATION":
                return MakeupEffect.FOUNDATION;
            case "EYESHADOW":
                return MakeupEffect.EYESHADOW;
            case "EYELINER":

                return MakeupEffect.EYELINER;
            case "MASCARA":

                return MakeupEffect.MASCARA;
            case "BLUSH":

                return MakeupEffect.BLUSH;
            case "LIPCOLOR":

                return MakeupEffect.LIPSTICK;
        }
        return null;
    }

    /**
     * Scales every stored look intensity by intensity percent, rounding down through integer
     * division. Eyeshadow keeps all its channels and scales each non-zero one; other effects keep
     * only index 0. With EYESHADOW {60,0,30} and intensity 50 the result is {30,0,15,0,0,0}, and
     * LIPSTICK {75} at 33 gives 75*33/100 = 24 in slot 0. Entries with a null key or a null or
     * empty array are left out.
     */
    public Map<MakeupEffect, int[]> scaleIntensities(int intensity) {
        Map<MakeupEffect, int[]> scaledIntensities = new HashMap<>();
        if (MakeUpActivity.lookIntensities != null) {
            for (Map.Entry<MakeupEffect, int[]> entry : MakeUpActivity.lookIntensities.entrySet()) {
                // Each effect gets a fresh six-slot array, so the arrays stored in MakeUpActivity
                // are only read here.
                int[] newIntensity = new int[6];
                MakeupEffect key = entry.getKey();
                if (key != null) {
                    int[] intensityIn0to100 = MakeUpActivity.lookIntensities.get(key);
                    if (intensityIn0to100 != null && intensityIn0to100.length > 0) {
                        if (key == MakeupEffect.EYESHADOW) {
                            for (int i = 0; i < intensityIn0to100.length; i++) {
                                if (intensityIn0to100[i] > 0) {
                                    newIntensity[i] = intensityIn0to100[i] * intensity / 100;
                                }
                            }
                        } else {
                            newIntensity[0] = intensityIn0to100[0] * intensity / 100;
                        }
                        scaledIntensities.put(key, newIntensity);
                    }
                }
            }
        }
        return scaledIntensities;

    }

    /**
     * Builds a one-entry map for one category, with the value in slot 0: 40 for LIPCOLOR becomes
     * LIPSTICK -> {40,0,0,0,0,0}. An unknown category gives a null key.
     */
    public HashMap<MakeupEffect, int[]> singleIntensity(int intensity, String category) {

        HashMap<MakeupEffect, int[]> intensities = new HashMap<MakeupEffect, int[]>();

        int[] newIntensity = new int[6];
        newIntensity[0] = intensity;
        intensities.put(toMakeupEffect(category), newIntensity);
        return intensities;
    }


    // 根据SKU展示相应的pattern
    // 如果传入的SKU为空，那么展示第一个SKU对应的pattern
    public int indexOfPattern(ProductSku currentSku, String sourcePattern) {
        // Returns the position of the pattern whose guid equals sourcePattern. A blank source, a
        // null SKU, an empty pattern list, a null entry reached before a match, or no match at all
        // each fall back to 0.
        if (StringUtils.isNotBlank(sourcePattern)) {
            if (currentSku != null) {
                List<Pattern> patterns = currentSku.getPatterns();
                if (ListUtils.isNotEmpty(patterns)) {
                    for (int index = 0; index < patterns.size(); index++) {
                        Pattern pa = patterns.get(index);
                        if (pa == null) {
                            return 0;
                        }
                        if (sourcePattern.equals(pa.getGuid())) {
                            return index;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Maps the numeric mode codes 1 to 4; any other code, including 0, is treated as Camera.
     */
    public MakeupMode toMakeupMode(int type) {
        switch (type) {
            case 1:
                return MakeupMode.PhotoMakeup;
            case 2:
                return MakeupMode.Camera;
            case 3:
                return MakeupMode.Video;
            case 4:
                return MakeupMode.Collage;
            default:
                return MakeupMode.Camera;
        }
    }

    /**
     * MASCARA maps to EYELASHES here, unlike the MakeupEffect mapping, and unknown strings fall
     * back to FOUNDATION rather than null.
     */
    public ProductCategory toProductCategory(String s) {
        switch (s) {
            case "FOUNDATION":
                return ProductCategory.FOUNDATION;
            case "EYESHADOW":
                return ProductCategory.EYESHADOW;
            case "EYELINER":
                return ProductCategory.EYELINER;
            case "MASCARA":
                return ProductCategory.EYELASHES;
            case "BLUSH":
                return ProductCategory.BLUSH;
            case "LIPCOLOR":
                return ProductCategory.LIPCOLOR;
        }
        return ProductCategory.FOUNDATION;
    }

    /**
     * Builds one SDK setting per non-null SKU from its product id and SKU id; a null list gives an
     * empty list.
     */
    public List<VtoSetting> toVtoSettings(List<LookShareDetail.SkuBean> skus) {
        List<VtoSetting> list = new ArrayList<>();
        if (skus != null) {
            for (LookShareDetail.SkuBean sku : skus) {
                if (sku != null) {
                    VtoSetting vtoSetting = new VtoSetting.Builder()
                            .setProductGuid(sku.getP_product_id())
                            .setSkuGuid(sku.getP_sku_id())
                            .build();
                    list.add(vtoSetting);
                }
            }
        }
        return list;
    }

    /**
     * Five menu icons whose positions must line up with the R.array.tutu titles read in loadItems.
     */
    private int[] iconResIds = {
            R.mipmap.lsq_style_default_edit_icon_sticker,
            R.mipmap.lsq_style_default_edit_icon_text,
            R.mipmap.lsq_style_default_edit_icon_filter,
            R.mipmap.lsq_style_default_edit_icon_skin,
            R.mipmap.lsq_style_default_edit_icon_edit
    };

    /**
     * Cached menu entries; loadItems fills this list and getItems returns the same list
     * afterwards.
     */
    List<BaseSimpleItem> items = new ArrayList<>();

    /**
     * Returns the cached list when it has entries and loads it otherwise, so the resources are
     * read only until the list is first filled.
     */
    public List<BaseSimpleItem> getItems(Context context) {
        if (items != null && items.size() > 0) {
            return items;
        }
        return loadItems(context);
    }

    /**
     * Appends one item per icon to the shared list without clearing it, so calling this directly
     * instead of through getItems adds another five each time. The title array must have at least
     * five entries, or the indexing throws.
     */
    public List<BaseSimpleItem> loadItems(Context context) {
        for (int i = 0; i < iconResIds.length; i++) {
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setImg_recourse(iconResIds[i]);
            baseSimpleItem.setTitle(context.getResources().getStringArray(R.array.tutu)[i]);
            items.add(baseSimpleItem);
        }
        return items;
    }

}
