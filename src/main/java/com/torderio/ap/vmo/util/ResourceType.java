package com.torderio.ap.vmo.util;

/**
 * <li>类别 工具类
 * <li>描述 资源类型
 */
public class ResourceType {
    /**
     * 图片
     */
    public static final String IMAGE = "IMAGE";
    /**
     * 视频
     */
    public static final String VIDEO = "VIDEO";
}
