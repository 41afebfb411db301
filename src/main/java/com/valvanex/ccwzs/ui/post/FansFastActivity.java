package com.valvanex.ccwzs.ui.post;

import com.valvanex.ccwzs.ui.BaseActivity;

/**
 * Lists the user's fans; with the extra "type" = TYPE_CARE, the accounts the user follows.
 */
public class FansFastActivity extends BaseActivity {
    /**
     * Sent as an int extra, so it has to be read back with getIntExtra.
     */
    public static final int TYPE_CARE = 1;
}
