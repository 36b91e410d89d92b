/*
 * Holds a response with a status code and one data object giving the unpaid-order count for each
 * of five order categories. The counts stay strings as sent, so callers parse them. When GsonUtils
 * parses it, field names must match the JSON keys, and a missing key leaves its field null.
 */
package com.cytelio.bean;

/** 未支付订单数 */
public class DingdanWeizhifuShuBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String foods_order;
        private String foot_order;
        private String room_order;
        private String shop_order;
        private String costume_order;

        public String getFoods_order() {
            return foods_order;
        }

        public String getFoot_order() {
            return foot_order;
        }

        public String getRoom_order() {
            return room_order;
        }

        public String getShop_order() {
            return shop_order;
        }

        public String getCostume_order() {
            return costume_order;
        }
    }
}
