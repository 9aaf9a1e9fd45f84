/*
 * Supplies helpers for the album screen: it builds an album folder entry, creates a temporary file
 * and a Uri for a camera capture, and maps selection-type bytes to grid column counts. cameraFile
 * is state shared by createImageUri and getFilePath, so getFilePath only returns a path after
 * createImageUri has created a file.
 */
package com.torderio.ap.vmo.ui.album;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.torderio.vmo.cn.R;
import com.teltator.photoselector.entity.PSFolderEntity;
import com.teltator.photoselector.util.FileUtils;
import com.teltator.photoselector.util.SystemUtils;

import java.io.File;
import java.io.IOException;

public class CameraHelper {

    private Context context;
    /**
     * Holds the file from the latest createImageUri call; it is null before any call and after a
     * failed creation.
     */
    private File cameraFile;

    public CameraHelper(Context context) {
        this.context = context;
    }

    public PSFolderEntity createAlbumFolder(){
       return  new PSFolderEntity(context.getResources().getString(R.string.albums_vmo),6,true,R.mipmap.vmo3);
    }

    /**
     * Returns null if no capture file was created or if that file no longer exists on disk.
     */
    public String getFilePath(){
        if(cameraFile != null && cameraFile.exists()){
            return cameraFile.getPath();
        }
        return null;
    }
    public Uri createImageUri(){
        try {
            cameraFile = FileUtils.createTmpFile(context);
        } catch (IOException e) {
            e.printStackTrace();
            cameraFile = null;
        }
        if (cameraFile == null) {
            return null;
        }
        Uri imageUri = Uri.fromFile(cameraFile);
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = SystemUtils.getApplicationId() + ".FileProvider";
            imageUri = FileProvider.getUriForFile(context, authority, cameraFile);
        }
        return  imageUri;
    }
    /**
     * Maps source 2 to type 4 and every other value to 1, which is the value isSingleType accepts.
     */
    public byte convertType(byte source){
        if(source == 2){
            return 4;
        }
        return 1;
    }

    public boolean isSingleType(byte type){
        return type == 1;
    }

    /**
     * Type 2 gives 6 columns and type 3 gives 2; types 1 and 4 and any other value give 1. For
     * example, convertType(2) returns 4, which gives one column.
     */
    public int getColumnCount(byte type){
        int columnCount = 1;
        if (type == 1) {//单选
            columnCount = 1;
        } else if (type == 2) {
            columnCount = 6;
        } else if (type == 4) {
            columnCount = 1;
        } else if (type == 3) {
            columnCount = 2;
        }
        return  columnCount;
    }
}
