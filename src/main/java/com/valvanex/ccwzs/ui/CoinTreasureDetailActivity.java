/*
 * A BaseActivity screen; CoinRecordTest opens it from a record, passing id and id2.
 */
package com.valvanex.ccwzs.ui;

public class CoinTreasureDetailActivity extends BaseActivity {
}
