/*
 * Tests the hot products screen opened from the main screen's tile; ShopHost boots the backend
 * with its products before each test and closes it after. hotProductsByCategory waits for three
 * tabs and five products on the first page, then switches to the third tab and its two products.
 * cartBadgeCountsTheWishList wishes a product before opening the screen, so the badge reads 1,
 * then follows the cart button to WishListActivity.
 */
package com.torderio.ap.vmo.ui.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.ShopHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Products, categories and the wish list all come from this backend.
        backend = ShopHost.boot();
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** The main screen's tile opens the hot products: all of them, then one page a category. */
    @Test
    public void hotProductsByCategory() {
        RecommendationActivity screen = ShopHost.openFromMain(R.id.tv_hot_products, RecommendationActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        ViewPager pages = screen.findViewById(R.id.vp_products);

        // Polls because the tabs and pages fill only after the server answers; the adapter is
        // checked first so ShopHost.grid has a page to read.
        assertTrue(AppHost.settleUntil(() -> tabs.getTabCount() == 3 && pages.getAdapter() != null
                && ShopHost.grid(pages).getAdapter().getItemCount() == 5));
        assertEquals(Arrays.asList("All", "Lip color", "Blush"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(),
                tabs.getTabAt(2).getText().toString()));

        AppHost.tap(tabs.getTabAt(2).view);
        // Tapping a tab moves the pager at once, before the page's products arrive.
        assertEquals(2, pages.getCurrentItem());
        // Blush, the third tab, holds two of the five products.
        assertTrue(AppHost.settleUntil(() -> ShopHost.grid(pages).getAdapter().getItemCount() == 2));
        // A new user has nothing in the wish list: no count on its button.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cart_number).getVisibility());
    }

    /** The wish list button counts what the user wished, and opens the wish list. */
    @Test
    public void cartBadgeCountsTheWishList() {
        // Wished before the screen opens, so the badge counts it on the first load.
        ShopHost.wishFirstProduct();

        RecommendationActivity screen = ShopHost.openFromMain(R.id.tv_hot_products, RecommendationActivity.class);
        TextView badge = screen.findViewById(R.id.tv_cart_number);
        assertTrue(AppHost.settleUntil(badge::isShown));
        assertEquals("1", badge.getText().toString());

        AppHost.tap(screen.findViewById(R.id.cv_cart));
        ShopHost.follow(WishListActivity.class);
    }
}
