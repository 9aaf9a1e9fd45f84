/*
 * Model of an SKU catalog: a catalog holds rooms, each room holds slots, and each slot lists
 * images, text groups, display colors and input items. The private constructors give empty strings
 * and empty lists as defaults. SkuSlot resolves named image paths by taking the first matching
 * image and prefixing local paths with the SKU's image-zip download folder. Remote paths, meaning
 * those starting with "http", pass through unchanged.
 */
package com.renvivel.perfectlib.ymk.template;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuDownloader;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class Template {

  @Gsonlizable
  public static final class TemplateItem {
    public final String attr_item_guid;
    public final String attr_name;
    public final String attr_hidden;

    private TemplateItem() {
      attr_item_guid = "";
      attr_name = "";
      attr_hidden = "";
    }
  }

  @Gsonlizable
  public static final class DisplayColor {
    public final String attr_item_guid;
    public final String attr_color_list;

    private DisplayColor() {
      attr_item_guid = "";
      attr_color_list = "";
    }
  }

  @Gsonlizable
  public static final class TemplateGroup {
    public final String attr_item_guid;
    public final String attr_subitem_guid;
    public final String attr_name;
    public final String attr_path;
    public final String attr_value;

    private TemplateGroup() {
      attr_item_guid = "";
      attr_subitem_guid = "";
      attr_name = "";
      attr_path = "";
      attr_value = "";
    }
  }

  @Gsonlizable
  public static final class SkuImage {
    public final String attr_item_guid;
    public final String attr_name;
    public final String attr_path;

    private SkuImage() {
      attr_item_guid = "";
      attr_name = "";
      attr_path = "";
    }
  }

  @Gsonlizable
  public static class SkuSlot {
    /**
     * A shared all-empty slot. Every path getter on it returns "" because its image list is empty.
     */
    public static final SkuSlot EMPTY = new SkuSlot();

    public final String attr_guid;

    public final List<Object> button;
    public final List<SkuImage> image;
    public final List<TemplateGroup> text;
    public final List<DisplayColor> display_color;
    public final List<TemplateItem> input;

    private SkuSlot() {
      attr_guid = "";

      button = Collections.emptyList();

      image = Collections.emptyList();

      text = Collections.emptyList();

      display_color = Collections.emptyList();

      input = Collections.emptyList();
    }

    /**
     * Looks up the image named "menu_popup_n".
     */
    public String getMenuPopupPath(final SkuRecord inputSku) {
      return fillFolderPathIfNotHttp(inputSku, getImagePath("menu_popup_n"));
    }

    /**
     * Prefers the "sku_thumbnail" image and falls back to the "menu" image. For example, if no
     * thumbnail exists but the menu path is "m.png", the result is the folder plus "/m.png". The
     * result is "" when neither image exists.
     */
    public String getDisplayPath(final SkuRecord inputSku) {
      String ret = getSkuThumbnailPath(inputSku);

      if (TextUtils.isEmpty(ret)) {
        ret = getMenuPath(inputSku);
      }

      return ret;
    }

    public String getSkuThumbnailPath(final SkuRecord inputSku) {
      return fillFolderPathIfNotHttp(inputSku, getImagePath("sku_thumbnail"));
    }

    public String getMenuPath(final SkuRecord inputSku) {
      return fillFolderPathIfNotHttp(inputSku, getImagePath("menu"));
    }

    /**
     * Returns the attr_path of the first image in list order whose attr_name matches, so later
     * duplicates are ignored. Any Throwable raised while filtering is logged and treated as not
     * found, which gives "".
     */
    private String getImagePath(String name) {
      try {
        final com.google.common.base.Optional result = com.google.common.collect.FluentIterable.from(image).filter(ImageNamePredicate.of(name))
            .first();
        if (result.isPresent()) {
          return ((SkuImage) result.get()).attr_path;
        }
      } catch (Throwable e) {
        Logger.log("RoomJsonParser", "[getImagePath]", e);
      }

      return "";
    }

    /**
     * An empty name yields "". A name starting with "http" (this includes "https") is returned as
     * is. Otherwise the name is joined to the IMAGE_ZIP folder from SkuDownloader.buildSkuPath, so
     * "menu.png" becomes that folder, File.separator, then "menu.png". If building the folder
     * throws, the bare relative name is returned.
     */
    private String fillFolderPathIfNotHttp(final SkuRecord inputSku, final String pathName) {
      if (TextUtils.isEmpty(pathName)) {
        return "";
      }
      if (!pathName.startsWith("http")) {
        try {
          return SkuDownloader.buildSkuPath(inputSku, SkuDownloader.DownloadType.IMAGE_ZIP) + File.separator + pathName;
        } catch (Throwable err) {
          Logger.e("RoomJsonParser", "[fillFolderPathIfNotHttp] failed, skuGuid=" + attr_guid);
          return pathName;
        }
      }
      return pathName;
    }

  }

  @Gsonlizable
  public static final class SkuRoom {
    public final List<SkuSlot> sku;

    private SkuRoom() {
      sku = Collections.emptyList();
    }
  }

  @Gsonlizable
  public static final class SkuCatalog {
    /**
     * A shared catalog with an empty version and no rooms.
     */
    public static final SkuCatalog EMPTY = new SkuCatalog();

    public final String attr_version;
    public final List<SkuRoom> skus;

    private SkuCatalog() {
      attr_version = "";
      skus = Collections.emptyList();
    }
  }
}
