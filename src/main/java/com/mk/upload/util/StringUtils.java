/*
 * Treats a null or zero-length string as empty; whitespace-only strings count as non-empty.
 */
package com.mk.upload.util;

public class StringUtils {

    public static boolean isEmpty(String str){
        if(str == null){
            return true;
        }
        if(str.length() == 0 ){
            return true;
        }
        return false;
    }
}
