/*
 * Shares a product recommendation to WeChat or QQ, with the target chosen by ShareModel.shareType.
 * The WeChat Moments path first fetches a QR code URL. It then renders a poster bitmap with
 * saveRecommendationPic on a pool thread, records the saved file in imageAfter when there is one,
 * and sends the model to handler as message 1. The QQ paths only fill a Bundle and call share2QQ.
 * The poster is drawn top to bottom on one canvas, and most y offsets are sums of the heights and
 * gaps above them, so changing one size shifts everything below it.
 */
package com.torderio.ap.vmo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.util.wx.WXMiniProgramUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

/**
 * <li>类别 工具类
 * <li>描述 用微信或者QQ分享产品推荐
 */
@NBSInstrumented
public class ShareCNRecommendationUtil extends ShareCNUtil {
    /**
     * 构造函数
     *
     * @param context 执行分享的activity的context
     */
    public ShareCNRecommendationUtil(Context context) {
        super(context);
    }

    /**
     * 执行分享操作
     */
    public void shareInRecommendation(ShareModel model) {
        if (model == null) {
            return;
        }

        // Types 1 to 4 select mini program, Moments, QZone and QQ; any other value does nothing.
        switch (model.shareType) {
            case 1:
                // 微信小程序
                WXMiniProgramUtils.share2WXMiniProgram(mContext, model);
                break;
            case 2:
                // 微信朋友圈
                getQrCodeUrlServer(model);
                break;
            case 3:
                // QQ空间
                shareH5Page2QQ(true, model);
                break;
            case 4:
                // QQ
                shareH5Page2QQ(false, model);
                break;
            default:
                break;
        }
    }


