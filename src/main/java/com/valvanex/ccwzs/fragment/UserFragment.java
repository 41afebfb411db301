/*
 * Shows the logged-in user's profile card (nickname, account name, avatar, balances, VIP badge,
 * fan and follow counts) and a grid of buttons that open other screens. onCreateView inflates the
 * layout, binds the views and registers with EventBus. onStart and onResume then refill the card
 * from the static login state in MyApplication. When logged in, they start three background
 * lookups (balance, VIP status, fan counts), and each lookup's callback writes straight into the
 * bound views. Every button shares one click handler, which sends a logged-out user to
 * LoginActivity whatever was tapped, while a sticky MessageReadBean event toggles the
 * unread-message dot.
 */
package com.valvanex.ccwzs.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.domain.CheckPtbResult;
import com.valvanex.ccwzs.domain.MessageReadBean;
import com.valvanex.ccwzs.domain.VIPResult;
import com.valvanex.ccwzs.network.GetDataImpl;
import com.valvanex.ccwzs.network.NetWork;
import com.valvanex.ccwzs.network.OkHttpClientManager;
import com.valvanex.ccwzs.ui.ATAccountTrading;
import com.valvanex.ccwzs.ui.AccountRecycleActivity;
import com.valvanex.ccwzs.ui.Activity_flzy;
import com.valvanex.ccwzs.ui.BillActivity;
import com.valvanex.ccwzs.ui.CoinExchangeActivity;
import com.valvanex.ccwzs.ui.CoinTreasureHuntActivity;
import com.valvanex.ccwzs.ui.ComplaintActivity;
import com.valvanex.ccwzs.ui.EventActivity;
import com.valvanex.ccwzs.ui.GameDownloadActivity;
import com.valvanex.ccwzs.ui.InviteActivity;
import com.valvanex.ccwzs.ui.LoginActivity;
import com.valvanex.ccwzs.ui.MallActivity;
import com.valvanex.ccwzs.ui.MessageActivity;
import com.valvanex.ccwzs.ui.MyCouponRecordActivity;
import com.valvanex.ccwzs.ui.MyGameActivity;
import com.valvanex.ccwzs.ui.MyGiftActivity;
import com.valvanex.ccwzs.ui.PtbActivity;
import com.valvanex.ccwzs.ui.RebateActivity;
import com.valvanex.ccwzs.ui.SafeActivity;
import com.valvanex.ccwzs.ui.ServiceActivity;
import com.valvanex.ccwzs.ui.SettingActivity;
import com.valvanex.ccwzs.ui.TaskActivity;
import com.valvanex.ccwzs.ui.TopicActivity;
import com.valvanex.ccwzs.ui.VIPActivity;
import com.valvanex.ccwzs.ui.post.FansFastActivity;
import com.valvanex.ccwzs.ui.post.MyResult;
import com.valvanex.ccwzs.ui.post.PostActivity;
import com.valvanex.ccwzs.util.LogUtils;
import com.valvanex.ccwzs.util.MyApplication;
import com.valvanex.ccwzs.util.Util;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by every avatar load in onResume. Placeholder and error image are both user_logo, so
     * the default icon shows while an avatar loads or when its URL fails.
     */
    private RequestOptions requestOptions;
    private TextView tvNickName;
    /**
     * ivPoint is the unread-message dot driven by getData. vipImg is the level badge set by isVip
     * and hidden in the logged-out branch of onResume.
     */
    private ImageView ivPoint, vipImg;
    private TextView tvUsername;
    /**
     * tvPtb shows the money field and tvCoin the gold field from getPtb. Both are reset to "0"
     * when onResume finds no login.
     */
    private TextView tvPtb;
    private TextView tvCoin;
    private ImageView userIvIcon;
    /**
     * Filled by getFans. These are also click targets, routed in onClick the same way as the
     * tv_fans and tv_care labels.
     */
    private TextView tvFansNum, tvCareNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_view is inherited from BaseFragment. initView and all click wiring look views
        // up in it, so it must be assigned before initView runs.
        fragment_view = inflater.inflate(R.layout.fragment_user, container, false);
        initView();
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life, not just the view's. The sticky getData subscriber gets the last
        // MessageReadBean as soon as it registers, so this waits until initView has assigned
        // ivPoint.
        EventBus.getDefault().register(this);
        // Built in onCreateView, which comes before onStart and onResume in the fragment
        // lifecycle, so the Glide loads in onResume always find it set.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.user_logo)
                .error(R.mipmap.user_logo)
                .circleCrop();
        return fragment_view;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        tvNickName = fragment_view.findViewById(R.id.nick_name_text);
        ivPoint = fragment_view.findViewById(R.id.iv_point);
        vipImg = fragment_view.findViewById(R.id.vip_img);
        tvUsername = fragment_view.findViewById(R.id.user_name_text);
        tvPtb = fragment_view.findViewById(R.id.ptb_text);
        tvCoin = fragment_view.findViewById(R.id.jb_text);
        userIvIcon = fragment_view.findViewById(R.id.user_iv_icon);
        tvFansNum = fragment_view.findViewById(R.id.tv_num_fans);
        // The count views use this fragment as their listener too, so tapping a number behaves
        // like tapping its label.
        tvFansNum.setOnClickListener(this);
        tvCareNum = fragment_view.findViewById(R.id.tv_num_care);
        tvCareNum.setOnClickListener(this);

        // Each ID wired here needs a matching case in onClick. The login check there runs before
        // the switch is consulted.
        fragment_view.findViewById(R.id.btn_problem).setOnClickListener(this);//投诉
        fragment_view.findViewById(R.id.btn_task).setOnClickListener(this);//任务悬赏
        fragment_view.findViewById(R.id.btn_game).setOnClickListener(this);//我的游戏
        fragment_view.findViewById(R.id.btn_gift).setOnClickListener(this);//我的礼包
        fragment_view.findViewById(R.id.btn_rebate).setOnClickListener(this);//充值返利
        fragment_view.findViewById(R.id.btn_download).setOnClickListener(this);//下载资源
        fragment_view.findViewById(R.id.btn_bills).setOnClickListener(this);//账单
        fragment_view.findViewById(R.id.btn_safety).setOnClickListener(this);//安全
        fragment_view.findViewById(R.id.btn_service).setOnClickListener(this);//客服
        fragment_view.findViewById(R.id.btn_account_trading).setOnClickListener(this);//账号交易
        fragment_view.findViewById(R.id.btn_vip).setOnClickListener(this);//VIP
        fragment_view.findViewById(R.id.kaitongvip).setOnClickListener(this);//开通VIP
        fragment_view.findViewById(R.id.btn_transfer).setOnClickListener(this);//付率转游
        fragment_view.findViewById(R.id.btn_post).setOnClickListener(this);//我的贴子
        fragment_view.findViewById(R.id.tv_fans).setOnClickListener(this);//粉丝
        fragment_view.findViewById(R.id.tv_care).setOnClickListener(this);//关注
        fragment_view.findViewById(R.id.btn_coupon).setOnClickListener(this);//优惠券
        fragment_view.findViewById(R.id.btn_topic).setOnClickListener(this);//专题
        fragment_view.findViewById(R.id.btn_recycle).setOnClickListener(this);//帐号回收
        fragment_view.findViewById(R.id.btn_invite).setOnClickListener(this);//邀请有奖
        fragment_view.findViewById(R.id.btn_activity).setOnClickListener(this);//活动参与
        fragment_view.findViewById(R.id.btn_task_try).setOnClickListener(this);//试玩赚宝
        fragment_view.findViewById(R.id.btn_mall).setOnClickListener(this);//商城
        fragment_view.findViewById(R.id.cv_user).setOnClickListener(this);//用户信息
        fragment_view.findViewById(R.id.iv_setting).setOnClickListener(this);//设置
        fragment_view.findViewById(R.id.iv_message).setOnClickListener(this);//消息
        fragment_view.findViewById(R.id.my_ptb_parent).setOnClickListener(this);//PTB
        fragment_view.findViewById(R.id.my_jb_parent).setOnClickListener(this);//金币

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, not only on creation, so the balance is read again each time the
        // fragment comes back into view.
        if (MyApplication.isLogined) {
            //刷新余额
            getPtb();
        }
        //没有头像时显示默认头像
        if (MyApplication.headimgurl == null || MyApplication.headimgurl.equals("")) {
            userIvIcon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
        }
        //判断角色
        if (MyApplication.role.equals("")) {
            tvNickName.setText(MyApplication.username);
        } else {
            tvNickName.setText(MyApplication.role);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The logged-in branch rebuilds the card from MyApplication and starts isVip and getFans.
        // The balance lookup is left to onStart.
        if (MyApplication.isLogined) {
            // A "weixin" login with a picture URL always shows the username and ignores role.
            // Every other logged-in case picks role when it is non-null and non-empty.
            if (MyApplication.loginType.equals("weixin") && MyApplication.headimgurl != null && !MyApplication.headimgurl.equals("")) {
                tvNickName.setText(MyApplication.username);
                Glide.with(context)
                        .load(MyApplication.headimgurl)
                        .circleCrop()
                        .apply(requestOptions)
                        .into(userIvIcon);
            } else {
                //判断角色
                if (MyApplication.role == null || MyApplication.role.equals("")) {
                    tvNickName.setText(MyApplication.username);
                } else {
                    tvNickName.setText(MyApplication.role);
                }
                // headimgurl may be null or empty on this path; the user_logo placeholder and
                // error image from requestOptions then stand in.
                Glide.with(context)
                        .load(MyApplication.headimgurl)
                        .apply(requestOptions)
                        .circleCrop()
                        .into(userIvIcon);
            }
            tvUsername.setText("账号：" + MyApplication.username);
            tvUsername.setVisibility(View.VISIBLE);
            // Both lookups are asynchronous and update views when they return, so their results
            // can land after onResume has finished, in either order.
            isVip();
            getFans();
        } else {
            // Logged-out state: every field is reset to a neutral value and the VIP badge is
            // hidden, so nothing from a previous login stays on screen.
            Glide.with(context)
                    .load(R.mipmap.user_logo)
                    .apply(requestOptions)
                    .circleCrop()
                    .into(userIvIcon);
            tvNickName.setText("点击立即登录");
            tvUsername.setText("");
            tvUsername.setVisibility(View.GONE);
            tvCoin.setText("0");
            tvPtb.setText("0");
            vipImg.setVisibility(View.GONE);
            tvFansNum.setText("0");
            tvCareNum.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        // Login gate for every button: while logged out, any tap, including settings or the fan
        // counts, opens LoginActivity and the switch is skipped.
        if (!MyApplication.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.btn_problem: //投诉
                    startActivity(new Intent(context, ComplaintActivity.class));
                    break;
                case R.id.btn_task: //任务悬赏
                    startActivity(new Intent(context, TaskActivity.class));
                    break;
                case R.id.btn_game: //我的游戏
                    Util.skip(context, MyGameActivity.class);
                    break;
                case R.id.btn_gift: //我的礼包
                    startActivity(new Intent(context, MyGiftActivity.class));
                    break;
                case R.id.btn_rebate: //充值返利
                    startActivity(new Intent(context, RebateActivity.class));
                    break;
                case R.id.btn_download: //下载资源
                    Util.skip(context, GameDownloadActivity.class);
                    break;
                case R.id.btn_bills: //账单
                    Util.skip(context, BillActivity.class);
                    break;
                // The security button and the user card cv_user fall through to the same
                // SafeActivity target.
                case R.id.btn_safety:
                case R.id.cv_user: //安全
                    startActivity(new Intent(context, SafeActivity.class));
                    break;
                case R.id.btn_service: //客服
                    startActivity(new Intent(context, ServiceActivity.class));
                    break;
                case R.id.btn_account_trading: //账号交易
                    startActivity(new Intent(context, ATAccountTrading.class));
                    break;
                case R.id.btn_vip: //VIP
                    startActivity(new Intent(context, VIPActivity.class));
                    break;
                case R.id.kaitongvip: //开通VIP
                    startActivity(new Intent(context, VIPActivity.class));
                    break;
                case R.id.btn_transfer: //付率转游
                    startActivity(new Intent(context, Activity_flzy.class));
                    break;
                case R.id.btn_post: //我的贴子
                    Util.skip(context, PostActivity.class);
                    break;
                case R.id.tv_fans: //粉丝
                // The label and the number both open FansFastActivity with no extra. The follow
                // pair below opens the same activity with TYPE_CARE as its "type" extra.
                case R.id.tv_num_fans: //粉丝
                    Util.skip(context, FansFastActivity.class);
                    break;
                case R.id.tv_care: //关注
                case R.id.tv_num_care: //关注
                    startActivity(new Intent(context, FansFastActivity.class)
                            .putExtra("type", FansFastActivity.TYPE_CARE));
                    break;
                case R.id.btn_coupon: //优惠券
                    Util.skipWithLogin(context, MyCouponRecordActivity.class);
                    break;
                case R.id.btn_topic: //专题
                    Util.skip(getContext(), TopicActivity.class);
                    break;
                case R.id.btn_recycle: //帐号回收
                    Util.skipWithLogin(getContext(), AccountRecycleActivity.class);
                    break;
                case R.id.btn_invite: //邀请有奖
                    Util.skipWithLogin(getContext(), InviteActivity.class);
                    break;
                case R.id.btn_activity: //活动参与
                    Util.skip(getContext(), EventActivity.class);
                    break;
                case R.id.btn_task_try:
                    Util.skipWithLogin(getContext(), CoinTreasureHuntActivity.class);
                    break;
                case R.id.btn_mall:
                    Util.skipWithLogin(getContext(), MallActivity.class);
                    break;
                case R.id.iv_setting: //设置
                    startActivity(new Intent(context, SettingActivity.class));
                    break;
                case R.id.iv_message: //消息
                    // Posts the sticky String "0" before MessageActivity opens. EventBus keeps the
                    // latest sticky event of each type, so a String subscriber that registers
                    // later still receives it.
                    EventBus.getDefault().postSticky("0");
                    Util.skip(context, MessageActivity.class);
                    break;
                case R.id.my_ptb_parent: //PTB
                    startActivity(new Intent(context, PtbActivity.class));
                    break;
                case R.id.my_jb_parent: //金币
                    startActivity(new Intent(context, CoinExchangeActivity.class));
                    break;
            }
        }
    }

    //检测VIP
    public void isVip() {
        // doInBackground makes the blocking GetDataImpl call off the main thread, and
        // onPostExecute runs on the main thread, where vipImg is touched. Each call creates a new
        // task because an AsyncTask instance can execute only once.
        new AsyncTask<Void, Void, VIPResult>() {

            @Override
            protected VIPResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getCheckIsVip(MyApplication.id, MyApplication.username);
            }

            @Override
            protected void onPostExecute(VIPResult result) {
                super.onPostExecute(result);
                // The badge shows only when A equals "1". A null result, a null A or any other
                // value hides it.
                if (result != null && result.getA() != null) {
                    if (result.getA().equals("1")) {
                        vipImg.setVisibility(View.VISIBLE);
                        // Level strings "0" to "5" map to wan_vip_1 through wan_vip_6; e.g. "2"
                        // gives wan_vip_3. Any other level leaves the badge visible with whatever
                        // image it already had.
                        switch (result.getC().getSupermemberlevel()) {
                            case "0":
                                vipImg.setImageResource(R.mipmap.wan_vip_1);
                                break;
                            case "1":
                                vipImg.setImageResource(R.mipmap.wan_vip_2);
                                break;
                            case "2":
                                vipImg.setImageResource(R.mipmap.wan_vip_3);
                                break;
                            case "3":
                                vipImg.setImageResource(R.mipmap.wan_vip_4);
                                break;
                            case "4":
                                vipImg.setImageResource(R.mipmap.wan_vip_5);
                                break;
                            case "5":
                                vipImg.setImageResource(R.mipmap.wan_vip_6);
                                break;
                        }
                    } else {
                        vipImg.setVisibility(View.GONE);
                    }
                } else {
                    vipImg.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * 获取粉丝和关注数
     */
    private void getFans() {
        // Fans come from getFans and follows from getCollect of the response's C object. A null
        // response or null C leaves both labels unchanged.
        NetWork.getInstance().getMyInfo(new OkHttpClientManager.ResultCallback<MyResult>() {
            @Override
            public void onResponse(MyResult response) {
                if (response != null && response.getC() != null) {
                    tvFansNum.setText(response.getC().getFans());
                    tvCareNum.setText(response.getC().getCollect());
                }
            }

            // Errors are ignored, so the labels keep their last values (for example "0" after a
            // logout) until a later onResume succeeds.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    //检查余额，更新余额
    public void getPtb() {
        // Same AsyncTask pattern as isVip: getptbGold runs in the background with the current
        // username, and the labels are updated in onPostExecute.
        new AsyncTask<Void, Void, CheckPtbResult>() {

            @Override
            protected CheckPtbResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getptbGold(MyApplication.username);
            }

            @Override
            protected void onPostExecute(CheckPtbResult result) {
                super.onPostExecute(result);
                // A null result or null C leaves both balances unchanged. Money and gold are
                // checked separately, so a missing field does not block the other.
                if (result == null || result.getC() == null) {

                } else {
                    if (result.getC().getMoney() != null) {
                        tvPtb.setText(result.getC().getMoney());
                    }
                    if (result.getC().getGold() != null) {
                        tvCoin.setText(result.getC().getGold());
                    }
                }
            }
        }.execute();
    }

    /**
     * Main-thread delivery lets this handler touch ivPoint directly. The dot shows for an unread
     * bean and hides once a bean marked read arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(MessageReadBean bean) {
        if (bean.isRead()) {
            ivPoint.setVisibility(View.GONE);
        } else {
            LogUtils.e("有未读消息");
            ivPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView. EventBus keeps strong references to its
        // subscribers, so without this call a destroyed fragment would stay reachable and keep
        // receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
