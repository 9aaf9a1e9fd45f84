package com.torderio.ap.vmo.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of the app: the public camera folder where saved and shared pictures go, copies into it,
 * the gallery, and bitmaps from files, content URIs or the network.
 */
public class FileUtils {

    /**
     * DCIM/Camera on the shared storage.
     */
    public static final File DCIM_CAMERA = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    private static Context appContext;

    public static void initFileUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Copies the file at path into DCIM_CAMERA, where other apps and the gallery can read it. type
     * 1 names the copy by the time ("IMG_&lt;ms&gt;.jpg"); any other type keeps the file's name.
     */
    public static File copyFileFromFile(String path, int type) throws IOException {
        File source = new File(getLocalPath(path));
        if (!source.exists()) {
            return null;
        }
        if (!DCIM_CAMERA.exists()) {
            DCIM_CAMERA.mkdirs();
        }
        String name = type == 1 ? "IMG_" + System.currentTimeMillis() + ".jpg" : source.getName();
        File target = new File(DCIM_CAMERA, name);
        if (target.getCanonicalFile().equals(source.getCanonicalFile())) {
            return target;
        }
        InputStream in = new FileInputStream(source);
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }

    /**
     * Adds the picture at path to the gallery. False when the file is missing or the media store
     * refuses it.
     */
    public static boolean saveImage(Context context, String path) {
        File file = new File(getLocalPath(path));
        if (!file.exists()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * The file system path of a path or a file:// URI.
     */
    public static String getLocalPath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /**
     * Decodes a picture from an http(s) address or a local path; null when it cannot be read. A
     * network address is fetched on the calling thread.
     */
    public static Bitmap getLocalOrNetBitmap(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return BitmapFactory.decodeFile(getLocalPath(url));
    }

    public static boolean isFileExist(Context context, String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Decodes the picture behind a content or android.resource URI; null when it cannot be read.
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns its path; "" when there
     * is no bitmap or it cannot be written.
     */
    public static String bitmap2File(Bitmap bitmap) {
        if (bitmap == null || appContext == null) {
            return "";
        }
        File file = new File(appContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
