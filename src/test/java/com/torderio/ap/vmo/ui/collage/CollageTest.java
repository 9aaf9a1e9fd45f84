/*
 * Drives the collage feature end to end under Robolectric. The main screen's collage tile starts
 * the album list for a result, two photos are picked through the photo selector, and the collage
 * screen lays them into a frame. Its save button then starts the show screen with the saved file's
 * path, and the show screen displays it. Each test boots AppHost itself and installs three photos
 * in a per-test temporary folder, and the teardown shuts AppHost down. The helpers pick photos,
 * read started-for-result screens and count the colours in one pixel column.
 */
package com.torderio.ap.vmo.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.PhotoLibrary;
import com.torderio.ap.vmo.ui.album.AlbumListActivity;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.makeup.MakeUpShowActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The main screen's Collage tile: two photos picked in the album, laid into the side-by-side
 * template, saved to the gallery and shown, drawn under Start's graphics mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * A fresh directory for each test, deleted afterwards; the photo library is installed into it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so each test's own boot starts from a shut-down host.
        AppHost.shutdown();
    }

    @Test
    public void twoPhotosMakeACollageThatIsSavedAndShown() throws Exception {
        AppHost.boot();
        // Three photos are installed, though only the first two are picked.
        PhotoLibrary.install(temp.getRoot(), 3);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CN_MainActivity.class));

        // The tile starts the album list for a result, which startedForResult then reads from the
        // main screen.
        AppHost.tap(main.findViewById(R.id.tv_collage));
        ShadowActivity.IntentForResult albumRequest = startedForResult(main);
        assertEquals(AlbumListActivity.class.getName(), albumRequest.intent.getComponent().getClassName());
        Activity album = AppHost.launch(albumRequest.intent);
        // With no photo picked yet, Start is disabled.
        assertFalse(album.findViewById(R.id.tv_start).isEnabled());

        pickTwoPhotos(album);
        // The picks come back into rv_collage, one item per photo.
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.rv_collage)).getAdapter().getItemCount());

        AppHost.tap(album.findViewById(R.id.tv_start));
        Intent collageIntent = startedForResult(album).intent;
        assertEquals(CollageActivity.class.getName(), collageIntent.getComponent().getClassName());
        Activity collage = AppHost.launch(collageIntent);
        // After this template is chosen, the first child of ll_container is a frame with one child
        // per photo, wider than tall.
        AppHost.tap(collage.findViewById(R.id.img_template_2));
        ViewGroup frame = (ViewGroup) ((ViewGroup) collage.findViewById(R.id.ll_container)).getChildAt(0);
        assertEquals(2, frame.getChildCount());
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
        assertTrue(frame.getWidth() > frame.getHeight());
        // An ARGB_8888 bitmap of the frame's own size, so bitmap column x is frame position x.
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // Each half shows its noisy photo, not a blank view.
        assertTrue(colours(drawn, frame.getWidth() / 4) > 50);
        // For an 800 pixel wide frame, the columns are 200 and 600, one in each half, and each
        // must hold more than 50 distinct colours.
        assertTrue(colours(drawn, frame.getWidth() * 3 / 4) > 50);

        // Saving starts the show screen directly rather than for a result, so the plain
        // nextStarted record is read.
        AppHost.tap(collage.findViewById(R.id.btn_right_1));
        Intent showIntent = AppHost.nextStarted();
        assertEquals(MakeUpShowActivity.class.getName(), showIntent.getComponent().getClassName());
        ArrayList<String> paths = showIntent.getStringArrayListExtra("file_paths");
        File saved = new File(paths.get(0));
        assertTrue(saved.exists());
        Bitmap savedImage = BitmapFactory.decodeFile(saved.getPath());
        // The saved file has the frame's exact pixel size, so saving does not scale the collage.
        assertEquals(frame.getWidth(), savedImage.getWidth());
        assertEquals(frame.getHeight(), savedImage.getHeight());

        Activity show = AppHost.launch(showIntent);
        ImageView result = show.findViewById(R.id.img_result);
        assertTrue(result.isShown());
        Bitmap shown = ((BitmapDrawable) result.getDrawable()).getBitmap();
        // The show screen's bitmap matches the saved image's size.
        assertEquals(savedImage.getWidth(), shown.getWidth());
        assertEquals(savedImage.getHeight(), shown.getHeight());
    }

    @Test
    public void aQuickDoubleTapOnDeleteRemovesOnePhoto() throws Exception {
        AppHost.boot();
        PhotoLibrary.install(temp.getRoot(), 3);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CN_MainActivity.class));
        AppHost.tap(main.findViewById(R.id.tv_collage));
        Activity album = AppHost.launch(startedForResult(main).intent);
        pickTwoPhotos(album);
        RecyclerView collage = album.findViewById(R.id.rv_collage);

        // The second tap lands before the list has laid out the removal.
        View delete = collage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_deleted);
        // Both clicks go straight to performClick instead of AppHost.tap, and both use the holder
        // found for position 0 before any settling.
        delete.performClick();
        delete.performClick();
        AppHost.settle(100);
        // After settling, only one of the two picks is gone.
        assertEquals(1, collage.getAdapter().getItemCount());
        // With one photo left, Start is disabled again, as it was with none.
        assertFalse(album.findViewById(R.id.tv_start).isEnabled());
    }

    /** Opens the first album from the album list, picks its first two photos and returns them to it. */
    private static void pickTwoPhotos(Activity album) {
        // Opens the first album row, which starts the photo selector for a result.
        AppHost.tap(((ListView) album.findViewById(R.id.lv_albums_list)).getChildAt(0));
        ShadowActivity.IntentForResult pick = startedForResult(album);
        Activity selector = AppHost.launch(pick.intent);
        RecyclerView grid = selector.findViewById(R.id.rv_photos);
        // Checking the items at adapter positions 0 and 1 selects two photos.
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_chk_photo));
        AppHost.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_chk_photo));
        // Tapping the selection count confirms the picks in the selector.
        AppHost.tap(selector.findViewById(R.id.txt_select_count));
        // The selector's result is not handed back on its own, so the album's pending request is
        // answered with RESULT_OK and no data.
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // Gives the album time to fill its collage list.
        AppHost.settle(100);
    }

    /** The distinct colours down column x. */
    private static int colours(Bitmap bitmap, int x) {
        // Pixels are compared as packed ARGB ints, so the count is at most the bitmap's height.
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            colours.add(bitmap.getPixel(x, y));
        }
        return colours.size();
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        // Takes the start off AppHost's record before reading the shadow's for-result entry, so
        // both records of the same start are consumed together.
        AppHost.nextStarted();
        return shadowOf(from).getNextStartedActivityForResult();
    }
}
