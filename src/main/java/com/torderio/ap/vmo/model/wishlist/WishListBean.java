package com.torderio.ap.vmo.model.wishlist;

import java.util.List;

/**
 * Answer of GET my-carts/vmo: the user's wish list as a cart of SKU lines.
 */
public class WishListBean {

    private CartBean cart;

    public CartBean getCart() {
        return cart;
    }

    public static class CartBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * A cart line. Two lines are equal when they name the same SKU, whatever their quantity.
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
}