    private void getQrCodeUrlServer(ShareModel shareModel) {
        if (shareModel == null) {
            return;
        }
        // The QR code URL is requested for the product SKU; drawing waits for it because
        // saveRecommendationPic downloads from qrCodeUrl when no cached QR image exists.
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getQrCode(shareModel.pSkuId),
                new Observer<BaseResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        shareModel.qrCodeUrl = response.getData();
                        shareFriendCircleRecommendation(shareModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the user sees a toast and nothing is shared.
                        toastPresenter.showShortToast(mContext.getResources().getString(R.string.get_qrCode_url_failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 分享到朋友圈
     *
     * @param model 分享内容的model
     */
    private void shareFriendCircleRecommendation(ShareModel model) {
        // Rendering and file I/O run on a pool thread; the finally block sends message 1 even if
        // rendering threw or returned null, and then imageAfter keeps its earlier value.
        ThreadPoolUtils.execute(() -> {
            try {
                File file = saveRecommendationPic(mContext, model);
                if (file != null) {
                    model.imageAfter = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            } finally {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * 分享到QQ(包括空间)
     *
     * @param shareMoment 是否分享到空间
     * @param model       分享内容的model
     */
    private void shareH5Page2QQ(boolean shareMoment, ShareModel model) {
        // The Tencent instance is fetched again on every share and stored in the tencent field
        // before share2QQ runs.
        tencent = MainApplication.getInstance().getTencent(mContext);
        Bundle params = new Bundle();
        // Both QQ targets use the same link and a title made of a fixed prefix plus the product
        // name.
        params.putString("targetUrl", ShareUtil.getECardKey(model.url));
        params.putString("title", mContext.getResources()
                .getString(R.string.recommendation_share_qq) + model.productName);
        // QZone takes a single image URL string and a blank summary, while plain QQ gets the image
        // as a one-element list; both use req_type 1.
        if (shareMoment) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", model.productPic);
            params.putString("summary", "   ");
        } else {
            ArrayList<String> imageUrl = new ArrayList<String>();
            imageUrl.add(model.productPic);
            params.putStringArrayList("imageUrl", imageUrl);
            params.putInt("req_type", 1);
        }

        share2QQ(params, shareMoment);
    }

    /**
     * Draws the share poster and saves it, returning the file; it returns null when model is null
     * or when write permission is missing and gets requested instead, and on that path context
     * must be an Activity because it is cast.
     */
    public static File saveRecommendationPic(Context context, ShareModel model) {
        if (null == model) {
            return null;
        }
        String qrCodeUrl = model.qrCodeUrl;
        String productPic = model.productPic;

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Text sizes follow the screen height against a 1188 px reference, doubled: a 2376 px tall
        // screen gives scale 4, so the title is 80 px and the brief 52 px.
        float scale = screenHeight / 1188.0f * 2;
        float padding = 40 * 2f;
        // Content width leaves 40 px on each side inside the card plus a 45 px card margin: on a
        // 1080 px wide screen it is 1080 − 80 − 90 = 910 px, which is also the wrap width of both
        // text layouts.
        int productImgWidth = (int) (screenWidth - padding - 45 * 2);

        // 画白色的Logo
        Bitmap loadBitmapLogo = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.torderio_white);
        Bitmap bmpLogo = loadBitmapLogo.copy(Bitmap.Config.ARGB_8888, true);
        int bmpLogoWidth = bmpLogo.getWidth();
        int bmpLogoHeight = bmpLogo.getHeight();
        float matrixLogoWidth = (float) (screenWidth * 0.4);
        // The logo is resized to 40% of the screen width with its aspect ratio kept; for example,
        // a 200×50 source on a 1080 px screen becomes 432×108.
        float matrixLogoHeight = bmpLogoHeight / (float) bmpLogoWidth * matrixLogoWidth;

        // 产品名字Builder
        TextPaint textTitle = new TextPaint();
        textTitle.setTextSize((int) (20 * scale));
        textTitle.setColor(context.getResources().getColor(R.color.color_222222));
        textTitle.setAntiAlias(true);
        textTitle.setFakeBoldText(true);
        // StaticLayout wraps the name to the content width, so its height is known before drawing
        // and can be added to the bitmap height.
        StaticLayout titleLayout = new StaticLayout(model.productName, textTitle, productImgWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);

        //产品介绍Builder
        TextPaint textBrief = new TextPaint();
        textBrief.setTextSize((int) (13 * scale));
        textBrief.setColor(context.getResources().getColor(R.color.color_666666));
        textBrief.setAntiAlias(true);
        String productBrief = context.getResources()
                .getString(R.string.recommendation_detail_share_brief, model.productName);
        StaticLayout briefLayout = new StaticLayout(productBrief, textBrief, productImgWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, true);

        // 二维码
        int widthQrCode = (int) ((screenWidth - 85 * 2) * 0.2);

        // The product image box is 70% as tall as it is wide, for example 637 px for a 910 px
        // width.
        double productBriefImgWidth = productImgWidth * 0.7;

        // 总高度：各部分高度加上固定间距
        int heightTemp = (int) (matrixLogoHeight + productBriefImgWidth
                + titleLayout.getHeight()
                + briefLayout.getHeight()
                + widthQrCode + 550.0
        );

        Bitmap qrcodeBitmap = null;
        // The QR image is cached per SKU under DCIM_CAMERA: an existing file is decoded from disk,
        // otherwise the image is downloaded from qrCodeUrl and passed to save with the SKU id.
        String qrcodePath = FileUtils.DCIM_CAMERA + File.separator + model.pSkuId + ".jpg";
        boolean isExitFile = FileUtils.isFileExist(context, qrcodePath);
        if (isExitFile) {
            qrcodeBitmap = decodeUrlAsBitmap(context, qrcodePath);
        } else {
            qrcodeBitmap = getBitMBitmap(qrCodeUrl);
            save(context, qrcodeBitmap, model.pSkuId);
        }

        int screenW = (int) screenWidth;
        int heightFistPart = heightTemp;
        //第一部分
        Drawable drawable = context.getDrawable(R.drawable.bg_recommend_shadow_top);
        // The whole poster is one ARGB_8888 bitmap of screen width and the precomputed height,
        // with the shadow drawable stretched over all of it as background.
        Bitmap returnFirstBmp = Bitmap.createBitmap(screenW, heightFistPart, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(returnFirstBmp);
        drawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());//这行代码是用来设置drawable绘制的范围
        drawable.draw(canvas1);
        android.graphics.Matrix matrix1 = new android.graphics.Matrix();
        float sx = matrixLogoWidth / (float) bmpLogoWidth;//缩放比例
        float sy = matrixLogoHeight / (float) bmpLogoHeight;//缩放比例
        matrix1.setScale(sx, sy);//图片位置和比例
        Bitmap bmpTemp1 = Bitmap.createBitmap(bmpLogo, 0, 0, bmpLogoWidth, bmpLogoHeight, matrix1, true);
        // The scaled logo sits 45 px from the left and 60 px from the top; its caption starts 30
        // px to its right on a baseline at y 120.
        canvas1.drawBitmap(bmpTemp1, 45, 60, new Paint());
        //写白色的Logo描述
        Paint paint2 = new Paint();
        paint2.setTextSize((int) (14 * scale));
        paint2.setColor(context.getResources().getColor(R.color.white));
        paint2.setAntiAlias(true);

        canvas1.drawText(context.getResources().getString(R.string.recommendation_share_enrich_life),
                45 + bmpTemp1.getWidth() + 30,
                120f, paint2);

        //处理右边图片
        Bitmap loadBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.share_recommendation_right);
        Bitmap bmp = loadBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        float matrixWidth = (float) (0.3 * screenWidth);
        // The top-right picture is 30% of the screen wide, but its height comes from the logo
        // width times this picture's own aspect ratio, cut to 70%; it is pinned to the top-right
        // corner.
        float matrixHeight = (float) (matrixLogoWidth * (bmpHeight / (float) bmpWidth) * 0.7);
        float scaleWidth = matrixWidth / (float) bmpWidth;//缩放比例
        float scaleHeight = matrixHeight / (float) bmpHeight;//缩放比例
        Matrix matrix2 = new Matrix();
        matrix2.setScale(scaleWidth, scaleHeight);//图片位置和比例
        Bitmap bmpTemp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix2, true);
        float right = screenW - matrixWidth;
        canvas1.drawBitmap(bmpTemp, right, 0, new Paint());

        // Top edge of the white card: 110 px below the logo height.
        int lineCenter = (int) (matrixLogoHeight + 50f + 60f);

        //第二部分
        //画中间的白色圆角矩形
        Paint paint3 = new Paint();
        paint3.setColor(context.getResources().getColor(R.color.white));
        int widthItem = screenW - 45 * 2;
        // The card sits 45 px in from each screen edge and ends 60 px above the bitmap bottom,
        // since lineCenter plus heightItem equals the total height minus 60.
        int heightItem = heightFistPart
                - lineCenter
                - 60;
        canvas1.drawRoundRect(45f, lineCenter, 45 + widthItem, lineCenter + heightItem, 15f, 15f, paint3);

        //画商品图片
        Bitmap loadBitmapProduct = getBitMBitmap(productPic);
        int bmpWidthProduct = loadBitmapProduct.getWidth();
        int bmpHeightProduct = loadBitmapProduct.getHeight();
        int finalProductImgHeight = (int) (productBriefImgWidth);
        // A wider image is stretched to fill the box exactly, which can change its aspect ratio; a
        // narrower one keeps its own size and is centred, so 600×400 in a 910×637 box lands at x
        // 240, about 118 px below the box top.
        if (bmpWidthProduct > productImgWidth) {
            float scaleWidthProduct = productImgWidth / (float) bmpWidthProduct;//缩放比例
            float scaleHeightProduct = finalProductImgHeight / (float) bmpHeightProduct;//缩放比例
            Matrix matrixProduct = new Matrix();
            matrixProduct.setScale(scaleWidthProduct, scaleHeightProduct);//图片位置和比例
            Bitmap bmpTempProduct = Bitmap.createBitmap(loadBitmapProduct, 0,
                    0, bmpWidthProduct, bmpHeightProduct, matrixProduct, true);
            canvas1.drawBitmap(bmpTempProduct, 85, lineCenter + 40, new Paint());
        } else {
            Matrix matrixProduct = new Matrix();
            Bitmap bmpTempProduct = Bitmap.createBitmap(loadBitmapProduct, 0,
                    0, bmpWidthProduct, bmpHeightProduct, matrixProduct, true);
            int startX = (int) ((productImgWidth - bmpWidthProduct) / 2f + 85);
            int startY = (int) ((finalProductImgHeight - bmpHeightProduct) / 2f + lineCenter + 40);
            canvas1.drawBitmap(bmpTempProduct, startX, startY, new Paint());
        }

        //画产品名字
        int lineProductName = lineCenter + 40 + (int) (finalProductImgHeight) + 60;
        // The translation moves the layout origin to the text start, and restore undoes it so
        // later draws use poster coordinates again.
        canvas1.save();
        canvas1.translate(85, lineProductName);
        titleLayout.draw(canvas1);
        canvas1.restore();

        //画产品简介
        int lineProductBrief = lineProductName + titleLayout.getHeight() + 40;
        canvas1.save();
        canvas1.translate(85, lineProductBrief);
        briefLayout.draw(canvas1);
        canvas1.restore();

        //画虚线
        int lineDotLine = lineProductBrief + briefLayout.getHeight() + 70 + 25 - 10;
        Paint paintCircle = new Paint();
        // The colour is sampled from the poster already drawn, at x 43 just left of the card edge,
        // so the circles match the background and look like notches in the card; this only works
        // after the background and card are drawn.
        paintCircle.setColor(Color.parseColor(getPixelAtPoint(returnFirstBmp, 43, lineDotLine)));
        paintCircle.setAntiAlias(true);
        paintCircle.setStrokeWidth(2);
        paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas1.drawCircle(45f, lineDotLine, 15, paintCircle);
        Paint paintDotLine = new Paint();
        paintDotLine.setStyle(Paint.Style.STROKE);
        paintDotLine.setAntiAlias(true);
        paintDotLine.setStrokeWidth(2);
        paintDotLine.setColor(Color.parseColor("#cccccc"));
        paintDotLine.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0f));//4是小方块的宽度,4并排显示的小方块间的距离
        // Dashes are 4 px on and 4 px off, running between the 85 px content margins.
        canvas1.drawLine(85, lineDotLine, screenW - 85, lineDotLine, paintDotLine);
        Paint paintCircleRight = new Paint();
        paintCircleRight.setColor(Color.parseColor(getPixelAtPoint(returnFirstBmp, 47, lineDotLine)));
        paintCircleRight.setAntiAlias(true);
        paintCircleRight.setStrokeWidth(2);
        paintCircleRight.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas1.drawCircle(45f, lineDotLine, 15, paintCircle);
        // Both edge circles use paintCircle and radius 15, centred on the card's left and right
        // borders.
        canvas1.drawCircle(screenW - 45f, lineDotLine, 15, paintCircle);


        //画二维码
        int lineQrCode = lineDotLine + 70;
        // If no QR bitmap could be obtained, the code and its caption are left out and the poster
        // is still saved.
        if (qrcodeBitmap != null) {
            int widthPalm1 = qrcodeBitmap.getWidth();
            int heightPalm1 = qrcodeBitmap.getHeight();
            Matrix matrix5 = new Matrix();
            float scaleWidthPalm1 = widthQrCode / (float) widthPalm1;//缩放比例
            float scaleHeightPalm1 = widthQrCode / (float) heightPalm1;//缩放比例
            matrix5.setScale(scaleWidthPalm1, scaleHeightPalm1);//图片位置和比例
            // The QR bitmap is scaled to a widthQrCode square whatever its source size, placed 70
            // px below the separator at the 85 px margin.
            Bitmap bmpComput = Bitmap.createBitmap(qrcodeBitmap, 0, 0, widthPalm1, heightPalm1, matrix5, true);
            canvas1.drawBitmap(bmpComput, 85, lineQrCode, new Paint());
            //写二维码旁的说明文字
            Paint bottomTextPaint1 = new Paint();
            bottomTextPaint1.setTextSize(textBrief.getTextSize());
            bottomTextPaint1.setColor(context.getResources().getColor(R.color.color_222222));
            bottomTextPaint1.setAntiAlias(true);

            String code1 = context.getResources().getString(R.string.recommendation_detail_share_qrcode1);
            String code2 = context.getResources().getString(R.string.recommendation_detail_share_qrcode2);
            // The first caption baseline is widthQrCode − 20 − 2 × size and the second is size +
            // 20 lower, so the second sits one text height above the code's bottom; with a 182 px
            // code and 52 px text they fall at 58 and 130.
            int qrCode = (int) (widthQrCode - 20 - textBrief.getTextSize() * 2);
            canvas1.drawText(code1,
                    85 + widthQrCode + 30f,
                    lineQrCode + qrCode, bottomTextPaint1);
            canvas1.drawText(code2,
                    85 + widthQrCode + 30f,
                    lineQrCode + qrCode + textBrief.getTextSize() + 20, bottomTextPaint1);
        }

        canvas1.save();
        canvas1.restore();


        // From API 23 on, WRITE_EXTERNAL_STORAGE must already be granted; -1 means denied, and
        // then permission is requested with code 1 and null is returned without saving.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheckCamera = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheckCamera == -1) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 1);
            } else {
                return save(context, returnFirstBmp);
            }
        } else {
            return save(context, returnFirstBmp);
        }

        return null;
    }

    /**
     * Returns the pixel colour as lowercase #rrggbb with alpha dropped; x and y must lie inside
     * the bitmap. For red 10, green 255, blue 0 it gives #0aff00.
     */
    private static String getPixelAtPoint(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);

        // 每个颜色分量补足两位，保证是#rrggbb格式
        String r = String.format("%02x", red);
        String g = String.format("%02x", green);
        String b = String.format("%02x", blue);
        String rgb = r + g + b;
        return "#" + rgb;
    }

}
