/*
 * Builds system share actions for a makeup result and can compose share pictures that put the
 * before and after photos, or the after photo alone, above a QR code made from the share id. An
 * instance keeps the context and a base link, fills a ShareSystemModel and hands it to
 * ShareUtil.shareBySystem, which picks image or text sharing by share type. The static compositors
 * decode the inputs, draw on a white canvas and save a JPEG to external storage. They return null
 * on a failed decode, a missing QR bitmap, a denied storage permission or a write error.
 */
package com.torderio.ap.vmo.util;

import android.app.Activity;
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
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.ShareSystemModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class ShareMakeUpUtils {

    public final String qrCodeUrl = "";
    /**
     * Base link built once in the constructor; shareMakeUp appends the share id to it for text
     * shares.
     */
    public final String makeUpShareUrl;
    private Context mContext;

    private static final String shareUrl = "https://h5-%s.%s.share.example/pages/makeup/index.html?lookShareId=";

    /**
     * Fills the two placeholders of shareUrl with the region and then the platform preference,
     * which defaults to "prod" when unset.
     */
    public ShareMakeUpUtils(Context context) {
        this.mContext = context;
        String platform = PreferencesUtil.getStringFromPreferences("PLATFORM", "prod");
        makeUpShareUrl = String.format(shareUrl, AppUtils.getRegion(),platform);
    }

    /**
     * Sets only the content, the type and one type-specific field: type 2 carries the after-image
     * path as is and type 3 carries the link plus share id. Other types carry just the content,
     * and ShareUtil decides whether anything is shown.
     */
    public void shareMakeUp(ShareModel shareModel) {

        ShareSystemModel shareSystemModel = new ShareSystemModel();
        shareSystemModel.content = mContext.getString(R.string.make_up_share_content);
        shareSystemModel.shareType = shareModel.shareType;
        switch (shareModel.shareType){
            case 2:
                shareSystemModel.image = shareModel.imageAfter;
                break;
            case 3:
                shareSystemModel.url = makeUpShareUrl + shareModel.shareId;
                break;
            default:
                break;
        }
        ShareUtil.shareBySystem(mContext, shareSystemModel);
    }

    /**
     * Both images give a side-by-side picture and only the after image gives a single picture; any
     * other combination leaves image unset. Sharing runs in finally, so it happens even when
     * composition throws or returns null.
     */
    private void shareImageInit(final ShareSystemModel shareSystemModel, final ShareModel shareModel){
        try {
            File file = null;
            try {
                if (shareModel.imageBefore != null && shareModel.imageAfter != null){
                    file = saveTwoPic(mContext, shareModel.imageBefore, shareModel.imageAfter, shareModel.shareId + "");
                } else if (shareModel.imageBefore == null && shareModel.imageAfter != null) {
                    file = saveOnePic(mContext, shareModel.imageAfter, shareModel.shareId + "");
                }

                if (file != null){
                    shareSystemModel.image = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the raw after-image path is shared instead and the exception
                // goes to the crash reporter.
                shareSystemModel.image = shareModel.imageAfter;
                CrashReport.postCatchedException(e);
            }
        }finally {
                ShareUtil.shareBySystem(mContext, shareSystemModel);
        }
    }

    /**
     * Draws the after image at its own size with a strip below holding the QR code and two title
     * lines. Example with a 1080 px wide screen and image: rate 0.8, locationX 24, qrCodeSide 240,
     * a canvas 288 px taller than the image, titleSize 50, tx 183 and text starting at x 447.
     */
    public static File saveOnePic(Context context, String imageAfter, String shareId) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int qrSize = 300;
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(shareId, qrSize);
        Bitmap afterBitmap = decodeUrlAsBitmap(context, imageAfter);
        if (afterBitmap == null) return null;

        Bitmap bitmapAfter = afterBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapAfter == null) return null;

        // rate is 0.8 times the image-to-screen width ratio, and every size and spacing in the QR
        // strip is multiplied by it.
        float rateAfter = bitmapAfter.getWidth() / (float) screenWidth;
        float rate = (float) (rateAfter * 0.8);

        int locationX = (int) (30 * rate);

        int afterWidth = bitmapAfter.getWidth();
        int afterHeight = bitmapAfter.getHeight();
        int mWidth = afterWidth;
        float qrCodeSide = rate * qrSize;
        // Adds the scaled QR side plus a locationX margin above and below it.
        int mHeight = (int) (afterHeight + qrCodeSide + locationX * 2);

        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        if (bitmap == null) return null;

        bitmap.eraseColor(context.getResources().getColor(R.color.white));

        Canvas cv = new Canvas(bitmap);
        Bitmap mAfterBitmap = Bitmap.createBitmap(bitmapAfter, 0, 0, mWidth, afterHeight, new Matrix(), true);
        Paint paint = new Paint();
        cv.drawBitmap(mAfterBitmap, 0, 0, paint);

        Paint mPaint = new Paint();
        int titleSize = (int) (qrCodeSide * 4 / 19);
        mPaint.setTextSize(titleSize);
        mPaint.setColor(context.getResources().getColor(R.color.color_444444));
        mPaint.setAntiAlias(true);
        mPaint.setFakeBoldText(true);

        String text1 = context.getResources().getString(R.string.qrcode_share_title_n1);
        String text2 = context.getResources().getString(R.string.qrcode_share_title_n2);
        // Nine title-size widths are reserved for the text, and tx centers the QR code, gap and
        // reserved text across the image width.
        int textMax = titleSize * 9;
        float textGap = rate * 30;
        int tx = (int) ((afterWidth - qrCodeSide - textGap - textMax) / 2);

        Matrix matrix = new Matrix();
        matrix.setScale(rate, rate);
        if (qrCodeBitmap == null) return null;
        // The QR code is generated at 300 px and scaled by rate here, so its drawn side equals
        // qrCodeSide.
        Bitmap qrbitmap = Bitmap.createBitmap(qrCodeBitmap, 0, 0, qrSize, qrSize, matrix, true);
        cv.drawBitmap(qrbitmap, tx, afterHeight + locationX, new Paint());
        float textOffset = (rate * 10);
        // The first baseline sits textOffset above the QR code's vertical middle; the second is
        // one title size plus textOffset lower.
        int textY = (int) (afterHeight + locationX + qrCodeSide / 2 - textOffset);
        float textX = (int) (qrCodeSide + textGap + tx);
        cv.drawText(text1, textX, textY, mPaint);
        cv.drawText(text2, textX, textY + titleSize + textOffset, mPaint);

        // the image is written to external storage, which needs the runtime permission from Android 6.0 on
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_EXTERNAL_STORAGE = 1;
            String[] PERMISSIONS_STORAGE = {
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};
            int permission = ActivityCompat.checkSelfPermission(context,
                    "android.permission.WRITE_EXTERNAL_STORAGE");

            // A denied check only starts the request, and its result reaches the Activity later,
            // so this call returns null and writes nothing. On this path context must be an
            // Activity for the cast.
            if (permission == PackageManager.PERMISSION_DENIED) {
                ((Activity) context).requestPermissions(
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
                return null;
            } else {
                return save(context, bitmap);
            }
        } else {
            return save(context, bitmap);
        }
    }

    /**
     * Places both images side by side, each scaled to width (screen width - 90) / 2 with 30 px
     * margins and 50 px above. It adds a theme-colored label at the bottom right of each image,
     * and below them a QR code with a title. Example on a 1080 px screen: qrSize 198, length 495,
     * before at x 30 and after at x 555, ending at 525 and 1050.
     */
    public static File saveTwoPic(Context context, String imageBefore, String imageAfter, String shareId) {
        int width = ScreenUtils.getScreenWidth(context);
        int qrSize = (width - 90) / 5;
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(shareId, qrSize);

        Bitmap beforeBitmap = decodeUrlAsBitmap(context, imageBefore);
        Bitmap afterBitmap = decodeUrlAsBitmap(context, imageAfter);
        if (beforeBitmap == null || afterBitmap == null) return null;

        Bitmap bitmapBefore = beforeBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitmapAfter = afterBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapBefore == null || bitmapAfter == null) return null;

        int beforeWidth = bitmapBefore.getWidth();
        int beforeHeight = bitmapBefore.getHeight();
        int afterWidth = bitmapAfter.getWidth();
        int afterHeight = bitmapAfter.getHeight();
        float length = (ScreenUtils.getScreenWidth(context) - 90) / 2;
        float kBefore = length / beforeWidth;
        float kAfterW = length / afterWidth;

        float afterHeightSet = (float) afterHeight / (float) afterWidth * length;
        // This reduces to length / beforeWidth, the same as kBefore, so both images scale
        // uniformly; afterHeightSet sets the row height.
        float kBeforeH = (float) beforeHeight / (float) beforeWidth * length / beforeHeight;
        float kAfterH = afterHeightSet / afterHeight;

        float canvasHeight;

        // Example: a 1000 x 1500 after image on a 1080 px screen gives afterHeightSet 742.5 and,
        // with a share id, a 1050 px canvas (742.5 + 198 + 60 + 50, truncated).
        if(StringUtils.isNotBlank(shareId)){
            canvasHeight = (float) (afterHeightSet + ((qrSize + 60) + 50));
        }else{
            canvasHeight = (float) (afterHeightSet + 50 + 30);
        }


        Bitmap bitmap = Bitmap.createBitmap(width, (int) canvasHeight, Bitmap.Config.RGB_565);
        bitmap.eraseColor(context.getResources().getColor(R.color.white));

        Canvas cv = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(kBefore, kBeforeH);
        Matrix matrix2 = new Matrix();
        matrix2.setScale(kAfterW, kAfterH);
        Bitmap mBitmap = Bitmap.createBitmap(bitmapBefore, 0, 0, beforeWidth, beforeHeight, matrix, true);
        cv.drawBitmap(mBitmap, 30f, 50f, new Paint());

        // Each label is 30% of length wide and 2.5 times less high; for length 495 that is 148 by
        // 59 px.
        int labelWidth = (width - 90) / 2 * 3 / 10;
        int labelHeight = (int) (labelWidth / 2.5);
        int x0 = (int) (30 + length - labelWidth);
        float y0 = 50 + afterHeightSet - labelHeight;
        int x1 = x0 + labelWidth;
        float y1 = labelHeight + y0;
        RectF rect = new RectF(x0, y0, x1, y1);

        Paint mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.app_theme));
        cv.drawRect(rect, mPaint);

        Paint textPaint = new Paint();
        textPaint.setTextSize(labelHeight * 3 / 5);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);

        String text1 = context.getResources().getString(R.string.before);
        String text2 = context.getResources().getString(R.string.after);
        int textOffsetLen = (int) ((labelWidth - textPaint.measureText(text1)) / 2);
        // Centers the text bounds vertically in the label, steps down by the text height to the
        // baseline, then lifts it 3 px; the horizontal offset above is measured on the first label
        // text and reused for both.
        float textOffsetHeight = ((labelHeight - getTextHeight(textPaint, text1)) / 2) + getTextHeight(textPaint, text1) - 3;
        cv.drawText(text1, x0 + textOffsetLen, y0 + textOffsetHeight, textPaint);
        Bitmap mBitmap2 = Bitmap.createBitmap(bitmapAfter, 0, 0, afterWidth, afterHeight, matrix2, true);
        cv.drawBitmap(mBitmap2, 60f + length, 50, new Paint());

        int xAfter0 = (int) (60 + length * 2 - labelWidth);
        int xAfter1 = labelWidth + xAfter0;
        RectF rect2 = new RectF(xAfter0, y0, xAfter1, y1);
        cv.drawRect(rect2, mPaint);
        cv.drawText(text2, xAfter0 + textOffsetLen, y0 + textOffsetHeight, textPaint);

        Paint mPaintQR = new Paint();
        int titleSize = (int) (qrSize * 4 / 19);
        mPaintQR.setTextSize(titleSize);
        mPaintQR.setColor(context.getResources().getColor(R.color.color_444444));
        mPaintQR.setAntiAlias(true);
        mPaintQR.setFakeBoldText(true);

        String text = context.getResources().getString(R.string.qrcode_share_title);

        float textOffset = mPaintQR.measureText(text);

        int leftTopX = ScreenUtils.getScreenWidth(context) - qrSize - 30;
        // Centers the QR code, a 30 px gap and the title across the screen width, since leftTopX -
        // textWidth equals width - qrSize - 30 - textWidth.
        int tx = (int) ((leftTopX - textOffset) / 2);

        Matrix matrix3 = new Matrix();
        if (qrCodeBitmap == null) return null;

        Bitmap qrbitmap = Bitmap.createBitmap(qrCodeBitmap, 0, 0, qrSize, qrSize, matrix3, true);
        cv.drawBitmap(qrbitmap, tx, afterHeightSet + 30 + 50, new Paint());
        // The title baseline is 10 px below the QR code's vertical middle and starts 30 px right
        // of the code.
        cv.drawText(text, qrSize + 30 + tx, 50f + afterHeightSet + 30 + qrSize / 2 + 10, mPaintQR);

        cv.save();
        cv.restore();

        // the image is written to external storage, which needs the runtime permission from Android 6.0 on
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_EXTERNAL_STORAGE = 1;
            String[] PERMISSIONS_STORAGE = {
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};
            int permission = ActivityCompat.checkSelfPermission(context,
                    "android.permission.WRITE_EXTERNAL_STORAGE");

            if (permission == PackageManager.PERMISSION_DENIED) {

                ((Activity) context).requestPermissions(
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
                return null;
            } else {
                return save(context, bitmap);
            }
        } else {
            return save(context, bitmap);
        }
    }


    private static int getTextHeight(Paint p, String text) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond time in a
     * MakeupMuse_image folder under external storage. It then asks the media scanner to index it,
     * and the scan callback only logs. Any exception gives null.
     */
    private static File save(Context context, Bitmap bitmap) {

        String fileRoot = Environment.getExternalStorageDirectory().getPath();
        File fsImgDirPath = new File(fileRoot + File.separator
                + "MakeupMuse_image" + File.separator
                + System.currentTimeMillis() + ".jpg");
        try {
            if (!fsImgDirPath.getParentFile().exists()) {
                fsImgDirPath.getParentFile().mkdirs();
            }
            if (fsImgDirPath.exists()) {
                fsImgDirPath.delete();
            }

            FileOutputStream out = new FileOutputStream(fsImgDirPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            MediaScannerConnection.scanFile(context, new String[]{
                            fsImgDirPath.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            CLog.i("ExternalStorage", "Scanned " + path + ":");
                            CLog.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fsImgDirPath;
    }

    /**
     * Blank input gives null. A string containing "android" is parsed as a Uri and read through
     * the content resolver; anything else is decoded as a file path. An IOException is logged and
     * also gives null.
     */
    private static Bitmap decodeUrlAsBitmap(Context context, String url) {
        if (StringUtils.isNotBlank(url)) {
            if (url.contains("android")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                    return NBSBitmapFactoryInstrumentation.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return NBSBitmapFactoryInstrumentation.decodeFile(url);
            }
        }
        return null;
    }
}
