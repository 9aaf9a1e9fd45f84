/*
 * Immutable settings built through a Builder: a required model path plus an optional preload path,
 * image source, user id and developer flag. Builder setters chain, and each build call copies the
 * builder's current values into a new Configuration. DEFAULT is built from the testing model path
 * with every other setting at its builder default.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.MoreObjects;

@Keep @KeepPublicClassMembers
public final class Configuration {
    /**
     * Built with imageSource FILE, developerMode false, and null preloadPath and userId.
     */
    static final Configuration DEFAULT = Configuration.builder(PerfectLib.ModelPath.createForTesting()).build();

    final PerfectLib.ModelPath modelPath;
    final Path preloadPath;
    final ImageSource imageSource;
    final String userId;
    final boolean developerMode;

    private Configuration(Builder builder) {
        this.modelPath = builder.modelPath;
        this.preloadPath = builder.preloadPath;
        this.imageSource = builder.imageSource;
        this.userId = builder.userId;
        this.developerMode = builder.developerMode;
    }

    @Override
    public String toString() {
        // developerMode is printed under the label isDeveloperMode.
        return MoreObjects.toStringHelper("Configuration")
                .add("modelPath", modelPath)
                .add("preloadPath", preloadPath)
                .add("imageSource", imageSource)
                .add("userId", userId)
                .add("isDeveloperMode", developerMode)
                .toString();
    }

    @Keep @KeepPublicClassMembers
    public static enum ImageSource {
        FILE,
        URL,
        ;

    }

    @Keep @KeepPublicClassMembers
    public static final class Builder {
        private final PerfectLib.ModelPath modelPath;
        private Path preloadPath;
        /**
         * Stays FILE unless setImageSource is called, and can never be null because that setter
         * rejects null.
         */
        private ImageSource imageSource = ImageSource.FILE;
        private String userId;
        private boolean developerMode;

        public Builder(PerfectLib.ModelPath modelPath) {
            // modelPath is the only required value; a null one fails here rather than in build.
            this.modelPath = ObjectUtils.requireNonNull(modelPath, "modelPath can't be null");
        }

        /**
         * preloadPath and userId accept null and are stored as given.
         */
        public Builder setPreloadPath(Path preloadPath) {
            this.preloadPath = preloadPath;
            return this;
        }

        public Builder setImageSource(ImageSource imageSource) {
            this.imageSource = ObjectUtils.requireNonNull(imageSource, "imageSource can't be null");
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDeveloperMode(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }

    public static Builder builder(PerfectLib.ModelPath modelPath) {
        return new Builder(modelPath);
    }
}
