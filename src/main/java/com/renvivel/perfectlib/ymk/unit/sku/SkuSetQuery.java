/*
 * Holds fixed query parameters: SKU set IDs, an offset and a limit. Callers set them through the
 * nested Builder and read them back through getters. The Params constructor copies the builder's
 * IDs into an ImmutableList, so later builder calls leave an already built Params unchanged.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SkuSetQuery {

    public static final class Params {
        final List<Integer> skuSetIds;
        final int offset;
        final int limit;

        private Params(Builder builder) {
            skuSetIds = ImmutableList.copyOf(builder.skuSetIds);
            offset = builder.offset;
            limit = builder.limit;
        }

        /**
         * Returns skuSetIds
         */
        public List<Integer> getSkuSetIds() {
            return skuSetIds;
        }

        /**
         * Returns offset
         */
        public int getOffset() {
            return offset;
        }

        /**
         * Returns limit
         */
        public int getLimit() {
            return limit;
        }

        public static class Builder {

            private Collection<Integer> skuSetIds = Collections.emptyList();
            /**
             * Offset and limit stay -1 when their setters are never called; what -1 means is left
             * to whoever reads Params.
             */
            private int offset = -1;
            private int limit = -1;

            Builder setSkuSetIds(Collection<Integer> skuSetIds) {
                // ImmutableList.copyOf throws NullPointerException for a null collection or a null
                // element.
                this.skuSetIds = ImmutableList.copyOf(skuSetIds);
                return this;
            }

            public Builder addSkuSetId(int skuSetId) {
                // Builds a fresh list from the current IDs plus the new one, keeping order and
                // repeats: adding 5, 7, 5 gives [5, 7, 5].
                return setSkuSetIds(ImmutableList.<Integer>builder().addAll(skuSetIds).add(skuSetId).build());
            }

            public Builder setOffset(int offset) {
                this.offset = offset;
                return this;
            }

            public Builder setLimit(int limit) {
                this.limit = limit;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }

    }
}
