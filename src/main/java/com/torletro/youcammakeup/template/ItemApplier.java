/*
 * Prepares camera data for a list of effect items and hands the same list back. It walks the list
 * in order. Each item has its effect data prepared when present and its SKU data prepared through
 * PanelDataCenter, and each step is timed by a Tracer section. The walk continues past face art
 * items and stops right after the first item of any other mode, leaving later items untouched.
 */
package com.torletro.youcammakeup.template;

import com.torletro.youcammakeup.profiling.Tracer;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.YMKPrimitiveData;

import java.util.List;
import java.util.concurrent.Callable;

class ItemApplier implements Callable<List<YMKPrimitiveData.EffectInfo>> {

    final ItemListLoader parent;
    final List<YMKPrimitiveData.EffectInfo> items;

    ItemApplier(ItemListLoader parent, List<YMKPrimitiveData.EffectInfo> items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public List<YMKPrimitiveData.EffectInfo> call() {
        return applyItems();
    }

    public List<YMKPrimitiveData.EffectInfo> applyItems() {
        for (YMKPrimitiveData.EffectInfo item : this.items) {
            // An item without effect data skips this step but still has its SKU data prepared
            // below.
            if (item.getEffectData() != null) {
                Tracer.Section trace = Tracer.begin("PanelDataCenter", "prepareMakeupCamEffectData");
                PanelDataCenter.prepareMakeupCamEffectData(item.getBeautyMode(), item.getEffectData());
                trace.close();
            }

            Tracer.Section trace = Tracer.begin("PanelDataCenter", "prepareMakeupCamEffectPayload");
            trace.close();

            trace = Tracer.begin("PanelDataCenter", "prepareMakeupCamSkuData");
            // Accessory modes, as judged by SkuTemplateUtils.isAccessoryMode, pass their effect
            // data as the SKU data; all other modes pass getSkuData.
            PanelDataCenter.prepareMakeupCamSkuData(item.getBeautyMode(),
                    SkuTemplateUtils.isAccessoryMode(item.getBeautyMode()) ? item.getEffectData() : item.getSkuData()
            );
            trace.close();

            // Only face art items go on to the next item.
            if (item.getBeautyMode() != BeautyMode.FACE_ART) {
                // Example: given two FACE_ART items, then one item of another mode, then a fourth
                // item, the first three are prepared and the fourth is not.
                break;
            }
        }

        // Returns the input list itself, not a copy, in its original order.
        return items;
    }

}
