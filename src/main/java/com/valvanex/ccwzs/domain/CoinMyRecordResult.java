/*
 * Holds one page of the signed-in user's coin treasure records as Gson reads it from the
 * coinrecord request, with the status in a and the page in c. The rows sit in c's lists beside
 * now_page and total_page, and each ListsBean keeps every record value as the server's string.
 */
package com.valvanex.ccwzs.domain;

import java.util.List;

/**
 * One page of the user's coin treasure records: a is "1" on success.
 */
public class CoinMyRecordResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;
        /**
         * A key missing from the JSON leaves these ints at 0, because Gson sets only the fields it
         * finds.
         */
        private int now_page;
        private int total_page;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        /**
         * flag: "1" not won, "2" in progress, "3" won, with the gift code in treasure.
         */
        public static class ListsBean {
            private String qid;
            private String id;
            private String index_big_pic;
            private String title;
            private String qishu;
            private String time;
            private String my_num;
            private String flag;
            /**
             * CoinRecordTest expects the gift-code view to be hidden on a lost row and shown on a
             * won one, so only a won record's code is displayed.
             */
            private String treasure;

            public String getQid() {
                return qid;
            }

            public String getId() {
                return id;
            }

            public String getIndex_big_pic() {
                return index_big_pic;
            }

            public String getTitle() {
                return title;
            }

            public String getQishu() {
                return qishu;
            }

            public String getTime() {
                return time;
            }

            public String getMy_num() {
                return my_num;
            }

            public String getFlag() {
                return flag;
            }

            public String getTreasure() {
                return treasure;
            }
        }
    }
}
