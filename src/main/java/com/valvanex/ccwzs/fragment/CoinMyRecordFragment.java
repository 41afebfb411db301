/*
 * Lists the user's records of one type, a page at a time, and opens a record's detail screen on
 * tap. newInstance stores the type in the arguments, and onCreateView reads it back, builds the
 * list and asks for the first page when no records are held yet. getdata sends the type and
 * pagecode and appends each reply to datas, the same list the adapter shows. Load-more advances
 * pagecode unless isOver is set, and a failed or rejected reply moves pagecode back so the same
 * page is asked for again.
 */
package com.valvanex.ccwzs.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.domain.CoinMyRecordResult;
import com.valvanex.ccwzs.network.NetWork;
import com.valvanex.ccwzs.network.OkHttpClientManager;
import com.valvanex.ccwzs.ui.CoinTreasureDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinMyRecordFragment extends BaseFragment {


    /**
     * Root view inflated by this class, used instead of the base class's fragment_view.
     */
    private View view;
    private RecyclerView list;

    private listAdapter adapter;

    private boolean isOver = false;
    /**
     * Page last asked for; load-more raises it before calling getdata.
     */
    private int pagecode = 1;
    /**
     * The adapter and the click handler both read this list, so a position in the adapter is an
     * index into it.
     */
    private List<CoinMyRecordResult.CBean.ListsBean> datas = new ArrayList<>();

    /**
     * Read from the arguments that newInstance sets, so it stays when the system recreates the
     * fragment.
     */
    public String type = "0";

    public static CoinMyRecordFragment newInstance(String thistype) {
        CoinMyRecordFragment instance = new CoinMyRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", thistype);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be built through newInstance, since its arguments are read here.
        type = getArguments().getString("type");
        view = inflater.inflate(R.layout.fragment_coin_my_record, container, false);
        initview();
        // A view made again for the same fragment shows the pages it already holds.
        if (datas.isEmpty()) getdata();
        return view;
    }

    private void initview() {
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter shows datas itself, so records added to it appear after
        // notifyDataSetChanged.
        adapter = new listAdapter(datas);
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isOver is set when now_page equals total_page or when a page comes back empty.
                if (isOver) {
                    adapter.loadMoreEnd();
                } else {
                    pagecode++;
                    getdata();
                }
            }
        }, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CoinTreasureDetailActivity.class);
                // The record's qid goes out as "id" and its own id as "id2".
                intent.putExtra("id", datas.get(position).getQid());
                intent.putExtra("id2", datas.get(position).getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        adapter.setEmptyView(R.layout.layout_empty);
    }

    private void getdata() {
        NetWork.getInstance().getCoinMyRecord(type, pagecode + "", new OkHttpClientManager.ResultCallback<CoinMyRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again when the footer is tapped.
                if (pagecode > 1) pagecode--;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CoinMyRecordResult response) {
                if (response == null || !"1".equals(response.getA())) {
                    // A null reply or a status other than "1" goes through the error path, which
                    // rolls back pagecode and shows the failure footer.
                    onError(null, null);
                    return;
                }
                // An empty page means there are no more records.
                if (response.getC().getLists().size() <= 0) {
                    isOver = true;
                    adapter.loadMoreEnd();
                    return;
                }

                // Appended rather than replaced, since every request after the first asks for a
                // later page.
                datas.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                // With now_page 4 and total_page 4 the list is complete, and load-more stops
                // asking.
                if (response.getC().getNow_page() == response.getC().getTotal_page()) {
                    isOver = true;
                    adapter.loadMoreEnd();
                }
                adapter.loadMoreComplete();
            }
        });
    }


    class listAdapter extends BaseQuickAdapter<CoinMyRecordResult.CBean.ListsBean, BaseViewHolder> {
        public listAdapter(List<CoinMyRecordResult.CBean.ListsBean> list) {
            super(R.layout.coin_my_record_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoinMyRecordResult.CBean.ListsBean item) {
            ImageView image = helper.getView(R.id.image);
            // The picture is loaded only when the record has a URL for it.
            if (item.getIndex_big_pic() != null) {
                Glide.with(mContext).load(item.getIndex_big_pic()).error(R.mipmap.no_png).into(image);
            }
            helper.setText(R.id.name, item.getTitle());
            helper.setText(R.id.sequence, "参与期号:" + item.getQishu());
            helper.setText(R.id.over_time, "开奖时间:" + item.getTime());
            helper.setText(R.id.buy_number, "购买数量:" + item.getMy_num());
            TextView gift_code = helper.getView(R.id.gift_code);
            // Flag "1" shows the not-won state in gray, "2" the in-progress state in yellow, and
            // "3" the won state in red with the gift code; other flags leave the status view as it
            // was.
            if ("1".equals(item.getFlag())) {
                helper.setText(R.id.status, "未中奖").setTextColor(R.id.status, mContext.getResources().getColor(R.color.common_text_gray_m));
                TextView status = helper.getView(R.id.status);
                status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ECECEC")));
                gift_code.setVisibility(View.GONE);
            } else if ("2".equals(item.getFlag())) {
                helper.setText(R.id.status, "进行中").setTextColor(R.id.status, Color.WHITE);
                TextView status = helper.getView(R.id.status);
                status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFCE55")));
                gift_code.setVisibility(View.GONE);
            } else if ("3".equals(item.getFlag())) {
                helper.setText(R.id.status, "中奖").setTextColor(R.id.status, Color.WHITE);
                TextView status = helper.getView(R.id.status);
                status.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                gift_code.setVisibility(View.GONE);
                // The gift code text is built from the record's treasure field.
                helper.setText(R.id.gift_code, "礼包码:" + item.getTreasure());
                helper.setVisible(R.id.gift_code, true);
            }
        }
    }

}
