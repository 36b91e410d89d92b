/*
 * Holds a response with a status code and a list of recent orders, each with an id, an order
 * number (oid), a type and a name; OrderZuijinAdapter shows the name and oid.
 */
package com.cytelio.bean;

import java.util.List;

/** 最近订单 */
public class ZuijinOrderBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String oid;
        private String type;
        private String name;

        public String getId() {
            return id;
        }

        public String getOid() {
            return oid;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
