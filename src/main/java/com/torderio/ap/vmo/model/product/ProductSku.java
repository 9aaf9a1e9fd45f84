/*
 * Holds one product SKU as a DBFlow model, together with display flags. Three list fields have
 * string twins: patterns is kept as JSON in patternStrings, and ids and colors are kept as
 * comma-terminated text in idsString and colorsString. Before a save, the init methods turn each
 * list into its string. When a string is set, its setter rebuilds the list, so the two stay in
 * step after a load. findRow looks up an existing row by p_sku_id, and ProductCache uses it to
 * choose between update and save.
 */
package com.torderio.ap.vmo.model.product;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ProductSku extends BaseModel implements Serializable{

    public String p_sku_id;

    public String p_id;

    private String shade_name;

    private String articleId;

    private String name;

    private List<Pattern> patterns;

    private String patternStrings;

    private String patternId;

    private String action_url;

    private boolean is_hot;

    private String image;

    private List<String> ids;
    private String idsString;

    private List<String> colors;
    private String colorsString;

    private String inner_color;

    private String outer_color;

    private boolean isApplySku;

    /**
     * New SKUs start with isClearEffect true and isApplySku false.
     */
    private boolean isClearEffect = true;

    public String getPatternId() {
        return patternId;
    }

    public void setPatternId(String patternId) {
        this.patternId = patternId;
    }

    public boolean isApplySku() {
        return isApplySku;
    }

    public void setApplySku(boolean applySku) {
        isApplySku = applySku;
    }

    public boolean isClearEffect() {
        return isClearEffect;
    }

    public void setClearEffect(boolean clearEffect) {
        isClearEffect = clearEffect;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getP_sku_id() {
        return p_sku_id;
    }

    public void setP_sku_id(String p_sku_id) {
        this.p_sku_id = p_sku_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getShade_name() {
        return shade_name;
    }

    public void setShade_name(String shade_name) {
        this.shade_name = shade_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public boolean getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public String getInner_color() {
        return inner_color;
    }

    public void setInner_color(String inner_color) {
        this.inner_color = inner_color;
    }

    public String getOuter_color() {
        return outer_color;
    }

    public void setOuter_color(String outer_color) {
        this.outer_color = outer_color;
    }

    public List<Pattern> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns = patterns;
    }

    public String getPatternStrings() {
        return patternStrings;
    }

    public void initPatternString() {
        // Only a non-empty list is serialized. With null or empty patterns, patternStrings keeps
        // its earlier value.
        if(ListUtils.isNotEmpty(patterns)) {
            Gson gson = new Gson();
            // gson is always a Gson here, so the NBSGsonInstrumentation.toJson branch is the one
            // that runs.
            patternStrings = !(gson instanceof Gson) ? gson.toJson(patterns)
                    : NBSGsonInstrumentation.toJson(gson, patterns);
        }
    }

    @SuppressWarnings("unchecked")
    public void setPatternStrings(String patternStrings) {
        this.patternStrings = patternStrings;
        Gson gson = new Gson();
        if (StringUtils.isNotBlank(patternStrings)) {
            // The TypeToken keeps the element type Pattern, which a plain List class would lose
            // when parsing. A blank string leaves patterns as it was, while the ids and colors
            // setters set their lists to null instead.
            Type type = new TypeToken<List<Pattern>>() {
            }.getType();
            patterns = (List<Pattern>) (!(gson instanceof Gson) ? gson.fromJson(patternStrings, type)
                    : NBSGsonInstrumentation.fromJson(gson, patternStrings, type));
        }
    }

    public void initIdsString() {
        // Every id is followed by a comma, so [a, b] becomes "a,b," and an empty list becomes "".
        // A null ids list throws NullPointerException.
        StringBuffer stringBuffer = new StringBuffer();
        for(String s : ids){
            stringBuffer.append(s+",");
        }
        idsString = stringBuffer.toString();
    }

    public String getIdsString() {
        return idsString;
    }

    public void setIdsString(String idsString) {
        this.idsString = idsString;
        if (StringUtils.isNotBlank(idsString)) {
            ids = new ArrayList<>();
            // split drops the trailing empty piece, so "a,b," gives [a, b] back. An id that
            // contains a comma would not survive this round trip.
            ids.addAll(Arrays.asList(idsString.split(",")));
        } else {
            ids = null;
        }
    }

    public void initColorsString() {
        // With null colors, colorsString keeps its old value. An empty list gives "", which
        // setColorsString turns back into null rather than an empty list.
        if(colors!=null) {
            StringBuffer stringBuffer = new StringBuffer();
            for(String s : colors){
                stringBuffer.append(s+",");
            }
            colorsString = stringBuffer.toString();
        }
    }

    public String getColorsString() {
        return colorsString;
    }

    public void setColorsString(String colorsString) {
        this.colorsString = colorsString;
        if (StringUtils.isNotBlank(colorsString)) {
            colors = new ArrayList<>();
            colors.addAll(Arrays.asList(colorsString.split(",")));
        } else {
            colors = null;
        }
    }

    public ProductSku findRow() {
        // A SKU without an id never matches a row, so the caller inserts it as new.
        if(StringUtils.isBlank(p_sku_id)) {
            return null;
        }
        // Rows are matched only on p_sku_id.
        return DbManager.getInstance().querySingleWhere(ProductSku.class, new SQLCondition[]{ProductSku_Table.p_sku_id.eq(p_sku_id)});
    }
}
