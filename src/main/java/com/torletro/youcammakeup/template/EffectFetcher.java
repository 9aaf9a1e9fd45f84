/*
 * Turns an effect id into a one-item Observable. EffectLoader fetches the EffectInfo on
 * subscription, and EffectFallback replaces any error with the fallbackItem held here. The look is
 * kept only for the fallback's log message.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class EffectFetcher implements Function {

    final YMKPrimitiveData.Look look;
    final YMKPrimitiveData.EffectInfo fallbackItem;

    EffectFetcher(YMKPrimitiveData.Look look, YMKPrimitiveData.EffectInfo fallbackItem) {
        this.look = look;
        this.fallbackItem = fallbackItem;
    }

    @Override
    public Object apply(Object effectId) {
        return fetchEffect((String) effectId);
    }

    public ObservableSource<YMKPrimitiveData.EffectInfo> fetchEffect(String effectId) {
        // subscribeOn covers the whole chain above it, so the callable runs on
        // PanelDataCenter.backgroundScheduler no matter which thread subscribes.
        return Observable.fromCallable(new EffectLoader(this, effectId)).onErrorReturn(new EffectFallback(this, effectId)).subscribeOn(PanelDataCenter.backgroundScheduler);
    }

}
