package com.cytelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytelio.app.R;
import com.cytelio.bean.ZuijinOrderBean;

import java.util.List;

public class OrderZuijinAdapter extends BaseAdapter {
    private Context context;
    private List<ZuijinOrderBean.DataBean> list;

    public OrderZuijinAdapter(Context context, List<ZuijinOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_zuijin, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_zuijin_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.item_zuijin_oid)).setText(list.get(position).getOid());
        return convertView;
    }
}
