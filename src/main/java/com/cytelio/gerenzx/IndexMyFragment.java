/*
 * Builds the personal-centre screen inside its host activity: it inflates the layout, binds every
 * row, and shows the cached nickname and head image. It loads a banner once at creation and
 * refreshes the account figures on each resume. All state is read from the shared ACache, whose
 * "id" entry decides whether the user counts as logged in. Taps on the rows go through one
 * onClick, which sends anyone without an id to DengluActivity and otherwise opens the matching
 * screen. Some rows use values filled in earlier by the network callbacks: jifenin from getjifen
 * and urls from getguanggao.
 */
package com.cytelio.gerenzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytelio.app.R;
import com.cytelio.denglu.DengluActivity;
import com.cytelio.dingdan.JinrongdingdanActivity;
import com.cytelio.gerenzxtwo.CarActivity;
import com.cytelio.gerenzxtwo.CollectActivity;
import com.cytelio.gerenzxtwo.ResumeActivity;
import com.cytelio.net.ACache;
import com.cytelio.net.HttpUtils;
import com.cytelio.net.TextCallBack;
import com.cytelio.splash.YingdaoWebActivity;
import com.cytelio.tools.GongJuUtils;
import com.cytelio.tools.ToumingUtil;
import com.cytelio.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves every row except shezhi, so every routed tap passes the same login
 * gate before its view id is switched on.
 */
public class IndexMyFragment extends Fragment implements View.OnClickListener {

