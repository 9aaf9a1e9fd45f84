/*
 * Base virtual try-on object holding a GUID, a display name and a thumbnail URL, all required
 * non-null at construction and readable through final getters. Lists of such objects are delivered
 * through the Callback contract.
 */
package com.renvivel.perfectlib;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;

import java.util.List;

/**
 * Represent the object used for Virtual Try On.
 */
@Keep
@KeepPublicClassMembers
public class VtoObject {

    final String guid;
    final String name;
    final String thumbnailUrl;

    VtoObject(@NonNull final String guid,
              @NonNull final String name,
              @NonNull final String thumbnailUrl) {
        this.guid = ObjectUtils.requireNonNull(guid);
        this.name = ObjectUtils.requireNonNull(name);
        this.thumbnailUrl = ObjectUtils.requireNonNull(thumbnailUrl);
    }

    /**
     * @return The guid.
     */
    @NonNull
    public final String getGuid() {
        return guid;
    }

    /**
     * @return The display name.
     */
    @NonNull
    public final String getName() {
        return name;
    }

    /**
     * @return The thumbnail image URL.
     */
    @NonNull
    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Both methods are marked to run on the main thread. The loaders in this package pass the
     * whole list to onSuccess at once or report an error to onFailure, but call neither when a
     * load ends with CanceledException.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback<T extends VtoObject> {

        @MainThread
        void onSuccess(@NonNull List<T> objList);

        @MainThread
        void onFailure(@NonNull final Throwable throwable);

    }

}
