/*
 * Builds a photo collage from the selected photos and a numbered template, sizes it to the screen
 * width and can save it as a JPEG in the camera folder. applyTemplate assigns photo paths to
 * template slots and buildFrameLayout places the resulting FramePhotoLayout in the binding's
 * container. saveCollageImage draws that layout to a bitmap, so applyTemplate must have run first.
 * normalizeImageOrientation separately rotates a photo to match its orientation metadata.
 */
package com.torderio.ap.vmo.presenter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCollageBinding;
import com.torderio.ap.vmo.ui.collage.frame.FramePhotoLayout;
import com.torderio.ap.vmo.ui.collage.frame.TwoFrameImage;
import com.torderio.ap.vmo.ui.collage.template.PhotoItem;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public class CollageLayoutHelper {
    private ActivityCollageBinding binding;
    private List<PSPhotoEntity> photos;
    private Context context;

    public CollageLayoutHelper(Context context, ActivityCollageBinding binding, List<PSPhotoEntity> photos) {
        this.context = context;
        this.binding = binding;
        this.photos = photos;
    }

    /**
     * Templates 1 to 4 come from TwoFrameImage.
     */
    public void applyTemplate(int template_no) {
        List<PhotoItem> photoItems;
        switch (template_no) {
            case 1:
                photoItems = new TwoFrameImage().getCollage_template_1();
                break;
            case 2:
                photoItems = new TwoFrameImage().getCollage_template_2();
                break;
            case 3:
                photoItems = new TwoFrameImage().getCollage_template_3();
                break;
            case 4:
                photoItems = new TwoFrameImage().getCollage_template_4();
                break;
            default:
                photoItems = null;
                break;
        }


        // Slot i gets the path of photo i, so photos must hold at least as many entries as the
        // chosen template has slots.
        for (int i = 0; i < (photoItems != null ? photoItems.size() : 0); i++) {
            photoItems.get(i).imagePath = photos.get(i).getPath();
        }
        buildFrameLayout(photoItems, template_no);
    }

    private void buildFrameLayout(List<PhotoItem> photoItems, int template_no) {
        for (PhotoItem item : photoItems) {
            Log.d(getClass().getSimpleName(), item.imagePath);
        }
        frameLayout = new FramePhotoLayout(context, photoItems);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin = DensityUtil.dp2px(context, 15);
        // A 15 dp margin is left on each side; at 1080 px wide with 15 dp equal to 45 px, the
        // width is 990.
        int finalWidth = screenWidth - margin * 2;
        int finalHeight;
        // Templates 2 and 4 use the shorter height, 990 giving 846 after truncation; the others
        // use the taller one, 990 giving 1406.
        if (template_no == 2 || template_no == 4) {
            finalHeight = (int) (finalWidth * 0.85507244f);
        } else {
            finalHeight = (int) (finalWidth * 1.4202899f);
        }
        frameLayout.build(finalWidth, finalHeight, 1.0f, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        // Clearing the container first means choosing another template replaces the old frame
        // rather than stacking a second one.
        binding.llContainer.removeAllViews();
        binding.llContainer.addView(frameLayout, params);
    }

    public String saveCollageImage(String collageImgPath) {
        // A path that is still on disk is returned as is, so saving twice does not write a
        // duplicate file.
        if (!TextUtils.isEmpty(collageImgPath) && new File(collageImgPath).exists()) {
            return collageImgPath;
        }

        Bitmap bitmap = captureView(frameLayout);
        // mkdir creates only the last folder, so its parent must already exist.
        File file = FileUtils.DCIM_CAMERA;
        if (!file.exists()) {
            file.mkdir();
        }
        // The current time in milliseconds names the file, giving each save a new name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File outPutFile = new File(file, fileName);
        try (FileOutputStream fos = new FileOutputStream(outPutFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            String savePath = outPutFile.getAbsolutePath();
            // Scanning registers the new file with the media store so galleries can list it.
            MediaScannerConnection.scanFile(MainApplication.getInstance(), new String[]{savePath}, null, null);
            return savePath;
        } catch (IOException e) {
            e.printStackTrace();
            new ToastPresenter(context).showShortToast(context.getString(R.string.save_pic_fail));
        }

        return null;
    }

    private static Bitmap captureView(View view) {
        Bitmap screenShot;
        if (view == null) {
            return null;
        } else {
            // The bitmap takes the view's laid-out size, so the view must already be measured;
            // Bitmap.createBitmap rejects a zero width or height.
            screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(screenShot);
            Drawable background = view.getBackground();
            if (background != null) {
                // Draws the background or a white fill first, then the view on top, so uncovered
                // areas of the JPEG are not transparent.
                background.draw(canvas);
            } else {
                canvas.drawColor(0xffffffff);
            }
            view.draw(canvas);
            return screenShot;
        }
    }
    /**
     * Empty paths give null, photos with zero rotation keep their path, and rotated ones are saved
     * to a new file whose path is returned.
     */
    public String normalizeImageOrientation(Context context, @Nonnull String hdPath) {
        if (TextUtils.isEmpty(hdPath)) {
            return null;
        }
        int degree = ImageUtil.readPictureDegree(hdPath);
        Bitmap bitmap=null;
        if(degree!=0) {
             bitmap = ImageUtil.toTurn(hdPath, degree);
        }
        long currentTimestamp = System.currentTimeMillis();
        if(bitmap!=null) {
            hdPath = ImageUtil.bitmap2File(context, bitmap, currentTimestamp+"");//bitmap rotate, and save into a file
        }
        return hdPath;
    }
    /**
     * Set only by buildFrameLayout and read by saveCollageImage.
     */
    private FramePhotoLayout frameLayout;

}
