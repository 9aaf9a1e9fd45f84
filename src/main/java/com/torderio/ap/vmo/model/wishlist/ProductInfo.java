/*
 * Holds one wishlist product as a DBFlow BaseModel and defines its sort order. Price and thumbnail
 * are kept as strings, and quantity, selectedType, add2WishTime and addedWish are plain numbers.
 * compareTo puts items whose selectedType is not 2 before items whose selectedType is 2, and sorts
 * each group by add2WishTime with the newest first. initSelectedType is not one of the columns
 * that ProductInfo_Adapter writes or reads.
 */
package com.torderio.ap.vmo.model.wishlist;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ProductInfo extends BaseModel implements Comparable<ProductInfo> {

    private String id;

    private String name;

    private String price;

    private String price_unit;

    private String image_thumbnail;

    /**
     * A primitive, so a new object or a row with a NULL quantity reads as 0.
     */
    private int quantity;

    /**
     * 选择类型, 值为 2 的条目在排序时排在其他条目之后
     */
    private int selectedType;

    /**
     * 加入时间, 用于同组内排序
     */
    private long add2WishTime;

    /**
     * Stored as an int column and read back as 0 when the column is NULL or absent.
     */
    private int addedWish;

    /**
     * 默认初始值为 -1
     */
    private int initSelectedType = -1;

    public int getInitSelectedType() {
        return initSelectedType;
    }

    public void setInitSelectedType(int initSelectedType) {
        this.initSelectedType = initSelectedType;
    }

    public int getAddedWish() {
        return addedWish;
    }

    public void setAddedWish(int addedWish) {
        this.addedWish = addedWish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public long getAdd2WishTime() {
        return add2WishTime;
    }

    public void setAdd2WishTime(long add2WishTime) {
        this.add2WishTime = add2WishTime;
    }

    /**
     * Two products with the same add2WishTime in the same group compare as 0, so a stable sort
     * keeps their original relative order.
     */
    @Override
    public int compareTo(ProductInfo o) {
        //同为类型 2 或同不为类型 2, 按加入时间倒序
        if (selectedType == 2 && o.getSelectedType() == 2 || selectedType != 2 && o.getSelectedType() != 2) {
            // The arguments are swapped, so later times sort first: this item at 100 against
            // another at 200 gives Long.compare(200, 100) = 1, which places this item after the
            // newer one.
            return Long.compare(o.getAdd2WishTime(), add2WishTime);
        }

        //一个为类型 2, 一个不是, 则非类型 2 在前
        if (selectedType != 2 && o.getSelectedType() == 2) {
            // Here this item is the non-2 one, so a negative result places it ahead of the type-2
            // item.
            return -1;
        }

        if (selectedType == 2 && o.getSelectedType() != 2) {
            return 1;
        }

        return 0;

    }
}
