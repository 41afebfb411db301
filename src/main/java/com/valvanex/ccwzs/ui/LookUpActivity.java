/*
 * A BaseActivity screen, started by the game hall's search box.
 */
package com.valvanex.ccwzs.ui;

public class LookUpActivity extends BaseActivity {
}
