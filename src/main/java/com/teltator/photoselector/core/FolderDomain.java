/*
 * Builds the album list for the picker from MediaStore. getItems reads the video table when
 * selectType is 2 and the image table for any other value, and both loaders group rows by bucket
 * display name. The list starts with a synthetic all entry counting every kept row, followed by
 * one entry per bucket in the order buckets are first met while walking the cursor from its last
 * row back to its first. Each bucket's cover is the path of that first-met row.
 */
package com.teltator.photoselector.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.teltator.photoselector.R;
import com.teltator.photoselector.base.IPSDomain;
import com.teltator.photoselector.entity.PSFolderEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 the folder domain.
 */
public class FolderDomain implements IPSDomain<PSFolderEntity> {

    protected Context mContext;
    protected ContentResolver contentResolver;
    /**
     * 2 selects videos; the one-argument constructor sets 1, which loads images.
     */
    private int selectType;
    //最大录制时间
    private final static int VIDEO_MAX_DURATION = 60;

    public FolderDomain(Context cxt) {
        contentResolver = cxt.getContentResolver();
        this.mContext = cxt;
        selectType = 1;

    }

    public FolderDomain(Context cxt, int type) {
        contentResolver = cxt.getContentResolver();
        this.mContext = cxt;
        selectType = type;

    }

    /**
     Get the photo or video folders.
     @return a list of the all photo or video folders
     */
    @Override
    public List<PSFolderEntity> getItems() {
        if (selectType == 2) {
            return getVideoItems();
        }
        return getPhotoItems();
    }

    public List<PSFolderEntity> getPhotoItems() {
        List<PSFolderEntity> list = new ArrayList<>();
        Map<String, PSFolderEntity> map = new HashMap<>();

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {Media.DATA, Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                null, null, null);

        // On a fresh cursor moveToNext only tests that a row exists; the walk then jumps to the
        // last row and runs backwards. With no rows the list stays empty, without even the all
        // entry.
        if (cursor != null && cursor.moveToNext()) {

            cursor.moveToLast();
            // The all entry starts at 0 and is counted up per kept row, while a bucket entry
            // starts at 1 because it is created for its first row.
            PSFolderEntity all = new PSFolderEntity(mContext.getResources().getString(R.string.all_photos),
                    0, cursor.getString(cursor.getColumnIndex(Media.DATA)), true);
            list.add(all);

            do {
                // The size column is read through the shared _size name, which the image table
                // also has.
                int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                if (size < 10240) {
                    // Rows under 10240 bytes leave every count unchanged; continue inside do-while
                    // still evaluates moveToPrevious, so the walk goes on.
                    continue;
                }
                all.increaseSize();

                String dirName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                // Example: kept rows from Camera, Camera, Screenshots give all=3, Camera=2,
                // Screenshots=1, listed in that order.
                if (map.keySet().contains(dirName)) {
                    PSFolderEntity en = map.get(dirName);
                    en.increaseSize();
                } else {
                    PSFolderEntity entity = new PSFolderEntity(dirName,
                            1, cursor.getString(cursor.getColumnIndex(Media.DATA)), false);
                    map.put(dirName, entity);
                    list.add(entity);
                }
            } while (cursor.moveToPrevious());

        }
        // Closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }


    public List<PSFolderEntity> getVideoItems() {
        List<PSFolderEntity> list = new ArrayList<>();
        Map<String, PSFolderEntity> map = new HashMap<>();

        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {Media.DATA, Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                null, null, null);

        if (cursor != null && cursor.moveToNext()) {

            cursor.moveToLast();
            PSFolderEntity all = new PSFolderEntity(mContext.getResources().getString(R.string.all_videos),
                    0, cursor.getString(cursor.getColumnIndex(Media.DATA)), true);
            list.add(all);

            do {
                // Unlike the photo walk, every video row is counted regardless of its size.
                all.increaseSize();

                String dirName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                if (map.keySet().contains(dirName)) {
                    PSFolderEntity en = map.get(dirName);
                    en.increaseSize();
                } else {
                    PSFolderEntity entity = new PSFolderEntity(dirName,
                            1, cursor.getString(cursor.getColumnIndex(Media.DATA)), false);
                    map.put(dirName, entity);
                    list.add(entity);
                }
            } while (cursor.moveToPrevious());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
