/*
 * Immutable setting naming a look by GUID, created through a Builder or the create shortcut; build
 * passes the GUID through ValueUtils.normalizeString before storing it.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.common.base.MoreObjects;

@Keep @KeepPublicClassMembers
public final class LookSetting {
    // Essential fields
    private final String lookGuid;

    private LookSetting(Builder builder) {
        this.lookGuid = ValueUtils.normalizeString(builder.lookGuid);
    }

    public String getLookGuid() {
        return lookGuid;
    }

    /**
     * A null lookGuid is rejected by setLookGuid's requireNonNull check before build runs.
     */
    public static LookSetting create(String lookGuid) {
        return builder().setLookGuid(lookGuid).build();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("LookSetting")
                .add("lookGuid", lookGuid)
                .toString();
    }

    @Keep @KeepPublicClassMembers
    public static final class Builder {
        private String lookGuid;

        /**
         * If setLookGuid is never called, build passes null to normalizeString.
         */
        public Builder() {
        }

        /**
         * Starts from an existing setting's stored GUID, so a new setting can be derived from it
         * and changed.
         */
        public Builder(LookSetting lookSetting) {
            lookGuid = lookSetting.lookGuid;
        }

        public final Builder setLookGuid(String guid) {
            lookGuid = ObjectUtils.requireNonNull(guid, "lookGuid can't be null");
            return this;
        }

        public final LookSetting build() {
            return new LookSetting(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
