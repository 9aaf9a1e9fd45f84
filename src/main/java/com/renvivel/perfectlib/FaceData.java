/*
 * Public wrapper around an engine FaceInfo that exposes the face rectangle, returning an empty
 * Rect when the engine has none.
 */
package com.renvivel.perfectlib;

import android.graphics.Rect;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.engine.FaceInfo;

@Keep @KeepPublicClassMembers
public final class FaceData {
    final FaceInfo engine;

    FaceData(FaceInfo engine) {
        this.engine = engine;
    }

    public Rect getFaceRect() {
        return engine.getRect().or(new Rect());
    }
}
