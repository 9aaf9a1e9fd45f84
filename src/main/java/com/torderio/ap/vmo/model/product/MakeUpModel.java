/*
 * A Serializable set of ids for one selection; isFromArticle and isShowTrendingButton start true,
 * everything else null or false.
 */
package com.torderio.ap.vmo.model.product;

import java.io.Serializable;

public class MakeUpModel implements Serializable {
    public String pId;

    public String skuId;

    public String patternId;

    public String category;

    public boolean isFromArticle = true;

    public String lookId;

    public boolean isOwnerAPP;

    public boolean isShowTrendingButton = true;
}
