package com.valvanex.ccwzs.domain;

import java.util.List;

/**
 * The game hall's category list: a is "1" on success, c holds the categories.
 */
public class GameTpeAllResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * Only the name is read; Gson drops any other key of a category.
     */
    public static class CBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
