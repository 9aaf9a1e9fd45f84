/*
 * Loads the picker's grid items from MediaStore, for one bucket or for all of them, turning each
 * kept row into a PSPhotoEntity. selectType picks images (1), videos (2) or both merged (4); any
 * other value makes getItems return null. Each query sorts by date added ascending and the loop
 * walks from the last row back, so single-type lists come out newest first. Items already held in
 * PSManager are marked checked with their selection index so the grid reflects the current
 * selection.
 */
package com.teltator.photoselector.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;

import com.teltator.photoselector.R;
import com.teltator.photoselector.base.IPSDomain;
import com.teltator.photoselector.entity.PSPhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Use {@link ContentResolver} to get the photos by the folder name from the MediaStore.
 */
public class PhotoDomain implements IPSDomain<PSPhotoEntity> {
    private ContentResolver contentResolver;
    private int selectType;
    private Context context;
    //最大录制时间
    private final static int VIDEO_MAX_DURATION = 60;

    public PhotoDomain(Context cxt) {
        this.context = cxt;
        contentResolver = cxt.getContentResolver();
        selectType = 1;
    }

    public PhotoDomain(Context cxt, int type) {
        this.context = cxt;
        contentResolver = cxt.getContentResolver();
        selectType = type;
    }

    @Override
    public List<PSPhotoEntity> getItems() {
        // Passes an empty folder name, which means no bucket filter.
        if (selectType == 2) {
            return getVideoItems("");
        } else if (selectType == 1) {
            return getPhotoItems("");
        } else if (selectType == 4) {
            return getAllItems("");
        }
        return null;
    }


    public List<PSPhotoEntity> getItems(String folderName) {
        if (selectType == 2) {
            return getVideoItems(folderName);
        } else if (selectType == 1) {
            return getPhotoItems(folderName);
        } else if (selectType == 4) {
            return getAllItems(folderName);
        }
        return null;
    }

    /**
     * 获得照片
     *
     * @param folderName 文件夹名
     */
    public List<PSPhotoEntity> getPhotoItems(String folderName) {
        List<PSPhotoEntity> list = new ArrayList<>();
        Cursor cursor;
        // An empty name or the localized all photos label loads every image; any other value
        // filters on the bucket display name.
        if (TextUtils.isEmpty(folderName)
                || folderName.equals(context.getResources().getString(R.string.all_photos))) {
            cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{Media.DATA, Media.DATE_ADDED, Images.Media.SIZE,
                            Images.Media.HEIGHT, Images.Media.WIDTH, Media.DATE_ADDED},
                    null, null, Media.DATE_ADDED);

        } else {
            cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{Images.Media.BUCKET_DISPLAY_NAME,
                            Media.DATA, Media.DATE_ADDED, Images.Media.SIZE,
                            Images.Media.HEIGHT, Images.Media.WIDTH, Media.DATE_ADDED},
                    Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{folderName}
                    , Media.DATE_ADDED);
        }


        if (cursor != null && cursor.moveToNext()) {
            // moveToNext only confirmed that a row exists; the walk starts from the newest row.
            cursor.moveToLast();

            do {
                PSPhotoEntity en = new PSPhotoEntity();
                en.setPhotoType(1);
                en.setPath(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                en.setType(1);
                en.setAddDate(cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED)));

                final File file = new File(en.getPath());
                // Rows whose file is missing or empty are skipped, so the list can be shorter than
                // the cursor.
                if (file.exists() && file.length() > 0) {
                    list.add(en);
                    // Restores checked state from the shared selection so checks survive reloading
                    // a folder.
                    int index = PSManager.getInstance().contain(en);
                    if (index > 0) {
                        en.setChecked(true);
                        en.setIndex(index);
                    }
                }
            } while (cursor.moveToPrevious());
            cursor.close();
        } else {
            if (cursor != null) {
                // An empty cursor is logged with its row count before being closed.
                Log.e("Cursor", "" + cursor.getCount());
                cursor.close();
            }
        }


        return list;
    }

    /**
     * 获得视频
     *
     * @param folderName 文件夹名
     */
    public List<PSPhotoEntity> getVideoItems(String folderName) {
        List<PSPhotoEntity> list = new ArrayList<>();

        Cursor cursor;
        // An empty name, or the localized "all photos" label, skips the bucket filter; the
        // "all videos" label is treated as an ordinary bucket name here.
        if (TextUtils.isEmpty(folderName)
                || folderName.equals(context.getResources().getString(R.string.all_photos))) {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{Media.DATA, Media.DATE_ADDED,
                            Video.Media.SIZE, Video.Media.DURATION, Media.DATE_ADDED},
                    null, null, Media.DATE_ADDED);
        } else {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{Video.Media.BUCKET_DISPLAY_NAME,
                            Media.DATA, Media.DATE_ADDED, Video.Media.SIZE, Video.Media.DURATION, Media.DATE_ADDED},
                    Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{folderName}, Media.DATE_ADDED);
        }
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToLast();

            do {
                PSPhotoEntity en = new PSPhotoEntity();
                en.setPhotoType(2);
                en.setPath(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                en.setType(2);
                final File file = new File(en.getPath());
                // Only existence is tested here; zero-length video files are kept, unlike photos.
                if (file.exists()) {
                    // The cast applies to the millisecond value before the division, so 65432 ms
                    // becomes 65 seconds, rounded down.
                    en.setDuration((int) cursor.getLong(cursor.getColumnIndex(Video.Media.DURATION)) / 1000);
                    en.setAddDate(cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED)));
                    en.setSize(cursor.getLong(cursor.getColumnIndex(Video.Media.SIZE)));
                    list.add(en);
                    int index = PSManager.getInstance().contain(en);
                    if (index > 0) {
                        en.setChecked(true);
                        en.setIndex(index);
                    }
                }
            } while (cursor.moveToPrevious());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 获取图片和视频
     *
     * @param folderName 文件夹名
     */
    public List<PSPhotoEntity> getAllItems(String folderName) {

        List<PSPhotoEntity> list = new ArrayList<>();
        // Each loader marks checked items on its own, so selection state is set before the two
        // lists are merged.
        List<PSPhotoEntity> photoList = getPhotoItems(folderName);
        List<PSPhotoEntity> videoList = getVideoItems(folderName);
        // Videos go in first; Collections.sort is stable, so when dates tie a video stays ahead of
        // a photo.
        list.addAll(videoList);
        list.addAll(photoList);
        Collections.sort(list, new Comparator<PSPhotoEntity>() {
            @Override
            public int compare(PSPhotoEntity o1, PSPhotoEntity o2) {
                if (o1 == null && o2 == null) return 0;
                // Null entries sort ahead of any item.
                if (o1 == null) return -1;
                if (o2 == null) return 1;

                // Arguments are swapped to sort newest first: items dated 200 and 150 come out
                // with the 200 one ahead.
                return Long.compare(o2.getAddDate(), o1.getAddDate());
            }
        });
        return list;
    }
}
