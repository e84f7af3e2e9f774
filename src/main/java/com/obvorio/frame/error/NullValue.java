/*
 * Marker object that stands for null: it prints as "null", clones to itself, and equals only null
 * or itself.
 */
package com.obvorio.frame.error;

final class NullValue {
    private NullValue() {}

    NullValue(byte unused) {
        this();
    }

    @Override
    protected final Object clone() {
        return this;
    }

    @Override
    public final boolean equals(Object _object) {
        // A real null counts as equal, so comparing this marker with null succeeds.
        if (_object == null) return true;
        return _object == this;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