    View view;
    Context context;
    private LinearLayout jinrong;// 金融
    private LinearLayout zhangdan;// 账单
    private LinearLayout dizhi;// 地址
    private LinearLayout hongbao;// 红包
    private LinearLayout jifen;// 积分
    private LinearLayout shangjia;// 商家入驻
    private LinearLayout touxiang;
    private LinearLayout pingjia;
    private LinearLayout tixian;
    private TextView name;
    private ImageView shezhi;
    private ImageView xiaoxi;
    private TextView jifenshu;
    private LinearLayout shjiaofei;
    private LinearLayout jifendingdan;
    private LinearLayout jinrongcpdd;
    private LinearLayout gouwuche;
    private LinearLayout shoucangjia;
    private LinearLayout youhuiquan;
    private LinearLayout jianli;
    private TextView yue;
    private LinearLayout houtai;
    private ImageView guanggao;
    private ImageView touxiangimg;
    private ACache aCache;
    private TextView lexiangbi;
    private LinearLayout lexiangbilin;
    /**
     * Holds the integral text from the last getjifen response, or "0" after a failed or non-1
     * reply. It stays null until the first reply arrives and is forwarded as the "jifen" extra.
     */
    private String jifenin;
    private LoadingDialog loadingDialog;
    /**
     * urls is the banner target set by getguanggao, and url is the address returned by houtaiweb;
     * both stay null until a status 1 response is parsed.
     */
    String urls, url;
    private LinearLayout xinxi;
    private LinearLayout jiazheng;
    private TextView fenxiang;
    private ImageView kefu;
    String kefuurl;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflated tree is not attached here, and the fragment manager adds
        // the returned view to the container itself.
        view = inflater.inflate(R.layout.index_my_fragment, null);
        ToumingUtil.touming(getActivity());
        initview();
        initlistener();
        return view;
    }

    /**
     * Must run before initlistener and getguanggao because it assigns context and every view field
     * those methods dereference.
     */
    private void initview() {
        context = getActivity();
        aCache = ACache.get(context);
        loadingDialog = new LoadingDialog(context);
        jinrong = view.findViewById(R.id.gr_jinrong);
        zhangdan = view.findViewById(R.id.gr_zhangdan);
        dizhi = view.findViewById(R.id.gr_dizhi);
        hongbao = view.findViewById(R.id.gr_hongbaolin);
        jifen = view.findViewById(R.id.gr_jifenlin);
        shangjia = view.findViewById(R.id.gr_shangjialin);
        touxiang = view.findViewById(R.id.gr_touxiang);
        pingjia = view.findViewById(R.id.gr_pjlin);
        name = view.findViewById(R.id.my_name);
        shezhi = view.findViewById(R.id.gr_shezhi);
        xiaoxi = view.findViewById(R.id.gr_xiaoxi);
        tixian = view.findViewById(R.id.gr_tixian);
        jifendingdan = view.findViewById(R.id.gr_jifendingdanlin);
        jifenshu = view.findViewById(R.id.gr_jifenshu);
        shjiaofei = view.findViewById(R.id.shenghuojiaofei);
        touxiangimg = view.findViewById(R.id.gr_touxiangimg);
        jinrongcpdd = view.findViewById(R.id.indexfour_jinrong);
        gouwuche = view.findViewById(R.id.gr_gouwuchelin);
        shoucangjia = view.findViewById(R.id.gr_shoucangjia);
        youhuiquan = view.findViewById(R.id.gr_youhuiquanlin);
        jianli = view.findViewById(R.id.gr_jianlilin);
        yue = view.findViewById(R.id.gr_zongyue);
        houtai = view.findViewById(R.id.gr_wodeshangjia);
        guanggao = view.findViewById(R.id.gr_guanggaoIv);
        kefu = view.findViewById(R.id.gr_kefu);
        xinxi = view.findViewById(R.id.gr_xinxilin);
        jiazheng = view.findViewById(R.id.gr_jiazhenglin);
        fenxiang = view.findViewById(R.id.gr_fenxiang);
        // The head image is loaded only when a cached address exists; otherwise the layout's
        // default drawable stays in place.
        if (aCache.getAsString("headimg") != null) {
            ImageLoader.getInstance().displayImage(aCache.getAsString("headimg"), touxiangimg);
            Log.e("头像", aCache.getAsString("headimg"));
        }
        name.setText(aCache.getAsString("nickname"));
    }

    /**
     * Besides wiring clicks, this also starts the single banner request, so the banner is fetched
     * once per view creation rather than on every resume.
     */
    private void initlistener() {
        jinrong.setOnClickListener(this);
        zhangdan.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        hongbao.setOnClickListener(this);
        jifen.setOnClickListener(this);
        shangjia.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        jifendingdan.setOnClickListener(this);
        tixian.setOnClickListener(this);
        shjiaofei.setOnClickListener(this);
        jinrongcpdd.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        shoucangjia.setOnClickListener(this);
        youhuiquan.setOnClickListener(this);
        jianli.setOnClickListener(this);
        houtai.setOnClickListener(this);
        xiaoxi.setOnClickListener(this);
        xinxi.setOnClickListener(this);
        jiazheng.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        guanggao.setOnClickListener(this);
        kefu.setOnClickListener(this);
        // The settings icon has its own listener, outside onClick, so it opens GrShezhiActivity
        // even when no user id is cached.
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, GrShezhiActivity.class);
                startActivity(intent);
            }
        });
        getguanggao();
    }

    private Intent intent;

    /**
     * Both an empty and a missing cached id count as logged out. Putting "" first in equals avoids
     * a NullPointerException before the explicit null test.
     */
    @Override
    public void onClick(View v) {
        if ("".equals(aCache.getAsString("id")) || aCache.getAsString("id") == null) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            intent = new Intent(context, DengluActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.gr_touxiang:
                    intent = new Intent(context, Grgerenxinxi.class);
                    startActivity(intent);
                    break;
                // 通知消息
                case R.id.gr_xiaoxi:
                    intent = new Intent(context, GrxiaoxiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gr_kefu:
                    Intent intentkefu = new Intent(context, YingdaoWebActivity.class);
                    // The customer-service page gets the user id appended as an "/id/<value>" path
                    // segment, so with id 42 the extra ends in "/id/42".
                    kefuurl = "http://service.example/index.php/home/Customer/index";
                    intentkefu.putExtra("web", kefuurl + "/id/" + aCache.getAsString("id"));
                    intentkefu.putExtra("type", 1);
                    startActivity(intentkefu);
                    break;
                case R.id.gr_fenxiang:
                    GongJuUtils gongJuUtils = new GongJuUtils();
                    gongJuUtils.setfenxiang(context);
                    break;
                // 提现
                case R.id.gr_tixian:
                    intent = new Intent(context, GrYueActivity.class);
                    startActivity(intent);
                    break;
                // 积分
                case R.id.gr_jifenlin:
                    intent = new Intent(context, GrJifenActivity.class);
                    // Passes whatever getjifen last stored. A tap before that reply arrives sends
                    // null, and a tap after a failed reply sends "0".
                    intent.putExtra("jifen", jifenin);
                    startActivity(intent);
                    break;
                // 收货地址
                case R.id.gr_dizhi:
                    intent = new Intent(context, GrshouhuoActivity.class);
                    startActivity(intent);
                    break;
                // 生活缴费
                case R.id.shenghuojiaofei:
                    intent = new Intent(context, GrShenghuojiaofeiActivity.class);
                    startActivity(intent);
                    break;
                // 金融
                case R.id.gr_jinrong:
                    intent = new Intent(context, IndexFragment.class);
                    startActivity(intent);
                    break;
                // 账单
                case R.id.gr_zhangdan:
                    intent = new Intent(context, GrzhangdanActivity.class);
                    startActivity(intent);
                    break;
                case R.id.indexfour_jinrong:
                    intent = new Intent(context, JinrongdingdanActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gr_guanggaoIv: {
                    // urls is null until getguanggao parses a status 1 reply, so a tap on the
                    // banner before then, or after a parse error, does nothing.
                    if (urls == null) {
                        break;
                    }
                    // This local intent shadows the field of the same name, which is why the case
                    // is wrapped in its own braces.
                    Intent intent = new Intent(context, YingdaoWebActivity.class);
                    intent.putExtra("web", urls + "/id/" + aCache.getAsString("id"));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                }
                // 购物车
                case R.id.gr_gouwuchelin:
                    intent = new Intent(context, CarActivity.class);
                    startActivity(intent);
                    break;
                // 收藏夹
                case R.id.gr_shoucangjia:
                    intent = new Intent(context, CollectActivity.class);
                    startActivity(intent);
                    break;
                // 优惠券
                case R.id.gr_youhuiquanlin:
                    intent = new Intent(context, YouhuiquanActivity.class);
                    startActivity(intent);
                    break;
                // 红包
                case R.id.gr_hongbaolin:
                    intent = new Intent(context, GrHongbaoActivity.class);
                    startActivity(intent);
                    break;
                // 评价
                case R.id.gr_pjlin:
                    intent = new Intent(context, GrPingjiaActivity.class);
                    startActivity(intent);
                    break;
                // 简历
                case R.id.gr_jianlilin:
                    intent = new Intent(context, ResumeActivity.class);
                    startActivity(intent);
                    break;
                // 家政
                case R.id.gr_jiazhenglin:
                    intent = new Intent(context, GrJIaZhengActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gr_xinxilin:
                    intent = new Intent(context, GrXinxiActivity.class);
                    startActivity(intent);
                    break;
                // 商家入驻
                case R.id.gr_shangjialin:
                    intent = new Intent(context, GrShangjiarzActivity.class);
                    startActivity(intent);
                    break;
                case R.id.gr_wodeshangjia:
                    // No screen opens directly here; the target address comes from the server, and
                    // the activity starts only inside the asynchronous callback.
                    houtaiweb();
                    break;
                case R.id.gr_jifendingdanlin:
                    intent = new Intent(context, GrjifendingdanActivity.class);
                    startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Runs after onCreateView on every return to the fragment, so the figures are re-fetched each
     * time the user comes back from a child screen or from logging in.
     */
    @Override
    public void onResume() {
        // The logged-out branch clears the figures and resets the name and avatar, so a logout
        // done in another screen shows up here on resume.
        if ("".equals(aCache.getAsString("id")) || aCache.getAsString("id") == null) {
            jifenshu.setText("");
            touxiangimg.setImageResource(R.mipmap.logo);
            name.setText("请登录");
            yue.setText("");
        } else {
            name.setText(aCache.getAsString("nickname"));
            ImageLoader.getInstance().displayImage(aCache.getAsString("headimg"), touxiangimg);
            Log.e("头像", "" + aCache.getAsString("headimg"));
            // getjifen, getlexiangbi and getshouyi are three independent requests; their replies
            // may arrive in any order, and each one updates only its own view or field.
            getjifen();
            getlexiangbi();
            getshouyi();
            Log.e("is_real========is_real", "" + aCache.getAsString("is_real"));
        }
        super.onResume();
    }

    /**
     * Sends the cached id as "vip_id". The reply is logged and its status read, but no view or
     * field is changed by it.
     */
    private void getlexiangbi() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vip_id", aCache.getAsString("id"));
            Log.e("乐享币json", "" + jsonObject);
            HttpUtils.post(context, "http://service.example/Home/Consume/consume_info", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    try {
                        Log.e("乐享币text", "" + text);
                        JSONObject response = new JSONObject(text);
                        int status = response.getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Sends the cached id as "user_id". For a reply with status 1 and integral "300", jifenshu
     * shows "300" and jifenin becomes "300".
     */
    private void getjifen() {
        // 获取积分
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", aCache.getAsString("id"));
            HttpUtils.post(context, "http://service.example/index.php/home/Integral/showMyintegral", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    Log.e("积分", text);
                    try {
                        JSONObject response = new JSONObject(text);
                        int status = response.getInt("status");
                        if (status == 1) {
                            JSONObject data = response.getJSONObject("data");
                            jifenshu.setText(data.getString("integral"));
                            jifenin = "" + data.getString("integral");
                        } else {
                            // A non-1 status and a network failure are handled the same way:
                            // jifenin falls back to "0" and the count view shows a not-found
                            // message.
                            jifenin = "0";
                            jifenshu.setText("未查询到积分");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(ResponseException e) {
                    jifenin = "0";
                    jifenshu.setText("未查询到积分");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in both the success and failure
     * callbacks.
     */
    private void getshouyi() {
        loadingDialog.show();
        // 总收益
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", aCache.getAsString("id"));
            HttpUtils.post(context, "http://service.example/Home/Fixed/daily_money", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    loadingDialog.dismiss();
                    Log.e("金融收益shou", text);
                    loadingDialog.dismiss();
                    try {
                        JSONObject response = new JSONObject(text);
                        int status = response.getInt("status");
                        if (status == 1) {
                            JSONObject data = response.getJSONObject("data");
                            // With status 1 and money "12.5" the label reads "12.5元". For any
                            // other status yue keeps its previous text, which is the empty string
                            // after a logged-out resume.
                            yue.setText(data.getString("money") + "元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(ResponseException e) {
                    loadingDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the cached id as "vip_id" and opens the returned address in YingdaoWebActivity only
     * when the status is 1.
     */
    private void houtaiweb() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vip_id", aCache.getAsString("id"));
            Log.e("我是商家jsonObject", "" + jsonObject);
            HttpUtils.post(context, "http://service.example/Home/Vip/seller", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    try {
                        JSONObject response = new JSONObject(text);
                        Log.e("我是商家TEXT", text);
                        int status = response.getInt("status");
                        if (status == 1) {
                            JSONObject data = response.getJSONObject("data");

                            // The address is kept in the url field as well as passed in the extra,
                            // so it holds the last successful result.
                            url = data.getString("url");
                            Intent intent = new Intent(context, YingdaoWebActivity.class);
                            intent.putExtra("web", url);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            // On a non-1 status the server's own "msg" text is shown as a toast,
                            // and no screen opens.
                            Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A network failure is silent: no toast appears and the tap has no visible effect.
                @Override
                protected void onFailure(ResponseException e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts an empty JSON body, since the banner request carries no user id. It is called from
     * initlistener, so it runs once per view creation.
     */
    private void getguanggao() {
        JSONObject jsonObject = new JSONObject();
        HttpUtils.post(context, "http://service.example/index.php/Home/Banner/getPersonBanner", jsonObject, new TextCallBack() {
            @Override
            protected void onSuccess(String text) {
                try {
                    JSONObject response = new JSONObject(text);
                    Log.e("guanggao", text);
                    int status = response.getInt("status");
                    if (status == 1) {
                        // The click target and the image address both come from the same "data"
                        // object; urls is set before the image loads, so the banner can be tapped
                        // as soon as it appears.
                        urls = response.getJSONObject("data").getString("url");
                        ImageLoader.getInstance().displayImage(response.getJSONObject("data").getString("pic"), guanggao);
                    } else {
                        // A non-1 status or a network failure hides the banner. A JSON parse error
                        // hides nothing and leaves urls null, so the banner stays visible but taps
                        // on it are ignored.
                        guanggao.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onFailure(ResponseException e) {
                guanggao.setVisibility(View.GONE);

            }
        });
    }
}
