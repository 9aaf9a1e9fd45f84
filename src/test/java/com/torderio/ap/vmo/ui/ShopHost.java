package com.torderio.ap.vmo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.DashboardApi;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.WishListService;
import com.torderio.ap.vmo.ui.adapter.FragmentAdapter;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationDetailActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationTypeFragment;
import com.torderio.ap.vmo.ui.recommendation.WishListActivity;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * What the product, wish-list and trending tests do as a user would: start from the main screen,
 * follow the screens the app opens, hand results back, and log in when the app asks.
 */
public final class ShopHost {

    private ShopHost() {
    }

    /** AppHost.boot, with the HTTP client and the API singletons built afresh, as in a new process. */
    public static BackendServer boot() throws IOException {
        BackendServer backend = AppHost.boot();
        resetClients();
        return backend;
    }

    public static void close(BackendServer backend) throws IOException {
        resetClients();
        backend.close();
    }

    private static void resetClients() {
        ReflectionHelpers.setStaticField(ApiConfig.class, "httpClient", null);
        for (Class<?> api : new Class<?>[]{ProductApi.class, DashboardApi.class, TrendingApi.class,
                WishListService.class, UserService.class}) {
            ReflectionHelpers.setStaticField(api, "instance", null);
        }
    }

    /** The main screen, then the screen its tile opens. */
    public static <T extends Activity> T openFromMain(int tileId, Class<T> screen) {
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CN_MainActivity.class));
        AppHost.tap(main.findViewById(tileId));
        return follow(screen);
    }

    /** Starts the next activity of this type the app asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent intent;
        while ((intent = AppHost.nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return (T) AppHost.launch(intent);
            }
        }
        throw new AssertionError("The app opened no " + screen.getSimpleName());
    }

    /** Ends the screen the way Back does and hands its result to the one that opened it. */
    public static void back(Activity from, Activity to) {
        from.finish();
        shadowOf(to).receiveResult(new Intent(from, from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        AppHost.settle(100);
    }

    /** Logs in on the log-in screen the app opened, and hands the result back. */
    public static void logInWhenAsked(BackendServer backend, Activity asking, String phone) {
        AppHost.registerAccount(backend, phone, "secret123");
        Activity login = follow(com.torderio.ap.vmo.ui.login.LoginActivity.class);
        ((TextView) login.findViewById(R.id.edt_login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText("secret123");
        AppHost.tap(login.findViewById(R.id.login));
        if (!AppHost.settleUntil(login::isFinishing)) {
            throw new AssertionError("The log-in did not finish: " + AppHost.dialogTexts());
        }
        shadowOf(asking).receiveResult(new Intent(login, login.getClass()), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        AppHost.settle(100);
    }

    /** Main screen, hot products, and the loaded detail of the product at this place of "all". */
    public static RecommendationDetailActivity openProduct(int position) {
        RecommendationActivity products = openFromMain(R.id.tv_hot_products, RecommendationActivity.class);
        ViewPager pages = products.findViewById(R.id.vp_products);
        if (!AppHost.settleUntil(() -> pages.getAdapter() != null && grid(pages).getAdapter().getItemCount() > position)) {
            throw new AssertionError("No hot products shown");
        }
        AppHost.tap(row(grid(pages), position));
        RecommendationDetailActivity detail = follow(RecommendationDetailActivity.class);
        if (!AppHost.settleUntil(() -> detail.findViewById(R.id.ll_bottom_cart).isShown())) {
            throw new AssertionError("The product detail did not load");
        }
        return detail;
    }

    /** The colour the buy button shows: the theme's when the SKU can be bought. */
    public static int buyColour(Activity detail) {
        return ((ColorDrawable) detail.findViewById(R.id.tv_buy).getBackground()).getColor();
    }

    /** The grid of the product page shown. */
    public static RecyclerView grid(ViewPager pages) {
        FragmentAdapter adapter = (FragmentAdapter) pages.getAdapter();
        return ((RecommendationTypeFragment) adapter.getItem(pages.getCurrentItem())).getRv_recommendation();
    }

    /** The first hot product added to the wish list from its detail, and the wish list opened. */
    public static WishListActivity wishFirstProduct() {
        RecommendationDetailActivity detail = openProduct(0);
        int theme = detail.getResources().getColor(R.color.app_theme);
        if (!AppHost.settleUntil(() -> buyColour(detail) == theme)) {
            throw new AssertionError("The product's purchasability did not arrive");
        }
        AppHost.tap(detail.findViewById(R.id.tv_wish));
        AppHost.tap(detail.findViewById(R.id.iv_cart));
        WishListActivity wishList = follow(WishListActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) wishList.findViewById(R.id.rv_wish)).getRecyclerView();
        if (!AppHost.settleUntil(() -> rows.getAdapter().getItemCount() == 1)) {
            throw new AssertionError("The wish list does not show the product");
        }
        AppHost.settle(300);
        return wishList;
    }

    /** The texts of this view in the rows a list shows, in order (header and footer rows have none). */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View view = holder == null ? null : holder.itemView.findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The row shown at this adapter position. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("No row " + position + " shown of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }
}
