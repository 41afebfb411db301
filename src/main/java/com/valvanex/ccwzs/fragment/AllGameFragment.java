/*
 * Shows a paged list of games filtered by edition, sort order and category, with a category column
 * beside it and popups for sort and edition. onCreateView builds both lists, then asks for the
 * category names and the first page of games. The fields edition, ranknumber, gametype and
 * pagecode together form the query that getGame sends. Every filter change sets pagecode back to 1
 * before calling getGame, so the reply replaces the list instead of adding to it. TypeSelect is
 * shared by the category click handler, getTypeData and TypeAdapter.convert to decide which row is
 * highlighted.
 */
package com.valvanex.ccwzs.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.domain.AllGameScreenResult;
import com.valvanex.ccwzs.domain.GameTpeAllResult;
import com.valvanex.ccwzs.network.NetWork;
import com.valvanex.ccwzs.network.OkHttpClientManager;
import com.valvanex.ccwzs.ui.LookUpActivity;
import com.valvanex.ccwzs.ui.RankActivity;
import com.valvanex.ccwzs.util.Util;
import com.valvanex.ccwzs.view.HallGameSelectPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Position of the highlighted category row; TypeAdapter.convert compares each row's position
     * with it, so 0 highlights the first row until a reply or a tap changes it.
     */
    private int TypeSelect = 0;
    private RecyclerView type_list;
    private List<GameTpeAllResult.CBean> typedata = new ArrayList<>();
    private TypeAdapter typeadapter;
    private ListGameAdapter gameAdapter;
    private RecyclerView gameList;
    private TextView tvSort;

    /**
     * Set from the edition popup's position as a string, so picking the fourth option gives "3";
     * the value "3" is also passed as the flag to Util.skipGame.
     */
    private String edition = "0";  //版本
    /**
     * Sort popup position plus one, so the first option sends "1" and the third sends "3"; the
     * game rows also read it to decide whether the score shows.
     */
    private String ranknumber = "1";
    /**
     * Sent as the category filter; getTypeData looks for a category with this exact name to
     * preselect its row.
     */
    private String gametype = "全部游戏";   //游戏分类
    /**
     * Next page to request: 1 means the reply replaces the list, and every non-null reply moves it
     * up by one.
     */
    private int pagecode = 1;

    private TextView tvType;
    private ImageView is_show_sidebar, search_back;
    private RelativeLayout home_search_edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_all_game, container, false);
        // Gives a transparent status bar with dark text and icons over this screen.
        ImmersionBar.with(getActivity()).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.0f).init();
        initview();
        // Editions "2" and "3" share one label, so the label alone cannot tell them apart. Any
        // edition outside "0" to "3" falls to the default label.
        switch (edition) {
            case "1":
                tvType.setText(getString(R.string.edition_1));
                break;
            case "2":
            case "3":
                tvType.setText(getString(R.string.edition_2));
                break;
            case "0":
            default:
                tvType.setText(getString(R.string.edition_0));
                break;
        }
        initTypeList();
        initGameList();
        getTypeData();
        getGame();
        return fragment_view;
    }

    private void initGameList() {
        // Starts with no items; the first getGame reply fills it through setNewData.
        gameAdapter = new ListGameAdapter(null);
        gameList = fragment_view.findViewById(R.id.game_list);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        gameList.setAdapter(gameAdapter);
        // Scrolling to the end calls getGame with the pagecode already advanced by the last reply,
        // so it asks for the following page.
        gameAdapter.setOnLoadMoreListener(this::getGame, gameList);
        gameAdapter.setOnItemClickListener((adapter, view, position) ->
                Util.skipGame(getContext(), gameAdapter.getItem(position).getId() + "", "3".equals(edition)));
        gameAdapter.setEmptyView(R.layout.layout_empty);
    }

    private void initTypeList() {
        type_list = fragment_view.findViewById(R.id.type_list);
        type_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        typeadapter = new TypeAdapter(typedata);
        type_list.setAdapter(typeadapter);
        typeadapter.bindToRecyclerView(type_list);
        typeadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old position is kept so both rows can be redrawn: tapping row 4 while row 0
                // is selected redraws rows 0 and 4, which moves the highlight.
                int lastselect = TypeSelect;
                TypeSelect = position;
                // Resetting to page 1 makes the reply replace the current games instead of
                // appending to them.
                pagecode = 1;
                gametype = typedata.get(position).getName();
                getGame();
                typeadapter.notifyItemChanged(lastselect);
                typeadapter.notifyItemChanged(TypeSelect);
            }
        });
    }

    private void initview() {
        tvSort = fragment_view.findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        tvType = fragment_view.findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);

        is_show_sidebar = fragment_view.findViewById(R.id.is_show_sidebar);
        is_show_sidebar.setOnClickListener(this);
        search_back = fragment_view.findViewById(R.id.search_back);
        home_search_edit = fragment_view.findViewById(R.id.home_search_edit);
        home_search_edit.setOnClickListener(this);
    }

    private void getTypeData() {
        NetWork.getInstance().getGameTypeAll(new OkHttpClientManager.ResultCallback<GameTpeAllResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTpeAllResult response) {
                if (response == null) {
                    return;
                }
                // A status other than "1" or an empty category list leaves typedata and the column
                // unchanged.
                if (!"1".equals(response.getA()) || response.getC().size() <= 0) {
                    return;
                }
                // Finds the row whose name equals the current gametype, so the default category
                // name selects its own row when it is in the reply.
                for (int i = 0; i < response.getC().size(); i++) {
                    if (response.getC().get(i).getName().equals(gametype)) {
                        TypeSelect = i;
                        // The rows are added only after this loop, so the scroll is delayed by 500
                        // ms to run once the adapter holds them.
                        type_list.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                type_list.scrollToPosition(TypeSelect);
                            }
                        }, 500);
                        break;
                    }
                }
                typedata.addAll(response.getC());
                typeadapter.notifyDataSetChanged();
            }
        });
    }

    private void getGame() {
        NetWork.getInstance().getAllGameData(edition, "" + pagecode, ranknumber, gametype, new OkHttpClientManager.ResultCallback<AllGameScreenResult>() {
            @Override
            public void onError(Request request, Exception e) {
                gameAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameScreenResult response) {
                if (response != null) {
                    // Page 1 replaces the whole list, which covers a filter change; later pages
                    // are appended only when they hold games.
                    if (pagecode == 1) {
                        gameAdapter.setNewData(response.getLists());
                    } else {
                        if (response.getLists() != null && response.getLists().size() > 0) {
                            gameAdapter.addData(response.getLists());
                        }
                    }
                    // Advanced after any non-null reply: after page 1 arrives, the next load-more
                    // asks for page 2.
                    pagecode++;
                    // With now_page 3 and total_page 3 the footer switches to its end state and
                    // stops asking for more.
                    if (response.getNow_page() >= response.getTotal_page()) {
                        gameAdapter.loadMoreEnd();
                    } else {
                        gameAdapter.loadMoreComplete();
                    }
                } else {
                    // A null reply shows the load-more failure footer without advancing pagecode.
                    gameAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort:
                // The tag holds the popup position last picked, defaulting to 0, so the popup
                // opens with that option marked.
                if (tvSort.getTag() == null) {
                    tvSort.setTag(0);
                }
                // Toggling the selected state marks this header as open, and the other header is
                // cleared so only one shows as open.
                tvSort.setSelected(!tvSort.isSelected());
                tvType.setSelected(false);
                new HallGameSelectPopup(getContext(), HallGameSelectPopup.POPUP_SORT, (Integer) tvSort.getTag())
                        .setListener((pos, value) -> {
                            // Picking position 2 sends "3" and gives the new text to the header,
                            // then reloads from page 1.
                            ranknumber = String.valueOf(pos + 1);
                            tvSort.setTag(pos);
                            tvSort.setText(value);
                            tvSort.setSelected(false);
                            pagecode = 1;
                            getGame();
                        })
                        .addOnDismissListener(window -> tvSort.setSelected(false))
                        .setWidth(gameList.getWidth())
                        .showAsDropDown(tvSort);
                break;
            case R.id.tv_type:
                if (tvType.getTag() == null) {
                    tvType.setTag(0);
                }
                tvType.setSelected(!tvType.isSelected());
                tvSort.setSelected(false);
                // Mode 0 opens the edition choices, starting at the position kept in the tag.
                new HallGameSelectPopup(getContext(), 0, (Integer) tvType.getTag())
                        .setListener((pos, value) -> {
                            // The position is used directly as the edition code, unlike the sort
                            // popup which adds one.
                            edition = String.valueOf(pos);
                            tvType.setTag(pos);
                            tvType.setText(value);
                            tvType.setSelected(false);
                            pagecode = 1;
                            getGame();
                        })
                        .addOnDismissListener(window -> tvType.setSelected(false))
                        .setWidth(gameList.getWidth())
                        .showAsDropDown(tvType);
                break;
            case R.id.is_show_sidebar:
                startActivity(new Intent(getContext(), RankActivity.class));
                break;
            case R.id.home_search_edit:
                startActivity(new Intent(getContext(), LookUpActivity.class));
                break;
        }
    }

    /**
     * Draws each category row, coloring the name and showing the marker view only for the row at
     * TypeSelect.
     */
    class TypeAdapter extends BaseQuickAdapter<GameTpeAllResult.CBean, BaseViewHolder> {

        public TypeAdapter(List<GameTpeAllResult.CBean> list) {
            super(R.layout.allgame_type_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameTpeAllResult.CBean item) {
            TextView name = helper.getView(R.id.type_name);
            name.setText(item.getName());
            View view = helper.getView(R.id.view);
            if (helper.getPosition() == TypeSelect) {
                name.setTextColor(Color.parseColor("#ffff802f"));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
                name.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Draws one game row from a list item, including its score, picture, tag, size, player count
     * and benefit words.
     */
    class ListGameAdapter extends BaseQuickAdapter<AllGameScreenResult.ListsBean, BaseViewHolder> {

        ListGameAdapter(List<AllGameScreenResult.ListsBean> list) {
            super(R.layout.week_hot_game_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllGameScreenResult.ListsBean item) {
            // Whether the score shows depends on ranknumber, so changing the sort changes which
            // rows show a score.
            helper.setText(R.id.game_score, item.getScoreavg() + "分")
                    .setGone(R.id.game_score, !ranknumber.equals("3"));
            ImageView pic = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(item.getPic1()).error(R.mipmap.no_png).into(pic);
            helper.setText(R.id.game_item_discount, item.getGame_tag())
                    .setGone(R.id.game_item_discount, !TextUtils.isEmpty(item.getGame_tag()));
            helper.setText(R.id.tv_game_name, item.getGamename());
            helper.setText(R.id.game_type, item.getGametype());
            helper.setText(R.id.game_size, item.getGamesize());
            helper.setText(R.id.game_number, item.getDownloadnum() + "人在玩");
            LinearLayout linearLayout = helper.getView(R.id.ll_benefit);
            // Rows are reused, so the benefit words of an earlier game are removed before this
            // game's are added; a game with no benefits ends with an empty row.
            linearLayout.removeAllViews();
            if (item.getFuli() == null || item.getFuli().size() <= 0) {
                return;
            }
            for (int i = 0; i < item.getFuli().size(); i++) {
                // The word's index is passed along with the text for each benefit.
                Util.addBenefitWord(mContext, i, item.getFuli().get(i), linearLayout);
            }
        }
    }
}
