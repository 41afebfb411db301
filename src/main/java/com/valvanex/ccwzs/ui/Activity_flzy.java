/*
 * A screen that adds nothing of its own to BaseActivity.
 */
package com.valvanex.ccwzs.ui;

public class Activity_flzy extends BaseActivity {
}
