/*
 * Maps a list of effect items to an Observable that runs ItemApplier on
 * PanelDataCenter.backgroundScheduler. The Observable emits that same list once its camera data
 * has been prepared.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.YMKPrimitiveData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ItemListLoader implements Function {

    @Override
    public Object apply(Object itemListHolder) {
        // The raw input must be a List of EffectInfo, because the cast is unchecked.
        return loadItems((List<YMKPrimitiveData.EffectInfo>) itemListHolder);
    }

    public ObservableSource<List<YMKPrimitiveData.EffectInfo>> loadItems(List<YMKPrimitiveData.EffectInfo> itemList) {
        return Observable.fromCallable(new ItemApplier(this, itemList)).subscribeOn(PanelDataCenter.backgroundScheduler);
    }

}
