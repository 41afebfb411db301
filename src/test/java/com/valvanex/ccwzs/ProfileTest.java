/*
 * Drives the profile page, the view that tab(…, 2) returns from MainActivity, under Robolectric
 * and checks its texts, VIP badge, unread dot and the screen each tap starts, both signed out and
 * signed in. Each test calls open() to start MainActivity and keep its controller and that page in
 * the two fields that text() reads. signIn runs before open() where the page must load the account
 * as it starts, and after it where the test expects the account to appear on pause and resume. The
 * unread dot follows the MessageReadBean posted as a sticky event on the default EventBus.
 */
package com.valvanex.ccwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvanex.ccwzs.domain.MessageReadBean;
import com.valvanex.ccwzs.ui.*;
import com.valvanex.ccwzs.ui.post.FansFastActivity;
import com.valvanex.ccwzs.ui.post.PostActivity;
import com.valvanex.ccwzs.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHarness {
    /**
     * Kept so a test can pause and resume MainActivity after signing in.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root of the profile tab; every lookup is scoped to it, so an id must belong to this page's
     * layout.
     */
    private View profile;

    private void open() {
        main = start(MainActivity.class, null);
        profile = tab(main.get(), 2);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsNothingAndEveryTapOpensLogin() {
        open();
        assertEquals("点击立即登录", text(R.id.nick_name_text));
        assertEquals(View.GONE, profile.findViewById(R.id.user_name_text).getVisibility());
        // Joins the four counters with spaces so one assertion covers them all; signed out, each
        // must read "0".
        assertEquals("0 0 0 0", text(R.id.ptb_text) + " " + text(R.id.jb_text) + " " + text(R.id.tv_num_fans) + " " + text(R.id.tv_num_care));
        assertEquals(View.GONE, profile.findViewById(R.id.vip_img).getVisibility());
        // Mall, the care count and the message icon must each start LoginActivity while signed
        // out.
        for (int id : new int[]{R.id.btn_mall, R.id.tv_num_care, R.id.iv_message}) {
            profile.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void signInClosesAndProfileShowsTheAccountOnResume() {
        open();
        // A blank account fails: the LoginActivity stub trims " " to empty, so it neither closes
        // nor sets isLogined.
        assertFalse(signIn(" ").isFinishing());
        assertFalse(MyApplication.isLogined);
        assertTrue(signIn("alice").isFinishing());
        // The page is expected to pick up the new account only when MainActivity resumes; without
        // this cycle the nick name would still show the signed-out prompt.
        main.pause().resume();
        assertEquals("alice", text(R.id.nick_name_text));
        assertEquals("账号：alice", text(R.id.user_name_text));
    }

    @Test
    public void loggedInShowsBalancesVipAndCounts() {
        // Signed in before open() so the page loads alice's data as it starts.
        signIn("alice");
        open();
        ImageView vip = profile.findViewById(R.id.vip_img);
        // Waits for the care count, the badge and the gold text together; the ptb and fans texts
        // are read straight after, so they must be filled by then too.
        waitFor(() -> text(R.id.tv_num_care).equals("2") && vip.getVisibility() == View.VISIBLE && text(R.id.jb_text).equals("3600"));
        assertEquals("128.5", text(R.id.ptb_text));
        assertEquals("1", text(R.id.tv_num_fans));
        // The badge must come from the level-3 VIP image resource, checked through the Robolectric
        // shadow of its drawable.
        assertEquals(R.mipmap.wan_vip_3, shadowOf(vip.getDrawable()).getCreatedFromResId());
        assertTrue(((ImageView) profile.findViewById(R.id.user_iv_icon)).getDrawable() != null);
    }

    @Test
    public void nonVipHidesBadgeAndRoleReplacesName() {
        signIn("bob");
        // Set after sign-in and before the page starts, so the role is in place when the page
        // first fills its name.
        MyApplication.role = "版主";
        open();
        // Gold reaching "15" marks bob's data as loaded before the name and badge are checked.
        waitFor(() -> text(R.id.jb_text).equals("15"));
        assertEquals("版主", text(R.id.nick_name_text));
        assertEquals(View.GONE, profile.findViewById(R.id.vip_img).getVisibility());
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        signIn("alice");
        open();
        // ids and screens are parallel arrays: ids[i] must start screens[i], so an entry added to
        // one needs its partner at the same index. Two ids may share a screen, as btn_safety and
        // cv_user do.
        int[] ids = {R.id.btn_problem, R.id.btn_task, R.id.btn_game, R.id.btn_gift, R.id.btn_rebate, R.id.btn_download,
                R.id.btn_bills, R.id.btn_safety, R.id.cv_user, R.id.btn_service, R.id.btn_account_trading, R.id.btn_vip,
                R.id.kaitongvip, R.id.btn_transfer, R.id.btn_post, R.id.btn_coupon, R.id.btn_topic, R.id.btn_recycle,
                R.id.btn_invite, R.id.btn_activity, R.id.btn_task_try, R.id.btn_mall, R.id.iv_setting, R.id.my_ptb_parent,
                R.id.my_jb_parent, R.id.iv_message};
        Class<?>[] screens = {ComplaintActivity.class, TaskActivity.class, MyGameActivity.class, MyGiftActivity.class,
                RebateActivity.class, GameDownloadActivity.class, BillActivity.class, SafeActivity.class, SafeActivity.class,
                ServiceActivity.class, ATAccountTrading.class, VIPActivity.class, VIPActivity.class, Activity_flzy.class,
                PostActivity.class, MyCouponRecordActivity.class, TopicActivity.class, AccountRecycleActivity.class,
                InviteActivity.class, EventActivity.class, CoinTreasureHuntActivity.class, MallActivity.class,
                SettingActivity.class, PtbActivity.class, CoinExchangeActivity.class, MessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            profile.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // One of the taps above is expected to leave a sticky String "0" on the default EventBus.
        assertEquals("0", EventBus.getDefault().getStickyEvent(String.class));
        for (int id : new int[]{R.id.tv_fans, R.id.tv_num_fans, R.id.tv_care, R.id.tv_num_care}) {
            profile.findViewById(id).performClick();
            Intent fans = nextStarted();
            assertEquals(FansFastActivity.class.getName(), fans.getComponent().getClassName());
            // Care taps must carry TYPE_CARE. Fans taps must give -1, which is also the default
            // returned here when the extra is absent.
            assertEquals(id == R.id.tv_care || id == R.id.tv_num_care ? FansFastActivity.TYPE_CARE : -1, fans.getIntExtra("type", -1));
        }
    }

    @Test
    public void stickyReadStateShowsOrHidesTheDot() {
        open();
        // Posted after the page is up; false means unread, which must show the dot at once.
        EventBus.getDefault().postSticky(new MessageReadBean(false));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_point).getVisibility());
        EventBus.getDefault().postSticky(new MessageReadBean(true));
        assertEquals(View.GONE, profile.findViewById(R.id.iv_point).getVisibility());
    }

    @Test
    public void stickyPostedBeforeTheProfileStarts() {
        // Sticky, so the page must receive it when it registers during open().
        EventBus.getDefault().postSticky(new MessageReadBean(false));
        open();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_point).getVisibility());
    }
}
