package com.mk.upload.model;

import java.io.File;

/**
 * One file to upload: the name it is uploaded under and the file itself.
 */
public class UploadData {

    private String name;
    private String fileName;
    private File content;

    public UploadData(String name, String fileName, File content) {
        this.name = name;
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public File getContent() {
        return content;
    }
}
