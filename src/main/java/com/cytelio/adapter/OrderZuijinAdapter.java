/*
 * Adapts recent-order entries (ZuijinOrderBean.DataBean) to TextRowAdapter's two-text row, showing
 * each entry's name on the left and its order number (oid) on the right.
 */
package com.cytelio.adapter;

import android.content.Context;

import com.cytelio.bean.ZuijinOrderBean;

import java.util.List;

/** 最近订单：名称和订单号 */
public class OrderZuijinAdapter extends TextRowAdapter<ZuijinOrderBean.DataBean> {

    public OrderZuijinAdapter(Context context, List<ZuijinOrderBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(ZuijinOrderBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected String getValue(ZuijinOrderBean.DataBean item) {
        return item.getOid();
    }
}
