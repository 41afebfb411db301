/*
 * A screen that adds nothing of its own to BaseActivity.
 */
package com.valvanex.ccwzs.ui.post;

import com.valvanex.ccwzs.ui.BaseActivity;

public class PostActivity extends BaseActivity {
}
