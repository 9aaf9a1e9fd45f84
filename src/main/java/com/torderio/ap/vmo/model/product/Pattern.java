package com.torderio.ap.vmo.model.product;

import java.io.Serializable;

/**
 * A pattern a SKU can be applied with: guid names it to the makeup SDK, pattern_image and
 * texture_image are its pictures.
 */
public class Pattern implements Serializable {

    private String guid;

    private String pattern_image;

    private String texture_image;

    public String getGuid() {
        return guid;
    }

    public String getPattern_image() {
        return pattern_image;
    }

    public String getTexture_image() {
        return texture_image;
    }
}
