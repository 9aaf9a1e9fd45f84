package com.torderio.ap.vmo.model.wishlist;

import java.util.List;

/**
 * Body of PUT my-carts/vmo: the whole wish list to keep, as SKU lines.
 */
public class AddWishListRequest {

    private List<ItemsBean> items;

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A wish-list line. Two lines are equal when they name the same SKU, whatever their quantity.
     */
    public static class ItemsBean {

        private String sku;

        private int quantity;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ItemsBean)) {
                return false;
            }
            return sku != null ? sku.equals(((ItemsBean) o).sku) : ((ItemsBean) o).sku == null;
        }

        @Override
        public int hashCode() {
            return sku != null ? sku.hashCode() : 0;
        }
    }
}
