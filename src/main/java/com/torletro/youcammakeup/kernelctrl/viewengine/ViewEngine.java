/*
 * Tracks which engine id a session belongs to and owns two cache holders that are emptied when the
 * object is finalized. As a SessionManager listener, switchSession stores each incoming id other
 * than -1. When a different id was already stored and it is not -1, switchSession first calls
 * reset on the image cache. Caches pairs a master and a thumbnail ImageBufferCache that are
 * cleared together, and ImageCache pairs an LruCache with a map shared by all instances.
 */
package com.torletro.youcammakeup.kernelctrl.viewengine;

import android.util.LruCache;

import com.torletro.youcammakeup.kernelctrl.session.SessionManager;
import com.torletro.youcammakeup.utility.ImageBufferCache;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ViewEngine implements SessionManager.SessionListener {

    /**
     * Holds the last id passed to switchSession other than -1. It starts at 0 because nothing sets
     * it before the first switch.
     */
    private long engineId;
    private Caches caches;
    private ImageCache imageCache;

    @Override
    protected void finalize() throws Throwable {
        // Each holder is null-checked before use, and the finally block makes super.finalize run
        // even when a clear or release throws.
        try {
            if (caches != null) {
                caches.clear();
            }
            if (imageCache != null) {
                imageCache.release();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public void switchSession(long engineId, Object source, UUID sessionId) {
        // Example: stored 5 with incoming 7 calls reset and then stores 7. Stored 5 with incoming
        // 5 does not call reset. Stored 5 with incoming -1 calls reset and then returns with 5
        // kept.
        if (this.engineId != engineId && this.engineId != -1L && imageCache != null) {
            imageCache.reset();
        }
        if (engineId == -1L) {
            return;
        }
        this.engineId = engineId;
    }

    private static final class ImageCache {
        /**
         * The map is static, so every ImageCache instance shares it, and clearAll on any one
         * instance empties it for all of them.
         */
        private static final Map<Long, CachedImage> cacheMap = new ConcurrentHashMap<Long, CachedImage>();
        private LruCache<Object, CachedImage> lruCache;

        public void clearAll() {
            lruCache.evictAll();
            cacheMap.clear();
        }

        @Deprecated
        public void release() {
            clearAll();
        }

        @Deprecated
        void reset() {
        }
    }

    static class Caches {
        private ImageBufferCache masterCache;
        private ImageBufferCache thumbCache;

        /**
         * Clears the master cache before the thumbnail cache; if the first clear throws, the
         * thumbnail cache is left as it was.
         */
        public void clear() {
            masterCache.clear();
            thumbCache.clear();
        }
    }

    public static enum ImageType {
        IMAGE_TYPE_MASTER,
        IMAGE_TYPE_THUMB
    }

}
