/*
 * Adapts member order entries (JinrongdingdanBean.DataEntity) to TextRowAdapter's two-text row,
 * putting each entry's name on the left and its amount string, shown as sent, on the right.
 */
package com.cytelio.adapter;

import android.content.Context;

import com.cytelio.bean.JinrongdingdanBean;

import java.util.List;

/** 会员订单：名称和金额 */
public class JinRongDingDanAdapter extends TextRowAdapter<JinrongdingdanBean.DataEntity> {

    public JinRongDingDanAdapter(Context context, List<JinrongdingdanBean.DataEntity> list) {
        super(context, list);
    }

    @Override
    protected String getName(JinrongdingdanBean.DataEntity item) {
        return item.getName();
    }

    @Override
    protected String getValue(JinrongdingdanBean.DataEntity item) {
        return item.getAmount();
    }
}
