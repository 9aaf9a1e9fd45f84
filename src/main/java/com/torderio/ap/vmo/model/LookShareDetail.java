/*
 * Data holder for a look share: a contact id, a list of look share image strings and the SKU
 * entries that go with it, all exposed through plain getters and setters. It and its nested
 * SkuBean are Serializable, so a whole detail can be serialized together with its SKUs.
 */
package com.torderio.ap.vmo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取lookShareImage同级sku的实体
 */
public class LookShareDetail implements Serializable {


    /*contactId*/
    private String contactId;

    /**
     * Declared as List, so serialization succeeds only if the runtime list, such as ArrayList, is
     * itself serializable.
     */
    private List<SkuBean> sku;

    private List<String> look_share_images;

    public List<String> getLook_share_images() {
        return look_share_images;
    }

    public void setLook_share_images(List<String> look_share_images) {
        this.look_share_images = look_share_images;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    /**
     * Static nested class, so instances hold no reference to an outer LookShareDetail and
     * serialize on their own.
     */
    public static class SkuBean implements Serializable {
        private String p_sku_id;
        private String sku_id;
        private String name;
        private String image_thumbnail;

        private String p_product_id;

        public String getP_sku_id() {
            return p_sku_id;
        }

        public void setP_sku_id(String p_sku_id) {
            this.p_sku_id = p_sku_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_thumbnail() {
            return image_thumbnail;
        }

        public void setImage_thumbnail(String image_thumbnail) {
            this.image_thumbnail = image_thumbnail;
        }

        public String getP_product_id() {
            return p_product_id;
        }

        public void setP_product_id(String p_product_id) {
            this.p_product_id = p_product_id;
        }
    }
}
