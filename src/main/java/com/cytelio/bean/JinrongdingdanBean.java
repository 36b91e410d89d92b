/*
 * Holds a response with a status code and a list of member order entries, each with two ids, a
 * name and an amount string; JinRongDingDanAdapter shows the name and amount. Field names must
 * match the JSON keys for GsonUtils parsing.
 */
package com.cytelio.bean;

import java.util.List;

/** 会员订单 */
public class JinrongdingdanBean {

    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String s_id;
        private String s_fid;
        private String name;
        private String amount;

        public String getS_id() {
            return s_id;
        }

        public String getS_fid() {
            return s_fid;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
