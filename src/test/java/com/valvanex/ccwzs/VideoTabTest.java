/*
 * Checks the video tab, page 1 of MainActivity's main_pager. Its inner two-page ViewPager gets an
 * adapter only once the tab is selected, and the labels text1 and text2 switch and mark its pages.
 * The @Before method proves the adapter starts null, selects the tab, waits for the adapter and
 * keeps the pagers and labels for the tests. Page 1 of the inner pager needs a signed-in user.
 */
package com.valvanex.ccwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvanex.ccwzs.ui.LoginActivity;
import com.valvanex.ccwzs.ui.MainActivity;
import com.valvanex.ccwzs.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends AppHarness {
    private ViewPager tabs;
    private ViewPager pages;
    private TextView text1;
    private TextView text2;

    @Before
    public void showVideoTab() {
        MainActivity main = start(MainActivity.class, null).get();
        tabs = main.findViewById(R.id.main_pager);
        View video = tab(main, 1);
        pages = video.findViewById(R.id.viewPager);
        assertNull(pages.getAdapter());
        tabs.setCurrentItem(1);
        waitFor(() -> pages.getAdapter() != null);
        text1 = video.findViewById(R.id.text1);
        text2 = video.findViewById(R.id.text2);
    }

    /**
     * Waits for the pager to reach the page, then expects that page's label to be white and the
     * other grey.
     */
    private void assertSelected(int page) {
        waitFor(() -> pages.getCurrentItem() == page);
        assertEquals(Color.parseColor(page == 0 ? "#ffffff" : "#b6b6b6"), text1.getCurrentTextColor());
        assertEquals(Color.parseColor(page == 1 ? "#ffffff" : "#b6b6b6"), text2.getCurrentTextColor());
    }

    @Test
    public void tapsAndSwipesSwitchPagesAndVideoVisibility() {
        Fragment videoPage = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        waitFor(videoPage::getUserVisibleHint);
        // Set directly, bypassing the login screen, so page 1 opens with no LoginActivity started.
        MyApplication.isLogined = true;
        text2.performClick();
        assertSelected(1);
        waitFor(() -> !videoPage.getUserVisibleHint());
        text1.performClick();
        assertSelected(0);
        pages.setCurrentItem(1);
        assertSelected(1);
        pages.setCurrentItem(0);
        assertSelected(0);
        waitFor(videoPage::getUserVisibleHint);
        // Leaving the outer video tab must also hide the video page.
        tabs.setCurrentItem(0);
        waitFor(() -> !videoPage.getUserVisibleHint());
        assertNull(nextStarted());
    }

    @Test
    public void loggedOutPageTwoOpensLogin() {
        // Signed out, a tap on text2 starts LoginActivity and leaves page 0 selected. A swipe
        // through setCurrentItem does reach page 1 but still starts LoginActivity.
        text2.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSelected(0);
        pages.setCurrentItem(1);
        assertSelected(1);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
