/*
 * Launches Android share intents. shareBySystem sends a ShareSystemModel by type either to an
 * image share, which first inserts the picture into the MediaStore to get a content uri, or to a
 * text share whose link gets the seller's encoded eCardKey. Two more helpers send plain text to a
 * single named app package.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.ShareSystemModel;
import com.torderio.ap.vmo.model.login.LoginResponse;

import java.io.FileNotFoundException;

public class ShareUtil {



    /**
     * Null models are ignored; type 2 shares an image, type 3 shares text, and type 1 or any other
     * type starts nothing.
     */
    public static void shareBySystem(Context context, ShareSystemModel shareSystemModel) {
        if (shareSystemModel == null) {
            return;
        }

        if (shareSystemModel.shareType == 2) {
            shareInImage(context, shareSystemModel);
        } else if (shareSystemModel.shareType == 1) {
            // type 1 is not shared through the system chooser
        } else if (shareSystemModel.shareType == 3) {
            shareInText(context, shareSystemModel);
        }

    }

    private static void shareInText(Context context, ShareSystemModel shareSystemModel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_TEXT carries the content followed by the URL with the eCardKey appended.
        intent.putExtra(Intent.EXTRA_TEXT, shareSystemModel.content + " " + ShareUtil.getECardKey(shareSystemModel.url));
        context.startActivity(Intent.createChooser(intent, shareSystemModel.title));
    }

    /**
     * Appends eCardKey only when a login response with a profile exists, with & if the url already
     * has a query and ? otherwise. Example: a link ending in ?lookShareId=42 gains &eCardKey= and
     * the encoded id; without a login the url returns unchanged.
     */
    public static String getECardKey(String url) {
        LoginResponse mLoginResponse = MainApplication.getInstance().getLoginResponse();
        if (null != mLoginResponse && null != mLoginResponse.getBcProfile()) {
            String ecardKey = mLoginResponse.getBcProfile().getDirectSellerID();
            ecardKey = EncodeUtils.encode(ecardKey);

            if (!url.contains("?")) {
                url += "?eCardKey=" + ecardKey;
            } else {
                url += "&eCardKey=" + ecardKey;
            }
        }
        return url;
    }

    /**
     * The chooser starts only when the MediaStore insert yields a non-empty uri string, and the
     * content goes in both sms_body and EXTRA_TEXT.
     */
    private static void shareInImage(Context context, ShareSystemModel shareSystemModel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String path = shareSystemModel.image;

        String url = ShareUtil.insertImageToSystem(context, path);
        if (url == null || url.isEmpty()) {
            return;
        }
        intent.setType("image/*");
        intent.putExtra("sms_body", shareSystemModel.content);
        intent.putExtra(Intent.EXTRA_TEXT, shareSystemModel.content);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, shareSystemModel.title));
    }

    /**
     * Returns an empty string when the file is missing and passes on a null from insertImage;
     * shareInImage treats both as failure.
     */
    private static String insertImageToSystem(Context context, String path) {
        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "", "你对图片的描述");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * setPackage limits the intent to that one package, and FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void sendWhatsApp(Context context, String appName, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "Choose WhatsApp"));
    }

    public static void sendLine(Context context, String appName, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setPackage("jp.naver.line.android");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "Choose WhatsApp"));
    }


}
