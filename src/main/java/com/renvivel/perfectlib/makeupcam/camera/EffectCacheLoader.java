/*
 * Fills a Guava loading cache keyed by MakeupType. On a miss the cache calls load, which builds
 * the frame through the controller's createFrame with the appendMakeup flag fixed at construction.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.google.common.cache.CacheLoader;

class EffectCacheLoader extends CacheLoader<MakeupType, CameraController.CameraFrame2> {
    final CameraController controller;
    final boolean appendMakeup;

    EffectCacheLoader(CameraController controller, boolean appendMakeup) {
        super();
        this.controller = controller;
        this.appendMakeup = appendMakeup;
    }

    @Override
    public CameraController.CameraFrame2 load(MakeupType key) {
        return this.controller.createFrame(key, this.appendMakeup);
    }
}
