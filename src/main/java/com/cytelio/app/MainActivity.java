package com.cytelio.app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cytelio.dingdan.IndexfourFragment;
import com.cytelio.gerenzx.IndexMyFragment;

/** 首页：底部两个标签，订单和我的 */
public class MainActivity extends BaseActivity {

    private final Fragment dingdan = new IndexfourFragment();
    private final Fragment wode = new IndexMyFragment();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        show(dingdan);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.main_tab_dingdan).setOnClickListener(this);
        findViewById(R.id.main_tab_wode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_dingdan:
                show(dingdan);
                break;
            case R.id.main_tab_wode:
                show(wode);
                break;
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
