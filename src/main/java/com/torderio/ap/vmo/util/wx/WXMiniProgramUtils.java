/*
 * Opens a WeChat mini program carrying the user's wish list, and shares a product card into a
 * WeChat chat, both through the WeChat open SDK. start2WXMiniProgram builds a query-string path
 * from fixed platform, target and channel values, the customer id when someone is logged in, and
 * the wish list as JSON, then sends a launch request. share2WXMiniProgram loads the product
 * picture on an IO thread, pads it with scaleBitmap and compresses it into a thumbnail. Back on
 * the main thread, it sends a mini-program message whose path names the product SKU.
 */
package com.torderio.ap.vmo.util.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.wishlist.WXMiniProgramWishListRequest;
import com.torderio.ap.vmo.ui.collage.utils.ImageUtils;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@NBSInstrumented
public class WXMiniProgramUtils {

    private static final String mkWXMiniProgramId = "YOUR_MINI_PROGRAM_ID";

    /**
     * 跳转到小程序
     */
    public static void start2WXMiniProgram(Context context, List<WXMiniProgramWishListRequest> wishListRequests) {
        // Returns silently when WeChat is missing or unsupported, so callers get no sign that
        // nothing was launched.
        boolean wxInstalled = ShareCNUtil.isWXAppInstalledAndSupported(context, MainApplication.getInstance().getWxApi());
        if (!wxInstalled) {
            return;
        }
        // A null or empty list also returns before anything is built or sent.
        if(wishListRequests == null || wishListRequests.size() <= 0){
            return;
        }

        // For guests customerId stays empty, and the isEmpty check below then leaves the parameter
        // out of the path entirely.
        String customerId = "";
        if (MainApplication.getInstance().isLoggedIn()) {
            customerId = MainApplication.getInstance().getLoginResponse().getProfile().getCustomerId();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pages/welcome?")
                .append("platform=14")
                .append("&target=vmosc")
                .append("&channel=vmo");
        if (!TextUtils.isEmpty(customerId)) {
            stringBuilder.append("&customerId=").append(customerId);
        }
        Gson gson = new Gson();
        // The JSON is appended to the path as is, without encoding, so a one-item list yields a
        // path ending in "&skus=[{...}]".
        String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson((Gson) gson, wishListRequests) : gson.toJson(wishListRequests);
        stringBuilder.append("&skus=").append(json);
        Log.e("WXMiniProgramRequest",stringBuilder.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
        miniProgramReq.userName = mkWXMiniProgramId;
        miniProgramReq.path = stringBuilder.toString();
        // Always launches the release build, unlike the share below, which can pick the preview
        // build.
        miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(miniProgramReq);
    }

    /**
     * 分享信息
     */
    public static void share2WXMiniProgram(Context context, ShareModel shareModel) {
        if (shareModel == null || TextUtils.isEmpty(shareModel.productPic)) {
            return;
        }
        // Emits at most one item and never completes; if the picture cannot be loaded or
        // compressed, nothing is emitted and no share is sent.
        Observable.create((ObservableOnSubscribe<byte[]>) e -> {
            Bitmap bitmap = FileUtils.getLocalOrNetBitmap(shareModel.productPic);
            if (bitmap != null) {
                bitmap = scaleBitmap(bitmap, context);
                // The compressed bytes become msg.thumbData below, and a null result drops the
                // share.
                byte[] bitmapByte = ImageUtils.compressImage(bitmap, 128);
                if (bitmapByte != null) {
                    e.onNext(bitmapByte);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                    wxMiniProgramObject.webpageUrl = "http://www.qq.com";
                    // The preview type is chosen when getRumTimeStatus returns true, and the
                    // release type otherwise.
                    wxMiniProgramObject.miniprogramType = AppUtils.getRumTimeStatus(context) ? WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW : WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
                    wxMiniProgramObject.userName = "YOUR_SHARE_MINI_PROGRAM_ID";
                    wxMiniProgramObject.path = "pages/index/index?SKU=" + shareModel.pSkuId;

                    WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                    msg.title = shareModel.productName;
                    msg.description = shareModel.productName;
                    msg.thumbData = bytes;

                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Appending the current millisecond time makes each transaction id distinct; a
                    // time of 123 gives "123miniProgram".
                    req.transaction = System.currentTimeMillis() + "miniProgram";
                    req.message = msg;
                    // WXSceneSession sends the card to a single chat chosen by the user.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                });
    }

    /**
     * 将图片补白为 1.25 的宽高比
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The ratio decides which side grows; the image is only padded, never cropped or shrunk.
        double scale = (double) width / height;
        int newWidth, newHeight;
        double EXPECT_SCALE = 1.25;
        // A 1000x500 image has ratio 2.0, above 1.25, so the height grows to 1000/1.25 = 800. A
        // 500x1000 image has ratio 0.5, so the width grows to 1250 and the height stays 1000.
        if (scale > EXPECT_SCALE) {
            int expectHeight = (int) (width / EXPECT_SCALE);
            newWidth = width;
            newHeight = expectHeight;
        } else if (scale < EXPECT_SCALE) {
            int expectWidth = (int) (height * EXPECT_SCALE);
            newWidth = expectWidth;
            newHeight = height;
        } else {
            newWidth = width;
            newHeight = height;
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // Filling with white first makes the padded bands white instead of transparent.
        scaledBitmap.eraseColor(context.getResources().getColor(R.color.white));
        Canvas canvas = new Canvas(scaledBitmap);
        // Offsets are half the added size, which centres the original; 1000x500 padded to 1000x800
        // is drawn at (0, 150).
        canvas.drawBitmap(bitmap, (newWidth - width) / 2f, (newHeight - height) / 2f, null);
        return scaledBitmap;
    }
}
