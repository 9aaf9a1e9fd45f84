/*
 * Prints prefixed messages to standard output only while debug is true.
 */
package com.mk.upload.util;

public class Logger {

    public static boolean debug = false;

    public static void log(String log){
        if(Logger.debug){
            System.out.println("MKUpload:"+log);
        }
    }
}
