/*
 * Hosts two child fragments in a ViewPager, a VideoFragment on page 0 and a VideoFootFragment on
 * page 1, switched by the two tab labels or by swiping. Label colours follow the selected page:
 * white for the current page and grey for the other. Page 1 checks MyApplication.isLogined. A
 * logged-out tap on its label opens LoginActivity without switching, while a logged-out swipe
 * still selects the page and also opens LoginActivity. Visibility changes of this fragment are
 * passed on to the VideoFragment.
 */
package com.valvanex.ccwzs.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.ui.BaseActivity;
import com.valvanex.ccwzs.ui.LoginActivity;
import com.valvanex.ccwzs.ui.video.VideoFootFragment;
import com.valvanex.ccwzs.ui.video.VideoFragment;
import com.valvanex.ccwzs.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class VideoSumFragment extends BaseLazyLoadFragment<BaseActivity> {
    /**
     * Page order is list order; the adapter's getItem and getCount read this list directly.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private TextView text1, text2;
    private VideoFragment videoFragment;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_sum;
    }

    @Override
    protected void initView() {
        // initData uses viewPager, so this lookup must run before it.
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        //游戏视频
        text1 = findViewById(R.id.text1);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                text1.setTextColor(Color.parseColor("#ffffff"));
                text2.setTextColor(Color.parseColor("#b6b6b6"));
            }
        });
        //赚宝视频点击之后也要先登录
        text2 = findViewById(R.id.text2);
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens login and leaves the current page and label colours as
                // they were.
                if (!MyApplication.isLogined) {
                    Intent intent = new Intent(getAttachActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    viewPager.setCurrentItem(1);
                    text2.setTextColor(Color.parseColor("#ffffff"));
                    text1.setTextColor(Color.parseColor("#b6b6b6"));
                }
            }
        });
        videoFragment = new VideoFragment();
        mFragment.add(videoFragment);
        mFragment.add(new VideoFootFragment());
        // getChildFragmentManager nests the pages inside this fragment. FragmentPagerAdapter calls
        // getItem only for a position it has not yet added, then reuses that instance.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);

        // Keeps the label colours in step when the page changes by swipe. A label tap also ends up
        // here, so the same colours get set a second time.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    text1.setTextColor(Color.parseColor("#ffffff"));
                    text2.setTextColor(Color.parseColor("#b6b6b6"));
                }
                if (position == 1) {
                    text2.setTextColor(Color.parseColor("#ffffff"));
                    text1.setTextColor(Color.parseColor("#b6b6b6"));
                    // Unlike a label tap, a swipe is not blocked. Page 1 is already selected when
                    // LoginActivity opens.
                    if (!MyApplication.isLogined) {
                        Intent intent = new Intent(getAttachActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initData has built the pages, and a null videoFragment means
        // there is nothing to forward yet.
        if (videoFragment == null) return;
        if (isVisibleToUser) {
            // VideoFragment counts as visible only while this fragment is visible and page 0 is
            // current; e.g. becoming visible with page 1 selected forwards false.
            videoFragment.setUserVisibleHint(viewPager.getCurrentItem() == 0);
        } else {
            videoFragment.setUserVisibleHint(false);
        }
    }
}
