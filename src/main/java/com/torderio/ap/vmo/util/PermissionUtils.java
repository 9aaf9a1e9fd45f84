package com.torderio.ap.vmo.util;

/**
 * Description：授权工具类
 */
public class PermissionUtils {
}
