/*
 * Sends share content to WeChat (chat or timeline) and QQ (friend or Qzone), either as a link card
 * with title, description and thumbnail, or as an image. For image shares, share() first composes
 * one or two local photos with a QR code and caption into a new bitmap. It saves that bitmap as a
 * JPEG on external storage, puts its path in model.imageAfter, then dispatches on model.shareType.
 * WeChat requests are built in background AsyncTasks and sent through the application's IWXAPI. QQ
 * requests use the application's Tencent instance, with image shares staged by DownloadTask. Each
 * constructor rewrites the static qrCodeUrl that the static compositors read.
 */
package com.torderio.ap.vmo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.ui.collage.utils.ImageUtils;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.photoselector.util.ImageUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * makeup share util
 */
@NBSInstrumented
public class ShareCNUtil {

    /**
     * The %s receives the platform name in the constructor; the result is kept per instance as
     * makeUpShareUrl.
     */
    private static final String shareUrl = "https://h5.%s.share-site.example/pages/look/index.html?lookShareId=";
    /**
     * Template for the link encoded into generated QR codes: the constructor fills %s with the
     * host prefix, and saveOnePic and saveTwoPic append model.shareId.
     */
    private static final String downLoadApkUrl = "https://%s.app-download.example/share?lookShareId=";
    /**
     * Fallback picture for QQ link shares when model.imageAfter is blank.
     */
    private static final String ICON_URL = "https://static-resources.example/temp/icon.png";

    /**
     * Cast to Activity for QQ shares and permission requests, so those paths need an Activity
     * context.
     */
    protected Context mContext;

    public static String qrCodeUrl;

    private static final int UNIT = 2;

    /**
     * Like handler, this binds to the Looper of the constructing thread, so instances must be
     * created on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler();

    protected Tencent tencent;

    private ProgressLoadingDialog progressLoadingDialog;

    protected ToastPresenter toastPresenter;

    /**
     * Message code that handler answers by dismissing progressLoadingDialog; a what of 1 instead
     * carries a ShareModel to shareImage.
     */
    public static final int DIALOG_DISMISS = 273;

    public final String makeUpShareUrl;

    public ShareCNUtil(Context context) {
        this.mContext = context;
        progressLoadingDialog = new ProgressLoadingDialog(context);
        toastPresenter = new ToastPresenter(context);

        String platform = PreferencesUtil.getStringFromPreferences("PLATFORM");
        // Unset until a platform is chosen: "prod", as ApiConfig takes it.
        if (StringUtils.isBlank(platform)) {
            platform = "prod";
        }
        // Example: a stored platform of "test" puts test into both hosts. A blank or "prod" value
        // gives prod in the share URL but the www prefix in qrCodeUrl.
        makeUpShareUrl = String.format(shareUrl, platform);

        // the production platform uses the "www" sub-domain
        qrCodeUrl = String.format(downLoadApkUrl,
                platform.equals("prod") ? "www" : platform);
    }

    /**
     * A null model is ignored. Image shares for types 1 and 2 stop unless WeChat is installed;
     * every other type goes to shareImageInit, whose dispatcher ignores values outside 1 to 4.
     * Link shares handle 1 to 4 and do nothing for other values.
     */
    public void share(final ShareModel model) {
        if (model != null) {
            if (model.isShareImage) {
                if (model.shareType == 1 || model.shareType == 2) {
                    if (isWXAppInstalledAndSupported(mContext, MainApplication.getInstance().getWxApi())) {
                        shareImageInit(model);
                    }
                } else {
                    shareImageInit(model);
                }
            } else {
                Log.e("makeUpShareUrl", model.url);
                // Mutates the caller's model: sharing the same model twice appends the suffix
                // twice, e.g. ...?id=7 becomes ...?id=7&lang=chs&lang=chs.
                model.url = model.url + "&lang=chs";

                // 1 and 2 go to WeChat chat and timeline, 3 and 4 to QQ friend and Qzone.
                switch (model.shareType) {
                    case 1:
                        if (isWXAppInstalledAndSupported(mContext, MainApplication.getInstance().getWxApi())) {
                            wechatArticleShare(true, model);
                        }
                        break;
                    case 2:
                        if (isWXAppInstalledAndSupported(mContext, MainApplication.getInstance().getWxApi())) {
                            wechatArticleShare(false, model);
                        }
                        break;
                    case 3:
                        shareArticle2QQ(true, model);
                        break;
                    case 4:
                        shareArticle2QQ(false, model);
                        break;
                }
            }
        }
    }

