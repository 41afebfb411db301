package com.valvanex.ccwzs.ui.post;

/**
 * The account's own counts: fans following it, and the accounts it follows (collect).
 */
public class MyResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Both counts arrive as strings; Gson leaves them null when a key is absent.
         */
        private String fans;
        private String collect;

        public String getFans() {
            return fans;
        }

        public String getCollect() {
            return collect;
        }
    }
}
