/*
 * Holds the images, captions, target flag and share type for one share, and builds a ShareCNUtil
 * from the context at construction.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.util.ShareCNUtil;

import java.util.ArrayList;

public class ShareParams {
    private Context context;
    private ArrayList<String> imagePaths;
    private ArrayList<String> captions;
    private boolean shareToCircle;
    private int shareType;
    private ShareCNUtil shareUtil;

    public ShareParams(Context context, ArrayList<String> images, ArrayList<String> captions, boolean share2Circle, int transactionId) {
        this.context = context;
        this.imagePaths = images;
        this.captions = captions;
        this.shareToCircle = share2Circle;
        // The constructor's transactionId argument is stored here as the share type.
        this.shareType = transactionId;
        shareUtil = new ShareCNUtil(context);
    }
}