    /**
     * Runs on the constructing thread's Looper. A what of 1 requires msg.obj to be a ShareModel,
     * else the cast throws ClassCastException.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DIALOG_DISMISS) {
                progressLoadingDialog.dismiss();
            } else if (msg.what == 1) {
                ShareModel shareModel = (ShareModel) msg.obj;
                shareImage(shareModel);
            }
        }
    };

    /**
     * 1. 将图片和二维码按照固定比例合成到一张图里面
     * 2. 将合成的图片保存到本地
     *
     * @param model 分享model
     */
    private void shareImageInit(final ShareModel model) {
        // Composition runs synchronously on the calling thread, decoding images and writing a file
        // before any share begins.
        try {
            File file = saveShareQrCodeBitmap(mContext, model);
            if (null != file) {
                // Replaces the source path with the composed JPEG; when composition returns null,
                // imageAfter keeps its original value and that image is shared instead.
                model.imageAfter = file.getAbsolutePath();
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } finally {
            // In finally so the share still goes out with whatever imageAfter holds, even after a
            // failed composition.
            shareImage(model);
        }
    }

    /**
     * 分享最终保存到本地的图
     *
     * @param model 分享model
     */
    protected void shareImage(ShareModel model) {
        // Reads only model.shareType and model.imageAfter, so it must run after shareImageInit has
        // stored the composed path.
        switch (model.shareType) {
            case 1:
                if (isWXAppInstalledAndSupported(mContext, MainApplication.getInstance().getWxApi())) {
                    shareWechatImage(true, model.imageAfter);
                }
                break;
            case 2:
                if (isWXAppInstalledAndSupported(mContext, MainApplication.getInstance().getWxApi())) {
                    shareWechatImage(false, model.imageAfter);
                }
                break;
            case 3:
                sharePic2QQ(true, model.imageAfter);
                break;
            case 4:
                sharePic2QQ(false, model.imageAfter);
                break;
        }
    }

    /**
     * 将下载链接复制到剪贴板
     *
     * @param activity activity
     */
    private void clipBoardManger(Context activity) {
        // Formats the share text resource with a fixed download link and replaces the current
        // clipboard content with it.
        String content = activity.getResources()
                .getString(R.string.make_up_share_content, "https://www.app-download.example/share");
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    /**
     * 分享本地图片到微信
     *
     * @param isSharedWeChatFriend 是否为微信好友
     * @param imagePath            本地图片路径
     */
    @SuppressLint("StaticFieldLeak")
    private void shareWechatImage(final boolean isSharedWeChatFriend, final String imagePath) {

        // All work, including image decoding and the send, runs in doInBackground; any exception
        // is only logged and reported to the crash reporter, so the user sees no error.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // May be null; the share still proceeds with the original path and a
                    // launcher-icon thumbnail.
                    Bitmap bitmap = FileUtils.getLocalOrNetBitmap(imagePath);
                    String filePath = "";
                    File file = new File(imagePath);
                    if (!TextUtils.isEmpty(imagePath) && file.exists()) {
                        // Recompresses only when the file is at least 10 MiB. For example,
                        // 12,000,000 bytes / 1024 = 11718 >= 10240, so a smaller copy is written;
                        // 5,000,000 bytes gives 4882 and the original path is sent.
                        if (file.length() / 1024 >= 1024 * 10 && bitmap != null) {
                            Bitmap newImage =
                                    ImageUtils.compressImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), 10240);
                            // Writes the recompressed image under a millisecond-timestamp name and
                            // keeps its path for the request.
                            filePath = ImageUtil.bitmap2File(mContext, newImage, System.currentTimeMillis() + "");
                        }
                    }

                    WXImageObject imageObj = new WXImageObject();
                    // An empty filePath means no recompression took place, so the original file is
                    // referenced.
                    imageObj.setImagePath(TextUtils.isEmpty(filePath) ? imagePath : filePath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObj;

                    if (null != bitmap) {
                        // Thumbnail is bounded to 200 by 200 with a limit of 32 passed to
                        // compressImage, independent of the full image sent by path.
                        Bitmap thumbBitmap = ImageUtils.compressImage(bitmap, 200, 200, 32);
                        msg.thumbData = ImageUtils.bmpToByteArray(thumbBitmap, true);

                    } else {
                        msg.thumbData = ImageUtils.bmpToByteArray(
                                NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                                true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // Friend shares go to WXSceneSession (a chat); otherwise the timeline.
                    req.scene = !isSharedWeChatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                    MainApplication.getInstance().getWxApi().sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(null, null);
    }

    /**
     * 分享图片到QQ
     *
     * @param isShareQQ 是否为QQ好友
     * @param imagePath 本地图片路径
     */
    private void sharePic2QQ(final boolean isShareQQ, String imagePath) {
        DownloadTask task = new DownloadTask();
        task.setImageUrl(imagePath);
        task.setQQ(isShareQQ);
        task.execute(null, null);
    }

    /**
     * 分享代码抽取
     */
    protected void share2QQ(Bundle bundle, final boolean isShareQQFriend) {
        // mContext must be an Activity here or the casts throw. Both listeners are empty, so
        // success, error and cancel are all ignored.
        tencent = MainApplication.getInstance().getTencent(mContext);
        if (isShareQQFriend) {
            tencent.shareToQQ((Activity) mContext, bundle, new IUiListener() {

                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onComplete(Object arg0) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            tencent.shareToQzone((Activity) mContext, bundle, new IUiListener() {

                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onComplete(Object arg0) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 分享推荐产品给QQ好友或者空间
     *
     * @param isShareQQFriend 是否为QQ好友
     */
    private void shareH5Page2QQ(final boolean isShareQQFriend, ShareModel shareModel) {
        // Link card for a product: the title is the recommendation string followed by productName,
        // and targetUrl is model.url passed through ShareUtil.getECardKey.
        tencent = MainApplication.getInstance().getTencent(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", ShareUtil.getECardKey(shareModel.url));
        bundle.putString("title", mContext.getResources().getString(R.string.recommendation_share_qq)
                + shareModel.productName);
        if (isShareQQFriend) {
            // QQ friend shares take imageUrl as a single String; the Qzone branch below passes it
            // as an ArrayList under the same key.
            bundle.putInt("req_type", 1);
            // 设置分享的图片的URL
            bundle.putString("imageUrl", shareModel.productPic);
            bundle.putString("summary", "   ");
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(shareModel.productPic);
            bundle.putStringArrayList("imageUrl", list);
            bundle.putInt("req_type", 1);
        }
        share2QQ(bundle, isShareQQFriend);
    }

    /**
     * 分享文章给QQ好友或者空间
     *
     * @param isShareQQFriend 是否为QQ好友
     */
    private void shareArticle2QQ(final boolean isShareQQFriend, ShareModel shareModel) {
        tencent = MainApplication.getInstance().getTencent(mContext);
        Bundle bundle = new Bundle();

        String aTitle = shareModel.title;
        // Title is capped at 512 bytes and description at 1000, as counted by
        // StringUtils.getByteSize: a 600-byte title is cut to 512, while exactly 512 is kept. If
        // truncation throws UnsupportedEncodingException, the untruncated text is sent.
        int byteSize = StringUtils.getByteSize(aTitle);
        if (byteSize > 512) {
            try {
                aTitle = StringUtils.substring(aTitle, 512);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String aDesc = shareModel.description;
        int descSize = StringUtils.getByteSize(aDesc);
        if (descSize > 1000) {
            try {
                aDesc = StringUtils.substring(aDesc, 1000);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        bundle.putString("title", aTitle);
        bundle.putString("summary", aDesc);
        bundle.putString("targetUrl", ShareUtil.getECardKey(shareModel.url));

        // Both branches fall back to ICON_URL when imageAfter is blank; only the value type
        // differs, String for a friend and ArrayList for Qzone.
        if (isShareQQFriend) {
            if (StringUtils.isNotBlank(shareModel.imageAfter)) {
                bundle.putString("imageUrl", shareModel.imageAfter);
            } else {
                bundle.putString("imageUrl", ICON_URL);
            }

            bundle.putInt("req_type", 1);
        } else {
            ArrayList<String> imageLIst = new ArrayList<>();
            if (StringUtils.isBlank(shareModel.imageAfter)) {
                imageLIst.add(ICON_URL);
            } else {
                imageLIst.add(shareModel.imageAfter);
            }
            bundle.putStringArrayList("imageUrl", imageLIst);
            bundle.putInt("req_type", 1);
        }
        share2QQ(bundle, isShareQQFriend);
    }

    /**
     * 分享文章到微信朋友
     *
     * @param isSharedWeChatFriend 是否为微信好友
     */
    private void wechatArticleShare(final boolean isSharedWeChatFriend, final ShareModel shareModel) {
        // Builds a link card in the background with the same 512-byte title and 1000-byte
        // description caps as shareArticle2QQ; the URL is passed through ShareUtil.getECardKey.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = ShareUtil.getECardKey(shareModel.url);
                WXMediaMessage msg = new WXMediaMessage(webpage);
                String aTitle = shareModel.title;
                int byteSize = StringUtils.getByteSize(aTitle);
                if (byteSize > 512) {
                    try {
                        aTitle = StringUtils.substring(aTitle, 512);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                msg.title = aTitle;

                String aDesc = shareModel.description;
                int descSize = StringUtils.getByteSize(aDesc);
                if (descSize > 1000) {
                    try {
                        aDesc = StringUtils.substring(aDesc, 1000);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                msg.description = aDesc;
                // imageAfter may name a local file or a network image; it supplies a thumbnail
                // bounded to 100 by 100, with the launcher icon when it cannot be loaded.
                Bitmap bitmap = FileUtils.getLocalOrNetBitmap(shareModel.imageAfter);
                if (null != bitmap) {
                    Bitmap thumbBitmap = ImageUtils.compressImage(bitmap, 100, 100, 32);
                    msg.thumbData = ImageUtils.bmpToByteArray(thumbBitmap, true);
                } else {
                    msg.thumbData = ImageUtils.bmpToByteArray(
                            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                            true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = !isSharedWeChatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                MainApplication.getInstance().getWxApi().sendReq(req);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        }.execute(null, null);

    }

    /**
     * 1. 将图片和二维码按照固定比例合成到一张图里面
     * 2. 将合成的图片保存到本地
     *
     * @param model 分享model
     */

    private File saveShareQrCodeBitmap(final Context activity, final ShareModel model) {
        // Picks the layout from which paths are set. Both imageBefore and imageAfter give the
        // side-by-side saveTwoPic, and only imageAfter gives saveOnePic. A null imageAfter yields
        // null, so nothing is composed.
        if (null == model) {
            return null;
        }

        String imagePath1 = model.imageBefore;
        String imagePath2 = model.imageAfter;
        if (null != imagePath1 && null != imagePath2) {
            return saveTwoPic(activity, model);
        } else if (null == imagePath1 && null != imagePath2) {
            return saveOnePic(activity, model);

        }
        return null;
    }

    /**
     * Stacks imageAfter over a footer holding a QR code and caption, at the image's own
     * resolution. Example for a 1080x1440 image: the QR side is 1080 / 6 = 180, and the canvas is
     * 1080 by 1440 + 180 + 60 = 1680.
     */
    public static File saveOnePic(Context activity, ShareModel model) {
        String mUrl = model.imageAfter; //图片
        ScreenUtils.getScreenWidth(activity);

        Bitmap bitmap = decodeUrlAsBitmap(activity, mUrl);
        if (null != bitmap) {
            // Copied to a mutable ARGB_8888 bitmap; a decode failure ends composition with null.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            return null;
        }

        int qrMaxHeight = bitmap.getWidth() / 6;

        Bitmap qrBitmap;
        // Types other than 1 and 2 get a QR code generated from qrCodeUrl plus shareId; the WeChat
        // types use the bundled R.mipmap.qrcode image.
        if ((model.shareType != 1) && model.shareType != 2) {
            qrBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl + model.shareId, qrMaxHeight);
        } else {
            qrBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.mipmap.qrcode);
        }
        if (null != bitmap) {
            float bmWidth = bitmap.getWidth();
            float bmHeight = bitmap.getHeight();

            // Uniform factor that resizes either QR source to qrMaxHeight wide; e.g. a 360-pixel
            // source with qrMaxHeight 180 gives 0.5.
            float qrScaleRate = (qrMaxHeight) / (float) qrBitmap.getWidth();

            int shareHeight = (int) (bmHeight + qrMaxHeight + 60);
            int shareWidth = (int) bmWidth;

            // RGB_565 has no alpha, so the white erase below is the visible background of the
            // footer.
            Bitmap shareBitmap = Bitmap.createBitmap(shareWidth, shareHeight, Bitmap.Config.RGB_565);
            if (shareBitmap != null) {

                shareBitmap.eraseColor(activity.getResources().getColor(R.color.white));
                Canvas canvas = new Canvas(shareBitmap);
                Matrix matrixBitmap = new Matrix();
                matrixBitmap.setScale(1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, shareWidth, (int) (bmHeight), matrixBitmap, true);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());

                Paint paint2 = new Paint();
                // Caption size follows the QR side: 180 * 4 / 19 = 37 in integer arithmetic.
                int textTitle = qrMaxHeight * 4 / 19;
                paint2.setTextSize(textTitle);
                paint2.setColor(activity.getResources().getColor(R.color.color_444444));
                paint2.setAntiAlias(true);
                paint2.setFakeBoldText(true);
                String shareContent = activity.getResources().getString(R.string.qrcode_share_title);//分享的文字
                // Caption width is estimated as 13 glyphs of the text size rather than measured:
                // 37 * 13 = 481.
                float textWidth = textTitle * 13;//文字长度
                // Centers the QR, a 30 px gap and the caption in the width: (1080 - 180 - 30 -
                // 481) / 2 = 194.5, truncated to 194.
                int qrcodeX1 = (int) ((bmWidth - qrMaxHeight - 30 - textWidth) / 2);

                Matrix matrix = new Matrix();
                matrix.setScale(qrScaleRate, qrScaleRate);
                if (qrBitmap == null) {
                    return null;
                }
                qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.getWidth(), qrBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(qrBitmap, qrcodeX1, bmHeight + 30, new Paint());

                // Caption starts 20 px right of the QR (194 + 180 + 20 = 394), with its baseline
                // at 1440 + 30 + 90 + 10 = 1570.
                canvas.drawText(shareContent, qrcodeX1 + qrMaxHeight + 20, (int) (bmHeight + 30 + qrMaxHeight / 2
                        + 10), paint2);
                canvas.save();
                canvas.restore();

                File saveFile;

                // From API 23 the write permission is checked at runtime. When it is denied, the
                // Activity is asked for it with request code 1 and null is returned, so the
                // original imageAfter is shared. The grant arrives in the Activity's
                // onRequestPermissionsResult and this method does not retry. Below API 23 it saves
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writePermission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission != PackageManager.PERMISSION_DENIED) {
                        saveFile = save(activity, shareBitmap);
                    } else {
                        ((Activity) activity).requestPermissions(new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 1);
                        return null;
                    }
                } else {
                    saveFile = save(activity, shareBitmap);
                }

                return saveFile;
            }
        }
        return null;
    }

    /**
     * Places imageBefore and imageAfter side by side under a 50 px top margin, with 30 px outer
     * margins and a 30 px gap. It tags them with before and after labels and adds the QR footer.
     * At a 1080 px screen width, each image is (1080 - 90) / 2 = 495 wide and the QR side is 990 /
     * 5 = 198.
     */
    public static File saveTwoPic(Context activity, ShareModel model) {
        int width = ScreenUtils.getScreenWidth(activity);
        int shareQrSize = (width - 90) / 5;
        String mUrl1 = model.imageBefore;
        String mUrl2 = model.imageAfter;

        Bitmap qrBitmap;
        // Same QR choice as saveOnePic: generated for types other than 1 and 2, the bundled image
        // otherwise.
        if ((model.shareType != 1) && model.shareType != 2) {
            qrBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl + model.shareId, shareQrSize);
        } else {
            qrBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.mipmap.qrcode);
        }

        Bitmap bitmap1 = decodeUrlAsBitmap(activity, mUrl1);
        Bitmap bitmap2 = decodeUrlAsBitmap(activity, mUrl2);
        if (null == bitmap1 || null == bitmap2) {
            return null;
        }
        bitmap1 = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        bitmap2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);

        if (bitmap1 == null || bitmap2 == null) {
            return null;
        }

        float imgBm1Width = bitmap1.getWidth();
        float imgBm1Height = bitmap1.getHeight();

        float imgBm2Width = bitmap2.getWidth();
        float imgBm2Height = bitmap2.getHeight();

        // 每张图的显示宽度：去掉边距后的一半
        float maxWidth = (ScreenUtils.getScreenWidth(activity) - 90) / 2;
        float maxHeight = imgBm2Height / imgBm2Width * maxWidth; // 第二张图缩放后的高度
        // Both images are scaled uniformly to maxWidth. item1H simplifies to maxWidth /
        // imgBm1Width, so the first image keeps its own aspect ratio and its height can differ
        // from maxHeight, which comes from the second image only.
        float item1W = maxWidth / imgBm1Width;
        float item1H = imgBm1Height / imgBm1Width * maxWidth / imgBm1Height;
        float item2W = maxWidth / imgBm2Width;
        float item2H = maxHeight / imgBm2Height;

        float shareHeight;
        // Example: a 1000x1500 second image gives maxHeight = 742.5. With a QR, the height is
        // 742.5 + 198 + 60 + 50 = 1050.5, truncated to 1050 px.
        if (null != qrBitmap) {
            shareHeight = maxHeight + (shareQrSize + 60 + 50);
        } else {
            shareHeight = maxHeight + 50 + 30;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, (int) shareHeight, Bitmap.Config.RGB_565);
        bitmap.eraseColor(activity.getResources().getColor(R.color.white));
        Canvas c = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        matrix.setScale(item1W, item1H);
        Matrix matrix2 = new Matrix();
        matrix2.setScale(item2W, item2H);

        Bitmap newbitmap = Bitmap.createBitmap(bitmap1, 0, 0, (int) imgBm1Width, (int) imgBm1Height, matrix, true);
        float margin = 30;
        float top = 50;
        c.drawBitmap(newbitmap, margin, top, new Paint());

        int photoWidth = (width - 90) / 2;
        // Tag width is 30% of a photo, and its height is that width over 2.5: 495 * 3 / 10 = 148
        // and (int) (148 / 2.5) = 59.
        int burstX3 = photoWidth * 3 / 10;
        int burstH3 = (int) (burstX3 / 2.5);
        // 左边图片"之前"
        int beforeX = (int) (margin + maxWidth - burstX3);
        float imageBottom = top + maxHeight;
        // Both tags sit at the bottom-right of their slot, aligned to maxHeight (the second
        // image's scaled bottom): 50 + 742.5 - 59 = 733.5 in the example.
        float tagTop = imageBottom - burstH3;
        float tagBottom = burstH3 + tagTop;
        RectF beforeBg = new RectF(beforeX, tagTop, beforeX + burstX3, tagBottom);
        //打印背景色
        Paint bgPaint = new Paint();
        bgPaint.setColor(activity.getResources().getColor(R.color.app_theme));

        c.drawRect(beforeBg, bgPaint);
        Paint paint = new Paint();
        // Label size is three fifths of the tag height: 59 * 3 / 5 = 35.
        paint.setTextSize(burstH3 * 3 / 5);
        paint.setColor(activity.getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
        String before = activity.getResources().getString(R.string.before);
        String after = activity.getResources().getString(R.string.after);
        // Horizontal padding is measured from the before label and reused for the after label at
        // afterX.
        int beforeTextPadding = (int) ((burstX3 - paint.measureText(before)) / 2);
        // Baseline that centers the label's tight bounds in the tag, raised 3 px; (burstH3 -
        // height) / 2 uses integer division, e.g. a 26 px height gives 16 + 26 - 3 + 733.5 =
        // 772.5.
        float textY = (burstH3 - getTextHeight(paint, before)) / 2 + getTextHeight(paint, before) - 3 + tagTop;

        c.drawText(before, beforeX + beforeTextPadding, textY, paint);
        Bitmap newbitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, (int) imgBm2Width, (int) imgBm2Height, matrix2, true);
        c.drawBitmap(newbitmap2, 60 + maxWidth, top, new Paint());
        // afterX = (int) (60 + 990 - 148) = 902, so the tag ends at 1050, 30 px from the right
        // edge.
        int afterX = (int) (60 + maxWidth * 2 - burstX3);
        RectF afterBg = new RectF(afterX, tagTop, burstX3 + afterX, tagBottom);
        c.drawRect(afterBg, bgPaint);

        c.drawText(after, afterX + beforeTextPadding, textY, paint);
        Paint paint2 = new Paint();
        // Caption size is 198 * 4 / 19 = 41; unlike saveOnePic, its width is measured.
        paint2.setTextSize(shareQrSize * 4 / 19);
        paint2.setColor(activity.getResources().getColor(R.color.color_444444));
        paint2.setAntiAlias(true);
        paint2.setFakeBoldText(true);
        String text = activity.getResources().getString(R.string.qrcode_share_title);//分享的文字
        float textWidth = paint2.measureText(text);//文字长度
        int qrcodeX1 = (int) ((ScreenUtils.getScreenWidth(activity) - shareQrSize - 30 - textWidth) / 2);
        Matrix qrcodeMatrix = new Matrix();
        float qrWidth = qrBitmap.getWidth();
        float qrHeight = qrBitmap.getHeight();
        float qrcodeUnit = shareQrSize / qrWidth;
        qrcodeMatrix.setScale(qrcodeUnit, qrcodeUnit);

        if (qrBitmap == null) {
            return null;
        }
        Bitmap newQRCodebitmap = Bitmap.createBitmap(qrBitmap, 0, 0, (int) qrWidth, (int) qrHeight, qrcodeMatrix, true);
        // QR top is 30 px under the image row (maxHeight + 30 + 50); the caption follows 30 px to
        // its right, with its baseline at half the QR side plus 10.
        c.drawBitmap(newQRCodebitmap, qrcodeX1, maxHeight + margin + top, new Paint());
        c.drawText(text, shareQrSize + 30 + qrcodeX1, imageBottom + margin + shareQrSize / 2 + 10, paint2);
        c.save();
        c.restore();

        File saveFile;

        // Same runtime-permission handling as saveOnePic: a denial requests WRITE_EXTERNAL_STORAGE
        // and returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_DENIED) {
                saveFile = save(activity, bitmap);
            } else {
                ((Activity) activity).requestPermissions(new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 1);
                return null;
            }
        } else {
            saveFile = save(activity, bitmap);
        }
        return saveFile;
    }

    /**
     * Height of the tight glyph bounds of this exact text, not the font's ascent and descent, so
     * it varies with the characters drawn.
     */
    private static int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 保存图片到SD卡，获取共享图片地址
     *
     * @param activity Activity
     * @param bitmap   待保存的bitmap
     */
    protected static File save(Context activity, Bitmap bitmap) {
        // Names the file after the current millisecond; two saves in the same millisecond target
        // one file, and the later replaces the earlier.
        long time = System.currentTimeMillis();
        return save(activity, bitmap, time + "");
    }

    /**
     * Writes bitmap as a quality-100 JPEG in a fixed folder under the external storage root,
     * creating the folder and replacing any existing file of that name; any failure returns null.
     */
    protected static File save(Context activity, Bitmap bitmap, String imagePath) {
        String ShotPath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(ShotPath + File.separator + "MakeupMuse_image" + File.separator + imagePath + ".jpg");
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            //Get a FileOutputStream of file in this local path
            FileOutputStream out = new FileOutputStream(file);
            //Change bitmap into file with this FileOutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            //Start scan file to get the Uri of it ,and this Uri is share able
            MediaScannerConnection.scanFile(activity,
                    new String[]{file.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            CLog.i("ExternalStorage", "Scanned " + path + ":");
                            CLog.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Returned before the asynchronous media scan completes; the scan registers the file
            // in the media store.
            return file;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    protected static Bitmap decodeUrlAsBitmap(Context context, String path) {
        if (StringUtils.isNotBlank(path)) {
            if (!path.contains("android")) {
                return NBSBitmapFactoryInstrumentation.decodeFile(path);
            } else {
                try (InputStream input = context.getContentResolver()
                        .openInputStream(Uri.parse(path))) {
                    return NBSBitmapFactoryInstrumentation.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 判断是否安装了微信
     * 失败提示用户
     *
     * @param context 上下文
     * @param iwxapi  微信接口
     * @return 成功or失败
     */
    public static boolean isWXAppInstalledAndSupported(final Context context, final IWXAPI iwxapi) {
        // Checks installation only; when WeChat is missing it shows a short toast, so it must be
        // called on a thread with a Looper.
        boolean bIsWXAppInstalledAndSupported = iwxapi.isWXAppInstalled();
        if (!bIsWXAppInstalledAndSupported) {
            Toast.makeText(context, R.string.tips_wechat_need, Toast.LENGTH_SHORT)
                    .show();
        }
        return bIsWXAppInstalledAndSupported;
    }

    /**
     * Inner task that stages a local image, then shares it to QQ or Qzone on the main thread,
     * using the outer mContext and tencent; setters must run before execute.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadTask extends AsyncTask<Void, Void, Boolean> {

        String imageUrl;
        boolean isQQ;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setQQ(boolean QQ) {
            isQQ = QQ;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bSuccess;
            // Paths under /data are first copied with FileUtils.copyFileFromFile, and the copy's
            // path replaces imageUrl; a missing copy or an IOException keeps the original. Every
            // branch ends in FileUtils.saveImage on the current imageUrl, whose result decides
            // whether onPostExecute shares.
            if (imageUrl.startsWith("/data")) {
                try {
                    //转移图片
                    File shareFile = FileUtils.copyFileFromFile(imageUrl, 1);
                    if (shareFile != null && shareFile.exists()) {
                        imageUrl = shareFile.getAbsolutePath();
                        bSuccess =
                                FileUtils.saveImage(MainApplication.getInstance(), imageUrl);
                    } else {
                        bSuccess =
                                FileUtils.saveImage(MainApplication.getInstance(), imageUrl);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    bSuccess =
                            FileUtils.saveImage(MainApplication.getInstance(), imageUrl);
                }
            } else {
                bSuccess =
                        FileUtils.saveImage(MainApplication.getInstance(), imageUrl);
            }

            return bSuccess;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            super.onPostExecute(bSuccess);
            // A false result ends here with no share and no message.
            if (bSuccess) {
                Bundle params = new Bundle();
                // Friend shares use req_type 5 with one imageLocalUrl via shareToQQ; Qzone uses
                // req_type 3 with a list under imageUrl via publishToQzone. Both paths go through
                // FileUtils.getLocalPath, and both listeners ignore the outcome.
                if (isQQ) {
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", FileUtils.getLocalPath(imageUrl));
                } else {
                    ArrayList<String> imageLIst = new ArrayList<>();
                    imageLIst.add(FileUtils.getLocalPath(imageUrl));
                    params.putStringArrayList("imageUrl", imageLIst);
                    params.putInt("req_type", 3);
                }
                params.putString("appName", "");
                params.putInt("cflag", 2);
                tencent = MainApplication.getInstance().getTencent(mContext);
                if (isQQ) {
                    tencent.shareToQQ((Activity) mContext, params, new IUiListener() {
                        @Override
                        public void onError(UiError arg0) {
                        }

                        @Override
                        public void onComplete(Object arg0) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    tencent.publishToQzone((Activity) mContext, params, new IUiListener() {
                        @Override
                        public void onError(UiError arg0) {
                        }

                        @Override
                        public void onComplete(Object arg0) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Blocking download and decode of an image from a URL; it must run off the main thread, where
     * Android throws NetworkOnMainThreadException. An IOException gives null.
     */
    protected static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = NBSInstrumentation.openConnection(url.openConnection());
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = NBSBitmapFactoryInstrumentation.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
