/*
 * Drives the My customers screen through Robolectric against a local BackendServer. Each test
 * boots through MineScreens.boot, logs in one fixed phone number, seeds customers on the server
 * through UserService, and opens the screen from the main screen's profile tile. It then acts on
 * the views and checks what the list shows, and also what the server or the local DbManager store
 * holds. Row texts come from MineScreens.rows and are cut down by names to "name mobile" pairs,
 * which works because every seeded mobile starts with 139. tearDown resets the API singletons and
 * closes the backend, so the next setUp builds them afresh.
 */
package com.torderio.ap.vmo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.login.LogoutRequest;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.login.LoginActivity;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** My customers, reached from the main screen's profile: the list, its index, search, add, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersTest {

    /**
     * Started in setUp and closed in tearDown; the customers each test seeds live only on this
     * server.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Boot must come first, because logIn registers the account on this backend and stores the
        // LoginResponse that later calls authenticate with.
        backend = MineScreens.boot();
        // Every test runs as this number; theListLoadsAfterReLogin types it again into the log-in
        // screen.
        MineScreens.logIn(backend, "13900001501");
    }

    @After
    public void tearDown() throws Exception {
        // Resets the HTTP client and the API singletons, so none of them keeps pointing at this
        // closed backend.
        MineScreens.shutDown(backend);
    }

    /**
     * Opens the profile, then its My customers row; the 800 ms settle lets the first load from the
     * server arrive before the rows are read.
     */
    private Activity openCustomers() {
        Activity profile = MineScreens.openProfile();
        Activity customers = MineScreens.open(profile.findViewById(R.id.ll_my_customers), MyCustomersActivity.class);
        AppHost.settle(800);
        return customers;
    }

    private static RecyclerView list(Activity customers) {
        // The id names the pull-to-refresh wrapper; the rows sit in its inner RecyclerView.
        return ((PullLoadMoreRecyclerView) customers.findViewById(R.id.rv_content)).getRecyclerView();
    }

    /**
     * Customers show in pinyin order, "#" last; touching a letter of the index brings its first
     * customer to the top.
     */
    @Test
    public void listIsInPinyinOrderAndTheIndexJumpsToALetter() {
        // The mobiles are "1390000000" plus the index, so index 10 gives "13900000010". All of
        // them still start with 139, which is all names() needs. "9号" starts with a digit, so it
        // belongs under "#".
        String[] names = {"张伟", "9号", "安娜", "王芳", "白雪", "陈明", "丁一", "方华", "高山", "黄河", "李娜"};
        for (int i = 0; i < names.length; i++) {
            MineScreens.customer(names[i], "1390000000" + i);
        }
        Activity customers = openCustomers();
        RecyclerView list = list(customers);
        // names() drops the search header, so index 0 is the first customer: 安娜 (an), then 白雪
        // (bai), then 陈明 (chen).
        List<String> firstShown = names(MineScreens.rows(list));
        assertTrue(firstShown.get(0).startsWith("安娜"));
        assertTrue(firstShown.get(1).startsWith("白雪"));
        assertTrue(firstShown.get(2).startsWith("陈明"));

        View index = customers.findViewById(R.id.pinyin_sorting);
        // the index draws its 27 letters (A-Z, #) in rows of a whole number of pixels
        int rowHeight = index.getHeight() / 27;
        // Only ACTION_DOWN is dispatched, so the index must jump on the down event alone.
        long now = SystemClock.uptimeMillis();
        // "G", the seventh letter
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, rowHeight * 6 + rowHeight / 2f, 0));
        AppHost.settle(300);

        // The first visible adapter position is taken from the layout manager rather than child 0,
        // because after the scroll the child order no longer says which row is on top.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        View top = list.getLayoutManager().findViewByPosition(first);
        List<String> shown = names(MineScreens.rows(list));
        // 高山 (gao) is the only G name, so it must be on top; 方华 (fang) sits just above it, under
        // F.
        assertTrue(String.join(" ", AppHost.visibleTexts(top)).startsWith("高山"));
        // The "#" group sorts after Z, so the digit-led name ends the list.
        assertTrue(shown.get(shown.size() - 1).startsWith("9号"));
    }

    /** The search box finds the stored customers whose name or mobile holds the text. */
    @Test
    public void searchFindsCustomersByNameOrMobile() {
        // 李娜 and 李明 share 李, and "1111" appears in 李娜's and 王芳's mobiles, so each search below
        // finds exactly two.
        MineScreens.customer("李娜", "13911110001");
        MineScreens.customer("李明", "13922220002");
        MineScreens.customer("王芳", "13933331111");
        Activity customers = openCustomers();
        // the list keeps what it loaded for the search
        assertTrue(AppHost.settleUntil(() -> DbManager.getInstance().queryAll(Customer.class).size() == 3));

        // The list's first child is a header group whose first child is the search box.
        View searchBox = ((ViewGroup) list(customers).getChildAt(0)).getChildAt(0);
        Activity search = MineScreens.open(searchBox, MyCustomerSearchActivity.class);
        EditText keyword = search.findViewById(R.id.edt_search);
        RecyclerView results = search.findViewById(R.id.rv_result);

        keyword.setText("李");
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settleUntil(() -> MineScreens.rows(results).size() == 2);
        // The expected order is pinyin order: ming before na.
        assertEquals(Arrays.asList("李明 13922220002", "李娜 13911110001"), names(MineScreens.rows(results)));

        keyword.setText("1111");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The extra check that 李娜 comes first is needed because the two rows left over from the
        // "李" search would already pass a size-only wait.
        AppHost.settleUntil(() -> MineScreens.rows(results).size() == 2 && MineScreens.rows(results).get(0).startsWith("李娜"));
        assertEquals(Arrays.asList("李娜 13911110001", "王芳 13933331111"), names(MineScreens.rows(results)));
    }

    /** Two customers are added from a name and a mobile number each. */
    @Test
    public void twoCustomersAreCreatedFromNameAndMobile() {
        Activity customers = openCustomers();
        addCustomer(customers, "赵敏", "13955550001");
        addCustomer(customers, "Anna", "13955550002");

        // The list sorts Anna (A) before 赵敏 (zhao).
        assertEquals(Arrays.asList("Anna 13955550002", "赵敏 13955550001"), names(MineScreens.rows(list(customers))));
        List<String> onServer = new ArrayList<>();
        for (Customer customer : UserService.getInstance().getCustomers().blockingFirst().getData()) {
            onServer.add(customer.getName() + " " + customer.getMobile());
        }
        // The server returns the customers in creation order, not the list's order.
        assertEquals(Arrays.asList("赵敏 13955550001", "Anna 13955550002"), onServer);
    }

    private static void addCustomer(Activity customers, String name, String mobile) {
        // The create screen opens from the title bar's right button.
        Activity create = MineScreens.open(customers.findViewById(R.id.btn_right_1), CreateCustomerActivity.class);
        ((EditText) create.findViewById(R.id.edt_name)).setText(name);
        ((EditText) create.findViewById(R.id.edt_phone)).setText(mobile);
        AppHost.tap(create.findViewById(R.id.btn_save));
        // Fails if saving never finishes the create screen, for example when the server refuses
        // it.
        assertTrue(AppHost.settleUntil(create::isFinishing));
        // The list is checked only after the create screen's result has been handed to it.
        MineScreens.returnResult(customers, create);
    }

    /** A long press on a customer and a confirm delete it, on the list and on the server. */
    @Test
    public void aCustomerIsDeleted() {
        MineScreens.customer("李娜", "13911110001");
        MineScreens.customer("王芳", "13933331111");
        Activity customers = openCustomers();
        RecyclerView list = list(customers);
        // Child 0 is the search header; with 李 (li) before 王 (wang), child 1 is 李娜.
        View liNa = list.getChildAt(1);

        liNa.performLongClick();
        // Gives the long press's choice dialog time to show before confirmDialog taps its confirm
        // button.
        AppHost.settle(100);
        MineScreens.confirmDialog();
        // rows counts the search header as well, so 2 means the header plus one customer; before
        // the delete it was 3.
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(list).size() == 2));

        assertEquals(Arrays.asList("王芳 13933331111"), names(MineScreens.rows(list)));
        List<Customer> left = UserService.getInstance().getCustomers().blockingFirst().getData();
        assertEquals(1, left.size());
        assertEquals("王芳", left.get(0).getName());
        // the stored customers that search reads lose the deleted one too
        assertTrue(AppHost.settleUntil(() -> DbManager.getInstance().queryAll(Customer.class).size() == 1));
    }

    /**
     * The session ends on the server: the list's request is refused and the refresh token too, so
     * the log-in screen opens over My customers; after logging in the list shows the customers.
     */
    @Test
    public void theListLoadsAfterReLogin() {
        MineScreens.customer("李娜", "13911110001");
        Activity profile = MineScreens.openProfile();
        // Ends the session on the server before the list is opened, so the list's first request is
        // refused.
        UserService.getInstance().logout(new LogoutRequest()).blockingFirst();
        Activity customers = MineScreens.open(profile.findViewById(R.id.ll_my_customers), MyCustomersActivity.class);
        // peekNextStartedActivity looks without taking the intent, so AppHost.nextStarted below
        // can still take it.
        assertTrue(AppHost.settleUntil(() -> shadowOf(customers).peekNextStartedActivity() != null));
        Intent next = AppHost.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Nothing loaded while logged out, so no customer rows show.
        assertEquals(Arrays.asList(), names(MineScreens.rows(list(customers))));

        Activity login = AppHost.launch(next);
        ((TextView) login.findViewById(R.id.edt_login_account)).setText("13900001501");
        ((TextView) login.findViewById(R.id.edt_password)).setText(MineScreens.PASSWORD);
        AppHost.tap(login.findViewById(R.id.login));
        assertTrue(AppHost.settleUntil(login::isFinishing));
        // The finished log-in screen's result goes back to My customers, which then loads its
        // list.
        MineScreens.returnResult(customers, login);
        assertTrue(AppHost.settleUntil(() -> names(MineScreens.rows(list(customers))).equals(Arrays.asList("李娜 13911110001"))));
    }

    /** The customer rows of the shown texts: name and mobile (the search box and dates left out). */
    private static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<>();
        for (String row : rows) {
            // A row such as "李娜 13911110001" splits into the name and the mobile. A name
            // containing a space would push the mobile into parts[2], and the row would be
            // dropped.
            String[] parts = row.split(" ");
            if (parts.length >= 2 && parts[1].startsWith("139")) {
                names.add(parts[0] + " " + parts[1]);
            }
        }
        return names;
    }
}
