package com.valvanex.ccwzs.domain;

/**
 * The account's VIP state: a is "1" for a VIP, whose level "0" to "5" is in c.
 */
public class VIPResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Compared as a string; Gson leaves it null when the key is absent.
         */
        private String supermemberlevel;

        public String getSupermemberlevel() {
            return supermemberlevel;
        }
    }
}
