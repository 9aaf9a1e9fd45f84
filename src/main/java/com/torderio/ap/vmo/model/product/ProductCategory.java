/*
 * Six product categories; toString returns the bare constant name, such as LIPCOLOR.
 */
package com.torderio.ap.vmo.model.product;

public enum ProductCategory {
    FOUNDATION,
    EYELINER,
    LIPCOLOR,
    EYELASHES,
    BLUSH,
    EYESHADOW;

    @Override
    public String toString() {
        return super.toString();
    }
}
