/*
 * Checks Java arguments before they reach native engine objects. checkArrayLength validates an
 * array's length and elements, NonNullStringArg logs null strings added to a StringVector but
 * keeps them, and EyebrowConfigurator, which can be obtained only through newConfigurator,
 * null-checks the object arguments of configEyebrow before forwarding them to its EyebrowEngine,
 * logging and rethrowing any failure.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.BrowShape;
import com.renvivel.perfectlib.jniproxy.EyebrowEngine;
import com.renvivel.perfectlib.jniproxy.IndexArray;
import com.renvivel.perfectlib.jniproxy.ModelPointList;
import com.renvivel.perfectlib.jniproxy.NativeColor;
import com.renvivel.perfectlib.jniproxy.StringVector;

public final class ArgsChecker {

    public static EyebrowConfigurator newConfigurator(EyebrowEngine handle) {
        return new EyebrowConfigurator(handle);
    }

    /**
     * Returns names itself once it is non-null, has exactly n entries and holds no null entry, so
     * callers can validate inline in an argument list. For key colorable_layers, length 2 and n 3
     * the message is colorable_layers.length (2) != 3; an empty array passes when n is 0.
     */
    public static <T> T[] checkArrayLength(T[] names, String key, int n) {
        ObjectUtils.requireNonNull(names, key + " == null");

        if (names.length != n) {
            throw new IllegalArgumentException(key + ".length (" + names.length + ") != " + n);
        }

        // The index only labels the message for the first null element; checking stops at that
        // element.
        int index = 0;
        for (T name : names) {
            ObjectUtils.requireNonNull(name, "name[" + index + "] == null");
            ++index;
        }

        return names;
    }

    // Logs a NullPointerException instead of throwing it; the value is returned unchanged.
    private static <T> T requireNonNullLogged(T obj) {
        if (obj == null) {
            Logger.logException("ArgsChecker", new NullPointerException());
        }
        return obj;
    }

    public static final class NonNullStringArg
            extends StringVector {

        @Override
        public void add(String pData) {
            // Unlike the other checks here, a null string is logged and then still appended.
            super.add(requireNonNullLogged(pData));
        }
    }

    public static final class EyebrowConfigurator {

        private final EyebrowEngine nativeHandle;

        /**
         * Private, so instances come only from ArgsChecker.newConfigurator.
         */
        private EyebrowConfigurator(EyebrowEngine nativeHandle) {
            this.nativeHandle = nativeHandle;
        }

        public void configEyebrow(int index,
                NativeColor model_color,
                StringVector model_cache,
                ModelPointList model_brow_rect,
                ModelPointList model_upper,
                ModelPointList model_lower,
                IndexArray model_index_array,
                int model_index_array_length,
                BrowShape leftOriginalBrow,
                BrowShape rightOriginalBrow,
                int leftOriginalBrowA,
                int rightOriginalBrowA,
                int leftOriginalBrowB,
                int rightOriginalBrowB,
                int offsetPx,
                int alpha,
                int browEffect,
                int colorType,
                boolean ultraHiDef,
                boolean hasVersion32x) {
            // Any Throwable, including failures of the argument checks below, is logged at debug
            // level and then rethrown, so the caller learns that configuration failed.
            // model_index_array and the int values are passed on unchecked.
            try {
                // Java evaluates these arguments left to right, so the first failing check is the
                // one reported, and the native call is never made when any check fails.
                nativeHandle.configEyebrow(index,
                        ObjectUtils.requireNonNull(model_color, "color == null"),
                        checkArrayElements(model_cache, "model_cache"),
                        ObjectUtils.requireNonNull(model_brow_rect, "model_brow_rect == null"),
                        ObjectUtils.requireNonNull(model_upper, "model_upper"),
                        ObjectUtils.requireNonNull(model_lower, "model_lower"),
                        model_index_array,
                        model_index_array_length,
                        ObjectUtils.requireNonNull(leftOriginalBrow, "leftOriginalBrow == null"),
                        ObjectUtils.requireNonNull(rightOriginalBrow, "rightOriginalBrow == null"),
                        leftOriginalBrowA,
                        rightOriginalBrowA,
                        leftOriginalBrowB,
                        rightOriginalBrowB,
                        offsetPx,
                        alpha,
                        browEffect,
                        colorType,
                        ultraHiDef,
                        hasVersion32x
                );
            } catch (Throwable err) {
                Logger.d("ArgsChecker", "configEyebrow failed", err);
                // RuntimeException and Error are rethrown unchanged; any other Throwable is
                // wrapped in a RuntimeException, because configEyebrow declares no checked
                // exceptions.
                if (err instanceof RuntimeException) {
                    throw (RuntimeException) err;
                }
                if (err instanceof Error) {
                    throw (Error) err;
                }
                throw new RuntimeException(err);
            }
        }

        /**
         * Returns model_cache itself after checking that it and each of its elements are non-null,
         * naming the first null element, for example model_cache[2] == null. The size is narrowed
         * to int with a cast; an empty vector passes.
         */
        private static StringVector checkArrayElements(StringVector model_cache,
                String name) {
            ObjectUtils.requireNonNull(model_cache, name + " == null");

            final int length = (int) model_cache.size();
            for (int i = 0; i < length; ++i) {
                ObjectUtils.requireNonNull(model_cache.get(i), name + "[" + i + "] == null");
            }

            return model_cache;
        }
    }
}
