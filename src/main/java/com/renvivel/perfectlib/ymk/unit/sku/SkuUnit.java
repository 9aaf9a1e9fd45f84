/*
 * Groups value types that are applied along with a SKU. Intensities is an immutable set of three
 * ints, built through its Builder, with -1 for any value not set.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

/**
 * Values that go with a SKU when it is applied.
 */
public final class SkuUnit {

    /**
     * The constructor is private and nothing here calls it; the class only holds the nested types.
     */
    private SkuUnit() {
    }

    /**
     * The intensities of a SKU's pattern and palette; -1 means not set.
     */
    public static final class Intensities {
        private final int intensity;
        private final int secondaryIntensity;
        private final int radiusIntensity;

        /**
         * Copies the builder's values at build time, so the builder can be changed and built again
         * without altering earlier results.
         */
        private Intensities(Builder builder) {
            this.intensity = builder.intensity;
            this.secondaryIntensity = builder.secondaryIntensity;
            this.radiusIntensity = builder.radiusIntensity;
        }

        public int getIntensity() {
            return intensity;
        }

        public int getSecondaryIntensity() {
            return secondaryIntensity;
        }

        public int getRadiusIntensity() {
            return radiusIntensity;
        }

        /**
         * No range checks: any int is kept, including values below -1. Each setter returns the
         * builder so calls can be chained.
         */
        public static final class Builder {
            private int intensity = -1;
            private int secondaryIntensity = -1;
            private int radiusIntensity = -1;

            public Builder setIntensity(int intensity) {
                this.intensity = intensity;
                return this;
            }

            public Builder setSecondaryIntensity(int secondaryIntensity) {
                this.secondaryIntensity = secondaryIntensity;
                return this;
            }

            public Builder setRadiusIntensity(int radiusIntensity) {
                this.radiusIntensity = radiusIntensity;
                return this;
            }

            public Intensities build() {
                return new Intensities(this);
            }
        }
    }
}
