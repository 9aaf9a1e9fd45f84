package com.torderio.ap.vmo.ui.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.makeup.presenter.MakeupDataManager;
import com.torderio.ap.vmo.model.product.LookCache;
import com.torderio.ap.vmo.model.product.ProductCache;
import com.torderio.ap.vmo.ui.PhotoLibrary;
import com.torderio.ap.vmo.ui.album.AlbumListActivity;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.teltator.photoselector.ui.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Makeup opened from the main screen's "Photo makeup" tile, as a new user does it: through the
 * album with a photo, or with the album's camera button, then switched to video. Each time the
 * screen asks for the makeup SDK, whose licence check refuses it, and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpModesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private List<File> photos;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.boot();
        photos = PhotoLibrary.install(temp.getRoot(), 2);
        main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CN_MainActivity.class));
        assertTrue(AppHost.settleUntil(() -> ShadowToast.shownToastCount() > 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDK init failed."));
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    @Test
    public void photoModeReachesTheSdkRefusal() {
        MakeUpActivity makeUp = openPhotoMakeUp();
        assertEquals(1, makeUp.mMakeUpType);
        // the newest photo is first in the picker
        assertEquals(photos.get(1).getPath(), makeUp.mImageOriginalPath);
        assertRefused(makeUp);
    }

    /**
     * The tabs switch the list under the photo: Products shows the product types, or nothing until
     * they arrive, even when the looks it loads with them arrive while it is open; Looks shows the
     * clear entry and the looks. On the next screen both come from the caches and the first tap
     * on Products lists the types. (Without an engine each tab tap also closes the screen.)
     */
    @Test
    public void tabsShowLooksAndProductTypesInTurn() {
        MakeUpActivity makeUp = openPhotoMakeUp();
        assertRefused(makeUp);
        RecyclerView list = makeUp.findViewById(R.id.rv_list);
        AppHost.tap(makeUp.findViewById(R.id.tab_products));
        assertTrue(AppHost.settleUntil(() -> makeUp.mViewModel.getLooks() != null && makeUp.mViewModel.getProductTypes() != null));
        AppHost.settle(200);
        assertEquals(2, makeUp.mMakeUpClickType);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.img_product).getVisibility());
        }
        AppHost.tap(makeUp.findViewById(R.id.view_bottom_operation).findViewById(R.id.tab_looks));
        AppHost.settle(200);
        assertEquals(makeUp.mViewModel.getLooks().size() + 1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_clear).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.fra_look).getVisibility());
        AppHost.tap(makeUp.findViewById(R.id.tab_products));
        AppHost.settle(200);
        assertProductTypes(list);

        // the next makeup screen finds both in the caches: its first tap lists the types
        assertTrue(AppHost.settleUntil(() -> LookCache.getLooks().size() == makeUp.mViewModel.getLooks().size()
                && MakeupDataManager.getInstance().buildProductTypes(ProductCache.getProducts()).size() == 3));
        ShadowToast.reset();
        MakeUpActivity next = openPhotoMakeUp();
        assertRefused(next);
        AppHost.tap(next.findViewById(R.id.tab_products));
        AppHost.settle(200);
        assertProductTypes(next.findViewById(R.id.rv_list));
    }

    private static void assertProductTypes(RecyclerView list) {
        assertEquals(Arrays.asList("Lip color", "Eye shadow", "Blush"), AppHost.visibleTexts(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_product).getVisibility());
    }

    /** Main screen, Photo makeup, the phone's photos, the first photo: the makeup screen opens. */
    private MakeUpActivity openPhotoMakeUp() {
        Activity album = openAlbum();
        // the first row is the app's own album, the second the phone's photos
        AppHost.tap(((ListView) album.findViewById(R.id.lv_albums_list)).getChildAt(1));
        ShadowActivity.IntentForResult pick = startedForResult(album);
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity selector = AppHost.launch(pick.intent);
        RecyclerView grid = selector.findViewById(R.id.rv_photos);
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_chk_photo));
        AppHost.tap(selector.findViewById(R.id.txt_select_count));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, null);
        return openMakeUp();
    }

    @Test
    public void cameraAndVideoModesReachTheSdkRefusal() {
        Activity album = openAlbum();
        AppHost.tap(album.findViewById(R.id.btn_right_1));
        MakeUpActivity makeUp = openMakeUp();
        assertEquals(2, makeUp.mMakeUpType);
        assertRefused(makeUp);

        // the switch to video asks for the SDK again
        ShadowToast.reset();
        AppHost.tap(makeUp.findViewById(R.id.btn_right));
        assertEquals(3, makeUp.mMakeUpType);
        assertRefused(makeUp);
    }

    private Activity openAlbum() {
        AppHost.tap(main.findViewById(R.id.tv_photo_makeup));
        ShadowActivity.IntentForResult request = startedForResult(main);
        assertEquals(AlbumListActivity.class.getName(), request.intent.getComponent().getClassName());
        return AppHost.launch(request.intent);
    }

    private static MakeUpActivity openMakeUp() {
        Intent intent = AppHost.nextStarted();
        assertEquals(MakeUpActivity.class.getName(), intent.getComponent().getClassName());
        return (MakeUpActivity) AppHost.launch(intent);
    }

    /**
     * The refusal is told, the loading cover goes, no makeup engine is made, and developer mode
     * stays off.
     */
    static void assertRefused(MakeUpActivity makeUp) {
        assertTrue(AppHost.settleUntil(() -> ShadowToast.shownToastCount() > 0
                && makeUp.findViewById(R.id.cs_loading).getVisibility() == View.GONE));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDK init failed."));
        assertNull(makeUp.mPrefectVideoFragment);
        assertFalse(makeUp.isFinishing());
        assertFalse(PreferencesUtil.getBooleanFromPreferences("dev", false));
    }

    /** A screen started for a result, as the application and the starting screen record it. */
    static ShadowActivity.IntentForResult startedForResult(Activity from) {
        AppHost.nextStarted();
        return shadowOf(from).getNextStartedActivityForResult();
    }
}
