/*
 * Declares what a network client needs from its host: a server host, in general and per numeric
 * id, a hook to adjust each URL connection before use, and API key, version and platform strings.
 * DEFAULT is a do-nothing implementation.
 */
package com.torletro.uma.internal;

import java.net.URLConnection;

public interface Provider {

    Provider DEFAULT = new EmptyProvider();

    String getHost();
    String getHostForId(long id);
    void prepareConnection(String url, URLConnection connection);

    String getApiKey();

    String getVersion();
    String getPlatform();

    /**
     * Returns empty strings everywhere and leaves connections untouched, so callers get non-null
     * values with no setup.
     */
    class EmptyProvider implements Provider {

        @Override
        public String getHost() {
            return "";
        }

        @Override
        public String getHostForId(long id) {
            return "";
        }

        @Override
        public void prepareConnection(String url, URLConnection connection) {

        }

        @Override
        public String getApiKey() {
            return "";
        }

        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public String getPlatform() {
            return "";
        }
    }
}
