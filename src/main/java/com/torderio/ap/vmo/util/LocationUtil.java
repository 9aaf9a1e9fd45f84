/*
 * Obtains a location fix and passes it to an APLocationListener. registerLocationListener picks an
 * enabled provider, checks location permission and starts updates. The first onLocationChanged
 * goes through setLocation, which removes the updates before handing the fix on, so updates stop
 * after the first fix. A missing provider or missing permission is reported through onFailed
 * instead, and stop cancels updates when no fix has arrived.
 */
package com.torderio.ap.vmo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.torderio.ap.vmo.model.APLocationListener;

import java.util.List;

public class LocationUtil {
    private LocationManager locationManager;
    private Context mContext;

    /**
     * Replaced on each registration; while it is null, failures and fixes are silently dropped.
     */
    APLocationListener apLocationListener;

    public LocationUtil(Context mContext) {
        this.mContext = mContext;
        locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(APLocationListener apLocationListener) {
        this.apLocationListener = apLocationListener;

        String provider;

        // The manager is fetched again here, replacing the one set in the constructor.
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);

        // The network provider wins over GPS when both are enabled; an empty list, or one with
        // neither provider, reports failure and returns without requesting updates.
        if (providers != null && providers.size() != 0) {
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                provider = LocationManager.GPS_PROVIDER;
            } else {
                getLocationFailed();
                return;
            }
        } else {
            getLocationFailed();
            return;
        }

        // Either fine or coarse permission is enough to continue; failure is reported only when
        // both are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getLocationFailed();
            return;
        }

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getLocationFailed();
            return;
        }

        //监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace
        locationManager.requestLocationUpdates(provider, 3000, 1, locationListener);
    }

    private void getLocationFailed(){
        if(apLocationListener != null) {
            apLocationListener.onFailed();
        }
    }

    private void setLocation(Location location) {
        if(locationManager != null) {
            // Updates are removed before the listener is told, so one registration delivers the
            // first fix and then stops.
            locationManager.removeUpdates(locationListener);
        }
        if(apLocationListener != null) {
            apLocationListener.onLocation(location);
        }
    }

    public void stop() {
        if(locationManager!=null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Only onLocationChanged acts; status changes and providers being turned on or off are
     * ignored, so a provider switched off after registration never triggers onFailed.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
        @Override
        public void onProviderEnabled(String provider) {

        }
        @Override
        public void onProviderDisabled(String provider) {

        }
        @Override
        public void onLocationChanged(Location location) {
            setLocation(location);
        }
    };
}
