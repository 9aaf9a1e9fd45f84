package com.torderio.ap.vmo.ui.recommendation;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The wish list of a user who has not signed in: kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {

    private BackendServer backend;
    private WishListActivity wishList;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        backend = ShopHost.boot();
        wishList = ShopHost.wishFirstProduct();
        rows = ((PullLoadMoreRecyclerView) wishList.findViewById(R.id.rv_wish)).getRecyclerView();
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** One more of the product: the quantity is kept and the total doubles. */
    @Test
    public void changeQuantity() {
        assertEquals("129.00", total());

        AppHost.tap(ShopHost.row(rows, 0).findViewById(R.id.btnIncrease));

        assertEquals("258.00", total());
        assertEquals(2, stored().getQuantity());
    }

    /** Select all clears and restores the selection; delete in edit mode empties the wish list. */
    @Test
    public void selectAllAndDelete() {
        // One purchasable item, selected: select all is on.
        AppHost.tap(wishList.findViewById(R.id.tv_select_all));
        assertEquals("0.00", total());
        AppHost.tap(wishList.findViewById(R.id.tv_select_all));
        assertEquals("129.00", total());

        AppHost.tap(wishList.findViewById(R.id.btn_right_1));
        AppHost.tap(wishList.findViewById(R.id.tv_delete_all));
        assertEquals(wishList.getString(R.string.deleted_all_wish), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_content)).getText().toString());
        // The dialog's confirming button is the one the code labels with R.string.ok.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, stored().getAddedWish());
    }

    /** Check out hands the selection to the WeChat mini program; without WeChat the app says so. */
    @Test
    public void checkoutNeedsWeChat() {
        View checkout = wishList.findViewById(R.id.tv_add_cart);

        AppHost.tap(checkout);

        assertEquals(wishList.getString(R.string.tips_wechat_need), ShadowToast.getTextOfLatestToast());
    }

    /** The total of the selected items, in the bar under the list (the rows have their own prices). */
    private String total() {
        View bar = (View) wishList.findViewById(R.id.tv_select_all).getParent();
        return ((TextView) bar.findViewById(R.id.tv_real_price)).getText().toString();
    }

    private static ProductInfo stored() {
        return DbManager.getInstance().querySingleWhere(ProductInfo.class,
                new SQLCondition[]{ProductInfo_Table.id.eq("S100101")});
    }
}
