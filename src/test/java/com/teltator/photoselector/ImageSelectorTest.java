/*
 * Drives the photo selector end to end under Robolectric. A ContentProvider registered under
 * MediaStore's authority serves rows for three JPEG files written in setUp, and the grid's adapter
 * lists them. Clicks on the grid and on the preview screen add photos to the PSManager singleton.
 * The preview activity is built by hand from the intent the selector started for a result, and its
 * result is then fed back to the selector with receiveResult. IMAGES is static and is read by both
 * setUp and the provider, so it is cleared before each test, and PSManager's selection is cleared
 * too so that counts start at zero.
 */
package com.teltator.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.ui.ImageSelectorActivity;
import com.teltator.photoselector.ui.PSPreviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos picked as the app's AppNavigator.composePostNavToMedia opens the selector: the grid lists
 * the device's photos from the MediaStore (here the host's media provider holds three JPEG files),
 * one is checked in the grid, a second in its preview, and "done" hands the two back in PSManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageSelectorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Rows of the host's image table: path and date added. */
    static final List<Object[]> IMAGES = new ArrayList<>();

    /** The host's media provider: the image table with the columns the query asks for. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so queries sent to it are served.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so it has exactly the requested columns in
            // that order. Any URI other than the external images table gets this cursor with no
            // rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            // stored oldest first, the order the DATE_ADDED sort asks for
            for (Object[] image : IMAGES) {
                File file = new File((String) image[0]);
                // Each column is filled by name. DATA gets the file path, DATE_ADDED gets the
                // stored value, SIZE gets the real length of the JPEG written in setUp, and any
                // other column gets 64, which is the side of each bitmap.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.MediaColumns.DATA:
                            row[i] = file.getPath();
                            break;
                        case MediaStore.MediaColumns.DATE_ADDED:
                            row[i] = image[1];
                            break;
                        case MediaStore.MediaColumns.SIZE:
                            row[i] = file.length();
                            break;
                        default:
                            row[i] = 64;
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider is read-only: the remaining operations change nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // IMAGES is static, so without this step each test would append rows after those of the
        // previous test, and those rows point at files in a temporary folder that has already been
        // deleted.
        IMAGES.clear();
        for (int i = 0; i < 3; i++) {
            File file = temp.newFile("photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Dates added are 1000, 1001 and 1002, which makes photo2 the newest and photo0 the
            // oldest.
            IMAGES.add(new Object[]{file.getPath(), 1000L + i});
        }
        // Registering under MediaStore.AUTHORITY sends the selector's resolver queries on
        // EXTERNAL_CONTENT_URI to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PSManager.getInstance().clearPhotos();
    }

    @Test
    public void picksPhotosFromTheMediaStore() {
        Intent intent = new Intent();
        // A maximum of two matches the two photos this test picks. Clipping is turned off, so
        // "done" returns the selection without a crop step.
        intent.putExtra("KEY_MAX_SELECTED_SIZE", 2);
        intent.putExtra("IS_NEED_CLIP", false);
        intent.putExtra("SELECT_TYPE", 1);
        ActivityController<ImageSelectorActivity> controller =
                Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup();
        ImageSelectorActivity selector = controller.get();
        // Idling the main looper runs the queued loading work, so the grid holds the provider's
        // rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = selector.findViewById(R.id.rv_photos);
        assertEquals(3, grid.getAdapter().getItemCount());
        // newest first
        assertEquals(photoPath(2), itemPhoto(grid, 0).getPath());

        // check the newest photo in the grid
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_chk_photo).performClick();
        // The grid click adds the photo to PSManager at once, before the looper runs.
        assertEquals(1, PSManager.getInstance().getPhotos().size());
        shadowOf(Looper.getMainLooper()).idle();

        // open the oldest one and check it in the preview
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_photo).performClick();
        ShadowActivity shadowSelector = shadowOf(selector);
        // Robolectric only records a started activity, so the preview is built here from the
        // recorded intent.
        ShadowActivity.IntentForResult previewRequest = shadowSelector.getNextStartedActivityForResult();
        assertEquals(PSPreviewActivity.class.getName(), previewRequest.intent.getComponent().getClassName());
        PSPreviewActivity preview = Robolectric.buildActivity(PSPreviewActivity.class, previewRequest.intent).setup().get();
        // Checking the oldest photo in the preview brings the selection to two, which is the
        // maximum set above.
        preview.findViewById(R.id.chk_photo).performClick();
        assertEquals(2, PSManager.getInstance().getPhotos().size());
        // txt_select_count works as the done button here: the preview finishes with RESULT_OK.
        preview.findViewById(R.id.txt_select_count).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // the selector hands the selection back
        shadowSelector.receiveResult(previewRequest.intent, Activity.RESULT_OK, null);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowSelector.getResultCode());
        List<PSPhotoEntity> picked = PSManager.getInstance().getPhotos();
        assertEquals(photoPath(2), picked.get(0).getPath());
        // Indexes follow the order in which photos were checked and start at 1: the grid pick is 1
        // and the preview pick is 2.
        assertEquals(1, picked.get(0).getIndex());
        assertEquals(photoPath(0), picked.get(1).getPath());
        assertEquals(2, picked.get(1).getIndex());
    }

    private static String photoPath(int i) {
        return (String) IMAGES.get(i)[0];
    }

    private static PSPhotoEntity itemPhoto(RecyclerView grid, int position) {
        // The unchecked cast assumes the grid's adapter is a BaseListAdapter of PSPhotoEntity.
        // getData returns rows in display order, newest first.
        return ((com.teltator.photoselector.base.BaseListAdapter<PSPhotoEntity>) grid.getAdapter()).getData().get(position);
    }
}
