/*
 * Turns a trending item into a MakeUpModel for the try-on page, logs a tracking event for the
 * click, and decides whether the try-on button is shown for that item. A look is preferred over a
 * product when both are present. findSkuName supplies the readable SKU name that the product event
 * needs.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.view.View;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductSku;
import com.torderio.ap.vmo.model.trending.TrendingMakeUpBaseModel;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.StringUtils;

import java.util.List;

public class TryOnPresenter extends BasePullListHelper {

    public TryOnPresenter(Context context) {
        super(context);
    }

    /**
     * 试戴页面
     */
    public MakeUpModel buildMakeUpModel(TrendingMakeUpBaseModel makeUpBaseModel, String fromPage, String fromModule) {
        // A look yields a model with only lookId and the ownership flag. Otherwise a product
        // yields pId, the item's pskuId as skuId, ownership and category. Each path sends its
        // tracking event before the model is built, and the result is null when neither a look nor
        // a product is present.
        MakeUpModel makeUpModel = null;
        if (makeUpBaseModel == null) {
            return null;
        }

        //增加来源，便于统计区分
        if (makeUpBaseModel != null) {
            Look look = makeUpBaseModel.getLook();
            // 如果是Look ，则pid为空
            if (look != null) {
                HttpTraceApi.getInstance().trendingClickTryOnLook(look.getId(), look.getName(), fromPage, fromModule);
                makeUpModel = new MakeUpModel();
                makeUpModel.lookId = look.getId();
                makeUpModel.isOwnerAPP = look.isOwnerAPP();
            } else if (makeUpBaseModel.getProduct() != null) {
                makeUpModel = new MakeUpModel();
                Product product = makeUpBaseModel.getProduct();
                // The name is used only for the tracking event and may be empty.
                String skuName = findSkuName(makeUpBaseModel.getPskuId(), product.getSku());
                HttpTraceApi.getInstance().trendingClickTryOnSku(makeUpBaseModel.getPskuId(), skuName, fromPage, fromModule);

                makeUpModel.pId = product.getP_id();
                makeUpModel.skuId = makeUpBaseModel.getPskuId();
                makeUpModel.isOwnerAPP = product.isOwnerAPP();
                makeUpModel.category = product.getCategory();
            }
            if (makeUpModel != null) {
                // Every model built here hides the trending button.
                makeUpModel.isShowTrendingButton = false;
            }
        }

        return makeUpModel;
    }

    /**
     * 更新试戴按钮
     */
    public void updateTryOnVisibility(TrendingMakeUpBaseModel makeUpBaseModel, View trendTryOnButton) {
        // The button is visible when the look has a non-blank id, or failing that when the product
        // has a non-blank p_id; any other case hides the button and removes its space (GONE).
        if (makeUpBaseModel.getLook() != null && StringUtils.isNotBlank(makeUpBaseModel.getLook().getId())) {
            trendTryOnButton.setVisibility(View.VISIBLE);
        } else if (makeUpBaseModel.getProduct() != null && StringUtils.isNotBlank((makeUpBaseModel.getProduct().getP_id()))) {
            trendTryOnButton.setVisibility(View.VISIBLE);
        } else {
            trendTryOnButton.setVisibility(View.GONE);
        }
    }

    public String findSkuName(String skuId, List<ProductSku> skuList) {
        // Returns empty when skuId is blank, the list is empty or no SKU matches.
        String skuName = "";
        if (StringUtils.isNotBlank(skuId) && ListUtils.isNotEmpty(skuList)) {
            for (int i = 0; i < skuList.size(); i++) {
                ProductSku productSku = skuList.get(i);
                // The loop does not stop at a match, so if two SKUs share the id, the later one's
                // name wins.
                if (productSku != null && productSku.getP_sku_id().equals(skuId)) {
                    skuName = productSku.getName();
                }
            }
        }
        return skuName;
    }
}
