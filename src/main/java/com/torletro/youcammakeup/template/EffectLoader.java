/*
 * Defers TemplateUtils.getEffectInfo for one effect id into a Callable, so the lookup runs only
 * when EffectFetcher's Observable is subscribed.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.YMKPrimitiveData;

import java.util.concurrent.Callable;

class EffectLoader implements Callable {

    final EffectFetcher fetcher;
    final String effectId;

    EffectLoader(EffectFetcher fetcher, String effectId) {
        this.fetcher = fetcher;
        this.effectId = effectId;
    }

    @Override
    public Object call() {
        return loadEffect();
    }

    public YMKPrimitiveData.EffectInfo loadEffect() {
        // A thrown exception reaches EffectFallback and becomes the fallback item. So does a null
        // result, which Observable.fromCallable turns into a NullPointerException error.
        return TemplateUtils.getEffectInfo(this.effectId);
    }
}
