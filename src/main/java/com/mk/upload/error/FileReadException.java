/*
 * Unchecked exception with a fixed message for a file that could not be read.
 */
package com.mk.upload.error;

public class FileReadException extends RuntimeException {

    public FileReadException(){
        super("file read fail, remove from this task");
    }
}
