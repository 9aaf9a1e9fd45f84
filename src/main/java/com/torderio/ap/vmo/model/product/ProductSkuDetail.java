package com.torderio.ap.vmo.model.product;

import com.torderio.ap.vmo.model.MuchImageModel;

import java.io.Serializable;
import java.util.List;

/**
 * A Serializable holder for one SKU's detail data, carried inside ProductSkuDetailResponse. Each
 * setter stores the value it is given and each getter returns that same reference, so lists are
 * shared with the caller, not copied. Prices, sizes and colors stay as strings, and nothing here
 * parses them or checks them against each other. No serialVersionUID is declared, so Java computes
 * one from the class layout, and adding or removing fields stops older serialized copies from
 * loading.
 */
public class ProductSkuDetail implements Serializable {
    /**
     * id is a separate field from p_sku_id, and nothing here links the two.
     */
    private String id;

    private String p_sku_id; //产品id对应的内容id

    private String name; //产品名称

    private String shade_name; //颜色名称


    /**
     * price and price_unit are separate strings that must be combined for display.
     */
    private String price; //价格

    private String price_unit; //价格单位

    private String capacity; //容量

    private String smudge_image; //涂抹照片

    /**
     * rgb_code and rgb_codes are set independently, so nothing keeps the single value among the
     * list.
     */
    private String rgb_code; //rgb 值

    private String description; //产品及细节信息

    private String overview; //产品概述

    private String application_tips; //使用技巧

    private String how_it_works; //工作原理

    private String key_ingredients; //关键成分

    private List<String> images; //产品展示大图

    private List<String> rgb_codes; //rgb 值s

    private List<MuchImageModel> description_images;//描述大图

    public List<String> getRgb_codes() {
        return rgb_codes;
    }

    /**
     * The caller's list is stored as is, so later changes to it show up here.
     */
    public void setRgb_codes(List<String> rgb_codes) {
        this.rgb_codes = rgb_codes;
    }

    public List<MuchImageModel> getDescription_images() {
        return description_images;
    }

    public void setDescription_images(List<MuchImageModel> description_images) {
        this.description_images = description_images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP_sku_id() {
        return p_sku_id;
    }

    public void setP_sku_id(String p_sku_id) {
        this.p_sku_id = p_sku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShade_name() {
        return shade_name;
    }

    public void setShade_name(String shade_name) {
        this.shade_name = shade_name;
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

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getSmudge_image() {
        return smudge_image;
    }

    public void setSmudge_image(String smudge_image) {
        this.smudge_image = smudge_image;
    }

    public String getRgb_code() {
        return rgb_code;
    }

    public void setRgb_code(String rgb_code) {
        this.rgb_code = rgb_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getApplication_tips() {
        return application_tips;
    }

    public void setApplication_tips(String application_tips) {
        this.application_tips = application_tips;
    }

    public String getHow_it_works() {
        return how_it_works;
    }

    public void setHow_it_works(String how_it_works) {
        this.how_it_works = how_it_works;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getKey_ingredients() {
        return key_ingredients;
    }

    public void setKey_ingredients(String key_ingredients) {
        this.key_ingredients = key_ingredients;
    }
}
