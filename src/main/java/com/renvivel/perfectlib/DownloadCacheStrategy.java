package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * How downloads use the content already in the cache.
 *
 * @see PerfectLib#setDownloadCacheStrategy(DownloadCacheStrategy)
 */
@Keep
@KeepPublicClassMembers
public enum DownloadCacheStrategy {
    /**
     * Uses the cached content when there is one; downloads only what is missing.
     */
    CACHE_FIRST,

    /**
     * Asks the server for newer content first; the cache is used when there is nothing newer.
     */
    UPDATE_FIRST,

    /**
     * Uses the cached content now and updates it from the server at the next init.
     */
    CACHE_FIRST_THEN_UPDATE,

    /**
     * Uses the cached content only; nothing is downloaded.
     */
    CACHE_ONLY
}
