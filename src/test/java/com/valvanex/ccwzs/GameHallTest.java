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
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        waitFor(() -> types.getChildCount() == 4 && games.getAdapter().getItemCount() == 5);
    }

    private List<String> gameNames() {
        List<String> names = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) games.getAdapter();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            names.add(((AllGameScreenResult.ListsBean) adapter.getItem(i)).getGamename());
        }
        return names;
    }

    private View gameRow(int position) {
        games.scrollToPosition(position);
        waitFor(() -> games.findViewHolderForAdapterPosition(position) != null);
        return games.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void reloadTo(String... names) {
        waitFor(() -> gameNames().equals(Arrays.asList(names)));
    }

    private void pick(int id, int position) {
        hall.findViewById(id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(position).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void startsWithCategoriesAndBothPagesOfGames() {
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            categories.add(text(types.getChildAt(i), R.id.type_name));
        }
        assertEquals(Arrays.asList("全部游戏", "角色扮演", "卡牌策略", "休闲益智"), categories);
        assertEquals(Arrays.asList("百将列阵", "星河远征", "龙城霸业", "青云问剑"), gameNames());
        // Reaching the end of page 1 loads page 2, the last: most players first.
        gameRow(4);
        waitFor(() -> games.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("百将列阵", "星河远征", "龙城霸业", "青云问剑", "方块农场", "牌局天下"), gameNames());
        assertEquals("没有更多了", ((TextView) gameRow(6)).getText().toString());

        View first = gameRow(0);
        assertEquals(View.GONE, first.findViewById(R.id.game_score).getVisibility());
        assertEquals("热门", text(first, R.id.game_item_discount));
        assertEquals(View.VISIBLE, first.findViewById(R.id.game_item_discount).getVisibility());
        assertEquals("卡牌策略", text(first, R.id.game_type));
        assertEquals("320M", text(first, R.id.game_size));
        assertEquals("8800人在玩", text(first, R.id.game_number));
        assertEquals(0, ((LinearLayout) first.findViewById(R.id.ll_benefit)).getChildCount());
        LinearLayout benefits = gameRow(1).findViewById(R.id.ll_benefit);
        assertEquals("首充1折", ((TextView) benefits.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, gameRow(2).findViewById(R.id.game_item_discount).getVisibility());
    }

    @Test
    public void categoryTapMovesHighlightAndReloadsFromPageOne() {
        assertEquals(Color.parseColor("#ffff802f"), ((TextView) types.getChildAt(0).findViewById(R.id.type_name)).getCurrentTextColor());
        types.getChildAt(2).performClick();
        reloadTo("百将列阵", "牌局天下");
        waitFor(() -> types.getChildAt(0).findViewById(R.id.view).getVisibility() == View.INVISIBLE);
        assertEquals(Color.parseColor("#666666"), ((TextView) types.getChildAt(0).findViewById(R.id.type_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#ffff802f"), ((TextView) types.getChildAt(2).findViewById(R.id.type_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, types.getChildAt(2).findViewById(R.id.view).getVisibility());
    }

    @Test
    public void popupsRelabelButtonsAndReload() {
        TextView type = hall.findViewById(R.id.tv_type);
        TextView sort = hall.findViewById(R.id.tv_sort);
        assertEquals("全部版本", type.getText().toString());
        type.performClick();
        assertTrue(type.isSelected());
        sort.performClick();
        assertFalse(type.isSelected());
        assertTrue(sort.isSelected());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertFalse(sort.isSelected());

        pick(R.id.tv_type, 1);
        assertEquals("BT版", type.getText().toString());
        assertEquals(1, type.getTag());
        reloadTo("百将列阵", "星河远征");

        pick(R.id.tv_sort, 2);
        assertEquals("评分最高", sort.getText().toString());
        reloadTo("星河远征", "百将列阵");
        // Only sort "3" shows the score.
        assertEquals(View.VISIBLE, gameRow(0).findViewById(R.id.game_score).getVisibility());
        assertEquals("9.2分", text(gameRow(0), R.id.game_score));
        // The popup marks the picked position when it opens again.
        sort.performClick();
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(rows.getChildAt(2).isSelected());
        assertFalse(rows.getChildAt(0).isSelected());
    }

    @Test
    public void tapsOpenDetailRankAndSearch() {
        gameRow(0).performClick();
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id"));
        assertFalse(detail.getBooleanExtra("flag", true));

        pick(R.id.tv_type, 3);
        reloadTo("龙城霸业", "方块农场");
        gameRow(0).performClick();
        detail = nextStarted();
        assertEquals("106", detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("flag", false));

        hall.findViewById(R.id.is_show_sidebar).performClick();
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());
        hall.findViewById(R.id.home_search_edit).performClick();
        assertEquals(LookUpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedRequestShowsFailedState() {
        server.stop();
        types.getChildAt(1).performClick();
        waitFor(() -> "加载失败，点击重试".equals(((TextView) gameRow(4)).getText().toString()));
    }
}
