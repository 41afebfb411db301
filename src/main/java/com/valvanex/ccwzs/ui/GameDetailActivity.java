/*
 * A BaseActivity screen that Util.skipGame starts with extras id and flag.
 */
package com.valvanex.ccwzs.ui;

public class GameDetailActivity extends BaseActivity {
}
