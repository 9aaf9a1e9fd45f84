package com.teltator.photoselector.util;

import com.teltator.photoselector.entity.PSPhotoEntity;

/**
 * Told when RotateImageTask has rotated or scaled a photo; the entity's path names the result.
 */
public interface RotateImageListener {

    void rotateImageFinished(PSPhotoEntity entity);
}
