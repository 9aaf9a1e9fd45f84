/*
 * Intent extra keys and album type codes; the byte codes choose the selection limits and rules in
 * AlbumListViewModel.
 */
package com.torderio.ap.vmo.ui.album;

public interface AlbumConstants {
    String IS_FROM_HOME = "from_home";
    /**
     * 相册类型,根据类型区分选择规则
     */
    String TYPE = "type";
    String IS_FROM_ARTICLE = "from_article";

    byte ALBUM_MAKE_UP = 1;

    byte ALBUM_TIMELINE_PUBLISH = 2;
    /**
     * 拼图.
     */
    byte ALBUM_PUZZLE = 3;

    byte ALBUM_HEAD_PHOTO_UPLOAD = 4;

    String TRACK_TYPE = "trackType";

    String COUNT = "count";
}
