/*
 * Wraps a long as a value object compared by its number. The constructor is private and nothing
 * else calls it, so NONE, holding -1, is the only instance this class ever creates.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

public final class UniqueId {
    public static final UniqueId NONE = new UniqueId(-1);

    private final long value;

    private UniqueId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UniqueId uniqueId = (UniqueId) o;

        return value == uniqueId.value;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low 32 bits, the same result as Long.hashCode for this
        // value.
        return (int) (value ^ (value >>> 32));
    }
}
