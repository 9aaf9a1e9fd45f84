/*
 * Gson-mapped model of a tagging reply, nested as TagResponse → TagData → a list of TagType →
 * TagGroup → Tag, with SubTypeInfo beside the types. Every class gets its default values from a
 * no-argument constructor or field initializers: empty lists, empty strings and -1 ids. Gson then
 * overwrites only the fields present in the JSON, so a field absent from the reply reads as its
 * default rather than null. TaggingRequests parses replies into this type through
 * TagResponseTypeToken.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Gsonlizable
public final class TagResponse extends JsonHelper {
    /**
     * Starts with no types and an empty SubTypeInfo, so getResult() gives a usable object even
     * when the reply has no result field.
     */
    private final TagData result = new TagData();

    /**
     * The JSON key matches the "messagedigest" parameter that TaggingRequestBuilder sends when a
     * keyword is given.
     */
    @SerializedName("messagedigest")
    private final String messageDigest;

    public TagResponse() {
        messageDigest = "";
    }

    public TagData getResult() {
        return result;
    }

    public String getMessageDigest() {
        return messageDigest;
    }

    @Gsonlizable
    public static final class TagData {
        /**
         * Collections.emptyList() is immutable, so callers must copy the list before adding to it
         * when the reply left it absent.
         */
        private final List<TagType> types = Collections.emptyList();
        private final SubTypeInfo info = new SubTypeInfo();

        TagData() {
        }

        public List<TagType> getTypes() {
            return types;
        }

        public SubTypeInfo getInfo() {
            return info;
        }

        @Gsonlizable
        public static final class SubTypeInfo {
            /**
             * Outer keys are place types and inner maps hold per-type attributes, of which
             * getSubType reads only "subType".
             */
            private final Map<String, Map<String, String>> items = Collections.emptyMap();

            SubTypeInfo() {
            }

            /**
             * Returns absent when items is null, when placeType has no entry, or when the
             * "subType" value is null or empty; for example, an entry {"subType": ""} gives
             * absent, and {"subType": "x"} gives "x".
             */
            public Optional<String> getSubType(String placeType) {
                // items can still be null if the JSON sets it to null explicitly, which overrides
                // the empty-map default.
                final Map<String, String> info = items != null ? items.get(placeType) : null;
                final String subType = info != null ? info.get("subType") : null;
                return Optional.fromNullable(TextUtils.isEmpty(subType) ? null : subType);
            }
        }

        @Gsonlizable
        public static final class TagType {
            private final String type;
            private final List<TagGroup> tagGroups = Collections.emptyList();
            private final List<String> guid3Ds = Collections.emptyList();

            TagType() {
                type = "";
            }

            public String getType() {
                return type;
            }

            public List<TagGroup> getTagGroups() {
                return tagGroups;
            }

            public List<String> getGuid3Ds() {
                return guid3Ds;
            }

            @Gsonlizable
            public static final class TagGroup {
                private final long id;
                private final String name;
                private final boolean isFreeTag;
                private final List<Tag> tags = Collections.emptyList();

                TagGroup() {
                    // -1 stands for an id the reply did not supply.
                    id = -1L;
                    name = "";
                    isFreeTag = false;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isFreeTag() {
                    return isFreeTag;
                }

                public List<Tag> getTags() {
                    return tags;
                }

                @Gsonlizable
                public static final class Tag {
                    private final long id;
                    private final String name;
                    /**
                     * Empty unless the reply lists guids; like the other list defaults it cannot
                     * be modified in place.
                     */
                    private final List<String> guids = Collections.emptyList();
                    private final String imgURL;

                    Tag() {
                        id = -1L;
                        name = "";
                        imgURL = "";
                    }

                    public long getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public List<String> getGuids() {
                        return guids;
                    }

                    public String getImgURL() {
                        return imgURL;
                    }
                }
            }
        }
    }
}
