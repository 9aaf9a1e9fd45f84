/*
 * Builds the body of the device registration and update from four nested parts. A caller fills an
 * AppBean, DevBean, OsBean and PushBean through their setters, then passes each to the matching
 * setter on the outer object. Every class here is write-only: none has a getter, and any part
 * never passed in stays null.
 */
package com.torderio.ap.vmo.model.device;

/**
 * Body of the device registration and update: the app, the device, its OS and its push token.
 */
public class CreateDeviceRequest {

    private AppBean app;

    private DevBean dev;

    private OsBean os;

    /**
     * The push-token part is held under the name env rather than under a push-named field.
     */
    private PushBean env;

    public void setApp(AppBean app) {
        this.app = app;
    }

    public void setDev(DevBean dev) {
        this.dev = dev;
    }

    public void setOs(OsBean os) {
        this.os = os;
    }

    public void setEnv(PushBean env) {
        this.env = env;
    }

    public static class AppBean {

        private String name;

        private String version;

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class DevBean {

        private String manufacturer;

        private String model;

        private String uuid;

        /**
         * Width and height are plain ints, so a DevBean whose size is never set carries 0 for
         * both.
         */
        private int resWidth;

        private int resHeight;

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setResWidth(int resWidth) {
            this.resWidth = resWidth;
        }

        public void setResHeight(int resHeight) {
            this.resHeight = resHeight;
        }
    }

    public static class OsBean {

        private String name;

        private String version;

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class PushBean {

        private String pushToken;

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }
    }
}
