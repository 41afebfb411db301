/*
 * Places a CoinMyRecordFragment straight into android.R.id.content, with no layout of its own.
 */
package com.valvanex.ccwzs.ui;

import android.os.Bundle;

import com.valvanex.ccwzs.fragment.CoinMyRecordFragment;

/**
 * Coin treasure hunt: shows the user's records of type "0".
 */
public class CoinTreasureHuntActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a first start: on recreation the fragment manager restores the
        // old fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CoinMyRecordFragment.newInstance("0")).commit();
        }
    }
}
