package com.valvanex.ccwzs.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.fragment.AllGameFragment;
import com.valvanex.ccwzs.fragment.UserFragment;
import com.valvanex.ccwzs.fragment.VideoSumFragment;

/**
 * The launcher: the game hall, video and profile tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the FragmentManager restores the old pages by tag and skips getItem, so
        // these instances then go unused.
        Fragment[] tabs = {new AllGameFragment(), new VideoSumFragment(), new UserFragment()};
        ViewPager pager = findViewById(R.id.main_pager);
        // All three tabs stay alive: a recreated game hall would list its categories twice, and the
        // profile would register with EventBus twice.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to 2: hall, video, profile, in that order.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
    }
}
