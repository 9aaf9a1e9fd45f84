/*
 * Acts as the onErrorReturn handler for one effect lookup started by EffectFetcher. When loading
 * the effect fails, it logs the look id, the effect id and the cause, then yields the fetcher's
 * fallbackItem, so the stream ends with a value instead of an error.
 */
package com.torletro.youcammakeup.template;

import com.renvivel.common.utility.Logger;
import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.functions.Function;

class EffectFallback implements Function {

    final EffectFetcher fetcher;
    final String effectId;

    EffectFallback(EffectFetcher fetcher, String effectId) {
        this.fetcher = fetcher;
        this.effectId = effectId;
    }

    @Override
    public Object apply(Object error) {
        return onFetchError((Throwable) error);
    }

    public YMKPrimitiveData.EffectInfo onFetchError(Throwable throwable) {
        // Reads the look through the fetcher, so a null look would make the logging call itself
        // throw.
        Logger.d("PanelDataCenter", "EffectInfo doesn't exist in the Look. Look id=" + this.fetcher.look.getId() + ", effect id=" + this.effectId, throwable);
        return this.fetcher.fallbackItem;
    }

}
