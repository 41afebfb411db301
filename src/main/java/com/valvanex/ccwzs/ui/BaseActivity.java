package com.valvanex.ccwzs.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen, and the host of every fragment.
 */
public class BaseActivity extends FragmentActivity {
}
