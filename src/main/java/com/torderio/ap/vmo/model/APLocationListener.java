/*
 * Callback for a location lookup: onLocation delivers a Location, and onFailed reports that none
 * was obtained.
 */
package com.torderio.ap.vmo.model;

import android.location.Location;

/**
 * 获取当前位置
 */
public interface APLocationListener {
    void onLocation(Location location);

    void onFailed();
}
