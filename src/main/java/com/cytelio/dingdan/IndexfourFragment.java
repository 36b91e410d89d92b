/*
 * Shows an orders screen that, each time it enters, reloads a list of recent orders and the badges
 * with unpaid-order counts, using two POST requests. onCreateView only inflates and wires views.
 * The loading starts in onCreateAnimation, so the list stays empty until an entering animation is
 * requested. Recent orders arrive through getzuijin, are handed to the handler as message 1, and
 * are appended to list, which the single adapter displays. Row taps route by the order's type to a
 * detail activity. Category taps open DingdanLiebiaoActivity with a type key, but only when a user
 * id is cached.
 */
package com.cytelio.dingdan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytelio.adapter.OrderZuijinAdapter;
import com.cytelio.app.R;
import com.cytelio.bean.DingdanWeizhifuShuBean;
import com.cytelio.bean.ZuijinOrderBean;
import com.cytelio.net.ACache;
import com.cytelio.net.GsonUtils;
import com.cytelio.net.HttpUtils;
import com.cytelio.net.TextCallBack;
import com.cytelio.tools.GetHeightUtil;
import com.cytelio.tools.ToumingUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexfourFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context context;
    private ACache aCache;
    private TextView title;
    private LinearLayout fanhui;
    private ListView listView;
    private ZuijinOrderBean zuijinOrderBean;
    /**
     * Backs the adapter's rows and is kept as one instance for the fragment's life. It is only
     * cleared and appended in place, so setadapter can refresh the view with notifyDataSetChanged
     * instead of binding a new adapter.
     */
    private List<ZuijinOrderBean.DataBean> list;
    private OrderZuijinAdapter adapter;
    private LinearLayout meishi, dianying, xiuxian, jiudian, waimai, shangcheng, jifen,popquan;
    private TextView ddtop,meishis, xiuxians, jiudians, waimais, shangchengs;
    private Intent intent;
    private DingdanWeizhifuShuBean weizhifuShuBean;

    //popupwindow框布局
    private View conentView;
    private RelativeLayout bendilin, jifenlin;

    /**
     * Type string of the last tapped row, matched in the item click switch against "1" to "7".
     */
    private String type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.indexfour_fragment, null);
        context = getActivity();
        aCache = ACache.get(context);
        // The popup layout is inflated here without a parent and kept in conentView, so bendilin,
        // jifenlin and popquan must be looked up in it rather than in view.
        conentView = inflater.inflate(R.layout.dingdan_popuwindow,null);

        //沉浸式
        ToumingUtil.touming(getActivity());

        fanhui = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        title.setText("订单");
        list = new ArrayList<>();
        listView = view.findViewById(R.id.indexfour_listview);
        // INVISIBLE hides the back button but keeps its space, unlike GONE, so the views laid out
        // around it keep their positions.
        fanhui.setVisibility(View.INVISIBLE);
        fanhui = view.findViewById(R.id.back);
        bendilin = conentView.findViewById(R.id.dd_bendilin);
        jifenlin = conentView.findViewById(R.id.dd_jifenlin);
        popquan = conentView.findViewById(R.id.bdmsdd_paixu);
        ddtop = view.findViewById(R.id.ddtop);


        //获取状态栏高度
        ddtop.getLayoutParams().height = GetHeightUtil.getztl(context);

        //监听
        bendilin.setOnClickListener(this);
        jifenlin.setOnClickListener(this);
        popquan.setOnClickListener(this);

        meishi = view.findViewById(R.id.indexfour_meishilin);
        dianying = view.findViewById(R.id.indexfour_dianyinglin);
        xiuxian = view.findViewById(R.id.indexfour_xiuxianlin);
        jiudian = view.findViewById(R.id.indexfour_jiudianlin);
        waimai = view.findViewById(R.id.indexfour_waimailin);
        shangcheng = view.findViewById(R.id.indexfour_shangchenglin);
        jifen = view.findViewById(R.id.indexfour_jifenlin);
        // These count badges are filled only by getshuju; the dianying entry has no badge.
        meishis = view.findViewById(R.id.indexfour_meishishu);
        xiuxians = view.findViewById(R.id.indexfour_xiuxianshu);
        jiudians = view.findViewById(R.id.indexfour_jiudianshu);
        waimais = view.findViewById(R.id.indexfour_waimaishu);
        shangchengs = view.findViewById(R.id.indexfour_shangchengshu);


        meishi.setOnClickListener(this);
        dianying.setOnClickListener(this);
        xiuxian.setOnClickListener(this);
        jiudian.setOnClickListener(this);
        waimai.setOnClickListener(this);
        shangcheng.setOnClickListener(this);
        jifen.setOnClickListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly because this plain ListView has no header
                // rows; list and the adapter's rows stay in step because the adapter was built on
                // the same list.
                type = list.get(position).getType();
                // Types "1" to "6" each open a different detail activity with the same three
                // extras: id, the type itself, and the order number from getOid. For example, a
                // row with type "4" starts JiuDianDingdanActivity. Type "7" and any unlisted value
                // open nothing.
                switch (type) {
                    case "1":
                        intent = new Intent(context, DdMeiShiDingdanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "2":
                        intent = new Intent(context, DianYingDingdanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "3":
                        intent = new Intent(context, XiuxianDingdanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "4":
                        intent = new Intent(context, JiuDianDingdanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "5":
                        intent = new Intent(context, BendiDingdanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "6":
                        intent = new Intent(context, FushiDingdanxpActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("type", type);
                        intent.putExtra("ordnum", list.get(position).getOid());
                        startActivity(intent);
                        break;
                    case "7":
                        break;
                }

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        // A missing cached "id" only shows a toast, and no screen opens.
        if (aCache.getAsString("id") == null) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // Every category opens the same list activity, and only the "type" extra differs; for
            // example, the jifen entry passes "jifen".
            switch (v.getId()) {
                case R.id.indexfour_meishilin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "meishi");
                    startActivity(intent);
                    break;
                case R.id.indexfour_dianyinglin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "dianying");
                    startActivity(intent);
                    break;
                case R.id.indexfour_xiuxianlin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "xiuxian");
                    startActivity(intent);
                    break;
                case R.id.indexfour_jiudianlin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "jiudian");
                    startActivity(intent);
                    break;
                case R.id.indexfour_waimailin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "waimai");
                    startActivity(intent);
                    break;
                case R.id.indexfour_shangchenglin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "shangcheng");
                    startActivity(intent);
                    break;
                case R.id.indexfour_jifenlin:
                    intent = new Intent(context, DingdanLiebiaoActivity.class);
                    intent.putExtra("type", "jifen");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Runs only on entering transitions. Clearing list and refreshing the adapter first
        // empties the rows, so the new response is not appended after stale orders. The two
        // requests are independent and may finish in either order.
        if (enter) {
            list.clear();
            setadapter();
            getzuijin();
            getshuju();

        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * The handler binds to the looper of the thread that creates the fragment. Only message 1
     * (status 1) is acted on, so a reply with any other status leaves list as cleared.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With empty data nothing is appended and setadapter is skipped, because the
                    // list was already cleared and refreshed before the request.
                    if (zuijinOrderBean.getData().size() > 0) {
                        for (int i = 0; i < zuijinOrderBean.getData().size(); i++) {
                            list.add(zuijinOrderBean.getData().get(i));
                        }
                        setadapter();
                    }
                    break;
            }
        }
    };


    /**
     * The first call creates the adapter around list and attaches it, and later calls only notify.
     * onCreateAnimation calls this before starting the requests, so by the time the handler
     * appends rows only the notify branch runs.
     */
    private void setadapter() {
        if (adapter == null) {
            adapter = new OrderZuijinAdapter(context, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the cached id as vipid. A status 1 reply updates the five badges; any other status, or
     * a failure, leaves them as they were.
     */
    private void getshuju() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vipid", aCache.getAsString("id"));

            HttpUtils.post(context, "http://api.example/Home/vip/vipUnpay", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    Log.e("订单红点", text);
                    weizhifuShuBean = GsonUtils.JsonToBean(text, DingdanWeizhifuShuBean.class);
                    if (weizhifuShuBean.getStatus() == 1) {
                        // Each count arrives as a string. Exactly "0" hides the badge with GONE,
                        // so it takes no space; any other value, such as "3", shows the badge with
                        // that text. The same rule repeats for the other four badges.
                        if ("0".equals(weizhifuShuBean.getData().getFoods_order())){
                            meishis.setVisibility(View.GONE);
                        }else {
                            meishis.setVisibility(View.VISIBLE);
                            meishis.setText(weizhifuShuBean.getData().getFoods_order());
                        }
                        if ("0".equals(weizhifuShuBean.getData().getFoot_order())){
                            xiuxians.setVisibility(View.GONE);
                        }else {
                            xiuxians.setVisibility(View.VISIBLE);
                            xiuxians.setText(weizhifuShuBean.getData().getFoot_order());
                        }
                        if ("0".equals(weizhifuShuBean.getData().getRoom_order())){
                            jiudians.setVisibility(View.GONE);
                        }else {
                            jiudians.setVisibility(View.VISIBLE);
                            jiudians.setText(weizhifuShuBean.getData().getRoom_order());
                        }
                        if ("0".equals(weizhifuShuBean.getData().getShop_order())){
                            waimais.setVisibility(View.GONE);
                        }else {
                            waimais.setVisibility(View.VISIBLE);
                            waimais.setText(weizhifuShuBean.getData().getShop_order());
                        }
                        if ("0".equals(weizhifuShuBean.getData().getCostume_order())){
                            shangchengs.setVisibility(View.GONE);
                        }else {
                            shangchengs.setVisibility(View.VISIBLE);
                            shangchengs.setText(weizhifuShuBean.getData().getCostume_order());
                        }
                    }
                }

                @Override
                protected void onFailure(ResponseException e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the cached id as uid. The parsed reply is stored in the zuijinOrderBean field before
     * the message is sent, because the handler reads the data from that field rather than from the
     * message.
     */
    private void getzuijin() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", aCache.getAsString("id"));

            HttpUtils.post(context, "http://api.example/index.php/Home/Order/getNewlyOrder", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    Log.e("zuijintext", text);
                    zuijinOrderBean = GsonUtils.JsonToBean(text, ZuijinOrderBean.class);
                    Message message = new Message();
                    if (zuijinOrderBean.getStatus() == 1) {
                        message.what = 1;
                    } else {
                        message.what = 2;
                    }
                    handler.sendMessage(message);
                }

                @Override
                protected void onFailure(ResponseException e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
