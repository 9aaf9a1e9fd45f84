package com.torderio.ap.vmo.model.product;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A makeup look from GET v2/looks, kept in the `Look` table. categories (the look's product
 * categories) is not stored; LookCache keeps it comma-joined in types. categoriesOrder is the
 * category order of the whole answer.
 */
public class Look extends BaseModel implements Serializable {

    public String id;

    private String name;

    private String image;

    private String articleId;

    private String types;

    private String categoriesOrder;

    private List<String> categories;

    private boolean isOwnerAPP;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCategoriesOrder() {
        return categoriesOrder;
    }

    public void setCategoriesOrder(String categoriesOrder) {
        this.categoriesOrder = categoriesOrder;
    }

    public List<String> getCategories() {
        return categories;
    }

    public boolean isOwnerAPP() {
        return isOwnerAPP;
    }
}
