package com.cytelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytelio.app.R;
import com.cytelio.bean.JinrongdingdanBean;

import java.util.List;

public class JinRongDingDanAdapter extends BaseAdapter {
    private Context context;
    private List<JinrongdingdanBean.DataEntity> list;

    public JinRongDingDanAdapter(Context context, List<JinrongdingdanBean.DataEntity> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jinrong_dingdan, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_jinrong_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.item_jinrong_amount)).setText(list.get(position).getAmount());
        return convertView;
    }
}
