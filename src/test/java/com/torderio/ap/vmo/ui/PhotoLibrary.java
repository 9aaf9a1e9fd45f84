/*
 * Supplies photos to the code under test: install writes JPEG files into a folder and registers a
 * ContentProvider under the MediaStore authority. The static PHOTOS list links the two. install
 * fills it, and each query builds its rows from it at the time of the call, so install must run
 * before the app queries. Only the external images URI gets rows, one per file in list order, with
 * the columns the query's projection asks for.
 */
package com.torderio.ap.vmo.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The phone's photos as the album and the photo picker find them: JPEG files in a folder, listed
 * by the host's media provider (the MediaStore image table, one "Camera" bucket, oldest first).
 */
public final class PhotoLibrary {

    /**
     * Cleared and refilled by every install and read by every query.
     */
    static final List<File> PHOTOS = new ArrayList<>();

    private PhotoLibrary() {
    }

    /**
     * Writes count photos of 240 x 320 (noisy, so each file is well over the album's 10 KB
     * minimum) into dir and registers the media provider. Returns them oldest first.
     */
    public static List<File> install(File dir, int count) throws IOException {
        PHOTOS.clear();
        // The fixed seed makes each run write the same pixels; random colours keep the JPEGs from
        // compressing small.
        Random random = new Random(16);
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Each pixel is fully opaque, with a random 24-bit colour.
                    bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
                }
            }
            // The files are IMG_0.jpg, IMG_1.jpg and so on in dir; a file already there with that
            // name is overwritten.
            File file = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PHOTOS.add(file);
        }
        // With the provider registered under MediaStore.AUTHORITY, resolver queries for MediaStore
        // URIs reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A copy is returned, so the caller cannot change the list that the provider reads.
        return new ArrayList<>(PHOTOS);
    }

    /** The MediaStore image table with the columns a query asks for. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the projection. Any URI other than the external
            // images one gets an empty cursor; the selection and the sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            for (int n = 0; n < PHOTOS.size(); n++) {
                File file = PHOTOS.get(n);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.MediaColumns.DATA:
                            row[i] = file.getPath();
                            break;
                        case MediaStore.MediaColumns.SIZE:
                            // The file's real length is given, so a size check applies to the JPEG
                            // as it was written.
                            row[i] = file.length();
                            break;
                        case MediaStore.MediaColumns.DATE_ADDED:
                            // The date rises with the position in the list, so the first photo is
                            // the oldest: the third photo, for example, gets 1002.
                            row[i] = 1000L + n;
                            break;
                        case MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME:
                            row[i] = "Camera";
                            break;
                        case MediaStore.MediaColumns.WIDTH:
                            row[i] = 240;
                            break;
                        case MediaStore.MediaColumns.HEIGHT:
                            row[i] = 320;
                            break;
                        // Columns that are not handled above are returned as null.
                        default:
                            row[i] = null;
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries: getType and insert return null, and delete and
            // update report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
