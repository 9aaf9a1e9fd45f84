/*
 * Upper-case language code constants ZH, EN and MS, kept as plain strings.
 */
package com.torderio.ap.vmo.util;

/*
* 多语言对照表
* */
public class LocalType {
    public static final String ZH = "ZH";
    public static final String EN ="EN";
    public static final String MS = "MS";
}
