/*
 * Provides helpers for the album screen: a fixed VMO folder entry, a temporary camera file with
 * its Uri, and per-type selection rules. makePhotoTakenFileUri creates the file that
 * getPhotoTakenFilePath later reports. That path is returned only while the file still exists on
 * disk.
 */
package com.torderio.ap.vmo.ui.album;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.torderio.ap.vmo.R;
import com.teltator.photoselector.entity.PSFolderEntity;
import com.teltator.photoselector.util.FileUtils;
import com.teltator.photoselector.util.SystemUtils;

import java.io.File;
import java.io.IOException;

public class AlbumListViewModel {

    private Context context;
    private File mCameraFile;

    public AlbumListViewModel(Context context) {
        this.context = context;
    }

    public PSFolderEntity getVMOAlbumEntity() {
        return new PSFolderEntity(context.getResources().getString(R.string.albums_vmo), 6, true, R.mipmap.vmo3);
    }

    public String getPhotoTakenFilePath() {
        if (mCameraFile != null && mCameraFile.exists()) {
            return mCameraFile.getPath();
        } else {
            return null;
        }
    }

    /**
     * If the temporary file cannot be created, this clears mCameraFile and returns null. From
     * Android N on, the plain file Uri is replaced by a FileProvider content Uri whose authority
     * is the application id plus ".FileProvider".
     */
    public Uri makePhotoTakenFileUri() {
        try {
            mCameraFile = FileUtils.createTmpFile(context);
        } catch (IOException e) {
            e.printStackTrace();
            mCameraFile = null;
            return null;
        }

        Uri mayUri = Uri.fromFile(mCameraFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mayUri = FileProvider.getUriForFile(context, SystemUtils.getApplicationId() + ".FileProvider", mCameraFile);
        }
        return mayUri;
    }

    /**
     * For example, timeline publish (2) allows 6 photos and puzzle (3) allows 2; make-up, head
     * photo and any unknown type allow 1.
     */
    public int getMaxSelectedNumber(byte type) {
        if (type == AlbumConstants.ALBUM_MAKE_UP) {
            return 1;
        } else if (type == AlbumConstants.ALBUM_TIMELINE_PUBLISH) {
            return 6;
        } else if (type == AlbumConstants.ALBUM_HEAD_PHOTO_UPLOAD) {
            return 1;
        } else if (type == AlbumConstants.ALBUM_PUZZLE) {
            return 2;
        }
        return 1;
    }

    /**
     * Only timeline publish maps to the head-photo-upload code; every other type maps to the
     * make-up code.
     */
    public byte getPicSelectTypeByType(byte type) {
        if (type == AlbumConstants.ALBUM_TIMELINE_PUBLISH) {
            return AlbumConstants.ALBUM_HEAD_PHOTO_UPLOAD;
        }
        return AlbumConstants.ALBUM_MAKE_UP;
    }

    public boolean isShowVMOAlbumByType(byte type) {
        return type == AlbumConstants.ALBUM_MAKE_UP;
    }
}
