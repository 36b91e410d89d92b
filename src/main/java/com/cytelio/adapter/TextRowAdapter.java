/*
 * Base list adapter that draws each element of a caller-supplied list as one item_text_row row,
 * with a name text on the left and a value text on the right. Subclasses only say how to read
 * those two strings from an element. getView turns a position into a filled row. The list is held
 * by reference, so changes the caller makes show after notifyDataSetChanged.
 */
package com.cytelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytelio.app.R;

import java.util.List;

/** 列表适配器：每行左边一个名称，右边一个值 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    TextRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String getName(T item);

    protected abstract String getValue(T item);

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
        // A recycled row already holds both TextViews, so only its texts are reset; a new row is
        // inflated without attaching it to parent, which the ListView does itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(getName(list.get(position)));
        ((TextView) convertView.findViewById(R.id.item_value)).setText(getValue(list.get(position)));
        return convertView;
    }
}
