/*
 * Checks the coin treasure record list end to end: opening it from the profile tab, paging with
 * its footer, the status per record, retry after a refused page, and keeping rows and type across
 * a rebuilt view and a recreated activity. The account alice has records and bob has none, and
 * MyApplication.username chooses which account each page request names.
 */
package com.valvanex.ccwzs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvanex.ccwzs.fragment.CoinMyRecordFragment;
import com.valvanex.ccwzs.ui.CoinTreasureDetailActivity;
import com.valvanex.ccwzs.ui.CoinTreasureHuntActivity;
import com.valvanex.ccwzs.ui.MainActivity;
import com.valvanex.ccwzs.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoinRecordTest extends AppHarness {

    /**
     * Robolectric records the start intent without launching it, so the screen is started here
     * from that intent after its target is checked.
     */
    private RecyclerView openRecords(String account) {
        signIn(account);
        // Tab 2 is the profile; its btn_task_try button leads to the hunt screen.
        tab(start(MainActivity.class, null).get(), 2).findViewById(R.id.btn_task_try).performClick();
        Intent hunt = nextStarted();
        assertEquals(CoinTreasureHuntActivity.class.getName(), hunt.getComponent().getClassName());
        return start(CoinTreasureHuntActivity.class, hunt).get().findViewById(R.id.list);
    }

    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row itself is the TextView, as for the footer and empty rows.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void recordsArePagedWithStatusByFlagAndOpenTheirDetail() {
        RecyclerView list = openRecords("alice");
        waitFor(() -> list.getChildCount() == 3);
        // Page one has four records with the footer at 4; scrolling there asks for page two, which
        // adds one record, so 5 records plus the footer make 6 items.
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        waitFor(() -> "没有更多了".equals(text(list, 5, 0)));
        assertEquals("648元礼包 参与期号:20261201 开奖时间:2026-12-01 20:00 购买数量:3 未中奖", text(list, 0, R.id.name) + " "
                + text(list, 0, R.id.sequence) + " " + text(list, 0, R.id.over_time) + " " + text(list, 0, R.id.buy_number)
                + " " + text(list, 0, R.id.status));
        View lost = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.parseColor("#999999"), ((TextView) lost.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(View.GONE, lost.findViewById(R.id.gift_code).getVisibility());
        assertEquals("进行中", text(list, 2, R.id.status));
        assertEquals("中奖 礼包码:YK-31PA-05", text(list, 4, R.id.status) + " " + text(list, 4, R.id.gift_code));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.gift_code).getVisibility());

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(CoinTreasureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras come from row 4, the won record from page two.
        assertEquals("9006 56", detail.getStringExtra("id") + " " + detail.getStringExtra("id2"));
    }

    @Test
    public void accountWithoutRecordsShowsTheEmptyView() {
        RecyclerView list = openRecords("bob");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("暂无数据", text(list, 0, 0));
    }

    @Test
    public void refusedPageShowsRetryAndIsAskedForAgain() {
        RecyclerView list = openRecords("alice");
        waitFor(() -> list.getChildCount() == 3);
        // Page requests read this name when they are sent, so page two goes out for an account the
        // server refuses.
        MyApplication.username = "nobody";
        // Reading position 4 scrolls to the footer, which triggers the page-two request.
        waitFor(() -> "加载失败，点击重试".equals(text(list, 4, 0)));
        // Restored before the tap so that the retried request names alice again.
        MyApplication.username = "alice";
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The retry asks for page two again, which leaves the record at 4 and the end footer at 5.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("月卡兑换码 没有更多了", text(list, 4, R.id.name) + " " + text(list, 5, 0));
    }

    @Test
    public void rebuiltListKeepsItsRowsAndType() {
        signIn("alice");
        ActivityController<CoinTreasureHuntActivity> hunt = start(CoinTreasureHuntActivity.class, null);
        FragmentManager fragments = hunt.get().getSupportFragmentManager();
        fragments.beginTransaction().replace(android.R.id.content, CoinMyRecordFragment.newInstance("1")).commitNow();
        RecyclerView list = hunt.get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Fragment records = fragments.findFragmentById(android.R.id.content);
        // Detaching and then attaching destroys and rebuilds the fragment's view on the same
        // instance; the rebuilt list must show the same two items without a second load adding
        // rows.
        fragments.beginTransaction().detach(records).commitNow();
        fragments.beginTransaction().attach(records).commitNow();
        // Time enough for a page that the new view might ask for again to land.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, ((RecyclerView) records.getView().findViewById(R.id.list)).getAdapter().getItemCount());

        // Recreation restores the type "1" fragment with its arguments, and
        // CoinTreasureHuntActivity skips adding its own type "0" list because savedInstanceState
        // is set.
        hunt.recreate();
        RecyclerView again = hunt.get().findViewById(R.id.list);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        assertEquals("金币大礼包", text(again, 0, R.id.name));
    }
}
