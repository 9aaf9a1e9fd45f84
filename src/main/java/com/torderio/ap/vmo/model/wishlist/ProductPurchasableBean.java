/*
 * Holds a purchasability result made up of a list of entries, each pairing a sku string with a
 * boolean that says whether it can be bought. The outer object only wraps that list, and the list
 * stays null until setPurchasabilities is called.
 */
package com.torderio.ap.vmo.model.wishlist;

import java.util.List;

public class ProductPurchasableBean {

    /**
     * purchasabilities : [{"sku":"219th Anniversary Life In Color Mask","purchasability":true},{"sku":"219th Anniversary Lipstick","purchasability":false}]
     */

    private List<PurchasabilitiesBean> purchasabilities;

    public List<PurchasabilitiesBean> getPurchasabilities() {
        return purchasabilities;
    }

    public void setPurchasabilities(List<PurchasabilitiesBean> purchasabilities) {
        this.purchasabilities = purchasabilities;
    }

    /**
     * One sku entry; a static nested class, so it can be created without an enclosing instance.
     */
    public static class PurchasabilitiesBean {
        /**
         * sku : 219th Anniversary Life In Color Mask
         * purchasability : true
         */

        private String sku;
        /**
         * A primitive boolean, so an entry whose flag is never set reads as false.
         */
        private boolean purchasability;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public boolean isPurchasability() {
            return purchasability;
        }

        public void setPurchasability(boolean purchasability) {
            this.purchasability = purchasability;
        }
    }
}
