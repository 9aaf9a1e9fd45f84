package com.renvivel.common.java7;

import java.nio.charset.Charset;

/** Charsets every Java platform has, for code that predates StandardCharsets on Android. */
public final class Java7Charsets {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Java7Charsets() {
    }
}
