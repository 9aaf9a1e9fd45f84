/*
 * Singleton preference store for SDK state: license data, installation and device ids, cache size,
 * preview mode, server domains and two boolean options. storeLicense writes the license values
 * Base64-encoded under fixed keys, the private read helpers decode them, and isLicenseExpired
 * combines them. A positive server expiry decides; otherwise the time since the recorded first
 * launch is checked against 30 days. The first-launch time comes from markFirstLaunch, which
 * reload calls, or from storeLicense with the default key; until one of them runs, the
 * first-launch time reads as 0.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.Java7Charsets;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.PreferencesStore;
import com.renvivel.perfectlib.ymk.clflurry.ActivationEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Shared preferences for SDK.<br>
 */
public final class SdkPreferences extends PreferencesStore {

    /**
     * The holder class is initialized once, on the first call, so every caller shares one
     * instance.
     */
    public static SdkPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SdkPreferences() {
        super("MakeupCamSdkPreferences");
    }

    public void storeLicense(final String apiKey, final long expiryDate) {
        final SharedPreferences.Editor editor = edit();
        // A null apiKey throws before any value is written.
        editor.putString("d7024243-4cae-412c-a298-5b269dab7ac8", encodeValue(ObjectUtils.requireNonNull(apiKey, "apiKey can't be null")));
        // For the default key, which equals ClientInfo.channel, the first-launch time is reset to
        // now on every call, restarting the 30-day window.
        if (!isValidApiKey(apiKey)) {
            editor.putString("d28106e8-f6f5-43a5-a6c8-d4b72314bcf4", encodeValue(System.currentTimeMillis() + ""));
        }
        // Stored as a decimal string; a value of 0 or less makes isLicenseExpired use the 30-day
        // rule instead.
        editor.putString("5bdcc368-b717-409c-8dd9-9fb82a334c67", encodeValue(Long.toString(expiryDate)));
        // The same fourth key is also removed by clearLicense.
        editor.remove("d7e43b06-4c0f-4f84-8bde-1ed7b008b400");
        editor.apply();

        // The activation event is tied to the default key only.
        if (ClientInfo.channel.equals(apiKey)) {
            sendActivationEventIfNeeded();
        }
    }

    private void sendActivationEventIfNeeded() {
        // Sends at most once for each stored marker: after 11900 is written, later calls skip
        // until the stored int changes.
        if (getInt("ACTIVATION_EVENT_SENT_VERSION", 0) != 11900) {
            ActivationEvent.newBuilder().send();
            putInt("ACTIVATION_EVENT_SENT_VERSION", 11900);
        }
    }

    public void clearLicense() {
        edit()
            .remove("d7024243-4cae-412c-a298-5b269dab7ac8")
            .remove("d28106e8-f6f5-43a5-a6c8-d4b72314bcf4")
            .remove("5bdcc368-b717-409c-8dd9-9fb82a334c67")
            .remove("d7e43b06-4c0f-4f84-8bde-1ed7b008b400")
            .apply();
    }

    private String readApiKey() {
        final String encodedValue = getString("d7024243-4cae-412c-a298-5b269dab7ac8", null);
        // A value that fails to decode also reads as null, the same as a missing key.
        return encodedValue != null ? decodeValue(encodedValue) : null;
    }

    private long readLicenseExpiry() {
        final String encodedValue = getString("5bdcc368-b717-409c-8dd9-9fb82a334c67", null);
        final String decodedValue = encodedValue != null ? decodeValue(encodedValue) : null;
        // A missing or undecodable value gives -1, which isLicenseExpired treats as having no
        // server expiry.
        return decodedValue != null ? Long.parseLong(decodedValue) : -1;
    }

    private long readFirstLaunchTime() {
        final String encodedValue = getString("d28106e8-f6f5-43a5-a6c8-d4b72314bcf4", null);
        final String decodedValue = encodedValue != null ? decodeValue(encodedValue) : null;
        // A missing value gives 0, so the 30-day check measures from the epoch and reports the
        // license as expired.
        return decodedValue != null ? Long.parseLong(decodedValue) : 0;
    }

    private boolean isLicenseExpired() {
        final long now = System.currentTimeMillis();
        final long expiry = readLicenseExpiry();
        // For example, an expiry 1,000 ms after now is not expired, and one 1 ms before now is
        // expired.
        if (expiry > 0) {
            final boolean expired = now > expiry;
            if(expired) {
                Log.w("SdkPreferences", "SDK license expired (server)");
            }
            return expired;
        } else {
            // Math.abs makes a first-launch time in the future count by its distance too: 31 days
            // on either side exceeds the 2,592,000,000 ms limit.
            final long diff = Math.abs(now - readFirstLaunchTime());
            if (diff > TimeUnit.DAYS.toMillis(30)) { // one month
                Log.w("SdkPreferences", "SDK license expired (30 days)");
                return true;
            }
            return false;
        }
    }

