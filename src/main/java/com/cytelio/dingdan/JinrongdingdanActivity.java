/*
 * Shows a paged list of the cached user's orders from a POST endpoint, with pull-down to reload
 * and pull-up to load more. getJinrong sends the current page and page size, stores the parsed
 * reply in jinrongdingdanBean, and posts message 1 or 2 to the handler, which appends rows and
 * refreshes the adapter. index_page is the paging state: it is reset to 1 on pull-down and
 * advanced only after a status 1 reply. A row tap opens Ge_JrCpxqActivity with the order's s_id
 * and s_fid.
 */
package com.cytelio.dingdan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cytelio.adapter.JinRongDingDanAdapter;
import com.cytelio.app.BaseActivity;
import com.cytelio.app.R;
import com.cytelio.bean.JinrongdingdanBean;
import com.cytelio.gerenzx.Ge_JrCpxqActivity;
import com.cytelio.net.ACache;
import com.cytelio.net.GsonUtils;
import com.cytelio.net.HttpUtils;
import com.cytelio.net.TextCallBack;
import com.cytelio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JinrongdingdanActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private Context context;
    private ACache aCache;
    /**
     * index_page is the next page to request and index_size is the number of rows per page; for
     * example, after two successful loads index_page is 3.
     */
    private int index = 1, index_page = 1,index_size=10;
    private LinearLayout back;
    private TextView title;
    private LoadingDialog loadingDialog;
    private List<JinrongdingdanBean.DataEntity> jinronglist;
    private JinrongdingdanBean jinrongdingdanBean;
    private JinRongDingDanAdapter jinrongadapter;
    private Intent intent;
    private View view;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_jinrongdingdan);
        context = this;
        loadingDialog = new LoadingDialog(context);
        aCache = ACache.get(context);
        jinronglist = new ArrayList<>();
        listView = findViewById(R.id.jinrongdingdan_listview);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("会员订单");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the list and resetting the page first makes the page 1 reply replace
                // the rows instead of extending them.
                jinronglist.clear();
                index_page=1;
                getJinrong();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current index_page, which already points past the last page
                // that loaded successfully.
                getJinrong();
            }
        });
    }

    @Override
    protected void initData() {
        getJinrong();
    }

    @Override
    protected void initListener() {
        // back and listView must already have been assigned by initView; taps on back reach this
        // activity's onClick.
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(context, Ge_JrCpxqActivity.class);
                // position - 1 because the pull-to-refresh list puts a header row at position 0,
                // so the first order sits at position 1 and maps to index 0.
                intent.putExtra("sid",jinronglist.get(position-1).getS_id());
                intent.putExtra("fid",jinronglist.get(position-1).getS_fid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Case 1 appends the page's rows. Case 2, for a status other than 1, adds nothing but
            // still ends the refresh and refreshes the adapter.
            switch (msg.what) {
                case 1:
                    if (jinrongdingdanBean.getData().size()>0){
                        for (int i=0;i<jinrongdingdanBean.getData().size();i++){
                            jinronglist.add(jinrongdingdanBean.getData().get(i));
                        }
                    }
                    setAdapter();
                    break;
                case 2:
                    listView.onRefreshComplete();

                    setAdapter();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void setAdapter() {
        // Stops the pull-to-refresh indicator on every update, so both handler branches end a
        // pending refresh.
        listView.onRefreshComplete();
        if (jinrongadapter == null) {
            jinrongadapter = new JinRongDingDanAdapter(context, jinronglist);
            listView.setAdapter(jinrongadapter);
        } else {
            jinrongadapter.notifyDataSetChanged();
        }
    }

    private void getJinrong() {
        // The dialog is shown for every request and dismissed in both the success and failure
        // callbacks.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", aCache.getAsString("id"));
            jsonObject.put("index_page", index_page);
            jsonObject.put("index_size", index_size);
            Log.e("dingdan", "json=" + jsonObject);
            HttpUtils.post(context, "http://api.example/index.php/Home/Fixed/myprolist", jsonObject, new TextCallBack() {
                @Override
                protected void onSuccess(String text) {
                    Log.e("dingdan", "text=" + text);
                    loadingDialog.dismiss();
                    jinrongdingdanBean = GsonUtils.JsonToBean(text, JinrongdingdanBean.class);
                    // Only a status 1 reply advances the page, so after any other status the next
                    // pull-up asks for the same page again.
                    if (jinrongdingdanBean.getStatus()==1){
                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                        index_page++;
                    }else {
                        Message message=new Message();
                        message.what=2;
                        handler.sendMessage(message);
                    }
                }

                @Override
                protected void onFailure(ResponseException e) {
                    // A failure only ends the refresh and the dialog, and leaves the list and
                    // index_page unchanged.
                    listView.onRefreshComplete();
                    loadingDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
