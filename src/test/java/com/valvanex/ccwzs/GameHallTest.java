/*
 * Exercises the game hall tab: the category row, paged game rows with their footer, the edition
 * and sort popups, taps that open detail, rank and search, and the footer after a failed load.
 * openHall waits for the first category list and page, and helpers read rows through the adapter
 * and popups through Robolectric's latest popup window.
 */
package com.valvanex.ccwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvanex.ccwzs.domain.AllGameScreenResult;
import com.valvanex.ccwzs.ui.GameDetailActivity;
import com.valvanex.ccwzs.ui.LookUpActivity;
import com.valvanex.ccwzs.ui.MainActivity;
import com.valvanex.ccwzs.ui.RankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameHallTest extends AppHarness {
    private View hall;
    private RecyclerView types;
    private RecyclerView games;

    @Before
    public void openHall() {
        hall = tab(start(MainActivity.class, null).get(), 0);
        types = hall.findViewById(R.id.type_list);
        games = hall.findViewById(R.id.game_list);
        // Four categories and five items (the first page's four games plus the footer) mean the
        // hall has finished loading.
        waitFor(() -> types.getChildCount() == 4 && games.getAdapter().getItemCount() == 5);
    }

    /** The listed games' names, then the footer's text when it is laid out. */
    private String listed() {
        StringBuilder names = new StringBuilder();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) games.getAdapter();
        // BaseQuickAdapter.getItem returns null past the data, which ends the loop before the
        // footer.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            names.append(((AllGameScreenResult.ListsBean) adapter.getItem(i)).getGamename()).append(' ');
        }
        // The footer is the last adapter position, and it is only read when it is bound and is a
        // TextView.
        RecyclerView.ViewHolder footer = games.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        return names + (footer != null && footer.itemView instanceof TextView ? text(footer.itemView, 0) : "");
    }

    private View row(int position) {
        games.scrollToPosition(position);
        waitFor(() -> games.findViewHolderForAdapterPosition(position) != null);
        return games.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private void pick(int button, int position) {
        hall.findViewById(button).performClick();
        // Reads the popup that the click just opened, the latest one the application shadow saw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(position).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void startsWithCategoriesAndPagedGames() {
        assertEquals("全部游戏 角色扮演 卡牌策略 休闲益智", text(types.getChildAt(0), R.id.type_name) + " "
                + text(types.getChildAt(1), R.id.type_name) + " " + text(types.getChildAt(2), R.id.type_name) + " "
                + text(types.getChildAt(3), R.id.type_name));
        // Position 0 is the category selected when the hall opens.
        assertEquals(Color.parseColor("#ffff802f"), ((TextView) types.getChildAt(0).findViewById(R.id.type_name)).getCurrentTextColor());
        // Reaching the end of page 1 loads page 2, the last; most players first.
        games.scrollToPosition(4);
        // Page two adds two games: six games plus the footer make 7 items.
        waitFor(() -> games.getAdapter().getItemCount() == 7);
        games.scrollToPosition(6);
        waitFor(() -> listed().equals("百将列阵 星河远征 龙城霸业 青云问剑 方块农场 牌局天下 没有更多了"));
        View first = row(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.game_score).getVisibility());
        assertEquals("热门 卡牌策略 320M 8800人在玩", text(first, R.id.game_item_discount) + " " + text(first, R.id.game_type)
                + " " + text(first, R.id.game_size) + " " + text(first, R.id.game_number));
        // Child 1 of ll_benefit is the row's second benefit tag.
        assertEquals("首充1折", text(((ViewGroup) row(1).findViewById(R.id.ll_benefit)).getChildAt(1), 0));
        assertEquals(View.GONE, row(2).findViewById(R.id.game_item_discount).getVisibility());
    }

    @Test
    public void categoryTapMovesHighlightAndReloadsFromPageOne() {
        // Tapping category 2 reloads from page one with only that category's games, here two.
        types.getChildAt(2).performClick();
        waitFor(() -> listed().equals("百将列阵 牌局天下 没有更多了"));
        // The old category loses its indicator and orange text as the new one gains them.
        assertEquals(View.INVISIBLE, types.getChildAt(0).findViewById(R.id.view).getVisibility());
        assertEquals(Color.parseColor("#666666"), ((TextView) types.getChildAt(0).findViewById(R.id.type_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#ffff802f"), ((TextView) types.getChildAt(2).findViewById(R.id.type_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, types.getChildAt(2).findViewById(R.id.view).getVisibility());
    }

    @Test
    public void popupsRelabelButtonsAndReload() {
        TextView type = hall.findViewById(R.id.tv_type);
        TextView sort = hall.findViewById(R.id.tv_sort);
        // Opening the sort popup after the type popup moves the selected state to the sort button,
        // and dismissing the popup clears it.
        type.performClick();
        sort.performClick();
        assertFalse(type.isSelected());
        assertTrue(sort.isSelected());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertFalse(sort.isSelected());

        // Row 2 is edition "2": the button shows its label and keeps the code in its tag, and the
        // list reloads for that edition.
        pick(R.id.tv_type, 2);
        assertEquals("折扣版 2", type.getText() + " " + type.getTag());
        waitFor(() -> listed().equals("青云问剑 牌局天下 没有更多了"));
        // Sort row 2 puts its label on the button and reverses these two games' order.
        pick(R.id.tv_sort, 2);
        assertEquals("最新上架", sort.getText().toString());
        waitFor(() -> listed().equals("牌局天下 青云问剑 没有更多了"));
        // Sort "3" hides the score.
        assertEquals(View.GONE, row(0).findViewById(R.id.game_score).getVisibility());
        sort.performClick();
        // A reopened popup marks the current sort.
        assertTrue(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(2).isSelected());
    }

    @Test
    public void tapsOpenDetailRankAndSearch() {
        row(0).performClick();
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Games from the default edition open with flag false.
        assertEquals("103 false", detail.getStringExtra("id") + " " + detail.getBooleanExtra("flag", true));
        // Row 3 is edition "3", labelled like row 2, and its games open with flag true.
        pick(R.id.tv_type, 3);
        waitFor(() -> listed().equals("龙城霸业 方块农场 没有更多了"));
        row(0).performClick();
        detail = nextStarted();
        assertEquals("106 true", detail.getStringExtra("id") + " " + detail.getBooleanExtra("flag", false));

        hall.findViewById(R.id.is_show_sidebar).performClick();
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());
        hall.findViewById(R.id.home_search_edit).performClick();
        assertEquals(LookUpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedRequestShowsFailedState() {
        // With the server stopped every request fails; the category tap reloads, and scrolling to
        // the end makes the footer show its retry text.
        server.stop();
        types.getChildAt(1).performClick();
        games.scrollToPosition(4);
        waitFor(() -> listed().endsWith("加载失败，点击重试"));
    }
}
