/*
 * Process-wide selection store: a lazily created singleton holds the ordered list of picked items,
 * which the media loaders consult to mark rows as checked. Each item's index is its 1-based
 * position in the list, rewritten by updatePhotoIndex, and contain reports that index with 0
 * meaning no match. The NoUpdateIndex variants leave indexes as they were until updatePhotoIndex
 * is called.
 */
package com.teltator.photoselector.core;

import com.teltator.photoselector.entity.PSPhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class PSManager {

    private static PSManager instance;

    private List<PSPhotoEntity> photos = new ArrayList<>();

    public static PSManager getInstance() {
        if (instance == null) {
            instance = new PSManager();
        }
        return instance;
    }

    private PSManager() {

    }

    /**
     * Returns the live list, so caller edits change the shared selection.
     */
    public List<PSPhotoEntity> getPhotos() {
        return photos;
    }

    public void clearPhotos() {
        photos.clear();
    }


    /**
     * 添加图片
     */
    public void addPhoto(PSPhotoEntity entity) {
        if (entity == null) return;
        int index = contain(entity);
        if (index > 0) return;
        photos.add(entity);
        updatePhotoIndex();
    }

    public void addPhotoNoUpdateIndex(PSPhotoEntity entity) {
        if (entity == null) return;
        int index = contain(entity);
        if (index > 0) return;
        photos.add(entity);
    }


    /**
     * 移除图片
     */
    public void remove(PSPhotoEntity entity) {
        if (entity == null) return;
        for (PSPhotoEntity photoEntity : photos) {
            if (photoEntity.equals(entity)) {
                // Unchecks the object passed in, not the stored entry it equals.
                entity.setChecked(false);
                // Breaking right after the removal keeps the for-each iterator from advancing over
                // the changed list.
                photos.remove(photoEntity);
                break;
            }
        }
        updatePhotoIndex();
    }

    public void removeNoUpdateIndex(PSPhotoEntity entity) {
        if (entity == null) return;
        for (PSPhotoEntity photoEntity : photos) {
            if (photoEntity.equals(entity)) {
                entity.setChecked(false);
                photos.remove(photoEntity);
                break;
            }
        }
    }

    /**
     * 清除图片
     */
    public void clear() {
        photos.clear();
    }

    /**
     * 判断图片是否已在列表中
     *
     * @return 索引
     */
    public int contain(PSPhotoEntity entity) {
        // Indexes start at 1, so 0 signals no match, as it does for a null argument.
        if (entity == null) return 0;
        for (PSPhotoEntity photoEntity : photos) {
            if (photoEntity.equals(entity)) {
                return photoEntity.getIndex();
            }
        }
        return 0;
    }

    /**
     * 拷贝图片集合
     */
    public List<PSPhotoEntity> copyPhotos() {
        List<PSPhotoEntity> photoEntities = new ArrayList<>();
        for (PSPhotoEntity photo : photos) {
            // Builds a new list of copy() results, so the returned list can be reordered without
            // changing the selection.
            photoEntities.add(photo.copy());
        }
        return photoEntities;
    }

    /**
     * 根据列表中的更新图片的索引值
     */
    public void updatePhotoIndex() {
        for (int i = 0; i < photos.size(); i++) {
            // Example: after removing the second of three items, the remaining two are renumbered
            // 1 and 2.
            photos.get(i).setIndex(i + 1);
        }
    }

    /**
     * Appends without the duplicate check or renumbering that addPhoto performs.
     */
    public void addPhotos(List<PSPhotoEntity> phs) {
        if (photos != null && phs != null)
            photos.addAll(phs);
    }
}