    /**
     * @return {@code true} if the API Key is set and is not considered as default.
     */
    private static boolean isValidApiKey(String apiKey) {
        return apiKey != null && !ClientInfo.channel.equals(apiKey);
    }

    public boolean hasValidLicense() {
        return isValidApiKey(readApiKey()) || isLicenseExpired();
    }

    /**
     * @return {@code true} if no license is stored or the stored one has expired.
     */
    public boolean isAuthorizationRequired() {
        // A stored key that fails Base64 decoding reads as null and so also requires
        // authorization; a stored default key counts as present.
        return readApiKey() == null || isLicenseExpired();
    }

    /**
     * Called before each authorization check: the first call marks the first launch, from which a
     * license without a server expiry counts its 30 days.
     */
    public void reload() {
        markFirstLaunch();
    }

    public void markFirstLaunch() {
        // The flag is set once in the same editor as the timestamp, so later calls leave the
        // first-launch time alone.
        if (!getBoolean("dbf9b445-99d9-4c62-8855-03e280ec237b", false)) {
            final SharedPreferences.Editor editor = edit();
            editor.putString("d28106e8-f6f5-43a5-a6c8-d4b72314bcf4", encodeValue(System.currentTimeMillis() + ""));
            editor.putBoolean("dbf9b445-99d9-4c62-8855-03e280ec237b", true);
            editor.apply();
        }
    }

    /**
     * Encodes any string, not only keys; timestamps and expiry dates pass through here too.
     * NO_WRAP keeps the output free of line breaks, and decodeValue reverses it.
     */
    private static String encodeValue(final String apiKey) {
        return new String(Base64.encode(apiKey.getBytes(Java7Charsets.UTF_8), Base64.NO_WRAP),
                Java7Charsets.UTF_8);
    }

    /**
     * Malformed Base64 throws, and that is caught here and turned into null, which callers read as
     * an absent value.
     */
    private static String decodeValue(final String encodedApiKey) {
        try {
            return new String(Base64.decode(encodedApiKey.getBytes(Java7Charsets.UTF_8), Base64.NO_WRAP),
                    Java7Charsets.UTF_8);
        } catch (Throwable e) {
            Log.e("SdkPreferences", "getDecryptedString", e);
            return null;
        }
    }

    /**
     * A random id made on the first call and kept for this installation.
     */
    public String getInstallationId() {
        // Created and stored on the first call; later calls return the stored UUID until the
        // preferences are cleared.
        String installationId = getString("INSTALLATION_ID", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            putString("INSTALLATION_ID", installationId);
        }
        return installationId;
    }

    /**
     * The device's Android id.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(PfCommon.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setMaxCacheSizeInMb(int maxCacheSizeInMb) {
        putInt("MAX_CACHE_SIZE_IN_MB", maxCacheSizeInMb);
    }

    public int getMaxCacheSizeInMb() {
        // Reads as Integer.MAX_VALUE until a size is set.
        return getInt("MAX_CACHE_SIZE_IN_MB", Integer.MAX_VALUE);
    }

    public void setPreviewMode(boolean enabled) {
        putBoolean("ENABLE_PREVIEW_MODE", enabled);
    }

    public boolean isPreviewMode() {
        return getBoolean("ENABLE_PREVIEW_MODE", false);
    }

    public void setTestbedDomain(String domain) {
        putString("TESTBED_DOMAIN", domain);
    }

    public String getTestbedDomain() {
        // Returns null when unset, unlike LocaleSettings' getters, which return "".
        return getString("TESTBED_DOMAIN", null);
    }

    public void setProductionDomain(String domain) {
        putString("PRODUCTION_DOMAIN", domain);
    }

    public String getProductionDomain() {
        return getString("PRODUCTION_DOMAIN", null);
    }

    public void setHeServerDomain(String domain) {
        putString("HE_SERVER_DOMAIN", domain);
    }

    public String getHeServerDomain() {
        return getString("HE_SERVER_DOMAIN", null);
    }

    public void setOptionOne(boolean val) {
        putBoolean("6f59ea6b-0af4-4c36-948c-965dc8a7c80e", val);
    }

    public boolean isOptionOne() {
        // Reads as true until set to false; isOptionTwo below does the same.
        return getBoolean("6f59ea6b-0af4-4c36-948c-965dc8a7c80e", true);
    }

    public void setOptionTwo(boolean val) {
        putBoolean("8a277eed-7bf6-49bb-943a-77c55b7f92b2", val);
    }

    public boolean isOptionTwo() {
        return getBoolean("8a277eed-7bf6-49bb-943a-77c55b7f92b2", true);
    }

    private static final class InstanceHolder {
        private static final SdkPreferences INSTANCE = new SdkPreferences();
    }
}
