package com.valvanex.ccwzs.domain;

/**
 * The account's balances: money is the PTB balance, gold the coins.
 */
public class CheckPtbResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * Both balances arrive as strings; parse them before any arithmetic.
     */
    public static class CBean {
        private String money;
        private String gold;

        public String getMoney() {
            return money;
        }

        public String getGold() {
            return gold;
        }
    }
}
