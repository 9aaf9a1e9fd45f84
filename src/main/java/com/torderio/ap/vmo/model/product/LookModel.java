package com.torderio.ap.vmo.model.product;

import java.util.List;

/**
 * Answer of GET v2/looks: the looks and the order of their categories.
 */
public class LookModel {

    private List<Look> looks;

    private List<String> categories;

    public List<Look> getLooks() {
        return looks;
    }

    public List<String> getCategories() {
        return categories;
    }
}
