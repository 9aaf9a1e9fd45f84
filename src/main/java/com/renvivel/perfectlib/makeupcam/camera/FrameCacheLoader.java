/*
 * Source for a loading cache of per-index face slots. On a miss it checks the index against the
 * owning controller's capacity, then creates a new FaceSlot.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.cache.CacheLoader;

class FrameCacheLoader extends CacheLoader<Integer, CameraController.FaceSlot> {
    final CameraController.CameraFrame2 frame;

    FrameCacheLoader(CameraController.CameraFrame2 frame) {
        super();
        this.frame = frame;
    }

    @Override
    public CameraController.FaceSlot load(Integer key) {
        // Rejects indexes beyond the controller's capacity.
        com.google.common.base.Preconditions.checkElementIndex(key.intValue(), this.frame.this$0.capacity);
        return new CameraController.FaceSlot();
    }
}
