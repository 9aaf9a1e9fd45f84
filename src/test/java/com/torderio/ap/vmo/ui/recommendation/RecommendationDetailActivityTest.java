/*
 * Tests a product's detail screen reached through ShopHost.openProduct, covering its shade
 * swatches, adding it to the wish list, and the add-to-cart animation. Purchasability is read from
 * the buy button's colour through ShopHost.buyColour: the theme colour for a shade on sale, grey
 * for one that is not. Each test boots the backend through ShopHost and closes it after.
 */
package com.torderio.ap.vmo.ui.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.util.ShopCartAnimatorUtils;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendationDetailActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = ShopHost.boot();
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** A product's detail shows its shades; the buy button follows each shade's purchasability. */
    @Test
    public void detailShowsSwatchesAndPurchasability() {
        RecommendationDetailActivity detail = ShopHost.openProduct(0);
        // Both colours are resolved from resources, so the comparisons below do not depend on
        // their values.
        int theme = detail.getResources().getColor(R.color.app_theme);
        int grey = detail.getResources().getColor(R.color.color_CCCCCC);

        // The buy button turns the theme colour only once the product has loaded, so this wait
        // also waits for the load.
        assertTrue(AppHost.settleUntil(() -> ShopHost.buyColour(detail) == theme));
        assertEquals("Velvet Lip Colour Rosewood", text(detail, R.id.tv_name));
        assertEquals("CNY129.00", text(detail, R.id.tv_price));
        RecyclerView swatches = detail.findViewById(R.id.rv_color);
        // Three swatches; tapping index 2 switches the shown shade to Plum.
        assertEquals(3, swatches.getAdapter().getItemCount());

        // Plum is not sold.
        AppHost.tap(ShopHost.row(swatches, 2).findViewById(R.id.fra_all));
        // Selecting a swatch changes the name shown to that shade's name.
        assertEquals("Velvet Lip Colour Plum", text(detail, R.id.tv_name));
        assertEquals(grey, ShopHost.buyColour(detail));
        AppHost.tap(detail.findViewById(R.id.tv_buy));
        // A grey buy button refuses with the wish_cannot_buy toast.
        assertEquals(detail.getString(R.string.wish_cannot_buy), ShadowToast.getTextOfLatestToast());
    }

    /** Add to wish list: the wish list then holds the product. */
    @Test
    public void addToWishList() {
        // Returns the wish list screen already opened after the first product was wished.
        WishListActivity wishList = ShopHost.wishFirstProduct();

        RecyclerView rows = ((PullLoadMoreRecyclerView) wishList.findViewById(R.id.rv_wish)).getRecyclerView();
        assertEquals("Velvet Lip Colour Rosewood",
                ((TextView) ShopHost.row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        // The product id shows with a leading "#".
        assertEquals("#S100101", ((TextView) ShopHost.row(rows, 0).findViewById(R.id.tv_id)).getText().toString());
    }

    /** The add-to-cart image flies to the target and leaves nothing on the screen once it lands. */
    @Test
    public void cartAnimationLeavesNothingBehind() {
        RecommendationDetailActivity detail = ShopHost.openProduct(0);
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // Counted before the animation; any view the flight adds to the decor view must be gone
        // once it lands.
        int children = decor.getChildCount();

        ShopCartAnimatorUtils.AddToCartBezier(detail, detail.findViewById(android.R.id.content),
                detail.findViewById(R.id.tv_name), detail.findViewById(R.id.tv_buy));
        // 1500 ms of settling lets the animation run to its end.
        AppHost.settle(1500);

        assertEquals(children, decor.getChildCount());
    }

    private static String text(RecommendationDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
