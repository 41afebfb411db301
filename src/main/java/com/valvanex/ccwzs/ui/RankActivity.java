/*
 * A BaseActivity screen, started by the game hall's sidebar button.
 */
package com.valvanex.ccwzs.ui;

public class RankActivity extends BaseActivity {
}
