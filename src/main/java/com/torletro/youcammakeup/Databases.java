/*
 * Central access to media store URIs, accepted image extensions, the lower-cased external cache
 * path and lazily created singleton file and thumbnail DAOs. Static initialization calls
 * AppContext.getInstance, so this class must not be loaded before AppContext.init has run.
 */
package com.torletro.youcammakeup;

import android.net.Uri;
import android.provider.MediaStore;

import com.torletro.youcammakeup.database.FileDao;
import com.torletro.youcammakeup.database.ThumbnailDao;

import java.util.Locale;

public class Databases {
    public static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri THUMBNAILS_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    public static final String ONE = String.valueOf(1);
    public static final String[] IMAGE_EXTENSIONS = new String[]{".jpg", ".jpeg", ".png"};
    public static String[] CACHE_DIRS;

    private static FileDao mainDatabase;
    private static ThumbnailDao secondDatabase;

    static {
        // Lower-cases the path with the default locale. If there is no external cache directory,
        // CACHE_DIRS becomes an empty array rather than null.
        if (AppContext.getInstance().getExternalCacheDir() != null &&
                AppContext.getInstance().getExternalCacheDir().getPath() != null && Locale.getDefault() != null) {
            CACHE_DIRS = new String[]{AppContext.getInstance().getExternalCacheDir().getPath()
                    .toLowerCase(Locale.getDefault())};
        } else {
            CACHE_DIRS = new String[]{};
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one FileDao; getSecondDatabase does
     * the same for ThumbnailDao.
     */
    public static synchronized FileDao getMainDatabase() {
        if (mainDatabase == null) {
            mainDatabase = new FileDao();
        }
        return mainDatabase;
    }

    public static synchronized ThumbnailDao getSecondDatabase() {
        if (secondDatabase == null) {
            secondDatabase = new ThumbnailDao();
        }
        return secondDatabase;
    }
}
