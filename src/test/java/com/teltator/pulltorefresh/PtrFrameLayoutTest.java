/*
 * Exercises PtrClassicFrameLayout's pull-to-refresh and load-more on a 30-row RecyclerView inside
 * a 480×800 content view. setUp builds the views for each test and idles the main looper so the
 * header and rows have sizes. The refresh test drags with synthetic touch events; the load-more
 * test scrolls the RecyclerView directly. The items list is shared by ItemAdapter and both tests:
 * each change to it is followed by notifyDataSetChanged on the RecyclerAdapterWithHF wrapper that
 * the RecyclerView actually uses.
 */
package com.teltator.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltator.pulltorefresh.loadmore.OnLoadMoreListener;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A list in a PtrClassicFrameLayout, as the app's PullLoadMoreRecyclerView builds it: a
 * RecyclerView whose adapter is wrapped in a RecyclerAdapterWithHF. A finger drag pulls it down
 * and refreshes it; scrolling to its end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtrFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private RecyclerView recyclerView;
    private final List<String> items = new ArrayList<>();
    private RecyclerAdapterWithHF adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            items.add("item " + i);
        }
        frame = new PtrClassicFrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The wrapper sits between ItemAdapter and the RecyclerView, and its count can exceed the
        // items list: 31 for 30 items once load-more is enabled.
        adapter = new RecyclerAdapterWithHF(new ItemAdapter());
        recyclerView.setAdapter(adapter);
        frame.addView(recyclerView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A fixed 800 px height with 100 px rows shows 8 of the 30 rows, so the list has room to
        // scroll.
        activity.setContentView(frame, new ViewGroup.LayoutParams(480, 800));
        // Idling runs layout, so the header gets a real height before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshesTheList() {
        final int[] refreshes = {0};
        frame.setPtrHandler(new PullDownHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes[0]++;
                items.add(0, "new item");
                adapter.notifyDataSetChanged();
                // refreshComplete is called inside onRefreshBegin, so the header starts closing at
                // once. The later two-second idle lets it settle back to 0.
                f.refreshComplete();
            }
        });
        // Drag distances are derived from the header's laid-out height.
        int headerHeight = frame.getHeader().getHeight();
        assertTrue(headerHeight > 0);

        // a drag of a few pixels only scrolls back: no refresh
        drag(100, 110);
        // Two seconds lets any spring-back animation finish before the position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, refreshes[0]);
        assertEquals(0, frame.getPtrIndicator().getCurrentPosY());

        // A drag of three header heights triggers the refresh during the touch sequence itself,
        // which is why the count is checked before idling.
        drag(100, 100 + headerHeight * 3);
        assertEquals(1, refreshes[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // header closed again, the list shows the new first row
        assertEquals(0, frame.getPtrIndicator().getCurrentPosY());
        assertFalse(frame.isRefreshing());
        // A top of 0 means the first row sits at the list's top edge, with no leftover offset from
        // the pull.
        assertEquals(0, recyclerView.getChildAt(0).getTop());
        assertEquals("new item", ((TextView) recyclerView.getChildAt(0)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsMore() {
        final int[] loads = {0};
        frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loads[0]++;
            }
        });
        frame.setLoadMoreEnable(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31, adapter.getItemCount());

        // 100000 px is far more than the 30 × 100 = 3000 px of rows, so this reaches the end of
        // the list.
        recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        recyclerView.scrollBy(0, 100);
        // While a load is in progress, further scrolling does not start another one.
        assertEquals("a second load waits for the first", 1, loads[0]);

        for (int i = 30; i < 40; i++) {
            items.add("item " + i);
        }
        adapter.notifyDataSetChanged();
        // After loadMoreComplete(false), the next scroll to the end must not call loadMore again,
        // as the assertion below checks.
        frame.loadMoreComplete(false);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no more pages", 1, loads[0]);
        // The last adapter position is the wrapper's footer row, and it must be on screen.
        View footer = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        assertTrue(footer.isShown());
    }

    private void drag(float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten evenly spaced moves: a drag from 100 to 110 goes through 101, 102, …, 110.
            float y = fromY + (toY - fromY) * step / 10;
            // Every event shares the down time, and each move is 16 ms later than the one before.
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 200, toY, 0));
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Each row is 100 px high, and setUp's sizes depend on this value.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
